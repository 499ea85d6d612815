/*
 * Builds a white-on-colour TextView once. show lays it across the activity's content at the chosen
 * gravity and removes it after DURATION milliseconds. The style value is used directly as the ARGB
 * background colour, so any colour int works, not only the two constants.
 */
package cn.bravalin.trafficapp.widget.msg;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 页面顶部（或 setLayoutGravity 指定的位置）短暂显示的一条提示，几秒后自动消失。
 * STYLE_ALERT 为红底，STYLE_INFO 为蓝底。
 */
public class AppMsg {

    public static final int STYLE_ALERT = 0xFFD9534F;
    public static final int STYLE_INFO = 0xFF2A7FCE;
    /**
     * Milliseconds the message stays before it is removed.
     */
    private static final long DURATION = 3000;

    private final Activity mActivity;
    private final TextView mView;
    private int mGravity = Gravity.TOP;

    private AppMsg(Activity activity, CharSequence text, int style) {
        mActivity = activity;
        mView = new TextView(activity);
        mView.setText(text);
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(style);
        mView.setGravity(Gravity.CENTER);
        // 10 dp converted to pixels: at density 2.0 this is 20 px.
        int padding = (int) (10 * activity.getResources().getDisplayMetrics().density);
        mView.setPadding(padding, padding, padding, padding);
    }

    public static AppMsg makeText(Activity activity, CharSequence text, int style) {
        return new AppMsg(activity, text, style);
    }

    public void setLayoutGravity(int gravity) {
        mGravity = gravity;
    }

    public void show() {
        // A finishing activity gets no view, so nothing is shown.
        if (mActivity.isFinishing()) {
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, mGravity);
        mActivity.addContentView(mView, params);
        mView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Removes the view only if it is still attached to a parent.
                if (mView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mView.getParent()).removeView(mView);
                }
            }
        }, DURATION);
    }
}
