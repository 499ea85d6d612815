/*
 * Binds InputPhoneFragment's fields to views under the given root and routes clicks on the next
 * button, the agreement text and the captcha image to its onViewClicked(View). Those three
 * clickable views are also held here so unbind() can detach their listeners. unbind() clears the
 * fragment's fields and may be called only once.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.CheckBox;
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

public class InputPhoneFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. unbind() sets it to null and throws if it is already null.
   */
  private InputPhoneFragment target;

  /**
   * References to the three clickable views, kept only so unbind() can remove their listeners.
   */
  private View view7f0902b0;

  private View view7f0905be;

  private View view7f090273;

  /**
   * Takes the fragment's inflated root view as source. Every id must be found under it, or the
   * lookup throws and names the field.
   */
  @UiThread
  public InputPhoneFragment_ViewBinding(final InputPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The two edit texts, llPhone and tvAgreementText1 have no click binding, so each is looked up
    // and cast in one step.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", WeconexClearEditText.class);
    target.editText_verification_code = Utils.findRequiredViewAsType(source, R.id.editText_verification_code, "field 'editText_verification_code'", WeconexClearEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_next, "field 'ivNext' and method 'onViewClicked'");
    target.ivNext = Utils.castView(view, R.id.iv_next, "field 'ivNext'", ImageView.class);
    view7f0902b0 = view;
    // The listener passes the clicked view to the fragment, whose switch on its id chooses the
    // action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llPhone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'llPhone'", LinearLayout.class);
    target.tvAgreementText1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement_text_1, "field 'tvAgreementText1'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agreement_text_2, "field 'tvAgreementText2' and method 'onViewClicked'");
    target.tvAgreementText2 = Utils.castView(view, R.id.tv_agreement_text_2, "field 'tvAgreementText2'", TextView.class);
    view7f0905be = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_captcha, "field 'iv_captcha' and method 'onViewClicked'");
    target.iv_captcha = Utils.castView(view, R.id.iv_captcha, "field 'iv_captcha'", ImageView.class);
    view7f090273 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InputPhoneFragment target = this.target;
    // Clearing target before anything else makes a repeat call fail at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's view references so the views can be collected after the fragment is
    // done with them.
    target.etPhone = null;
    target.editText_verification_code = null;
    target.ivNext = null;
    target.llPhone = null;
    target.tvAgreementText1 = null;
    target.tvAgreementText2 = null;
    target.iv_captcha = null;

    // Detaching the listeners removes the hold the views have on the fragment through the
    // anonymous listeners.
    view7f0902b0.setOnClickListener(null);
    view7f0902b0 = null;
    view7f0905be.setOnClickListener(null);
    view7f0905be = null;
    view7f090273.setOnClickListener(null);
    view7f090273 = null;
  }
}
