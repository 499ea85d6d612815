/*
 * Connects RemoveAccountConfirmDialog's annotated fields to views found in the inflated layout.
 * Taps on tvGetSms go to onViewClicked through a debouncing listener. unbind clears those fields
 * and the click listener, and may be called only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.VerificationCodeInputView;

public class RemoveAccountConfirmDialog_ViewBinding implements Unbinder {
  private RemoveAccountConfirmDialog target;

  /**
   * Keeps the tvGetSms view so unbind can still remove its click listener after the target's field
   * has been nulled.
   */
  private View view7f09051a;

  @UiThread
  public RemoveAccountConfirmDialog_ViewBinding(final RemoveAccountConfirmDialog target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain every view bound here.
    target.vcInputSms = Utils.findRequiredViewAsType(source, R.id.vcInputSms, "field 'vcInputSms'", VerificationCodeInputView.class);
    view = Utils.findRequiredView(source, R.id.tvGetSms, "field 'tvGetSms' and method 'onViewClicked'");
    target.tvGetSms = Utils.castView(view, R.id.tvGetSms, "field 'tvGetSms'", TextView.class);
    view7f09051a = view;
    // The debouncing listener suppresses rapid repeated taps, which limits duplicate code requests
    // from onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    target.clContext = Utils.findRequiredViewAsType(source, R.id.clContext, "field 'clContext'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RemoveAccountConfirmDialog target = this.target;
    // A second call fails here instead of silently running the clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vcInputSms = null;
    target.tvGetSms = null;
    target.tvTitle = null;
    target.tvTip = null;
    target.clContext = null;

    view7f09051a.setOnClickListener(null);
    view7f09051a = null;
  }
}
