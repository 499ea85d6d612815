/*
 * Binds the tab strip and pager of MultimediaFragment from its inflated view by id, and unbind
 * clears both fields again.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

public class MultimediaFragment_ViewBinding implements Unbinder {
    private MultimediaFragment target;

    public MultimediaFragment_ViewBinding(MultimediaFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has a different type,
        // naming the field in the message.
        target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        MultimediaFragment target = this.target;
        // target is set to null after the first unbind, so a second call throws instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.stlTab = null;
        target.viewPager = null;
    }
}
