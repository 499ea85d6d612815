/*
 * Only passes the layout attributes through, so it behaves exactly as GridViewForScrollView does.
 */
package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;

/** 旧名字：就是 GridViewForScrollView（旧布局和 FreshActivity 用这个名字） */
public class MyGridView extends GridViewForScrollView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
