/*
 * Runs a one-tap phone-number login through the verification SDK and reports the outcome to a
 * caller-supplied listener. A caller chains with(context), setOnJGLoginAuthListener and build();
 * the constructor copies both values and starts the flow at once, so the listener must be set
 * before build(). The flow checks whether the environment supports verification, shows a loading
 * dialog, installs the custom auth page built by buildJGLoginUi, and calls loginAuth. Its callback
 * closes the loading dialog and maps the result code to onSuccess or onOtherLogin. The page's back
 * button opens a confirm dialog, and the "more login" view reports MORE_LOGIN.
 */
package cn.vallevan.fscj.base.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.jiguang.verifysdk.api.AuthPageEventListener;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.JVerifyUIConfig;
import cn.jiguang.verifysdk.api.PrivacyBean;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 极光一键登录
 */
public class JGLoginBuilder {

    /**
     * Created on the first back press and reused afterwards, so it stays bound to the context of
     * that first press.
     */
    private CommDialog mCloseLoginActivityDialog;
    /**
     * Stays null when no live top activity exists, which is why the login callback checks it
     * before dismissing.
     */
    private QMUITipDialog mLoadingDialog;
    private Context mContext;

    /**
     * Both fields must be assigned before sendJgLoginAuth runs, because it reads them straight
     * away; with a null listener every result is dropped.
     */
    private JGLoginBuilder(Builder builder) {
        mOnJGLoginAuthListener = builder.mOnJGLoginAuthListener;
        mContext = builder.mContext;

        sendJgLoginAuth();
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /**
     * May be null; every place that reports a result checks it first.
     */
    private OnJGLoginAuthListener mOnJGLoginAuthListener;

    /**
     * Mixes locally defined negative codes (MORE_LOGIN, VERIFY_FAIL) with result codes returned by
     * the SDK (6000, 6002), so one listener method can receive both kinds.
     */
    public enum JGLoginErrorCode {
        //================自定义状态码以及描述描述-start================

        /**
         * 自定义：其它登录方式
         */
        MORE_LOGIN(-1, "更多登录方式"),
        /**
         * 自定义：当前环境不支持认证
         */
        VERIFY_FAIL(-3, "当前环境不支持一键登录"),

        //================自定义状态码以及描述-end================

        //================极光自带状态码以及描述描述-start================

        /**
         * 授权成功
         */
        AUTH_SUCCESS(6000, "授权成功"),
        /**
         * 授权页关闭
         */
        CLOSE_AUTH_PAGE(6002, "授权页关闭"),

        /**
         * Built with the no-argument constructor, so its code starts at 0 and its errorDesc starts
         * as null.
         */
        OTHER_ERROR_CODE();

        //================极光自带状态码以及描述描述-end================


        public int code;
        public String errorDesc;

        JGLoginErrorCode(int code, String errorDesc) {
            this.code = code;
            this.errorDesc = errorDesc;
        }

        JGLoginErrorCode() {
        }
    }

    /**
     * onSuccess receives the SDK's content string as the token when the code is 6000; every other
     * outcome, whether local or from the SDK, goes through onOtherLogin.
     */
    public interface OnJGLoginAuthListener {

        void onSuccess(Context context, String token);

        /**
         * @param context            上下文
         * @param errorCode          错误码
         */
        void onOtherLogin(Context context, JGLoginErrorCode errorCode);
    }

    /**
     * The privacy state starts unchecked, so the user must tick the checkbox before logging in;
     * otherwise the hint toast is shown. getBackView is called twice because an Android View can
     * have only one parent, so the nav return button and the nav control each need their own
     * ImageView.
     */
    private JVerifyUIConfig buildJGLoginUi() {
        // 定义协议集合
        List<PrivacyBean> linkArray = new ArrayList<>();
        linkArray.add(new PrivacyBean("《畅驾用户协议》", RequestUrlConfig.H5_AGREEMENT.getCompletionUrl(), ""));
        return new JVerifyUIConfig.Builder()
                .setStatusBarTransparent(true)
                .setNavColor(Color.WHITE)
                .setNavReturnImgPath(mContext.getResources().getResourceName(R.drawable.comm_icon_back))
                .setLogoImgPath("dl_img_logo")
                .setLogoWidth(112)
                .setLogoHeight(112)
                .setNumFieldOffsetY(243)
                .setNumberColor(0xFF222328)
                .setSloganHidden(false)
                .setSloganTextSize(13)
                .setSloganTextColor(0xff666666)
                .setLogBtnImgPath("yjdl_sk_fbbg")
                .setLogBtnText("一键登录")
                .setLogBtnOffsetY(328)
                .setLogBtnHeight(75)
                .setLogBtnTextSize(15)
                .setLogBtnWidth(270)
                .setPrivacyTextCenterGravity(true)
                .setPrivacyOffsetX(50)
                .setPrivacyCheckboxHidden(false)
                .setUncheckedImgPath("dl_icon_yhxyno")//设置checkbox 默认图片
                .setCheckedImgPath("dl_icon_yhxyed")//设置checkbox 选中时图片
                .setPrivacyCheckboxSize(13)
                .setPrivacyWithBookTitleMark(true)//隐私栏中是否设置书名号
                .setPrivacyCheckboxInCenter(false)//隐私栏中协议需要换行显示时，与之对齐的checkbox是否居中对齐
                .setPrivacyState(false)//设置隐私默认是否勾选
                .enableHintToast(true, Toast.makeText(mContext, "请阅读并同意协议", Toast.LENGTH_SHORT))
                .setPrivacyText("我已阅读并同意", "")
                .setPrivacyTextSize(12)
                .setAppPrivacyColor(0xff666666, 0xFFFC9851)
                .setPrivacyNavColor(Color.WHITE)
                .setPrivacyNavReturnBtn(getBackView())
                .setPrivacyNavTitleTextColor(0xFF333333)
                .setPrivacyStatusBarColorWithNav(true)
                .setPrivacyStatusBarDarkMode(true)
                .setPrivacyNameAndUrlBeanList(linkArray)//设置隐私协议名称和协议地址
                .setAppPrivacyNavTitle1("")
                .setAppPrivacyNavTitle2("")
                .setNeedStartAnim(true)//授权页进场动画
                .setNeedCloseAnim(true)//授权页退场动画
                .addNavControlView(getBackView(), (context, view) -> {
                    // The back control does not close the page directly; it asks for confirmation
                    // first.
                    closeLoginActivityTip(context);
                })
                .addCustomView(getTipView(), false, null)//设置自定义tips
                //添加自定义的view
                .addCustomView(getMoreLoginView(), true, (context, view) -> {
                    // Lets the caller switch to another login method while the auth page is open.
                    if (mOnJGLoginAuthListener != null) {
                        mOnJGLoginAuthListener.onOtherLogin(context, JGLoginErrorCode.MORE_LOGIN);
                    }
                })
                .build();
    }

    /**
     * In the confirm dialog, the right-hand button only dismisses the dialog and keeps the user on
     * the auth page; the other button closes the auth page through the SDK.
     */
    private void closeLoginActivityTip(Context context) {
        // The dialog is created only once, so changing the tip text or listener here affects only
        // the first creation.
        if (mCloseLoginActivityDialog == null) {
            mCloseLoginActivityDialog = new CommDialog(context, context.getString(R.string.text_close_login_activity_tip));
            mCloseLoginActivityDialog.setOnCloseListener((dialog, isRight) -> {
                if (isRight) {
                    dialog.dismiss();
                } else {
                    JVerificationInterface.dismissLoginAuthActivity();
                }
            });
        }
        mCloseLoginActivityDialog.show();
    }

    private ImageView getBackView() {
        ImageView imageView = new ImageView(mContext);
        int dp12 = SizeUtils.dp2px(12);
        // Padding only the top and left nudges the icon away from the corner without widening its
        // right or bottom edges.
        imageView.setPadding(dp12, dp12, 0, 0);
        imageView.setImageResource(R.drawable.comm_icon_back);
        return imageView;
    }

    private View getTipView() {
        TextView textView = new TextView(mContext);
        textView.setTextSize(16);
        textView.setTextColor(0xFF291F1A);
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        // The string has 13 characters: indexes 0 to 9 cover "Hey！ 终于等到你" and indexes 10 to 12
        // cover "老友~". The two spans below use those bounds, so editing the text means recomputing
        // them.
        SpannableStringBuilder ssb = new SpannableStringBuilder("Hey！ 终于等到你老友~");

        int color1 = 0xFF291F1A;
        // This span uses the same color as the view's text color, so only the second span visibly
        // changes anything.
        ssb.setSpan(new ForegroundColorSpan(color1), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int color2 = 0xFFFB8A20;
        ssb.setSpan(new ForegroundColorSpan(color2), 10, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(ssb);
        textView.setGravity(Gravity.CENTER);

        RelativeLayout.LayoutParams padaram = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Aligning to both parent edges with WRAP_CONTENT stretches the view to the full width, so
        // the CENTER gravity centers the text horizontally; the 170dp top margin sets its vertical
        // position.
        padaram.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        padaram.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        padaram.setMargins(0, SizeUtils.dp2px(170), 0, 0);
        textView.setLayoutParams(padaram);

        return textView;
    }

    private View getMoreLoginView() {
        TextView textView = new TextView(mContext);
        textView.setText("更多登录");
        textView.setTextSize(15);
        textView.setTextColor(0xff666666);
        textView.setGravity(Gravity.CENTER);
        int dp10 = SizeUtils.dp2px(10);
        textView.setPadding(dp10, dp10, dp10, dp10);
        // Darkens the background while the view is pressed, giving touch feedback on a plain
        // TextView.
        ClickUtils.applyPressedBgDark(textView);

        RelativeLayout.LayoutParams padaram = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        padaram.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        padaram.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // The 400dp top margin places this view below the tip view, which sits at 170dp.
        padaram.setMargins(0, SizeUtils.dp2px(400), 0, 0);
        textView.setLayoutParams(padaram);
        return textView;
    }

    private void sendJgLoginAuth() {
        // Without support, nothing is shown and the caller gets VERIFY_FAIL immediately, so it can
        // fall back to another login method.
        if (!JVerificationInterface.checkVerifyEnable(mContext)) {
            CjLog.d("网络环境检查", "errorMessage:" + "当前网络环境不支持一键登录认证");
            if (mOnJGLoginAuthListener != null) {
                mOnJGLoginAuthListener.onOtherLogin(mContext, JGLoginErrorCode.VERIFY_FAIL);
            }
            return;
        }

        //监听授权页事件
        AuthPageEventListener authPageEventListener = new AuthPageEventListener() {
            // Only logs page events; no state changes here.
            @Override
            public void onEvent(int cmd, String msg) {
                CjLog.d("极光一键登录授权页事件回调", "code:" + cmd, "message:" + msg);
            }
        };

        //loading不会自动消失,在授权回调中手动关闭
        Activity topActivity = ActivityUtils.getTopActivity();
        // A dialog cannot be shown on a destroyed activity, so the loading dialog is skipped in
        // that case.
        if (topActivity != null && !topActivity.isDestroyed()) {
            mLoadingDialog = new QMUITipDialog.Builder(topActivity)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("正在加载").create();
            mLoadingDialog.setCanceledOnTouchOutside(false);

            mLoadingDialog.show();
        }

        // Must run before loginAuth so the auth page opens with this custom layout.
        JVerificationInterface.setCustomUIWithConfig(buildJGLoginUi());

        JVerificationInterface.loginAuth(mContext, false, (code, content, operator) -> {

            // The dialog is closed before the result is handled, so it is gone whichever branch
            // runs below.
            if (null != mLoadingDialog && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            CjLog.d("极光一键登录授权回调", "code:" + code, "token:" + content, "operator:" + operator);

            // Example: code 6000 calls onSuccess with content as the token, and 6002 reports
            // CLOSE_AUTH_PAGE; any other code, such as an SDK failure, falls through to the else
            // branch.
            if (code == JGLoginErrorCode.AUTH_SUCCESS.code) {
                if (mOnJGLoginAuthListener != null) {
                    mOnJGLoginAuthListener.onSuccess(mContext, content);
                }
            } else if (code == JGLoginErrorCode.CLOSE_AUTH_PAGE.code) {
                //授权页关闭
                if (mOnJGLoginAuthListener != null) {
                    mOnJGLoginAuthListener.onOtherLogin(mContext, JGLoginErrorCode.CLOSE_AUTH_PAGE);
                }
            } else {
                //其它错误码,带上极光返回的code和描述
                if (mOnJGLoginAuthListener != null) {
                    JGLoginErrorCode.OTHER_ERROR_CODE.code = code;
                    JGLoginErrorCode.OTHER_ERROR_CODE.errorDesc = content;
                    mOnJGLoginAuthListener.onOtherLogin(mContext, JGLoginErrorCode.OTHER_ERROR_CODE);
                }

            }
        }, authPageEventListener);

        JVerificationInterface.dismissLoginAuthActivity(true, new RequestCallback<String>() {
            @Override
            public void onResult(int code, String content) {
                CjLog.d("极光一键登录登录授权页回调", "code:" + code, "desc:" + content);
            }
        });
    }

    /**
     * Only collects the context and listener; all the work happens in build().
     */
    public static final class Builder {

        private OnJGLoginAuthListener mOnJGLoginAuthListener;
        private final Context mContext;

        private Builder(Context context) {
            this.mContext = context;
        }

        /**
         * Must be called before build(), because build() starts the login immediately.
         */
        public Builder setOnJGLoginAuthListener(OnJGLoginAuthListener onJGLoginAuthListener) {
            this.mOnJGLoginAuthListener = onJGLoginAuthListener;
            return this;
        }

        /**
         * 立即构建并发起一键登录
         *
         * @return 返回 JGLoginBuilder
         */
        public JGLoginBuilder build() {
            // Each call starts a separate login flow with its own loading dialog and UI config.
            return new JGLoginBuilder(this);
        }
    }
}
