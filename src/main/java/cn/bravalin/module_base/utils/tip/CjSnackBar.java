/*
 * Shows snackbars anchored to a given view with a shared background drawable, using the utility
 * library's SnackbarUtils builder. The short variants disappear on their own, and one of them is
 * placed at the top via show(true). The indefinite variants stay until their action button is
 * pressed, which dismisses the current snackbar.
 */
package cn.bravalin.module_base.utils.tip;

import android.view.View;

import cn.bravalin.module_base.R;

import com.blankj.utilcode.util.SnackbarUtils;

public class CjSnackBar {

    public static void showShortSnackBar(View view, CharSequence message) {
        //context 参考 Activity、fragment 的 view
        SnackbarUtils.with(view)
                .setBgResource(R.drawable.snackbar_bg)
                .setDuration(SnackbarUtils.LENGTH_SHORT)//时长
                .setMessage(message)//内容
                .show();
    }

    /**
     * The action button does nothing besides dismissing the snackbar.
     */
    public static void showIndefiniteAddActionSnackBar(View view, CharSequence actionMsg, CharSequence message) {

        SnackbarUtils.with(view)
                .setBgResource(R.drawable.snackbar_bg)
                .setDuration(SnackbarUtils.LENGTH_INDEFINITE)//时长
                .setAction(actionMsg, view1 -> {
                    SnackbarUtils.dismiss();
                })//设置操作按钮
                .setMessage(message)//内容
                .show();
    }

    /**
     * Unlike the three-argument version, this one tints the action text with an app color and
     * calls show(false) to request the bottom position.
     */
    public static void showIndefiniteAddActionSnackBar(View view, CharSequence actionMsg, CharSequence message, View.OnClickListener onClickListener) {

        SnackbarUtils.with(view)
                .setBgResource(R.drawable.snackbar_bg)
                .setDuration(SnackbarUtils.LENGTH_INDEFINITE)//时长
                .setAction(actionMsg, view.getContext().getResources().getColor(R.color.color_FC9851), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A null listener is allowed, and the button then only dismisses. The
                        // listener runs before dismiss, so the snackbar is still showing while it
                        // runs.
                        if (onClickListener != null) {
                            onClickListener.onClick(v);
                        }
                        SnackbarUtils.dismiss();
                    }
                })//设置操作按钮
                .setMessage(message)//内容
                .show(false);
    }

    public static void showShortTopSnackBar(View view, CharSequence message) {
        //context 参考 Activity、fragment 的 view
        SnackbarUtils.with(view)
                .setBgResource(R.drawable.snackbar_bg)
                .setDuration(SnackbarUtils.LENGTH_SHORT)//时长
                .setMessage(message)//内容
                .show(true);
    }
}
