/*
 * Runs account removal behind an SMS code, inside a centered dialog fragment. When the view is
 * created, it sets up a 60-second countdown on the resend button, shows the masked phone number
 * and requests a code at once. Each countdown tick and the finish event restyle the button through
 * refreshGetSmsBtn. A complete code from the input view is posted by sendRemoveAccount. On success
 * the host activity is told if it implements OnAccountRemoveSuccessCallback, and then the dialog
 * dismisses. Dismissal is also passed on to an activity that implements
 * DialogInterface.OnDismissListener.
 */
package cn.vallevan.fscj.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.CountDownButtonHelper;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.login.request.RemoveAccountRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.widget.VerificationCodeInputView;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

/*注销账号验证弹框*/
public class RemoveAccountConfirmDialog extends DialogFragment implements CountDownButtonHelper.OnCountDownListener, VerificationCodeInputView.OnInputListener {

    @BindView(R.id.vcInputSms)
    VerificationCodeInputView vcInputSms;
    @BindView(R.id.tvGetSms)
    TextView tvGetSms;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTip)
    TextView tvTip;
    @BindView(R.id.clContext)
    ConstraintLayout clContext;

    /**
     * Created in onViewCreated, so start()'s success callback and both countdown listener methods
     * need the view to exist first; onDestroy recycles it.
     */
    private CountDownButtonHelper mCountDownHelper;
    /**
     * Filled lazily from UserInfoCacheManager by getPhone and reused afterwards, so a later change
     * in the cache is not seen by this instance.
     */
    private String phone;
    private Unbinder bind;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is built, which is why the no-title
        // comm_dialog_style theme is set here rather than in a later callback.
        setStyle(STYLE_NO_TITLE, R.style.comm_dialog_style);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_remove_account_confirm, container);
        // Binding must happen before notifyNightModeChange, which reads clContext and tvTitle; the
        // Unbinder is kept so onDestroy can clear the bound fields.
        bind = ButterKnife.bind(this, inflate);
        notifyNightModeChange(isDarkTheme());
        return inflate;
    }

    @Override
    public void onStart() {
        super.onStart();
        initWindow();
    }

    private void initWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.CENTER);
                // The width is the screen width less 30dp, and the height wraps the content. For
                // example, 1080 px at density 3 gives 1080 - 90 = 990 px.
                window.setLayout(ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30), ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 60 is the countdown length in seconds; the helper then drives onCountDown for each tick
        // and onFinished at the end.
        mCountDownHelper = new CountDownButtonHelper(tvGetSms, 60);
        mCountDownHelper.setOnCountDownListener(this);
        ClickUtils.applyPressedViewScale(tvGetSms);
        vcInputSms.setOnInputListener(this);
        setTip(getPhone());
        // A code is requested as soon as the dialog opens, without waiting for a tap on tvGetSms.
        start();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Recolors the background and title whenever the configuration changes, such as a switch
        // to night mode while the dialog is open.
        notifyNightModeChange(isDarkTheme());
    }

    protected boolean isDarkTheme() {
        // Only the night bits of uiMode are compared, so only UI_MODE_NIGHT_YES counts as dark;
        // both "no" and "undefined" give false.
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    protected void notifyNightModeChange(boolean isNightTheme) {
        DarkModeViewColor.changeDialogBg(isNightTheme, clContext,5);
        DarkModeViewColor.changeTextViewColor(isNightTheme, tvTitle);
    }

    private String getPhone() {
        if (phone == null) {
            phone = UserInfoCacheManager.getPhone();
        }
        return phone;
    }

    /*显示验证手机号码*/
    private void setTip(String phone) {
        if (phone != null) {
            // Each run of eleven digits keeps its first three and last four digits and has the
            // middle four masked, e.g. 13812345678 becomes 138****5678; text with no such run is
            // left unchanged.
            phone = phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        }
        tvTip.setText("短信验证码已发送执绑定手机" + phone);
    }

    /**
     * Enabled means accent color and clickable; disabled means grey and ignoring taps, which keeps
     * the user from resending during the countdown.
     */
    public void refreshGetSmsBtn(boolean isEnable, String tvInfo) {
        if (isEnable) {
            tvGetSms.setTextColor(getContext().getResources().getColor(R.color.color_FC9851));
        } else {
            tvGetSms.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        }
        tvGetSms.setText(tvInfo);
        tvGetSms.setEnabled(isEnable);
    }

    @OnClick(R.id.tvGetSms)
    public void onViewClicked() {
        start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bind != null) {
            bind.unbind();
        }
        // The null check covers a fragment destroyed before onViewCreated created the helper.
        if (mCountDownHelper != null) {
            mCountDownHelper.recycle();
        }
    }

    /*发送验证码*/
    private void start() {
        SendSmsAndLoginRequest request = new SendSmsAndLoginRequest(RequestUrlConfig.GET_SEND_CHECK_CODE);
        request.setPhone(getPhone());
        // The countdown starts only on a successful response, so a failed send leaves the button
        // in whatever state it had.
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<SendSmsResult>>() {
            @Override
            public void onSuccess(BaseResult<SendSmsResult> result) {
                CjToast.showShort("发送成功");
                mCountDownHelper.start();
            }
        });
    }

    /*发送注销申请*/
    private void sendRemoveAccount(String code) {
        RemoveAccountRequest request = new RemoveAccountRequest(RequestUrlConfig.GET_REMOVE_ACCOUNT);
        request.setCode(code);
        // Only the entered code is set on this request before it is sent.
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult>(true,true) {
            @Override
            public void onSuccess(BaseResult result) {
                CjToast.showShort("账号注销成功");
                FragmentActivity activity = getActivity();
                // Any host can opt in by implementing the interface; other hosts still get the
                // toast and the dismissal.
                if (activity instanceof OnAccountRemoveSuccessCallback) {
                    ((OnAccountRemoveSuccessCallback) activity).onSuccess();
                }
                dismiss();
            }
        });
    }

    @Override
    public void onCountDown(int second) {
        // Shows the remaining seconds, e.g. "59s后可重发", and keeps the button disabled.
        refreshGetSmsBtn(false, second + "s后可重发");
    }

    @Override
    public void onFinished() {
        // When the countdown ends, the button is re-enabled with the resend label.
        refreshGetSmsBtn(true, "重新发送");
    }

    @Override
    public void onInput() {

    }

    @Override
    public void onComplete(String content) {
        // Called once the input view reports a full code; the content goes unchanged into the
        // removal request.
        sendRemoveAccount(content);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        // Lets the host activity react to the close without keeping a reference to the dialog.
        if (activity instanceof DialogInterface.OnDismissListener) {
            ((DialogInterface.OnDismissListener) activity).onDismiss(dialog);
        }
    }

    public interface OnAccountRemoveSuccessCallback {
        void onSuccess();
    }
}
