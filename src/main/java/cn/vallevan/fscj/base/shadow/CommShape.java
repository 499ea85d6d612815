/*
 * Static factories that turn colour and drawable resource ids plus dp corner radii into selector
 * drawables and colour lists through SelectorFactory. Corner radii are converted with
 * SizeUtils.dp2px and laid out as an eight-value array, each corner's value written twice, in the
 * order top-left, top-right, bottom-right, bottom-left. The shorter overloads fill in equal
 * corners or zero radii and delegate to the longer ones. shadowSelectBg builds two ShadowDrawables
 * and pairs them through selectorDrawable.
 */
package cn.vallevan.fscj.base.shadow;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.SelectorFactory;
import cn.vallevan.fscj.widget.ShadowDrawable;

import com.blankj.utilcode.util.SizeUtils;

/**
 * shape
 */
public class CommShape {
    private CommShape() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Sets only the default colour; no radius or other state is given.
     */
    public static StateListDrawable shapeBg(Context context, int colorId) {
        return SelectorFactory.newShapeSelector()
                .setDefaultBgColor(context.getResources().getColor(colorId))
                .create();
    }

    /**
     * One dp value serves all corners, e.g. 8 dp at density 2 becomes 16 px in all eight slots.
     */
    public static StateListDrawable shapeBgRadius(Context context, int colorId, int radiusDp) {
        int radius = SizeUtils.dp2px(radiusDp);

        return SelectorFactory.newShapeSelector()
                .setDefaultBgColor(context.getResources().getColor(colorId))
                .setCornerRadius(new float[]{radius, radius, radius, radius,
                        radius, radius, radius, radius})
                .create();
    }

    /**
     * 四个角 大小不一样
     */
    public static StateListDrawable shapeBgRadius(Context context, int colorId, int radiusLT, int radiusRT, int radiusLB, int radiusRB) {
        int radiusDPLT = SizeUtils.dp2px(radiusLT);
        int radiusDPRT = SizeUtils.dp2px(radiusRT);
        int radiusDPLB = SizeUtils.dp2px(radiusLB);
        int radiusDPRB = SizeUtils.dp2px(radiusRB);

        return SelectorFactory.newShapeSelector()
                .setDefaultBgColor(context.getResources().getColor(colorId))
                .setCornerRadius(new float[]{radiusDPLT, radiusDPLT,
                        radiusDPRT, radiusDPRT,
                        radiusDPRB, radiusDPRB,
                        radiusDPLB, radiusDPLB})
                .create();
    }

    public static StateListDrawable selectorBg(Context context, int defaultColor, int selectColor) {
        // All radii are 0, which the overload below passes through unconverted.
        return selectorBgRadius(context, defaultColor, selectColor, 0, 0, 0, 0);
    }

