/*
 * Throttles clicks per instance. onClick passes a click to onCheckClick only if at least 1000 ms
 * have passed since the last click it let through; for clicks at 0, 600 and 1100 ms, the ones at 0
 * and 1100 pass.
 */
package cn.vallevan.fscj.listener;

import android.view.View;

/**
 * 防连点的点击监听：距上次有效点击不足 1000 毫秒的点击被丢弃，其余交给 onCheckClick
 */
public abstract class OnCheckClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Starts at 0, so the first click passes; dropped clicks don't update it, so repeated taps
     * can't extend the block.
     */
    private long mLastClickTime;

    @Override
    public void onClick(View v) {
        long now = System.currentTimeMillis();
        if (now - mLastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        mLastClickTime = now;
        onCheckClick(v);
    }

    public abstract void onCheckClick(View v);
}
