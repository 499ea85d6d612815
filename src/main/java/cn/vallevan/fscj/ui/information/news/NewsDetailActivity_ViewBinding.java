/*
 * Looks up the views of a news detail screen inside a root view, stores them in the activity's
 * fields and connects the share and more icons to the activity's clickView handler. The
 * one-argument constructor uses the window's decor view as that root, so it must run after the
 * activity's content view is set. unbind reverses this: it nulls every bound field and removes
 * both click listeners, and a second call throws because the target is already gone.
 */
package cn.vallevan.fscj.ui.information.news;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind runs; null afterwards marks the bindings as cleared.
   */
  private NewsDetailActivity target;

  /**
   * Kept so unbind can detach the share icon's click listener.
   */
  private View view7f0902db;

  /**
   * Kept so unbind can detach the more icon's click listener, since this view has no field on the
   * activity.
   */
  private View view7f0902a9;

  public NewsDetailActivity_ViewBinding(NewsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsDetailActivity_ViewBinding(final NewsDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field, so a layout change fails at bind time and not later.
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.flWebViewContainer = Utils.findRequiredViewAsType(source, R.id.fl_webview_container, "field 'flWebViewContainer'", ConsecutiveScrollerLayout.class);
    target.tvShareText = Utils.findRequiredViewAsType(source, R.id.tv_share_text, "field 'tvShareText'", TextView.class);
    target.sharePanelLayout = Utils.findRequiredViewAsType(source, R.id.share_panel_layout, "field 'sharePanelLayout'", SharePanelLayout.class);
    target.tvRecommendText = Utils.findRequiredViewAsType(source, R.id.tv_recommend_text, "field 'tvRecommendText'", TextView.class);
    target.tvExchange = Utils.findRequiredViewAsType(source, R.id.tv_exchange, "field 'tvExchange'", TextView.class);
    target.rvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rvRecommend'", RecyclerView.class);
    target.flCommentContainer = Utils.findRequiredViewAsType(source, R.id.fl_comment_container, "field 'flCommentContainer'", FrameLayout.class);
    target.nestScrollView = Utils.findRequiredViewAsType(source, R.id.nest_scroll_view, "field 'nestScrollView'", ConsecutiveScrollerLayout.class);
    View view;
    // The share icon is both a field and a click source, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'clickView'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view7f0902db = view;
    // Taps go through ButterKnife's debouncing listener, so quick repeated taps are not all
    // delivered; both icons share clickView, which gets the tapped view to tell them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.ek_bar, "field 'ekBar'", CjEmoticonsKeyBoard.class);
    // The more icon is bound only for its click and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'clickView'");
    view7f0902a9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsDetailActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.flWebViewContainer = null;
    target.tvShareText = null;
    target.sharePanelLayout = null;
    target.tvRecommendText = null;
    target.tvExchange = null;
    target.rvRecommend = null;
    target.flCommentContainer = null;
    target.nestScrollView = null;
    target.ivShare = null;
    target.toolbarTitle = null;
    target.ekBar = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    view7f0902db.setOnClickListener(null);
    view7f0902db = null;
    view7f0902a9.setOnClickListener(null);
    view7f0902a9 = null;
  }
}
