/*
 * Shows a modal start-up notice that asks the user to accept the user agreement and the privacy
 * terms before going on. BaseDialog drives it through the overridden hooks for layout, width,
 * background, night-mode recoloring and initView. initView colors the notice text and turns two
 * ranges of it into taps that open agreement pages in CjWebViewActivity. Back presses and outside
 * touches do not close it. Cancel exits the app, while agree stores the choice in
 * UserInfoCacheManager, dismisses, and leaves isAgree true for the caller to read.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

public class StartNoticeDialog extends BaseDialog {
    @BindView(R.id.iv_comm_icon)
    ImageView ivCommIcon;
    @BindView(R.id.tv_comm_title)
    TextView tvCommTitle;
    @BindView(R.id.tv_comm_content)
    TextView tvCommContent;
    @BindView(R.id.view_division_1)
    View viewDivision1;
    @BindView(R.id.tv_comm_cancel)
    TextView tvCommCancel;
    @BindView(R.id.view_division_2)
    View viewDivision2;
    @BindView(R.id.tv_comm_submit)
    TextView tvCommSubmit;

    /**
     * Stays false until the submit button is pressed; cancel also sets it false, just before
     * exiting the app.
     */
    private boolean isAgree;

    public StartNoticeDialog(Context context) {
        super(context);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_start_notice;
    }

    @Override
    protected int getWindowWidth() {
        // Leaves a 50dp margin on each side; for example, a 1080px-wide screen at density 3 gives
        // 1080 - 300 = 780px.
        return ScreenUtils.getScreenWidth() - SizeUtils.dp2px(100);
    }

    @Override
    protected Drawable getWindowBackgroundDrawable() {
        // The background color follows the skin mode at the moment the window is set up.
        if (SkinManager.isDarkMode()) {
            return CommShape.shapeBgRadius(getContext(), R.color.dark_mode_dialog_bg, 10);
        } else {
            return CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // Recolors only the plain views here; the spans built in initView keep the colors chosen
        // when they were created.
        DarkModeViewColor.changeTextViewColor(isNightMode, tvCommContent);
        DarkModeViewColor.changeTextViewColor(isNightMode, tvCommCancel);
        DarkModeViewColor.changeDivision(isNightMode, viewDivision1);
        DarkModeViewColor.changeDivision(isNightMode, viewDivision2);
    }

    @Override
    protected void initView() {
        // The span offsets below are character indexes into this exact text: 0–66 body, 66–74
        // first link, 75–81 second link, 81–427 body. setSpan throws IndexOutOfBoundsException if
        // an end passes the text length, so any edit to the text means recomputing them.
        String strContent = "欢迎您使用畅驾！为了更好的为您提供新闻阅读、发布评论等相关功能，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可通过阅读《畅驾用户协议》和《隐私协议》了解我们收集、使用、存储和共享个人信息的情况，以及对您个人隐私的保护措施。畅驾深知个人信息对您的重要性，并会尽全力保护您的个人信息安全可靠。请您务必审慎阅读、充分理解。\n为了缓存相关文件，我们会申请存储权限。您有权拒绝，但这将导致您无法使用相关特定功能。为了向您提供更好的服务，我们收集唯一设备识别码（IMEI/Mac/android ID/IDFA/OPENUDID/GUID、SIM 卡 IMSI 信息）以提供统计分析服务，分析产品在不同终端设备上的表现，进一步优化产品内容。为了基于您的所在位置来进行路况（问路况和报路况）服务，我们可能会申请位置权限。为了更好的使用发帖（发新鲜事）或节目互动功能，我们可能会申请照相机或本地图片存储权限功能。如您同意，请点击“同意”开始接受我们的服务。";
        tvCommContent.setText(strContent);
        if (!TextUtils.isEmpty(strContent)) {
            SpannableString str = new SpannableString(strContent);
            if (SkinManager.isDarkMode()) {
                // Dark mode uses a light gray body color and light mode a dark gray one.
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#d2d2d2")), 0, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, 66, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Link color for the first clickable range; the ClickableSpan below covers the same
            // 66–74 range.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#09A7F0")), 66, 74, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Each tap builds a fresh WebViewPageBean with the full agreement URL and opens the
            // web page from the dialog's context. updateDrawState switches the paint to linkColor
            // and drops the underline.
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setUrl(RequestUrlConfig.H5_AGREEMENT.getCompletionUrl());
                    CjWebViewActivity.toCjWebViewActivity(getContext(), webViewPageBean);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 去掉下划线
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, 66, 74, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Second link range 75–81, handled the same way but opening the H5_NOTICE URL.
            str.setSpan(new ForegroundColorSpan(Color.parseColor("#09A7F0")), 75, 81, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setUrl(RequestUrlConfig.H5_NOTICE.getCompletionUrl());
                    CjWebViewActivity.toCjWebViewActivity(getContext(), webViewPageBean);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // 去掉下划线
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            }, 75, 81, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (SkinManager.isDarkMode()) {
                // The remaining text after the second link gets the body color again.
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#d2d2d2")), 81, 427, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                str.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 81, 427, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Without LinkMovementMethod, the TextView does not send taps to the ClickableSpans,
            // so the links would not respond.
            tvCommContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvCommContent.setText(str);
        }

        // Together with onKeyDown swallowing back, this keeps the dialog up until one of the two
        // buttons is used.
        setCanceledOnTouchOutside(false);
    }

    @OnClick({R.id.tv_comm_cancel, R.id.tv_comm_submit})
    public void onViewClicked(View view) {
        // Only the two bound button ids reach here; any other id throws.
        switch (view.getId()) {
            case R.id.tv_comm_cancel:
                isAgree = false;
                // Leaves the whole app instead of just closing the dialog, so declining gives no
                // way to go on.
                AppUtils.exitApp();
                break;
            case R.id.tv_comm_submit:
                isAgree = true;
                // The agreement is stored and isAgree set before dismiss, so code reacting to the
                // dismissal already sees the accepted state.
                UserInfoCacheManager.setIsAgreement(true);
                dismiss();
                break;
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the base class never handles it and the dialog
        // stays open.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Meaningful after dismissal; it is true only if the submit button was pressed.
     */
    public boolean isAgree() {
        return isAgree;
    }
}
