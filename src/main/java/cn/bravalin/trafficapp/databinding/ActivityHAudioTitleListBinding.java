/*
 * Wraps the activity_h_audio_title_list layout, a LinearLayout root holding one ListView, and
 * exposes that list as ltvData. Every inflate and bind path checks the root tag before the
 * constructor maps the root and the list. It then marks the binding dirty. The binding has no
 * variables, so executeBindings only swaps the dirty bit back to zero under the object's lock, and
 * hasPendingBindings reads that same bit.
 */
package cn.bravalin.trafficapp.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bravalin.trafficapp.R;

/**
 * Binding for activity_h_audio_title_list: the list of section titles. It declares no variables.
 */
public class ActivityHAudioTitleListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the list needs an id lookup; R.id.ltv_data goes to slot 1 after the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ltv_data, 1);
    }
    /**
     * All bits set at first, so the binding is pending from the start; invalidateAll later stores
     * 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ListView ltvData;
    private final LinearLayout mboundView0;

    public ActivityHAudioTitleListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list; this count must grow with any id added above.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        // A layout without ltv_data leaves slot 1 null, so this field would be null.
        this.ltvData = (ListView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was checked in bind; it is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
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
        // No variable ids exist, so any id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observables registered, no field change triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps a concurrent invalidateAll from being
        // lost; nothing else is bound here.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityHAudioTitleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The default binding component fills in for callers that have none.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHAudioTitleListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates into root, attaching only when attachToRoot is true, and
        // returns this binding.
        return DataBindingUtil.<ActivityHAudioTitleListBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.activity_h_audio_title_list, root, attachToRoot, bindingComponent);
    }
    public static ActivityHAudioTitleListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHAudioTitleListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then checked and wrapped by bind.
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.activity_h_audio_title_list, null, false), bindingComponent);
    }
    public static ActivityHAudioTitleListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityHAudioTitleListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root tagged layout/activity_h_audio_title_list_0 passes; otherwise
        // RuntimeException reports the tag found.
        if (!"layout/activity_h_audio_title_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityHAudioTitleListBinding(bindingComponent, view);
    }
}
