/*
 * One-second click throttle built on a single static timestamp.
 */
package cn.vallevan.fscj.utils;

/**
 * 防连点：isFastClick() 在距上次有效点击满 1000 毫秒时返回 true（本次点击有效），否则返回 false
 */
public class CheckClickUtils {

    private static final long MIN_CLICK_INTERVAL = 1000;
    /**
     * Shared by all callers: after a click accepted at 0 ms, a click at 500 ms gets false and a
     * click at 1200 ms gets true.
     */
    private static long sLastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime >= MIN_CLICK_INTERVAL) {
            sLastClickTime = now;
            return true;
        }
        return false;
    }
}
