/*
 * Collects a phone number and an image captcha answer, then requests an SMS code and moves on to
 * InputSmsFragment. A captcha is fetched when the view is created and again when the image is
 * tapped, at most once every few seconds. Its result supplies the image shown and the key sent
 * with the SMS request. Tapping next checks the inputs in order and sends the request. On success,
 * the request object, now carrying the key from the reply, is passed to the next fragment. The
 * fragment also listens for the soft keyboard and moves the agreement checkbox above it.
 */
package cn.vallevan.fscj.ui.login;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.login.request.GetCaptChaRequest;
import cn.vallevan.fscj.data_model.login.request.SendSmsAndLoginRequest;
import cn.vallevan.fscj.data_model.login.result.SendSmsResult;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;

/**
 * 输入手机号码
 */
public class InputPhoneFragment extends BaseFragment  implements KeyboardUtils.OnSoftInputChangedListener {

    /**
     * A single instance is reused for every navigation, and its arguments are replaced before each
     * replace.
     */
    private InputSmsFragment mInputSmsFragment = new InputSmsFragment();
    @BindView(R.id.et_phone)
    WeconexClearEditText etPhone;
    @BindView(R.id.editText_verification_code)
    WeconexClearEditText editText_verification_code;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.tv_agreement_text_1)
    CheckBox tvAgreementText1;
    @BindView(R.id.tv_agreement_text_2)
    TextView tvAgreementText2;
    @BindView(R.id.iv_captcha)
    ImageView iv_captcha;
    /**
     * Latest captcha reply. It stays null until the first fetch succeeds, and sendSendSmsRequest
     * refuses to send while it is null.
     */
    SendSmsResult getCaptchaResult;

    @Override
    public int getLayoutId() {
        return R.layout.login_input_phone_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        ClickUtils.applyPressedViewScale(ivNext);
        // Fetched right away so the captcha image is already showing when the user needs to answer
        // it.
        getCaptcha();
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        GetCaptChaRequest getCaptChaRequest=new GetCaptChaRequest(RequestUrlConfig.GET_CAPTCHA);
        CjHttpRequest.getInstance().get(this, getCaptChaRequest, new JsonCallback<SendSmsResult>() {
            @Override
            public void onSuccess(SendSmsResult loginAuthorResult) {
                // Each successful fetch replaces the stored reply, so the key sent matches the
                // last captcha fetched.
                getCaptchaResult=loginAuthorResult;
                if(getCaptchaResult!=null){
                    displayBase64Image(iv_captcha,getCaptchaResult.getImage());
                }
            }
        });
    }

    @Override
    public void initListener() {
        // Registered against the hosting activity. onSoftInputChanged receives the keyboard height
        // on each change.
        KeyboardUtils.registerSoftInputChangedListener(requireActivity(),this);
    }

    @SingleClick
    @OnClick({R.id.iv_next, R.id.tv_agreement_text_2,R.id.iv_captcha})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_captcha:
                long currentTimeMillis = System.currentTimeMillis();
                // Allows one refresh per 3000 ms. With lastClickTime 8000, a tap at 10000 gives
                // 2000 and shows a toast, while a tap at 11000 fetches and stores 11000. The
                // starting value of 0 lets the first tap through, and the fetch in initView does
                // not set lastClickTime.
                if (currentTimeMillis - lastClickTime >= 3000) {
                    lastClickTime = currentTimeMillis;
                    // 如果距离上次点击时间超过 3 秒才执行请求
                    getCaptcha();
                } else {
                    // 如果距离上次点击时间不超过 3 秒，提示用户稍后再试
                    Toast.makeText(getContext(), "请稍候再试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_next:
                // Checks run in this order and stop at the first failure: empty phone, empty
                // captcha answer (trimmed), phone not matching the mobile-number pattern, then
                // agreement box unchecked. For the two empty cases the toast shows the field's
                // hint.
                String phone = etPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    CjToast.showShort(etPhone.getHint());
                    return;
                }

                if (StringUtils.isEmpty(editText_verification_code.getText().toString().trim())) {
                    CjToast.showShort(editText_verification_code.getHint());
                    return;
                }
                if (!RegexUtils.isMobileExact(phone)) {
                    CjToast.showShort("请输入正确的手机号");
                    return;
                }

                if(!tvAgreementText1.isChecked()){
                    CjToast.showShort("请阅读并同意《畅驾用户协议》");
                    return;
                }
                sendSendSmsRequest(phone);
                break;

            case R.id.tv_agreement_text_2:
                WebViewPageBean webViewPageBean = new WebViewPageBean();
                // Opens the agreement page in the in-app web view activity.
                webViewPageBean.setUrl(RequestUrlConfig.H5_AGREEMENT.getCompletionUrl());
                CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the 3-second window is shared by every instance of this fragment in the process
     * and outlives any one fragment.
     */
    private static long lastClickTime = 0;

    private void sendSendSmsRequest(String phone) {
        // Without a captcha reply there is no key to send, so the user is asked to try again.
        if (getCaptchaResult == null) {
            CjToast.showShort("请稍候再试");
            return;
        }
        SendSmsAndLoginRequest sendSmsAndLoginRequest=new SendSmsAndLoginRequest(RequestUrlConfig.SEND_SMS_WITH_CODE);
        // The captcha key and the trimmed answer are both set on the request. The success handler
        // later overwrites the key with the one from the reply.
        sendSmsAndLoginRequest.setPhone(phone,getCaptchaResult.getKey(),editText_verification_code.getText().toString().trim());
        sendSmsAndLoginRequest.setKey(getCaptchaResult.getKey());
        sendSmsAndLoginRequest.setCode(editText_verification_code.getText().toString().trim());
        CjHttpRequest.getInstance().get(this, sendSmsAndLoginRequest, new JsonCallback<BaseResult<SendSmsResult>>() {
            @Override
            public void onSuccess(BaseResult loginAuthorResult) {
                CjToast.showShort("发送成功");
                SendSmsResult sendSmsResult= (SendSmsResult) loginAuthorResult.getData();
                if(sendSmsResult!=null){
                    // The reply's key replaces the captcha key before the request is handed on. If
                    // the data is null, nothing happens beyond the toast.
                    sendSmsAndLoginRequest.setKey(sendSmsResult.getKey());
                    toInputSmsFragment(sendSmsAndLoginRequest);
                }
            }
        });

    }
    private void toInputSmsFragment(SendSmsAndLoginRequest sendSmsAndLoginRequest) {
        Bundle bundle = new Bundle();
        // The whole request is stored as a Serializable under the key_sms_result key.
        bundle.putSerializable("key_sms_result", sendSmsAndLoginRequest);
        mInputSmsFragment.setArguments(bundle);
        // The replace is added to the back stack, so Back returns to this fragment. The four
        // animations are enter, exit, pop-enter and pop-exit.
        FragmentUtils.replace(this, mInputSmsFragment, null, true, R.anim.card_flip_right_in, R.anim.card_flip_left_out, R.anim.card_flip_left_in, R.anim.card_flip_right_out);
    }

    @Override
    public void onSoftInputChanged(int height) {
        // The cast requires the checkbox to sit directly inside a ConstraintLayout.
        ConstraintLayout.LayoutParams clpNext =
                (ConstraintLayout.LayoutParams) tvAgreementText1.getLayoutParams();
        // A height of 0 or less means the keyboard is hidden, and the margin goes back to 112dp.
        // Otherwise the margin equals the keyboard height in pixels, for example 800, which keeps
        // the checkbox above the keyboard.
        clpNext.bottomMargin = height <= 0 ? SizeUtils.dp2px(112f) : height;
        tvAgreementText1.setLayoutParams(clpNext);
    }
    /**
     * A null string or bad Base64 throws into the catch and leaves the previous image in place.
     * Bytes that do not form an image make decodeByteArray return null, which clears the view.
     */
    private void displayBase64Image(ImageView imageView, String base64String) {
        try {
            // 去掉数据头，如果有的话
            if (base64String.startsWith("data:image")) {
                // For a data URI such as data:image/png;base64,AAAA, only the part after the first
                // comma is kept.
                base64String = base64String.substring(base64String.indexOf(",") + 1);
            }
            // 解码 Base64 字符串
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
            // 将解码后的字节数组转换为 Bitmap
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
            // 设置到 ImageView
            imageView.setImageBitmap(bitmap);
        } catch (Exception e) {
            // Errors are only printed; the caller gets no signal that the image failed.
            e.printStackTrace();
        }
    }
}
