/*
 * Lets the user edit their nickname. On start it fills the field from the user-info JSON cached in
 * preferences. A text watcher removes disallowed characters as the user types. On save, the text
 * must be 2 to 16 characters long. It is then posted as a nickname-only profile update. Only when
 * the server reports success does the screen hand the returned user data to the user-info manager,
 * broadcast an update event and close.
 */
package cn.vallevan.fscj.ui.login;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.TextWatcherImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.VerifyStringUtil;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.login.request.PerfectingInfoRequest;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

public class AmendNickNameActivity extends BaseToolbarActivity {
    @BindView(R.id.et_input_user_name)
    WeconexClearEditText etInputUserName;
    @BindView(R.id.tv_save)
    CjCommTextView tvSave;
    /**
     * Runs on every edit. It rewrites the field only when filtering actually removed something.
     */
    private TextWatcherImpl mTextWatcher = new TextWatcherImpl() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            //直接输入需要过滤的特殊字符，如有其他需要过滤的字符，可以自行添加
            String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
            String reg = RegexUtils.getReplaceAll(s.toString(), regEx, "");
            // This guard ends the recursion: setText fires onTextChanged again, and on that second
            // pass the text already equals its filtered form, so nothing is reset.
            if (!s.toString().equals(reg)) {
                etInputUserName.setText(reg);//重新设置过滤后的文字
                // Without this, setText would leave the cursor at the start. Moving it to the end
                // keeps typing continuous.
                etInputUserName.setSelection(reg.length());//重新设置光标位置
            }
        }
    };

    @Override
    public void initView() {
        etInputUserName.setBackground(CommShape.shapeBgRadius(this, R.color.color_F3F3F3, 5));
        refreshView();
    }

    @Override
    public void initListener() {
        etInputUserName.addTextChangedListener(mTextWatcher);
    }

    private void refreshView() {
        // The cached profile is read under the "user_info" key. A null parse result leaves the
        // field as it is.
        UserInfoResult cacheUserInfo = GsonConvert.fromJson(CjSpUtils.getString("user_info"), UserInfoResult.class);
        if (cacheUserInfo != null) {
            etInputUserName.setText(cacheUserInfo.getNickname());
        }
    }


    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        String inputUserName = etInputUserName.getText().toString();
        // For empty input, the field's own hint text is shown as the toast message.
        if (StringUtils.isEmpty(inputUserName)) {
            CjToast.showShort(etInputUserName.getHint());
            return;
        } else if (inputUserName.length() < 2 || inputUserName.length() > 16 || VerifyStringUtil.isSpecialChar(inputUserName)) {
            CjToast.showShort("请输入2-16个中英文、数字，不能包含空格等特殊字符");
            return;
        }

        updateUserInfo(inputUserName);
    }

    private void updateUserInfo(String inputUserName) {

        // Only the nickname is set on the request; other profile fields are left unset.
        PerfectingInfoRequest request = new PerfectingInfoRequest(RequestUrlConfig.AMEND_URL_INFO);
        request.setNickname(inputUserName);
        CjHttpRequest.getInstance()
                .post(this, request, new JsonCallback<BaseResult<UserInfoResult>>() {
                    @Override
                    public void onSuccess(BaseResult<UserInfoResult> result) {
                        UserInfoResult data = result.getData();
                        CjUserInfoManager.getInstance().updateUserInfo(data);
                        EventBusUtils.sendEvent(new EventMessage<>(EventId.UPDATE_USER_INFO_SUCCESS, data));
                        // Closing happens only inside onSuccess, so on any other outcome the user
                        // stays on this screen with their input.
                        finish();
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_amend_user_nick_name;
    }

    @Override
    protected String getToolbarTitle() {
        return "修改昵称";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }
}
