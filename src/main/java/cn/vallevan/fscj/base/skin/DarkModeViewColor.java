/*
 * Static helpers that restyle a single view for the light or dark skin. Each one picks one of two
 * color resources or backgrounds by a boolean flag and applies it to the view's text, hint or
 * background. Rounded backgrounds come from CommShape.shapeBgRadius and shadow backgrounds from
 * CommShadow, both given the view's own context. Only the single-argument changeShadowViewBg reads
 * the current skin itself, through SkinManager.isDarkMode. Every other method relies on the caller
 * to pass the flag, so views already on screen change only when a method is called again after a
 * skin switch.
 */
package cn.vallevan.fscj.base.skin;

import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.base.shadow.CommShape;

public class DarkModeViewColor {
    /**
     * 分割线换肤
     *
     * @param dark
     * @param view
     */
    public static void changeDivision(boolean dark, View view) {
        // setForceDarkAllowed exists only from Android 10 (API 29), hence the version guard;
        // turning force dark off stops the system from re-tinting the divider color chosen below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            view.setForceDarkAllowed(false);
        }
        if (dark) {
            view.setBackgroundColor(view.getResources().getColor(R.color.color_0FFFFFFF));
        } else {
            view.setBackgroundColor(view.getResources().getColor(R.color.division_color));
        }
    }

    /**
     * 输入框换肤
     *
     * @param dark
     * @param view
     */
    public static void changeEditTextColor(boolean dark, EditText view) {
        if (dark) {
            view.setTextColor(view.getResources().getColor(R.color.color_d2d2d2));
            view.setHintTextColor(view.getResources().getColor(R.color.color_666666));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.color_333333));
            view.setHintTextColor(view.getResources().getColor(R.color.color_CCCCCC));
        }
    }

    /**
     * textView文字换肤
     *
     * @param dark
     * @param view
     */
    public static void changeTextViewColor(boolean dark, TextView view) {
        if (dark) {
            view.setTextColor(view.getResources().getColor(R.color.color_90_white));
        } else {
            view.setTextColor(view.getResources().getColor(R.color.color_2A2929));
        }
    }

    /**
     * Takes the flag from SkinManager.isDarkMode, which follows the selected skin rather than the
     * system setting, and falls through to the 8 dp default radius.
     */
    public static void changeShadowViewBg(View view) {
        changeShadowViewBg(SkinManager.isDarkMode(), view);
    }

    public static void changeShadowViewBg(boolean dark, View view) {
        // 8 is the default corner radius in dp when the caller gives none.
        changeShadowViewBg(dark, view, 8);
    }

    /**
     * 阴影背景
     *
     * @param dark
     * @param view
     */
    public static void changeShadowViewBg(boolean dark, View view, int dpRadius) {
        if (dark) {
            CommShadow.shadowDarkBg(view.getContext(), view, dpRadius);
        } else {
            CommShadow.shadowWhiteBg(view.getContext(), view, dpRadius);
        }
    }

    /**
     * 对话框背景
     *
     * @param dark
     * @param view
     * @param dpRadius 圆角
     */
    public static void changeDialogBg(boolean dark, View view, int dpRadius) {
        // Expands one radius to all four corners, so changeDialogBg(dark, v, 12) is the same call
        // as changeDialogBg(dark, v, 12, 12, 12, 12).
        changeDialogBg(dark, view, dpRadius, dpRadius, dpRadius, dpRadius);
    }

    /**
     * 对话框背景
     *
     * @param dark
     * @param view
     * @param dpRadiusTL
     * @param dpRadiusTR
     * @param dpRadiusBR
     * @param dpRadiusBL
     */
    public static void changeDialogBg(boolean dark, View view, int dpRadiusTL, int dpRadiusTR, int dpRadiusBR, int dpRadiusBL) {
        // Background color follows the dark flag; corners are passed as top-left,
        // top-right, bottom-right, bottom-left.
        if (dark) {
            view.setBackground(CommShape.shapeBgRadius(view.getContext(), R.color.dark_mode_dialog_bg, dpRadiusTL, dpRadiusTR, dpRadiusBR, dpRadiusBL));
        } else {
            view.setBackground(CommShape.shapeBgRadius(view.getContext(), R.color.comm_white_bg, dpRadiusTL, dpRadiusTR, dpRadiusBR, dpRadiusBL));
        }
    }

    /**
     * @param dark
     * @param view
     * @param dpRadius 圆角
     */
    public static void changePaneColor(boolean dark, View view, int dpRadius) {
        // One radius is applied to every corner, so dpRadius 6 becomes 6, 6, 6, 6 in the top-left,
        // top-right, bottom-right, bottom-left order that shapeBgRadius receives.
        view.setBackground(CommShape.shapeBgRadius(view.getContext(), dark ? R.color.color_33313F : R.color.color_F8F8F8, dpRadius, dpRadius, dpRadius, dpRadius));
    }
}
