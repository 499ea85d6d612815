/*
 * Describes the empty-state placeholders shown when a page has nothing to display. Each constant
 * carries tip text, an icon, optional button text, a top margin in dp and optional colour
 * resources. getView turns these into a vertical LinearLayout. The icon is always added, the tip
 * only for non-empty text, and an orange button only for non-null button text, with the listener
 * attached to that button. Icon, tip, button and margin come from the blankViewEnum argument,
 * while the background and text colour checks read the fields of the constant getView is invoked
 * on.
 */
package cn.vallevan.fscj.constant;

import android.content.Context;
import androidx.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.wikikii.bannerlib.banner.util.DensityUtil;

public enum BlankViewEnum {


    /*--------------------- 1---------------------------*/
    /**
     *   网络不给力
     */
    Blank_NoNetWork("网络不给力,请稍后再试",R.mipmap.kby_img_wwl,"重新加载",84),

    /*--------------------- 2---------------------------*/
    /**
     *   我的收藏
     */
    Blank_MyCollect("暂无收藏",R.mipmap.kby_img_wsc,"快去逛逛",85),

    /*--------------------- 3---------------------------*/
    /**
     *   我的订阅
     */
    Blank_MySubscription("暂无订阅",R.mipmap.kby_img_wdy,"快去听听",78),

    /*--------------------- 4---------------------------*/
    /**
     *   我的关注
     */
    Blank_MyAttention("暂无关注",R.mipmap.kby_img_wgz,"快去看看",81),

    /**
     *   我的消息
     */
    Blank_MyMessage("暂无消息",R.mipmap.kby_img_wxx,58),


    /*--------------------- 5---------------------------*/
    /**
     *   搜索结果
     */
    Blank_SearchResult("抱歉,无搜索结果",R.mipmap.kby_img_wssjg,33),




    /*--------------------- 6---------------------------*/
    /**
     *   我的消息(提醒)
     */
    Blank_MyRemind("暂无提醒",R.mipmap.kby_img_wxx,58),

    /**
     *   我的消息(私信)
     */
    Blank_MyLetter("暂无私信",R.mipmap.kby_img_wxx,58),

    /*--------------------- 7---------------------------*/
    /**
     *   首页没有帖子
     */
    Blank_Home("暂无帖子",R.mipmap.kby_img_wxx,20),

    /**
     * The only constant built with the colour constructor: a transparent background, white tip
     * text and no button.
     */
    Blank_Interactive("暂无帖子",R.mipmap.kby_img_wxx,10,R.color.transparent,R.color.white),


    /*--------------------- 8---------------------------*/
    /**
     *   我的主页评论页面
     */
    Blank_MyHomeComment("",R.mipmap.kby_img_wpl,20),

    /*--------------------- 9---------------------------*/
    /**
     *   全局搜索页面
     */
    Blank_GlobalSearch("小肥肥暂时啥也没找到呢~",R.mipmap.kby_img_wssjg,58),

    /*--------------------- 10---------------------------*/
    /**
     *   个人主页动态
     */
    Blank_MyPosts("",R.mipmap.kby_img_whdtz2,"发互动",58),

    /*--------------------- 11---------------------------*/
    /**
     *   个人主页评论
     */
    Blank_MyComment("",R.mipmap.kby_img_whdpl,58),

    /*--------------------- 12---------------------------*/
    /**
     *   个人主页话题
     */
    Blank_MyTopic("",R.mipmap.kby_img_whdht,"马上创建",16),


    ;

    private String tipText;                         //用户提示
    private @DrawableRes int iconRes;               //图标
    private String btnText;                         //按钮文字
    /**
     * The top gap in dp; getView converts it to pixels.
     */
    private final int mainMarginTop_dp;                       //与顶部的间距
    /**
     * A colour resource for the tip; 0, the default when none is given, makes getView fall back to
     * praise_item_default.
     */
    private int textColor;                          //文字颜色
    /**
     * A colour resource for the whole view; at 0 no background is set.
     */
    private int backgroundRes;                      //背景颜色






