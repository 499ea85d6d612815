/*
 * Shows a bottom-anchored, full-height check-in card built from a PunchCardResult: avatar,
 * nickname, formatted push time, program name, rank and consecutive-day count, with coloured and
 * sized spans. initView sets up the share panel and close button, then defers QR code generation
 * until the view is laid out, and finally calls refreshUi. refreshUi also runs from
 * setPunchCardResult and writes straight into the bound views, so it needs them bound before it is
 * called. The card container clPunchCardBg is handed to the share panel as the area to share.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bertsir.zbar.utils.QRUtils;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.program.result.PunchCardResult;
import cn.vallevan.fscj.widget.SharePanelLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.TimeUtils;

public class PunchCardDialog extends BaseDialog {
    @BindView(R.id.ivCloseDialog)
    ImageView ivCloseDailog;
    @BindView(R.id.tvAwardIntegral)
    TextView tvAwardIntegral;
    @BindView(R.id.iv_user_icon)
    ImageView ivUserIcon;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.tvNowListeningProgram)
    TextView tvNowListeningProgram;
    @BindView(R.id.tvNowListeningText2)
    TextView tvNowListeningText2;
    @BindView(R.id.tvRankingNumber)
    TextView tvRankingNumber;
    @BindView(R.id.tvContinuousText)
    TextView tvContinuousText;
    @BindView(R.id.tvContinuousRankingNumber)
    TextView tvContinuousRankingNumber;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.clPunchCardBg)
    ConstraintLayout clPunchCardBg;
    @BindView(R.id.share_panel_layout)
    SharePanelLayout sharePanelLayout;
    @BindView(R.id.iv_qrcode)
    ImageView ivQrCode;
    @BindView(R.id.iv_logotype)
    ImageView ivLogotype;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;

    /**
     * Data source for refreshUi; set by the constructor and replaced by setPunchCardResult, and
     * every getter call in refreshUi needs it non-null.
     */
    private PunchCardResult mPunchCardResult;


    @Override
    protected int getContentLayout() {
        return R.layout.dialog_punch_card;
    }

    @Override
    protected int getWindowHeight() {
        // Makes the dialog window take the full available height.
        return MATCH_PARENT;
    }

    public PunchCardDialog(Context context, PunchCardResult punchCardResult) {
        // Anchors the dialog at the bottom of the screen through the base class.
        super(context, Gravity.BOTTOM);
        this.mPunchCardResult = punchCardResult;
    }

    @Override
    protected void initView() {
        sharePanelLayout.setSaveImageVisible(true);
        sharePanelLayout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10, 10, 0, 0));
        // Gives the close icon a shrink-on-press effect.
        ClickUtils.applyPressedViewScale(ivCloseDailog);

        //设置二维码
        ivQrCode.post(() -> {
            // Running inside post() delays this until after layout, so getWidth and getHeight are
            // the measured size rather than zero, and the QR bitmap matches the view exactly.
            Bitmap bitmap = QRUtils.getInstance().createQRCode(RequestUrlConfig.H5_SHARE_APP.getCompletionUrl(), ivQrCode.getWidth(), ivQrCode.getHeight());
            ivQrCode.setImageDrawable(new BitmapDrawable(getContext().getResources(), bitmap));
        });

        // Runs after the share panel is configured, because refreshUi passes the card layout to
        // that panel.
        refreshUi();

    }

    @Override
    protected void notifyNightModeChange(boolean night) {
        // Only delegates; this dialog does no extra work of its own when night mode changes.
        super.notifyNightModeChange(night);
    }

    /**
     * Loads a drawable and tints it with the dark dialog background colour, returning the tinted
     * copy.
     */
    private Drawable changeIconColor() {
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.dk_img_bs);
        // Wrapping lets the tint list take effect through DrawableCompat on every supported API
        // level.
        drawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(drawable, ColorStateList.valueOf(getContext().getResources().getColor(R.color.dark_mode_dialog_bg)));
        return drawable;
    }


    private void refreshUi() {
        //刷新控件
        String avatar = mPunchCardResult.getAvatar();
        int daysCount = mPunchCardResult.getDaysCount();
        String nickname = mPunchCardResult.getNickname();
        String programName = mPunchCardResult.getProgramName();
        String pushDate = mPunchCardResult.getPushDate();
        int rownum = mPunchCardResult.getRownum();
        int rewardPoints = mPunchCardResult.getIntegral();

        tvAwardIntegral.setText(setAwardTextColor(rewardPoints));
        ImageLoadUtils.loadCircleWithBorderImage(getContext(), avatar, ivUserIcon, 1, R.color.white);
        tvUserName.setText(nickname);
        tvNowListeningProgram.setText(setVarietyTextColor(programName));

        //设置时间格式,兼容带"T"和不带"T"两种时间格式
        String dateFormat = pushDate.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss";
        // Parses pushDate with the pattern chosen above and reformats it with TimeUtils' default
        // pattern; a pushDate without a 'T' between date and time takes the space-separated
        // pattern. A null pushDate throws on contains before reaching this line.
        tvCreateTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(pushDate, TimeUtils.getSafeDateFormat(dateFormat))));
        // Marks the whole card layout as the content to share or save as an image.
        sharePanelLayout.shareBitmap(clPunchCardBg);
        // Builds e.g. "12位" for rownum 12, with "12" enlarged and orange and "位" smaller and bold.
        tvRankingNumber.setText(setVarietyTextColor(String.valueOf(rownum), "位"));
        tvContinuousRankingNumber.setText(setVarietyTextColor(String.valueOf(daysCount), "天"));
    }


    /**
     * 设置奖励积分的颜色
     */
    private SpannableStringBuilder setAwardTextColor(int integral) {
        // Example: integral 50 gives "奖励50积分", and the span from 2 to 4 colours just "50", because
        // the prefix "奖励" is two characters long.
        String toString = String.valueOf(integral);
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s%s%s", "奖励", toString, "积分"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FFE456")), 2, toString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 设置节目的颜色
     */
    private SpannableStringBuilder setVarietyTextColor(String toString) {
        // Wraps the program name as "打卡" + name + "节目"; the span starts at 2 to skip the
        // two-character prefix and covers only the name.
        SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s%s%s", "打卡", toString, "节目"));
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4A00")), 2, toString.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /**
     * 设置数字
     */
    private SpannableStringBuilder setVarietyTextColor(String amount, String text) {
        // Example: amount "7", text "天" gives "7天": the range 0..1 is 32dp orange and the range
        // 1..2 is 16dp bold.
        String s_new = String.format("%s%s", amount, text);
        SpannableStringBuilder builder = new SpannableStringBuilder(s_new);
        builder.setSpan(new ForegroundColorSpan(0xfffd4a00), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(32, true), 0, amount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The suffix colour is read from SkinManager once, when the text is built, so
        // already-shown text keeps its colour until refreshUi runs again.
        builder.setSpan(new ForegroundColorSpan(SkinManager.isDarkMode() ? 0xffd2d2d2 : 0xff2a2929), amount.length(), s_new.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new AbsoluteSizeSpan(16, true), amount.length(), s_new.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置字体加粗
        builder.setSpan(new StyleSpan(Typeface.BOLD), amount.length(), s_new.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    @OnClick(R.id.ivCloseDialog)
    public void onViewClicked() {
        // Bound to the close icon, so tapping it dismisses the dialog.
        dismiss();
    }


    /**
     * Replaces the data and redraws right away; call it only after the views are bound.
     */
    public void setPunchCardResult(PunchCardResult result) {
        this.mPunchCardResult = result;
        refreshUi();
    }
}
