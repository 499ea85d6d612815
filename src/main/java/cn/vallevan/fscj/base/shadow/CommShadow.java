/*
 * Static helpers that give a view a rounded background with a shadow by passing resource colours
 * and dp sizes, converted to pixels, to ShadowDrawable.setShadowDrawable. Every variant uses zero
 * offsets except the orange one, which draws a top-to-bottom gradient with a 2 dp offset each way.
 */
package cn.vallevan.fscj.base.shadow;

import android.content.Context;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.ShadowDrawable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * 阴影类
 */
public class CommShadow {
    private CommShadow() {
        // Instantiation always throws; the class is used only through its static methods.
        throw new IllegalStateException("Utility class");
    }


    /**
     * 白色背景阴影
     */
    public static void shadowWhiteBg(Context context, View view, int bgRadiusDP) {
        // Arguments run background colour, corner radius in px, shadow colour, shadow range in px
        // (2 dp), then x and y offsets.
        ShadowDrawable.setShadowDrawable(view,
                context.getResources().getColor(R.color.comm_white_bg),
                SizeUtils.dp2px(bgRadiusDP),
                context.getResources().getColor(R.color.color_F1F3F6),
                SizeUtils.dp2px(2f), 0, 0);
    }

    /**
     * 黑色背景阴影
     */
    public static void shadowDarkBg(Context context, View view, int bgRadiusDP) {
        // Shadow range is zero here, unlike the white and generic variants, which use 2 dp.
        ShadowDrawable.setShadowDrawable(view,
                context.getResources().getColor(R.color.color_33313F)
                , SizeUtils.dp2px(bgRadiusDP)
                , context.getResources().getColor(R.color.color_F1F3F6)
                , 0 //阴影范围
                , 0, 0);
    }

    /**
     * 背景阴影
     */
    public static void shadowBg(Context context, View view, int bgRadiusDP,int bgColorId) {
        ShadowDrawable.setShadowDrawable(view,
                context.getResources().getColor(bgColorId),
                SizeUtils.dp2px(bgRadiusDP),
                context.getResources().getColor(R.color.color_F1F3F6),
                SizeUtils.dp2px(2f), 0, 0);
    }

    /**
     * 背景阴影
     */
    public static void shadowBg(Context context, View view, int bgRadiusDP,int bgColorId, int shadowColorId) {
        // Same as the four-argument shadowBg, but the shadow colour comes from the given resource
        // id instead of R.color.color_F1F3F6.
        ShadowDrawable.setShadowDrawable(view,
                context.getResources().getColor(bgColorId),
                SizeUtils.dp2px(bgRadiusDP),
                context.getResources().getColor(shadowColorId),
                SizeUtils.dp2px(2f), 0, 0);
    }

    /**
     * 橘色背景阴影
     */
    public static void shadowOrangeBg(Context context, View view) {
        // Falls back to a 999 dp corner radius.
        shadowOrangeBg(context, view, 999);
    }

    public static void shadowOrangeBg(Context context, View view, int bgRadiusDP) {
        int startColor = context.getResources().getColor(R.color.color_FD4A00);
        int endColor = context.getResources().getColor(R.color.color_FC7E23);
        int shadowColor = context.getResources().getColor(R.color.color_99_FFBE84);
        // The colour array runs start to end along TOP_TO_BOTTOM; range is 3 dp and each offset 2
        // dp, e.g. 9 px and 6 px at density 3.
        ShadowDrawable.setShadowDrawable(view,
                new int[]{startColor, endColor}
                , SizeUtils.dp2px(bgRadiusDP)
                , shadowColor
                , SizeUtils.dp2px(3) //阴影范围
                , SizeUtils.dp2px(2), SizeUtils.dp2px(2), ShadowDrawable.Orientation.TOP_TO_BOTTOM);
    }
}
