/*
 * Second step of phone login: shows a 60-second resend countdown, collects the SMS code from a
 * VerificationCodeInputView and submits it. The request passed in the arguments under
 * KEY_SMS_RESULT is read on resume and used by both paths. A resend copies its phone, key and code
 * into a new send request and writes the returned key back. A completed code entry stores the code
 * in it, switches its URL to code login and hands it to CjLoginManager; the timer gates resending
 * through isTimerDone.
 */
package cn.vallevan.fscj.ui.login;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.widget.VerificationCodeInputView;
import cn.vallevan.fscj.widget.dialog.HelpServiceDialog;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import java.util.Locale;

public class InputSmsFragment extends BaseFragment implements VerificationCodeInputView.OnInputListener {
    public static final String KEY_SMS_RESULT = "key_sms_result";
    @BindView(R.id.tv_hint_text)
        TextView tvHintText;
    @BindView(R.id.tv_reset_send)
        TextView tvResetSend;
    @BindView(R.id.tv_agreement_text_1)
        TextView tvAgreementText1;
    @BindView(R.id.tv_agreement_text_2)
        TextView tvAgreementText2;
    @BindView(R.id.vciv_sms)
        VerificationCodeInputView vcivSms;
    /**
     * False while the countdown runs and true once it finishes; a resend click does nothing until
     * it is true.
     */
    private boolean isTimerDone;
    private SendSmsAndLoginRequest mSendSmsResult;
    private HelpServiceDialog mHelpServiceDialog;

    /**
     * Counts down 60 s in 1 s ticks, so millisUntilFinished of 59500 shows 59 through integer
     * division. The views are null-checked because a tick or finish can arrive after the view
     * bindings are cleared.
     */
    private CountDownTimer mTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isTimerDone = false;
            if (tvResetSend != null) {
                tvResetSend.setEnabled(false);
                tvResetSend.setText(String.format(Locale.getDefault(), "重新发送(%d)", millisUntilFinished / 1000));
            }
        }

        @Override
        public void onFinish() {
            isTimerDone = true;
            if (tvResetSend != null) {
                tvResetSend.setEnabled(true);
                tvResetSend.setText("重新发送");
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Read again on every resume, so the field is set before a code can be completed; with no
        // arguments it stays null and login is skipped with a log.
        Bundle args = getArguments();
        if (args != null) {
            mSendSmsResult = (SendSmsAndLoginRequest) args.getSerializable(KEY_SMS_RESULT);
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View rootView) {
            // The countdown starts as soon as the view is built, so the first resend is possible
            // only after 60 s.
            mTimer.start();
            tvResetSend.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_FC9851, 2));
            ClickUtils.applyPressedViewScale(tvResetSend);
    }

    @Override
    public void initListener() {
        vcivSms.setOnInputListener(this);
    }

    @Override
    public void onDestroyView() {
        // Cancelled before the views are released so no further tick touches a released TextView.
        mTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onInput() {
    }

    @OnClick({R.id.tv_reset_send, R.id.tv_agreement_text_2})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tv_reset_send:
                if (isTimerDone) {
                    sendSendSmsRequest();
                }
                break;
            case R.id.tv_agreement_text_2:
                // Created on the first click and reused on later ones.
                if (mHelpServiceDialog == null){
                    mHelpServiceDialog = new HelpServiceDialog(requireContext());
                }
                mHelpServiceDialog.show();
                break;
        }

    }

    @Override
    public void onComplete(String content) {
        KeyboardUtils.hideSoftInput(requireActivity());
        // The code is stored only when a request exists; sendLoginRequest checks for null again
        // and returns early.
        if (mSendSmsResult != null) {
            mSendSmsResult.setCode(content);
        }
        sendLoginRequest();
    }

    private void sendSendSmsRequest() {
        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        // Copies the phone, the current key and any earlier code into a new request for the
        // send-with-code URL.
        request.setPhone(mSendSmsResult.getPhone(), mSendSmsResult.getKey(), mSendSmsResult.getCode());

        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<SendSmsResult>>() {
            @Override
            public void onSuccess(BaseResult<SendSmsResult> result) {
                CjToast.showShort("发送成功");
                SendSmsResult data = result.getData();
                if (data != null){
                    // The returned key replaces the old one so the later login carries the key of
                    // the latest SMS; the countdown then restarts and blocks another resend for 60
                    // s.
                    mSendSmsResult.setKey(data.getKey());
                }
                mTimer.start();
            }
        });
    }

    private void sendLoginRequest() {
        if (mSendSmsResult == null){
            CjLog.e("mSendSmsResult is Null");
            return;
        }
        // Points the shared request at code login just before it is handed over for submission.
        mSendSmsResult.setRequestUrlConfig(RequestUrlConfig.CODE_LOGIN);
        CjLoginManager.getInstance().sendLoginRequest(getActivity(), mSendSmsResult);

    }

    @Override
    public int getLayoutId() {
        return R.layout.login_input_sms_fragment;
    }


}
