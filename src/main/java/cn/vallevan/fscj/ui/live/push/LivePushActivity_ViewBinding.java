/*
 * Connects the live push screen's views to the activity. The constructor looks up 21 views by id
 * in the given root and writes each into a field of the activity. It also sends taps on seven
 * views to the activity's single onClickView handler. The activity's content must already be set
 * when it runs, or the lookups throw. unbind reverses all of this exactly once: it clears the
 * activity's fields, then removes the listeners it added, and any later call throws.
 */
package cn.vallevan.fscj.ui.live.push;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.GiftItemView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.live.FavorLayout;

import com.vallevan.live.LiveVideoView;

public class LivePushActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null here means the bindings are already cleared.
   */
  private LivePushActivity target;

  /**
   * Each of these *View fields keeps a clickable view so unbind can detach its listener even after
   * the activity's own field is nulled. tvRestWebSocketView has no matching activity field at all.
   */
  private View ivCloseView;

  private View tvBtnCameraOrientationView;

  private View tvBtnNoticeView;

  private View tvBtnGoodsView;

  private View tvBtnRankView;

  private View tvLookPostsView;

  private View tvRestWebSocketView;

  @UiThread
  public LivePushActivity_ViewBinding(LivePushActivity target) {
    // Binding against the decor view means setContentView must already have run, otherwise every
    // required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LivePushActivity_ViewBinding(final LivePushActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent or the view has another type. A layout change therefore fails here, not later as a
    // null field.
    target.liveVideoView = Utils.findRequiredViewAsType(source, R.id.liveVideoView, "field 'liveVideoView'", LiveVideoView.class);
    target.ivLiveIcon = Utils.findRequiredViewAsType(source, R.id.ivLiveIcon, "field 'ivLiveIcon'", ImageView.class);
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tvLiveName, "field 'tvLiveName'", TextView.class);
    target.tvLiveCompere = Utils.findRequiredViewAsType(source, R.id.tvLiveCompere, "field 'tvLiveCompere'", TextView.class);
    // For a clickable field the view is found once, cast into the activity field, kept locally for
    // unbind, then given a listener. The description names both the field and the method, so a
    // failure message points at both.
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClickView'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", CjCommImageView.class);
    ivCloseView = view;
    // DebouncingOnClickListener ignores taps that arrive while an earlier tap is still pending, so
    // a burst reaches onClickView once. All seven clickable views share this handler, which must
    // tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.clLiveTopic = Utils.findRequiredViewAsType(source, R.id.clLiveTopic, "field 'clLiveTopic'", ConstraintLayout.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.tvPlayData = Utils.findRequiredViewAsType(source, R.id.tvPlayData, "field 'tvPlayData'", TextView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", TextView.class);
    target.clLiveInfo = Utils.findRequiredViewAsType(source, R.id.clLiveInfo, "field 'clLiveInfo'", ConstraintLayout.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.giftItemView, "field 'giftItemView'", GiftItemView.class);
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvBtnCameraOrientation, "field 'tvBtnCameraOrientation' and method 'onClickView'");
    target.tvBtnCameraOrientation = Utils.castView(view, R.id.tvBtnCameraOrientation, "field 'tvBtnCameraOrientation'", CjCommTextView.class);
    tvBtnCameraOrientationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnNotice, "field 'tvBtnNotice' and method 'onClickView'");
    target.tvBtnNotice = Utils.castView(view, R.id.tvBtnNotice, "field 'tvBtnNotice'", CjCommTextView.class);
    tvBtnNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnGoods, "field 'tvBtnGoods' and method 'onClickView'");
    target.tvBtnGoods = Utils.castView(view, R.id.tvBtnGoods, "field 'tvBtnGoods'", CjCommTextView.class);
    tvBtnGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnRank, "field 'tvBtnRank' and method 'onClickView'");
    target.tvBtnRank = Utils.castView(view, R.id.tvBtnRank, "field 'tvBtnRank'", CjCommTextView.class);
    tvBtnRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLookPosts, "field 'tvLookPosts' and method 'onClickView'");
    target.tvLookPosts = Utils.castView(view, R.id.tvLookPosts, "field 'tvLookPosts'", CjCommTextView.class);
    tvLookPostsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.favorLayout = Utils.findRequiredViewAsType(source, R.id.favorLayout, "field 'favorLayout'", FavorLayout.class);
    target.ivBigGift = Utils.findRequiredViewAsType(source, R.id.ivBigGift, "field 'ivBigGift'", ImageView.class);
    // clSocketState is bound as a plain View with no cast, so any view type with that id fits.
    target.clSocketState = Utils.findRequiredView(source, R.id.clSocketState, "field 'clSocketState'");
    target.tvSocketTip = Utils.findRequiredViewAsType(source, R.id.tvSocketTip, "field 'tvSocketTip'", TextView.class);
    // tvRestWebSocket only triggers onClickView. The activity has no field for it, so only the
    // local reference exists.
    view = Utils.findRequiredView(source, R.id.tvRestWebSocket, "method 'onClickView'");
    tvRestWebSocketView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LivePushActivity target = this.target;
    // Clearing target before anything else makes a repeated unbind fail fast instead of touching a
    // stale activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to views of a window that may be gone
    // while the activity object lives on.
    target.liveVideoView = null;
    target.ivLiveIcon = null;
    target.tvLiveName = null;
    target.tvLiveCompere = null;
    target.ivClose = null;
    target.clLiveTopic = null;
    target.tvTopicName = null;
    target.tvPlayData = null;
    target.msgView = null;
    target.clLiveInfo = null;
    target.giftItemView = null;
    target.rvComment = null;
    target.tvBtnCameraOrientation = null;
    target.tvBtnNotice = null;
    target.tvBtnGoods = null;
    target.tvBtnRank = null;
    target.tvLookPosts = null;
    target.favorLayout = null;
    target.ivBigGift = null;
    target.clSocketState = null;
    target.tvSocketTip = null;

    // Listeners are removed because each anonymous listener captures target. Left attached, they
    // would keep the activity reachable from its views.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    tvBtnCameraOrientationView.setOnClickListener(null);
    tvBtnCameraOrientationView = null;
    tvBtnNoticeView.setOnClickListener(null);
    tvBtnNoticeView = null;
    tvBtnGoodsView.setOnClickListener(null);
    tvBtnGoodsView = null;
    tvBtnRankView.setOnClickListener(null);
    tvBtnRankView = null;
    tvLookPostsView.setOnClickListener(null);
    tvLookPostsView = null;
    tvRestWebSocketView.setOnClickListener(null);
    tvRestWebSocketView = null;
  }
}
