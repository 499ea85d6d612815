/*
 * Builds ready-made empty-state placeholder views. Each constant holds a tip text, an icon
 * drawable, optional button text, a top margin in dp, and optional background and text-colour
 * resources. getView builds a vertical, horizontally centred LinearLayout from whichever of these
 * parts are set, stacking icon, tip and button in that order. The fluent setters write into the
 * constant itself. Because each constant is a single shared instance, a changed tip, margin,
 * colour or dark-mode flag stays in effect for every later getView call anywhere in the app.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.blankj.utilcode.util.SizeUtils;

public enum BlankViewEnum {

    /**
     * Arguments are the tip text, the icon, then optionally the button text, then the top margin
     * in dp. An empty button text, as on Blank_MyCollect, gives no button, the same as null.
     */
    Blank_NoNetWork("网络不给力,请稍后再试", R.drawable.kby_img_wwl, "重新加载", 84),
    Blank_MyCollect("暂无收藏", R.drawable.kby_img_wsc, "", 58),
    Blank_MySubscription("暂无订阅", R.drawable.kby_img_wdy, "快去听听", 78),
    Blank_MyAttention("暂无关注", R.drawable.kby_img_wgz, "快去看看", 81),
    Blank_MyMessage("暂无消息", R.drawable.kby_img_wxx, 58),
    Blank_SearchResult("抱歉,无搜索结果", R.drawable.kby_img_wssjg, 33),
    Blank_MyRemind("暂无提醒", R.drawable.kby_img_wxx, 58),
    Blank_MyLetter("暂无私信", R.drawable.kby_img_wxx, 58),
    Blank_Home("暂无帖子", R.drawable.kby_img_wxx, 20),
    Blank_Home_DARK("暂无帖子", R.drawable.kby_img_wxx_dark, 20),
    Blank_Program("暂无重温", R.drawable.jmhd_img_zwcw, 20, R.color.transparent, R.color.white),
    Blank_News("暂无资讯", R.drawable.kby_img_wxx, 20),
    Blank_Interactive("暂无帖子", R.drawable.kby_img_wxx, 10, R.color.transparent, R.color.white),
    Blank_MyHomeComment("", R.drawable.kby_img_wpl, 20),
    Blank_GlobalSearch("小肥肥暂时啥也没找到呢~", R.drawable.kby_img_wssjg, 58),
    Blank_MyPosts("", R.drawable.kby_img_whdtz2, "发互动", 58),
    Blank_MyComment("暂无评论", R.drawable.kby_img_whdpl, 16),
    Blank_MyTopic("", R.drawable.kby_img_whdht, "马上创建", 16),
    Blank_Activity_Center("暂无活动", R.drawable.kby_img_wpl, 20),
    Blank_Location_Error("您暂未开启定位权限~", R.drawable.home_qxy_kqdw, "开启定位", 131),
    /**
     * Color.TRANSPARENT is 0, so for these two constants the background check in getView fails and
     * no background is applied. The last value is a colour resource id read through getColor.
     */
    Blane_Comm_NODATA("暂无数据", R.drawable.kby_img_wssjg, 200, Color.TRANSPARENT, R.color.color_2A2929),
    Blane_Comm_NODATA_DARK("暂无数据", R.drawable.kby_img_wssjg_dark, 200, Color.TRANSPARENT, R.color.color_2A2929);

    private String tipText;
    private int iconRes;
    private String btnText;
    private int backgroundRes, textColor;
    private int mainMarginTop_dp;
    /**
     * Checked first when colouring the tip, so once set to true it overrides textColor until it is
     * set back to false.
     */
    private boolean isDarkMode;

    /**
     * Delegates with a null button text, so constants built this way never show a button.
     */
    BlankViewEnum(String tipText, int iconRes, int mainMarginTop_dp) {
        this(tipText, iconRes, null, mainMarginTop_dp);
    }

    BlankViewEnum(String tipText, int iconRes, String btnText, int mainMarginTop_dp) {
        this.tipText = tipText;
        this.iconRes = iconRes;
        this.btnText = btnText;
        this.mainMarginTop_dp = mainMarginTop_dp;
    }

    /**
     * Constants built here keep btnText null and so render without a button. backgroundRes and
     * textColor must be resource ids or 0, where 0 means the default is used.
     */
    BlankViewEnum(String tipText, int iconRes, int mainMarginTop_dp, int backgroundRes, int textColor) {
        this.tipText = tipText;
        this.iconRes = iconRes;
        this.btnText = btnText;
        this.mainMarginTop_dp = mainMarginTop_dp;
        this.backgroundRes = backgroundRes;
        this.textColor = textColor;
    }

    public String getTipText() {
        return tipText;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getBtnText() {
        return btnText;
    }

    /**
     * Each setter returns the same constant for chaining, e.g.
     * Blank_News.setTipText(x).getView(ctx). The change stays on the constant after the call.
     */
    public BlankViewEnum setTipText(String tipText) {
        this.tipText = tipText;
        return this;
    }

    public BlankViewEnum setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
        return this;
    }

    public BlankViewEnum setMainMarginTopDp(int mainMarginTop_dp) {
        this.mainMarginTop_dp = mainMarginTop_dp;
        return this;
    }

    public BlankViewEnum setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public View getView(Context context) {
        return getView(context, null);
    }

    /**
     * Each call creates a fresh view tree, so the result can be added to only one parent. The
     * listener, if non-null, is attached only to the button and has no effect when the constant
     * has no button text.
     */
    public View getView(Context context, View.OnClickListener btnClick) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // dp is converted to pixels for the current screen density, e.g. 58 dp at density 2.0
        // gives 116 px.
        linearParams.topMargin = SizeUtils.dp2px(mainMarginTop_dp);
        linearLayout.setLayoutParams(linearParams);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        if (backgroundRes != 0)
            linearLayout.setBackgroundResource(backgroundRes);

        if (iconRes != 0) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(iconRes);
            linearLayout.addView(imageView);
        }

        if (!TextUtils.isEmpty(tipText)) {
            TextView textView = new TextView(context);
            // The view is added before its layout params are read. addView gives it default
            // LinearLayout params, which makes the cast and the field writes below work.
            linearLayout.addView(textView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = SizeUtils.dp2px(16);
            textView.setLayoutParams(lp);
            textView.setText(tipText);
            // Colour priority is dark mode first, then a non-zero textColor resource, then the
            // default dark grey resource.
            if (isDarkMode)
                textView.setTextColor(context.getResources().getColor(R.color.color_90_white));
            else if (textColor != 0)
                textView.setTextColor(context.getResources().getColor(textColor));
            else
                textView.setTextColor(context.getResources().getColor(R.color.color_2A2929));
        }

        if (!TextUtils.isEmpty(btnText)) {
            TextView textView = new TextView(context);
            linearLayout.addView(textView);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) textView.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.topMargin = SizeUtils.dp2px(29);
            textView.setLayoutParams(lp);
            int itemPaddingHEL = SizeUtils.dp2px(31);
            // 31 dp on both sides, 8 dp at the top and 7 dp at the bottom size the gradient button
            // around its centred label.
            textView.setPadding(itemPaddingHEL, SizeUtils.dp2px(8), itemPaddingHEL, SizeUtils.dp2px(7));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setBackgroundResource(R.drawable.shape_btn_gradient_orange);
            textView.setGravity(Gravity.CENTER);
            textView.setText(btnText);
            if (btnClick != null)
                textView.setOnClickListener(btnClick);
        }

        return linearLayout;
    }
}
