/*
 * Fills the VideoCommentDialogFragment's view fields from a given root view and wires the close
 * button to dismiss the dialog through onViewClicked. unbind clears the fields and that listener.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoCommentDialogFragment_ViewBinding implements Unbinder {
  private VideoCommentDialogFragment target;

  private View ivCloseView;

  /**
   * Every lookup is required, so a layout that lacks any of these ids, or holds one with another
   * type, throws IllegalStateException here.
   */
  public VideoCommentDialogFragment_ViewBinding(VideoCommentDialogFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ekBar = Utils.findRequiredViewAsType(source, R.id.cl_emoticons_keyboard, "field 'ekBar'", CjEmoticonsKeyBoard.class);
    target.tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_comment_count, "field 'tvCommentCount'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", CjCommImageView.class);
    ivCloseView = view;
    // Debounced, so a fast double tap calls onViewClicked, and thus dismiss, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // These two are bound as plain View with no cast, because the dialog uses them only as views
    // to recolor for night mode.
    target.viewDivision = Utils.findRequiredView(source, R.id.view_division, "field 'viewDivision'");
    target.clItemLayout = Utils.findRequiredView(source, R.id.item_layout, "field 'clItemLayout'");
  }

  @Override
  public void unbind() {
    VideoCommentDialogFragment target = this.target;
    // A second unbind throws, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ekBar = null;
    target.tvCommentCount = null;
    target.ivClose = null;
    target.viewDivision = null;
    target.clItemLayout = null;

    // Removing the listener stops the close view from holding the dialog through the anonymous
    // listener.
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
