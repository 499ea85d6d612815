/*
 * Collects user feedback text, a phone number or email, and a type chosen with radio buttons, then
 * posts them as a FeedbackRequest. The request object lives for the whole activity: the radio
 * listener updates its type as the choice changes, while the submit handler validates the two text
 * fields and copies them in just before posting. The screen closes only after a successful
 * response.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.userinfo.request.FeedbackRequest;
import cn.vallevan.fscj.widget.WeconexClearEditText;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;

public class FeedBackActivity extends BaseToolbarActivity implements RadioGroup.OnCheckedChangeListener {
    @BindView(R.id.etInpputIdeaFeedback)
    EditText etInpputIdeaFeedback;
    @BindView(R.id.tvContactWayTitle)
    TextView tvContactWayTitle;
    @BindView(R.id.etPhoneOrEmail)
    WeconexClearEditText etPhoneOrEmail;
    @BindView(R.id.llContactWay)
    View llContactWay;
    @BindView(R.id.tvFeedBackTypeTitle)
    TextView tvFeedBackTypeTitle;
    @BindView(R.id.rbBug)
    RadioButton rbBug;
    @BindView(R.id.rbFeedBack)
    RadioButton rbFeedBack;
    @BindView(R.id.rbHelp)
    RadioButton rbHelp;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.llFeedBackType)
    View llFeedBackType;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    /**
     * Built in the constructor so its type can be set before any view exists.
     */
    private FeedbackRequest baseUserIdRequest;

    public FeedBackActivity() {
        baseUserIdRequest = new FeedbackRequest();
    }

    /**
     * Type 1 is set here as the default, for when the user never touches the radio group.
     */
    @Override
    public void initView() {
        CommShadow.shadowOrangeBg(this,tvSubmit);
        ClickUtils.applyPressedViewScale(tvSubmit);
        //默认为feed 默认反馈意见
        baseUserIdRequest.setSuggestionType(1);
    }
    @Override
    public void initListener() {
        // After this, each change of the checked radio button rewrites the request's type.
        radioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void notifyNightModeChange(boolean night) {
        // Recolours the inputs and panels that the base class does not handle, for the given night
        // state.
        super.notifyNightModeChange(night);
        DarkModeViewColor.changeEditTextColor(night, etInpputIdeaFeedback);
        DarkModeViewColor.changeEditTextColor(night, etPhoneOrEmail);
        DarkModeViewColor.changeShadowViewBg(night, etInpputIdeaFeedback);
        DarkModeViewColor.changeShadowViewBg(night, llContactWay);
        DarkModeViewColor.changeShadowViewBg(night, llFeedBackType);
        DarkModeViewColor.changeTextViewColor(night, tvContactWayTitle);
        DarkModeViewColor.changeTextViewColor(night, tvFeedBackTypeTitle);
    }

    @SingleClick
    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        // Checks run in order and stop at the first failure, showing the field's hint or a fixed
        // message as a toast.
        String editInput = etInpputIdeaFeedback.getText().toString();
        if (TextUtils.isEmpty(editInput)) {
            CjToast.showShort(etInpputIdeaFeedback.getHint().toString());
            return;
        }
        String phoneEmail = etPhoneOrEmail.getText().toString();
        if (TextUtils.isEmpty(phoneEmail)) {
            CjToast.showShort(etPhoneOrEmail.getHint().toString());
            return;
        }
        if (!(RegexUtils.isMobileExact(phoneEmail) || RegexUtils.isEmail(phoneEmail))) {
            CjToast.showShort("请输入正确的手机号或邮箱");
            return;
        }
        // Content and phone are copied only after every check passes, so a rejected attempt leaves
        // the request unchanged.
        baseUserIdRequest.setContent(editInput);
        baseUserIdRequest.setPhone(phoneEmail);
        feedbackRequest();
    }


    private void feedbackRequest() {
        CjHttpRequest.getInstance().post(this,
                baseUserIdRequest, new JsonCallback<BaseResult>() {

                    @Override
                    public void onSuccess(BaseResult body) {
                        // Closing happens only in onSuccess, so the entered text stays on screen
                        // if the post does not succeed.
                        finish();
                    }

                });
    }

    @Override
    protected String getToolbarTitle() {
        return "意见反馈";
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_feedback_activity;
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

    /**
     * 1：反馈意见。0：功能缺陷。2：其他帮助
     *
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Starts at 1 so an id outside the three buttons, such as -1 when the group's check is
        // cleared, still sends type 1.
        int type = 1;
        switch (checkedId) {
            case R.id.rbBug:
                type = 0;
                break;
            case R.id.rbHelp:
                type = 2;
                break;
            case R.id.rbFeedBack:
                type = 1;
                break;
        }
        // Always written, even when the type does not change.
        baseUserIdRequest.setSuggestionType(type);
    }
}
