/*
 * Static helpers: screen width from the system display metrics, scaling of pixel values from a
 * 720px-wide design, a network check, and showing and hiding the soft keyboard.
 */
package cn.vallevan.library.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 屏幕尺寸、网络状态与软键盘的常用方法
 */
public class Utils {

    /** 设计稿宽度（像素），getRealPixel2 按屏幕宽度等比换算 */
    private static final int DESIGN_WIDTH = 720;

    public static int getScreenW() {
        // Uses Resources.getSystem(), so no Context is needed; the width is that of the current
        // orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 把 720 宽设计稿上的像素值换算成当前屏幕的像素值
     */
    public static int getRealPixel2(int pxSrc) {
        // Example on a 1080px-wide screen: 101 × 1080 / 720 = 151.5, plus 0.5 gives 152 after
        // truncation.
        return (int) (pxSrc * getScreenW() / (float) DESIGN_WIDTH + 0.5f);
    }

    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void hideInput(Activity activity) {
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        // With no focused view, the decor view supplies the window token, so the keyboard can
        // still be closed.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInput(EditText editText) {
        // Focusability is set first because requestFocus() does nothing on a view that cannot take
        // focus; SHOW_IMPLICIT is a request the input method may ignore.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
