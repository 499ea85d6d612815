/*
 * Wraps one platform Toast per makeText call, created from the application context so the toast
 * does not hold the caller's Activity; setGravity and show forward to it.
 */
package cn.vallevan.library.utils.toast.etoast2;

import android.content.Context;

/**
 * 对系统 Toast 的一层包装，调用方式与 android.widget.Toast 相同
 */
public class Toast {

    /**
     * Same values as the platform constants, so either can be passed as the duration.
     */
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;

    private final android.widget.Toast mToast;

    private Toast(android.widget.Toast toast) {
        mToast = toast;
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return new Toast(android.widget.Toast.makeText(context.getApplicationContext(), text, duration));
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mToast.setGravity(gravity, xOffset, yOffset);
    }

    public void show() {
        mToast.show();
    }
}