    /**
     * Button text may be null, and in that case getView adds no button.
     */
    BlankViewEnum(String tipText, @DrawableRes int iconRes, String btnText, int mainMarginTop_dp) {
        this.tipText = tipText;
        this.iconRes = iconRes;
        this.btnText = btnText;
        this.mainMarginTop_dp = mainMarginTop_dp;
    }

    /**
     * Passes null button text, so these constants never show a button; textColor and backgroundRes
     * stay 0.
     */
    BlankViewEnum(String tipText, int iconRes, int mainMarginTop_dp) {
        this(tipText,iconRes,null,mainMarginTop_dp);
    }

    /**
     * Only Blank_Interactive uses this form. It has no btnText parameter, so the field is assigned
     * to itself and stays null, and no button is built.
     */
    BlankViewEnum(String tipText, int iconRes, int mainMarginTop_dp,int backgroundRes,int textColor) {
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
     *   根据枚举创建空视图
     */
    public View getView(Context context, BlankViewEnum blankViewEnum, View.OnClickListener listener){
        LinearLayout mainView;                 //主视图
        ImageView iv_icon;                     //图标视图
        TextView tv_tipText;                   //文字提示
        TextView tv_jumpBtn;                   //跳转按钮



        mainView = new LinearLayout(context);
        mainView.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // For example, Blank_NoNetWork gives 84 dp, which dp2px converts to pixels before it is
        // set as the top margin.
        layoutParams.topMargin = DensityUtil.dp2px(blankViewEnum.mainMarginTop_dp);
        mainView.setLayoutParams(layoutParams);
        mainView.setGravity(Gravity.CENTER_HORIZONTAL);

        //设置背景颜色
        if(backgroundRes != 0){
            // Runs only for a nonzero backgroundRes; otherwise the layout keeps no background.
            mainView.setBackgroundColor(context.getResources().getColor(backgroundRes));
        }


        //图标
        iv_icon = new ImageView(context);
        iv_icon.setImageResource(blankViewEnum.iconRes);
        mainView.addView(iv_icon);



        // Null or empty tip text skips the text view, so Blank_MyHomeComment, for example, shows
        // only its icon.
        if(!TextUtils.isEmpty(blankViewEnum.tipText)){
            //文字提示
            tv_tipText = new TextView(context);
            // The view is added before its params are read, because a fresh view has none until
            // the parent supplies LinearLayout defaults. The cast and field writes below depend on
            // this order.
            mainView.addView(tv_tipText);
            LinearLayout.LayoutParams layoutParams_tipText = (LinearLayout.LayoutParams) tv_tipText.getLayoutParams();
            layoutParams_tipText.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams_tipText.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams_tipText.topMargin = DensityUtil.dp2px(15);
            tv_tipText.setLayoutParams(layoutParams_tipText);
            tv_tipText.setText(blankViewEnum.tipText);
            // A nonzero textColor wins; otherwise the default colour resource is used.
            if(textColor!=0){
                tv_tipText.setTextColor(context.getResources().getColor(textColor));
            }else{
                tv_tipText.setTextColor(context.getResources().getColor(R.color.praise_item_default));
            }


        }

        // Only null skips the button; an empty string would still produce a blank 38 dp button.
        if(blankViewEnum.btnText != null){
            //按钮
            tv_jumpBtn = new TextView(context);
            mainView.addView(tv_jumpBtn);
            LinearLayout.LayoutParams layoutParams_jumpBtn = (LinearLayout.LayoutParams) tv_jumpBtn.getLayoutParams();
            layoutParams_jumpBtn.height = DensityUtil.dp2px(38);
            layoutParams_jumpBtn.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams_jumpBtn.topMargin = DensityUtil.dp2px(16);
            tv_jumpBtn.setLayoutParams(layoutParams_jumpBtn);
            tv_jumpBtn.setTextColor(context.getResources().getColor(R.color.white));
            tv_jumpBtn.setBackgroundResource(R.drawable.selector_orange12);
            tv_jumpBtn.setGravity(Gravity.CENTER);
            tv_jumpBtn.setText(blankViewEnum.btnText);
            // With a null listener the button is still shown but does nothing on click.
            if(listener!=null)
                tv_jumpBtn.setOnClickListener(listener);
        }
        return mainView;
    }



}
