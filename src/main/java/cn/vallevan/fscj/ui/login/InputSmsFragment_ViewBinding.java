/*
 * Connects InputSmsFragment's annotated fields to views found under a root view, and routes clicks
 * on the resend and second agreement text views to clickView. The constructor fails at once if a
 * required view is missing or has the wrong type. unbind clears every field and listener and may
 * run only once.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.VerificationCodeInputView;

public class InputSmsFragment_ViewBinding implements Unbinder {
    private InputSmsFragment target;
    /**
     * Kept so unbind can remove the click listeners from the same views it set them on.
     */
    private View viewTvResetSend;
    private View viewTvAgreementText2;

    public InputSmsFragment_ViewBinding(InputSmsFragment target, View source) {
        this.target = target;

        target.tvHintText = Utils.findRequiredViewAsType(source, R.id.tv_hint_text, "field 'tvHintText'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_reset_send, "field 'tvResetSend' and method 'clickView'");
        target.tvResetSend = Utils.castView(view, R.id.tv_reset_send, "field 'tvResetSend'", TextView.class);
        viewTvResetSend = view;
        // The debounced listener passes the clicked view, which lets clickView tell the two ids
        // apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.tvAgreementText1 = Utils.findRequiredViewAsType(source, R.id.tv_agreement_text_1, "field 'tvAgreementText1'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_agreement_text_2, "field 'tvAgreementText2' and method 'clickView'");
        target.tvAgreementText2 = Utils.castView(view, R.id.tv_agreement_text_2, "field 'tvAgreementText2'", TextView.class);
        viewTvAgreementText2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        target.vcivSms = Utils.findRequiredViewAsType(source, R.id.vciv_sms, "field 'vcivSms'", VerificationCodeInputView.class);
    }

    @Override
    public void unbind() {
        InputSmsFragment target = this.target;
        // A second unbind throws instead of doing nothing, because target is nulled on the first
        // call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvHintText = null;
        target.tvResetSend = null;
        target.tvAgreementText1 = null;
        target.tvAgreementText2 = null;
        target.vcivSms = null;

        // Removing the listeners means the views no longer hold a reference to the fragment.
        viewTvResetSend.setOnClickListener(null);
        viewTvResetSend = null;
        viewTvAgreementText2.setOnClickListener(null);
        viewTvAgreementText2 = null;
    }
}
