/*
 * Static soft keyboard helpers plus one shared value, the last keyboard height.
 * setDefKeyboardHeight stores it and getDefKeyboardHeight returns it as the height to give
 * emoticon panels.
 */
package cn.vallevan.fscj.widget.emoji.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers for the emoticons keyboard.
 */
public class EmoticonsKeyboardUtils {
    private static final int DEF_KEYBOARD_HEIGHT_DP = 260;
    private static int sDefKeyboardHeight;

    /** Whether the activity behind context runs full screen (no status bar). */
    public static boolean isFullScreen(Context context) {
        // Unwraps wrapper contexts until an Activity turns up; a context with no Activity behind
        // it counts as not full screen.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        int flags = ((Activity) context).getWindow().getAttributes().flags;
        return (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    public static void openSoftKeyboard(EditText editText) {
        // The view must be focusable before requestFocus can give it focus, and showSoftInput acts
        // on the focused view.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    public static void closeSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token, so the view must be attached for this to have any
            // effect.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Height of the soft keyboard last seen, or 260 dp before one was seen: the panels' height. */
    public static int getDefKeyboardHeight(Context context) {
        // A stored height of zero or less falls back to 260 dp, e.g. 780 px at a density of 3.
        if (sDefKeyboardHeight > 0) {
            return sDefKeyboardHeight;
        }
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEF_KEYBOARD_HEIGHT_DP,
                context.getResources().getDisplayMetrics());
    }

    public static void setDefKeyboardHeight(int height) {
        sDefKeyboardHeight = height;
    }
}
