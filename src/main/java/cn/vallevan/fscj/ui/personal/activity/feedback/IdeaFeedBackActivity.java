/*
 * Collects a feedback text, a phone number or email to reply to, and a category, then posts them
 * as JSON to the feedback endpoint. While the screen is open, a global-layout listener on the
 * content view compares the visible window frame with the screen height to detect the soft
 * keyboard. When the keyboard shows, the listener lifts the bottom submit bar above it, and
 * setLlSubmit changes the button's layout, remembering the last state so it only relays the bar
 * out on a change. initData must run first: it binds the views and creates the Gson and
 * WindowManager that the listener and the submit path use, then registers the listener and asks
 * for the keyboard. Submitting checks both fields, shows a loading dialog, and closes the screen
 * once the server reports success.
 */
package cn.vallevan.fscj.ui.personal.activity.feedback;

import android.content.res.Resources;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.IdeaFeedBackRequest;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.VerifyUtil;
import cn.vallevan.library.base.bean.BaseResult;

import com.google.gson.Gson;
import com.wikikii.bannerlib.banner.util.DensityUtil;

public class IdeaFeedBackActivity extends BaseLoadingDialogActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private EditText etInpputIdeaFeedback, etPhoneOrEmail;
    private RadioGroup radioGroup;
    private RadioButton rbBug, rbFeedBack, rbHelp;
    private TextView btnSubmit;
    /**
     * Category sent with the feedback; it starts at 20, the same value the rbFeedBack case sets,
     * and only onCheckedChanged changes it.
     */
    private int type = 20;
    private RelativeLayout rlSubmit;
    private FrameLayout llSubmit;
    private Gson mGson;
    private View mRootView;
    private WindowManager wm;
    /**
     * The bar's last layout, true with the keyboard open; null before the first layout pass.
     */
    private Boolean llSubmitOpen;

    /**
     * 软键盘弹起时把底部提交按钮顶到键盘上方
     **/
    ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // 可见区域高度
            Rect rect = new Rect();
            // Fills rect with the part of the window left uncovered by system windows, so the
            // keyboard, once open, shrinks rect's height.
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            // 获取屏幕高度
            int screenHeight = wm.getDefaultDisplay().getHeight();
            // 计算出键盘弹起来的高度
            int softKeyHeight = screenHeight - (rect.bottom - rect.top);
            // The keyboard counts as open when more than a third of the screen is covered; e.g. on
            // a 1920 px screen with 1000 px visible, 920 > 640 is true, while status and
            // navigation bars alone stay well under 640.
            boolean isKeyboardShowing = softKeyHeight > screenHeight / 3 ? true : false;
            if (isKeyboardShowing) {
                setLlSubmit(true);
                // Worked example: softKeyHeight 920, bar bottom at 1800 (gap 120), navigation bar
                // 96 (half is 48) gives 920 - 120 - 48 = 752, and after the extra 10 px the bar
                // moves up by 742.
                int offset = softKeyHeight - (screenHeight - llSubmit.getBottom()) - getNavigationBarHeight() / 2;
                offset = offset - 10;
                LogUtils.i("AAA", "diff:" + offset);
                // Zero duration makes the bar jump straight to place; this runs on every layout
                // pass, so repeating the same translation does not move it.
                llSubmit.animate().translationY(-offset).setDuration(0).start();
            } else {
                setLlSubmit(false);
                // Sliding back to 0 uses the default animation duration, unlike the instant jump
                // up.
                llSubmit.animate().translationY(0).start();
            }
        }
    };

    @Override
    protected void initData() {
        etInpputIdeaFeedback = (EditText) getView(R.id.etInpputIdeaFeedback);
        etPhoneOrEmail = (EditText) getView(R.id.etPhoneOrEmail);
        radioGroup = (RadioGroup) getView(R.id.radioGroup);
        rbBug = (RadioButton) getView(R.id.rbBug);
        rbFeedBack = (RadioButton) getView(R.id.rbFeedBack);
        rbHelp = (RadioButton) getView(R.id.rbHelp);
        btnSubmit = (TextView) getView(R.id.btnSubmit);
        llSubmit = (FrameLayout) getView(R.id.llSubmit);
        rlSubmit = (RelativeLayout) getView(R.id.rlSubmit);

        mGson = new Gson();
        btnSubmit.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        // android.R.id.content is the frame holding this activity's layout, so its layout passes
        // follow keyboard-driven resizes.
        mRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        wm = (WindowManager) this.getSystemService(WINDOW_SERVICE);
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
        // Focuses the feedback field and asks for the keyboard, which in turn triggers the layout
        // listener above.
        showInputManager(etInpputIdeaFeedback);
    }

    /**
     * 设置底部按钮布局
     */
    private void setLlSubmit(boolean isOpen) {
        // Only a change relays the bar out: a new layout on every pass would run the layout
        // listener again on the next one, without end.
        if (Boolean.valueOf(isOpen).equals(llSubmitOpen)) {
            return;
        }
        // Stored before the relayout so the layout pass it causes sees the new state and returns
        // early.
        llSubmitOpen = isOpen;
        if (isOpen) {
            llSubmit.setBackgroundResource(R.color.colorWhite);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnSubmit.getLayoutParams();
            // Both states keep a 40 dp height; only the width, the alignment rules and the bar
            // background differ.
            layoutParams.height = DensityUtil.dp2px(40);
            layoutParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            // addRule writes into the button's existing LayoutParams, so these rules stay on the
            // object across later calls.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(layoutParams);

        } else {
            // A null background leaves the bar transparent while the keyboard is hidden.
            llSubmit.setBackground(null);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) btnSubmit.getLayoutParams();
            layoutParams.height = DensityUtil.dp2px(40);
            layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
            btnSubmit.setLayoutParams(layoutParams);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSubmit:
                // Content is checked before contact, and each field's hint text is reused as the
                // toast that asks for it.
                String content = etInpputIdeaFeedback.getText().toString();
                if (TextUtils.isEmpty(content)) {
                    showShortToast(etInpputIdeaFeedback.getHint().toString());
                    return;
                }
                String contact = etPhoneOrEmail.getText().toString();
                if (TextUtils.isEmpty(contact)) {
                    showShortToast(etPhoneOrEmail.getHint().toString());
                    return;
                }
                // A contact is accepted if VerifyUtil takes it as either a mobile number or an
                // email; anything else stops here with a toast.
                if (VerifyUtil.checkMobile(contact) || VerifyUtil.checkEmail(contact)) {
                    submitFeedback(content, contact);
                } else {
                    showShortToast("请输入正确的手机号或邮箱");
                    return;
                }
                break;
        }
    }

    private void showInputManager(EditText et) {
        et.setFocusable(true);
        et.setFocusableInTouchMode(true);
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is only a request, and the input method may decline to open.
        imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
    }

    /*** 获取虚拟按键的高度*/
    public int getNavigationBarHeight() {
        Resources resources = this.getResources();
        // If the platform defines no such dimen, getIdentifier returns 0 and getDimensionPixelSize
        // then throws Resources.NotFoundException.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    /**
     * 提交用户反馈内容到服务器
     *
     * @param content
     * @param contact
     */
    private void submitFeedback(String content, String contact) {
        // Both callbacks dismiss this dialog, so it closes whether the post fails or answers.
        showLoadingDialog();
        BaseRequest<IdeaFeedBackRequest> baseRequest = new BaseRequest<>();
        IdeaFeedBackRequest ideaFeedBackRequest = new IdeaFeedBackRequest();
        ideaFeedBackRequest.setContactInfo(contact);
        ideaFeedBackRequest.setContent(content);
        ideaFeedBackRequest.setType(type);
        // A missing nickname is sent as an empty string.
        ideaFeedBackRequest.setNickname(TextUtils.isEmpty(Configure.getNickName()) ? "" : Configure.getNickName());
        baseRequest.setCode(RequestCode.CODE_IDEA_FEEDBACK.code);
        baseRequest.setData(ideaFeedBackRequest);
        // The body is the BaseRequest envelope (request code plus the feedback object) serialized
        // by Gson.
        HttpUtils.getInstance().postString(RequestCode.CODE_IDEA_FEEDBACK.url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                showShortToast(errorMessage);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String responseString) {
                dimissLoadingDialog();
                BaseResult baseResult = mGson.fromJson(responseString, BaseResult.class);
                // The screen closes only on success; on a server error the inputs stay so the user
                // can resend.
                if (baseResult.isSuccess()) {
                    showShortToast("提交成功");
                    finish();
                } else {
                    showShortToast(baseResult.getMsg());
                }

            }
        });

    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the three buttons leave type unchanged.
        switch (checkedId) {
            case R.id.rbBug:
                type = 10;
                break;
            case R.id.rbFeedBack:
                type = 20;
                break;
            case R.id.rbHelp:
                type = 30;
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_idea_feedback;
    }
}
