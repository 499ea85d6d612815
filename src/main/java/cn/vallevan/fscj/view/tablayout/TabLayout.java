/*
 * Only gives material's TabLayout a name in this package for layout XML, adding no behaviour of
 * its own.
 */
package cn.vallevan.fscj.view.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/** 布局里用的 TabLayout，Tab 和监听沿用 material 的 */
public class TabLayout extends com.google.android.material.tabs.TabLayout {
    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
