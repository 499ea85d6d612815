/*
 * Grid view that reports the height of all its rows, so it can sit inside a scrolling parent
 * without scrolling itself.
 */
package cn.bravalin.trafficapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 放在列表或滚动视图里的九宫格：按全部内容的高度显示，自己不滚动。
 */
public class MyGridView2 extends GridView {

    public MyGridView2(Context context) {
        super(context);
    }

    public MyGridView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The top two bits of a MeasureSpec hold the mode, so MAX_VALUE >> 2 is the largest size
        // it can carry; AT_MOST with this cap measures every row.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
