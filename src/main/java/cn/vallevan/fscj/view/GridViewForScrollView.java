/*
 * Adds nothing to AutoFullGridView but the two-argument constructor, so it can be inflated from
 * layout XML.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;

/** 放在 ScrollView 里、展开全部行的 GridView */
public class GridViewForScrollView extends AutoFullGridView {
    public GridViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
