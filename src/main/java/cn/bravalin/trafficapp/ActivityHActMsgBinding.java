/*
 * Wraps an inflated activity_h_act_message tree and hands out its three id'd views as final
 * fields. Every inflate overload ends in bind or in DataBindingUtil, and bind accepts the root
 * only when its tag names this layout. The constructor then resolves the views, attaches itself to
 * the root and calls invalidateAll, which sets one dirty bit and schedules a pass. executeBindings
 * zeroes the flags, after which hasPendingBindings turns false. Flag reads and writes all take the
 * instance lock.
 */
package cn.bravalin.trafficapp;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;
import cn.bravalin.trafficapp.widget.PagerSlidingTabStrip;
import cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager;

/**
 * Binding for activity_h_act_message: the image flow, the category tabs and their pager. It declares no
 * variables, so a binding pass only clears the dirty flags.
 */
public class ActivityHActMsgBinding extends ViewDataBinding {
    /**
     * The layout has no include tags, so mapBindings gets no included-layout table.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navPager, 1);
        sViewsWithIds.put(R.id.tabs, 2);
        sViewsWithIds.put(R.id.viewpager, 3);
    }
    /**
     * Starts with every bit set, so the binding reads as pending until the constructor's
     * invalidateAll narrows it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;
    public final NavViewPager navPager;
    public final PagerSlidingTabStrip tabs;
    public final ViewPager viewpager;

    public ActivityHActMsgBinding(DataBindingComponent bindingComponent, View root) {
        // The 0 is the count of observed local fields; none exist, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0);
        // One walk of the tree fills four slots: root at 0, then navPager, tabs and viewpager at 1
        // to 3 from the id table. The count must stay one above the largest slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was checked in bind; it is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.navPager = (NavViewPager) bindings[1];
        this.tabs = (PagerSlidingTabStrip) bindings[2];
        this.viewpager = (ViewPager) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags in one locked step keeps a bit set by a concurrent
            // invalidateAll for the next pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityHActMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHActMsgBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityHActMsgBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.activity_h_act_message, root, attachToRoot, bindingComponent);
    }
    public static ActivityHActMsgBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHActMsgBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.activity_h_act_message, null, false), bindingComponent);
    }
    public static ActivityHActMsgBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHActMsgBinding bind(View view, DataBindingComponent bindingComponent) {
        // The constructor nulls this tag, so a second bind on the same root throws, as does a root
        // from any other layout.
        if (!"layout/activity_h_act_message_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHActMsgBinding(bindingComponent, view);
    }
}
