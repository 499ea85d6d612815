/*
 * Binds RecommendFragment's view fields to views in its inflated layout, wires the music box click
 * to onClickView, and clears all of it on unbind. The constructor looks up each view by id and
 * throws if one is missing or of the wrong type. It also keeps the music box view so that unbind
 * can remove its listener. After unbind the fragment's view fields are null, which is why the
 * fragment's handlers check them before use.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.ConsecutiveFrameLayout;
import cn.vallevan.fscj.widget.music.MusicJukeBoxViewSmall;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the target only from construction until unbind; a second unbind throws.
 */
public class RecommendFragment_ViewBinding implements Unbinder {
  private RecommendFragment target;

  /**
   * The music box view, kept so unbind can detach the click listener set on it.
   */
  private View view7f090364;

  public RecommendFragment_ViewBinding(final RecommendFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.spaceBanner = Utils.findRequiredViewAsType(source, R.id.spaceBanner, "field 'spaceBanner'", Space.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.flBanner, "field 'flBanner'", FrameLayout.class);
    target.flCarServer = Utils.findRequiredViewAsType(source, R.id.flCarServer, "field 'flCarServer'", FrameLayout.class);
    target.flProgramLive = Utils.findRequiredViewAsType(source, R.id.flProgramLive, "field 'flProgramLive'", FrameLayout.class);
    target.flVideoLive = Utils.findRequiredViewAsType(source, R.id.flVideoLive, "field 'flVideoLive'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.music_box_small, "field 'musicBoxSmall' and method 'onClickView'");
    target.musicBoxSmall = Utils.castView(view, R.id.music_box_small, "field 'musicBoxSmall'", MusicJukeBoxViewSmall.class);
    view7f090364 = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has been
    // handled, so rapid taps reach onClickView once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.flPosts = Utils.findRequiredViewAsType(source, R.id.flPosts, "field 'flPosts'", ConsecutiveFrameLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
  }

  @Override
  public void unbind() {
    RecommendFragment target = this.target;
    // A second unbind fails fast instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.spaceBanner = null;
    target.flBanner = null;
    target.flCarServer = null;
    target.flProgramLive = null;
    target.flVideoLive = null;
    target.musicBoxSmall = null;
    target.flPosts = null;
    target.scrollerLayout = null;

    // Clearing the listener drops the reference from the view back to the fragment that the
    // anonymous listener holds.
    view7f090364.setOnClickListener(null);
    view7f090364 = null;
  }
}
