/*
 * Connects RecommendProgramLiveFragment to its layout. The constructor looks up the required
 * container and list views, assigns them to the fragment's fields, and routes clicks on the "more"
 * view to onClickView through a debouncing listener. unbind reverses all of this by clearing both
 * fields and the click listener. It may be called only once; a second call throws
 * IllegalStateException because target is already null.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class RecommendProgramLiveFragment_ViewBinding implements Unbinder {
  private RecommendProgramLiveFragment target;

  private View viewMoreClick;

  public RecommendProgramLiveFragment_ViewBinding(final RecommendProgramLiveFragment target,
      View source) {
    this.target = target;

    View view;
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    target.rvProgramLive = Utils.findRequiredViewAsType(source, R.id.rvProgramLive, "field 'rvProgramLive'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.viewMoreClick, "method 'onClickView'");
    viewMoreClick = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap reaches
    // onClickView only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickView(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    RecommendProgramLiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clLayout = null;
    target.rvProgramLive = null;

    // Removing the listener drops its reference to the fragment.
    viewMoreClick.setOnClickListener(null);
    viewMoreClick = null;
  }
}
