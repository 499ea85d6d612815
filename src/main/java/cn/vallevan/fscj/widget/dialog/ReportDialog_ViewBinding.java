/*
 * Binds ReportDialog's annotated fields to views found under a root view, by default the dialog
 * window's decor view. unbind nulls those fields, and it may be called only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class ReportDialog_ViewBinding implements Unbinder {
  private ReportDialog target;

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target) {
    // The window's decor view is used as the root, so the dialog's content must already be set
    // when this constructor runs, or the lookups below will not find the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportDialog_ViewBinding(ReportDialog target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is of another type, so dialog_report
    // must contain all six views.
    target.ll_news_collect = Utils.findRequiredViewAsType(source, R.id.ll_news_collect, "field 'll_news_collect'", LinearLayout.class);
    target.iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iv_icon'", CjCommImageView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_news_collect, "field 'tvCollect'", TextView.class);
    target.tvReport = Utils.findRequiredViewAsType(source, R.id.tvReport, "field 'tvReport'", TextView.class);
    target.tvShield = Utils.findRequiredViewAsType(source, R.id.tvShield, "field 'tvShield'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_news_cancel, "field 'tvCancel'", TextView.class);
  }

  @Override
  public void unbind() {
    ReportDialog target = this.target;
    // A second call fails here rather than clearing fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_news_collect = null;
    target.iv_icon = null;
    target.tvCollect = null;
    target.tvReport = null;
    target.tvShield = null;
    target.tvCancel = null;
  }
}
