/*
 * Adds nothing to MyListview, so it measures to its full content height in the same way.
 */
package cn.bravalin.trafficapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 车友圈列表项里的评论列表，与 MyListview 一样按全部内容的高度显示。
 */
public class MyListview2 extends MyListview {

    public MyListview2(Context context) {
        super(context);
    }

    public MyListview2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
