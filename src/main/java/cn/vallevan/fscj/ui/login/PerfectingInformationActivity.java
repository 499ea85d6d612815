/*
 * Lets a user complete a profile with avatar, nickname and gender, then posts it in a
 * PerfectingInfoRequest aimed at AMEND_URL_INFO. HomeConfigManager decides which fields are
 * editable. An editable field is also required before submit; a locked one only shows a toast when
 * touched. A successful post stores the returned user info in CjUserInfoManager, broadcasts
 * UPDATE_USER_INFO_SUCCESS on the event bus and closes the screen, while the back key shows a
 * notice dialog whose closing finishes the activity.
 */
package cn.vallevan.fscj.ui.login;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import cn.bravalin.module_base.utils.VerifyStringUtil;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.UserSex;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.data_model.login.request.PerfectingInfoRequest;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.dialog.CommDialog;
import cn.vallevan.fscj.widget.dialog.UserExtraInfoDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;

public class PerfectingInformationActivity extends BaseToolbarActivity implements View.OnClickListener, UserExtraInfoDialog.OnClickComplete {

    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_has_name)
    TextView tvHasName;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.ed_name)
    WeconexClearEditText edName;
    @BindView(R.id.iv_next)
    ImageView ivNext;
    @BindView(R.id.iv_male)
    ImageView ivMale;
    @BindView(R.id.iv_female)
    ImageView ivFemale;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    private UserExtraInfoDialog mUserExtraInfoDialog;
    private CommDialog mAutoAllocationUserInfoDialog;
    /**
     * One request object is reused across submit attempts, so values set by an earlier click stay
     * set on the next one.
     */
    private PerfectingInfoRequest mPerfectingInfoRequest = new PerfectingInfoRequest(RequestUrlConfig.AMEND_URL_INFO);
    /**
     * Set only by a finished upload and empty until then, which blocks submit while the photo can
     * be changed.
     */
    private String mUserHeadUrl;

    private TextWatcherImpl mTextWatcher = new TextWatcherImpl() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps only ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5, so
            // "ab_c!1" becomes "abc1". Writing the filtered text back fires this callback again,
            // but the text then already matches the filter, so it stops after one extra pass. The
            // cursor is moved to the end of the new text.
            String stringFilter = RegexUtils.getReplaceAll(s.toString(), "[^a-zA-Z0-9\\u4E00-\\u9FA5]", "");
            if (!s.toString().equals(stringFilter)) {
                edName.setText(stringFilter);
                edName.setSelection(stringFilter.length());
            }
        }
    };

    @Override
    public int getLeftBackRes() {

        return R.drawable.comm_icon_close;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.login_perfecting_information_fragment;
    }

    @Override
    public void initView() {
        ClickUtils.applyPressedViewScale(ivHead);
        ClickUtils.applyPressedViewScale(ivNext);
        ClickUtils.applyPressedViewScale(ivFemale);
        ClickUtils.applyPressedViewScale(ivMale);

        // Male is the default choice until the user taps the other icon.
        selectGender(true);
    }

    @Override
    public void initData() {
        // Starts with a local placeholder drawable; an uploaded URL later replaces it through the
        // same loadHead call.
        loadHead(R.drawable.grzx_img_mrtx);
    }

    @Override
    public void initListener() {
        boolean isNickCanChange = HomeConfigManager.getInstance().canChangeNickName();

        // All four focus and selection flags follow the same permission, so a locked nickname
        // can't be edited by keyboard or touch.
        edName.setFocusable(isNickCanChange);
        edName.setCursorVisible(isNickCanChange);
        edName.setTextIsSelectable(isNickCanChange);
        edName.setFocusableInTouchMode(isNickCanChange);

        // A locked field sends clicks to onClick for a toast; an editable one gets the character
        // filter instead.
        if (!isNickCanChange) {
            edName.setOnClickListener(this);
        } else {
            edName.addTextChangedListener(mTextWatcher);
        }
    }

    @OnClick({R.id.iv_head, R.id.iv_next, R.id.iv_female, R.id.iv_male})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                if (!HomeConfigManager.getInstance().canChangePhoto()) {
                    CjToast.showShort(R.string.tip_not_change_photo_newuser);
                    return;
                }
                // The upload result updates both the URL used on submit and the avatar on screen.
                CjUploadManager.with().setOnUploadResultListener((requestCode, resultCode, fileType, url) -> {
                    mUserHeadUrl = url;
                    loadHead(url);
                }).build();
                break;
            case R.id.iv_next:
                if (HomeConfigManager.getInstance().canChangePhoto()) {
                    if (StringUtils.isEmpty(mUserHeadUrl)) {
                        CjToast.showShort("请选择头像");
                        return;
                    }
                    mPerfectingInfoRequest.setAvatar(mUserHeadUrl);
                }

                // Checks run in order: avatar, then nickname present, then length 2 to 16 and the
                // special-character test. The first failure shows a toast and returns without
                // posting, so a one-character name such as "a" stops at the length test.
                if (HomeConfigManager.getInstance().canChangeNickName()) {
                    String etUserName = edName.getText() == null ? "" : edName.getText().toString();
                    if (TextUtils.isEmpty(etUserName)) {
                        CjToast.showShort("请输入昵称");
                        return;
                    }
                    if (etUserName.length() < 2 || etUserName.length() > 16 || VerifyStringUtil.isSpecialChar(etUserName)) {
                        CjToast.showShort("请输入2-16个字符");
                        return;
                    }
                    mPerfectingInfoRequest.setNickname(etUserName);
                }

                // Gender is read from the female icon's selected state, which selectGender always
                // keeps opposite to the male icon.
                mPerfectingInfoRequest.setSex(ivFemale.isSelected() ? UserSex.WOMAN : UserSex.MAN);

                updateUserInfo();

                break;
            case R.id.iv_female:
                selectGender(false);
                break;
            case R.id.iv_male:
                selectGender(true);
                break;
        }
    }


    /**
     * @param isSelectMan true 选中男 false 选中女
     */
    private void selectGender(boolean isSelectMan) {
        ivMale.setSelected(isSelectMan);
        ivFemale.setSelected(!isSelectMan);

        // Backgrounds are swapped together with the selected flags so the chosen icon shows its
        // selected drawable.
        ivFemale.setBackground(getResources().getDrawable(!isSelectMan ? R.drawable.dl_icon_f_sel : R.drawable.dl_icon_f_nor));
        ivMale.setBackground(getResources().getDrawable(isSelectMan ? R.drawable.dl_icon_m_sel : R.drawable.dl_icon_m_nor));
    }

    private void loadHead(Object resource) {
        // Takes either a drawable resource id or a URL string, and draws it as a circle with a
        // border of width 2 in the white color.
        ImageLoadUtils.loadCircleWithBorderImage(this, resource, ivHead, 2,R.color.comm_white_bg);
    }

    private void updateUserInfo() {
        CjHttpRequest.getInstance().post(this, mPerfectingInfoRequest, new JsonCallback<BaseResult<UserInfoResult>>() {
            @Override
            public void onSuccess(BaseResult<UserInfoResult> result) {
                // The returned data is saved in CjUserInfoManager and then sent as the update
                // event's payload before the screen closes.
                UserInfoResult data = result.getData();
                CjUserInfoManager.getInstance().updateUserInfo(data);
                EventMessage<UserInfoResult> eventMessage = new EventMessage<>(EventId.UPDATE_USER_INFO_SUCCESS, data);
                EventBusUtils.sendEvent(eventMessage);
                finish();
            }
        });
    }

    private void autoAllocationUserInfoDialog() {
        if (mAutoAllocationUserInfoDialog == null) {
            // Built once, with the confirm button hidden and only a cancel button; closing it with
            // any result finishes the activity.
            mAutoAllocationUserInfoDialog = new CommDialog(this, getString(R.string.text_auto_allocation_user_info_tip))
                    .isShowConfirmButton(false)
                    .setCancelButtonText(getString(R.string.text_me_know))
                    .setOnCloseListener((dialog, result) -> autoShowCompleteDialog());
        }
        mAutoAllocationUserInfoDialog.show();
    }

    private void autoShowCompleteDialog() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    public void onComplete() {
        ActivityUtils.finishActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAutoAllocationUserInfoDialog != null && mAutoAllocationUserInfoDialog.isShowing()) {
            mAutoAllocationUserInfoDialog.dismiss();
            mAutoAllocationUserInfoDialog = null;
        }
    }

    @Override
    public boolean onClickBack(int keycode, KeyEvent event) {
        // Back shows the notice dialog, whose closing finishes the screen, and reports the key as
        // handled.
        autoAllocationUserInfoDialog();
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_phone:
                // Both cases show the same toast, and only while the nickname is locked.
                if (!HomeConfigManager.getInstance().canChangeNickName()) {
                    CjToast.showShort(R.string.tip_not_change_nickname_newuser);
                }
                break;
            case R.id.ed_name:
                if (!HomeConfigManager.getInstance().canChangeNickName()) {
                    CjToast.showShort(R.string.tip_not_change_nickname_newuser);
                }
                break;
        }
    }
}