    /**
     * 四个角 大小一样
     */
    public static StateListDrawable selectorBgRadius(Context context, int defaultColorId, int selectColorId, int radiusDp) {
        return selectorBgRadius(context, defaultColorId, selectColorId, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    /**
     * 四个角 大小不一样
     */
    public static StateListDrawable selectorBgRadius(Context context, int defaultColorId, int selectColorId, int radiusLT, int radiusRT, int radiusRB, int radiusLB) {
        // Only positive values are converted; zero or negative radii go in unchanged, e.g. 4 dp at
        // density 3 gives 12 px while 0 stays 0.
        int radiusDPLT = radiusLT > 0 ? SizeUtils.dp2px(radiusLT) : radiusLT;
        int radiusDPRT = radiusRT > 0 ? SizeUtils.dp2px(radiusRT) : radiusRT;
        int radiusDPRB = radiusRB > 0 ? SizeUtils.dp2px(radiusRB) : radiusRB;
        int radiusDPLB = radiusLB > 0 ? SizeUtils.dp2px(radiusLB) : radiusLB;

        return SelectorFactory.newShapeSelector()
                .setDefaultBgColor(context.getResources().getColor(defaultColorId))
                .setSelectedBgColor(context.getResources().getColor(selectColorId))
                .setCornerRadius(new float[]{radiusDPLT, radiusDPLT,
                        radiusDPRT, radiusDPRT,
                        radiusDPRB, radiusDPRB,
                        radiusDPLB, radiusDPLB})
                .create();
    }

    public static StateListDrawable selectorBgRadiusStroke(Context context, int defaultColorId, int width, int selectColorId,
                                                           int strokeColor, int radiusDp) {
        // Stroke width is fixed at 1 and all corners share radiusDp.
        return selectorBgRadiusStroke(context, defaultColorId, 1, width, selectColorId, strokeColor, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    public static StateListDrawable selectorBgRadiusStroke(Context context, int defaultColorId, int strokeWidth, int width, int selectColorId,
                                                           int strokeColor, int radiusLT, int radiusRT, int radiusRB, int radiusLB) {
        int radiusDPLT = SizeUtils.dp2px(radiusLT);
        int radiusDPRT = SizeUtils.dp2px(radiusRT);
        int radiusDPRB = SizeUtils.dp2px(radiusRB);
        int radiusDPLB = SizeUtils.dp2px(radiusLB);
        SelectorFactory.ShapeSelector shapeSelector = SelectorFactory.newShapeSelector();
        // Stroke width goes in as given, without dp conversion, unlike the radii.
        shapeSelector.setStrokeWidth(strokeWidth);
        // Resource ids of 0 or below skip that colour, so callers can pass 0 to leave the default
        // background, selected background or selected stroke colour unset.
        if (defaultColorId > 0) {
            shapeSelector.setDefaultBgColor(context.getResources().getColor(defaultColorId));
        }
        if (selectColorId > 0) {
            shapeSelector.setSelectedBgColor(context.getResources().getColor(selectColorId));
        }
        if (strokeColor > 0) {
            // strokeColor is a resource id and sets only the selected-state stroke colour; no
            // default stroke colour is set here.
            shapeSelector.setSelectedStrokeColor(context.getResources().getColor(strokeColor));
        }
        return shapeSelector.setCornerRadius(new float[]{radiusDPLT, radiusDPLT,
                        radiusDPRT, radiusDPRT,
                        radiusDPRB, radiusDPRB,
                        radiusDPLB, radiusDPLB})
                .create();
    }


    public static StateListDrawable selectorBgRadiusByRipple(Context context, int colorId, int radiusDp) {
        return selectorBgRadiusByRipple(context, colorId, radiusDp, radiusDp, radiusDp, radiusDp);
    }

    /**
     * The pressed state uses R.drawable.comm_ripple_bg over the default colour; radii are
     * converted even when zero or negative, unlike selectorBgRadius.
     */
    public static StateListDrawable selectorBgRadiusByRipple(Context context, int colorId, int radiusLT, int radiusRT, int radiusRB, int radiusLB) {
        int radiusDPLT = SizeUtils.dp2px(radiusLT);
        int radiusDPRT = SizeUtils.dp2px(radiusRT);
        int radiusDPRB = SizeUtils.dp2px(radiusRB);
        int radiusDPLB = SizeUtils.dp2px(radiusLB);
        return SelectorFactory.newShapeSelector()
                .setDefaultBgColor(context.getResources().getColor(colorId))
                .setPressedBgDrawable(context.getResources().getDrawable(R.drawable.comm_ripple_bg))
                .setCornerRadius(new float[]{radiusDPLT, radiusDPLT,
                        radiusDPRT, radiusDPRT,
                        radiusDPRB, radiusDPRB,
                        radiusDPLB, radiusDPLB})
                .create();
    }

    /**
     * Colour ids are resolved against the given context's resources before the ColorStateList is
     * built.
     */
    public static ColorStateList selectorTextColor(Context context, int defaultColorId, int selectedColorId) {
        Resources resources = context.getResources();
        return SelectorFactory.newColorSelector()
                .setDefaultColor(resources.getColor(defaultColorId))
                .setSelectedColor(resources.getColor(selectedColorId))
                .create();
    }

    /**
     * Takes drawables directly; selectDrawableResource below is the resource-id version.
     */
    public static StateListDrawable selectorDrawable(Drawable defaultDrawable, Drawable selectedDrawable) {
        return SelectorFactory.newGeneralSelector()
                .setSelectedDrawable(selectedDrawable)
                .setDefaultDrawable(defaultDrawable)
                .create();
    }

    public static StateListDrawable selectDrawableResource(Context context, int defaultDrawable, int selectedDrawable) {
        return SelectorFactory.newGeneralSelector()
                .setDefaultDrawable(context.getResources().getDrawable(defaultDrawable))
                .setSelectedDrawable(context.getResources().getDrawable(selectedDrawable))
                .create();
    }

    public static StateListDrawable shadowSelectBg(Context context, int defaultColorId, int selectColorId, int radius) {
        // Default state: background, radius and a 2 dp shadow in color_F1F3F6 with no offset.
        ShadowDrawable defaultDrawable = new ShadowDrawable.Builder()
                .setBgColor(context.getResources().getColor(defaultColorId))
                .setShapeRadius(SizeUtils.dp2px(radius))
                .setShadowColor(context.getResources().getColor(R.color.color_F1F3F6))
                .setShadowRadius(SizeUtils.dp2px(2))
                .setOffsetX(0)
                .setOffsetY(0)
                .builder();

        // Selected state sets no shadow colour or shadow radius, only background, radius and zero
        // offsets.
        ShadowDrawable selectDrawable = new ShadowDrawable.Builder()
                .setBgColor(context.getResources().getColor(selectColorId))
                .setShapeRadius(SizeUtils.dp2px(radius))
                .setOffsetX(0)
                .setOffsetY(0)
                .builder();

        // Both drawables share the same converted radius, so switching state keeps the shape.
        return selectorDrawable(defaultDrawable, selectDrawable);
    }
}
