package cn.bravalin.module_base.utils;

import android.view.View;

public final class ClickUtil {

    private ClickUtil() {
        throw new IllegalStateException("Utility class");
    }
    private static long mLastClickTime;
    private static int mLastClickViewId;

    /***
     * 判断双击
     * @param view 被点击的控件
     * @param intervalMillis 抖动间隔
     * @return 是否为双击
     */
    public static boolean isFastDoubleClick(View view, long intervalMillis) {
        //获取当前按钮的 id，作为当前点击按钮的标识。
        int viewId = view.getId();
        //记录当前的时间。
        long time = System.currentTimeMillis();
        /**
         * 首先判断 该次点击的时间与上次记录的点击时间之差 小于 intervalMillis。
         * 其次再继续判断 该次点击的按钮 id 与 上次点击的按钮 id 相同。
         * 只有上面两条规则都满足时，才判断为双击。
         * */
        if (Math.abs(time - mLastClickTime) < intervalMillis
                && viewId == mLastClickViewId) {
            return true;
        }
        //记录本次点击时间戳。
        mLastClickTime = time;
        //记录本次点击按钮的 id。
        mLastClickViewId = viewId;
        return false;
    }
}
