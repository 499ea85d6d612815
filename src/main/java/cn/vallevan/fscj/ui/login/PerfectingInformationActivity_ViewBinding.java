/*
 * Binds the views of PerfectingInformationActivity into its fields and sends taps on the head,
 * next, female and male images to its single onViewClicked method. The constructor looks up each
 * view by id under the source view and fails at once if a required view is absent or has the wrong
 * type. The four clickable views are also kept in private fields so that unbind can detach their
 * listeners later. unbind may run only once. After it, all of the activity's bound fields are
 * null.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class PerfectingInformationActivity_ViewBinding implements Unbinder {
  private PerfectingInformationActivity target;

  private View view7f090292;

  private View view7f0902b0;

  private View view7f090289;

  private View view7f0902a4;

  @UiThread
  public PerfectingInformationActivity_ViewBinding(PerfectingInformationActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's whole window
    // can be found by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerfectingInformationActivity_ViewBinding(final PerfectingInformationActivity target,
      View source) {
    this.target = target;

    // Each clickable view is first found untyped into this shared local. It can then be cast into
    // the activity field and also kept in a private field for unbind.
    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view7f090292 = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHasName = Utils.findRequiredViewAsType(source, R.id.tv_has_name, "field 'tvHasName'", TextView.class);
    target.edName = Utils.findRequiredViewAsType(source, R.id.ed_name, "field 'edName'", WeconexClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view7f0902b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'onViewClicked'");
    target.ivFemale = Utils.castView(view, R.id.iv_female, "field 'ivFemale'", ImageView.class);
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'onViewClicked'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", ImageView.class);
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PerfectingInformationActivity target = this.target;
    // A second unbind throws rather than doing nothing, because the target reference is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvText = null;
    target.ivHead = null;
    target.tvHasName = null;
    target.edName = null;
    target.ivNext = null;
    target.llPhone = null;
    target.ivFemale = null;
    target.ivMale = null;

    // Clearing each listener drops the anonymous listener's captured reference to the activity.
    // The activity can then be collected even if a view outlives it.
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
  }
}
