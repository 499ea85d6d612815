/*
 * Grid view that measures its height against a nearly unlimited AT_MOST limit, so it reports the
 * full height of all its rows instead of a scrolling window; width measurement is unchanged.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * <p>自动展开全部的GRIDVIEW</p>
 */
public class AutoFullGridView extends GridView {
    public AutoFullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoFullGridView(Context context) {
        super(context);
    }

    public AutoFullGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by two because the top two bits of a measure spec hold the
        // mode, and a larger size would overwrite them.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
