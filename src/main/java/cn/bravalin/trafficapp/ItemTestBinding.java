/*
 * Binds the item_test layout, whose only tracked view is its root LinearLayout. No variables are
 * declared, so setVariable accepts none and executeBindings only clears the dirty flags. The
 * static inflate overloads take one of two paths: DataBindingUtil inflates and binds the layout,
 * or the layout is inflated directly and its root goes through bind. bind checks the root's layout
 * tag before it constructs the binding. The constructor maps the single view, registers the
 * binding on the root and marks everything dirty to schedule a first rebind.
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

public class ItemTestBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1 (all bits set), so hasPendingBindings reports work even before the
     * constructor's invalidateAll; 1 is the single "everything" bit and 0 means clean.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mboundView0;

    public ItemTestBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: index 0 is the root, and with no id map and no includes nothing else is
        // collected.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout)bindings[0];
        // Clears the layout tag that bind checked, so the bound root no longer carries it.
        this.mboundView0.setTag((Object)null);
        // Stores this binding on the root view so it can later be looked up from that view.
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // Written under the same lock that hasPendingBindings and executeBindings use.
            this.mDirtyFlags = 1L;
        }

        // Called after the lock is released, so the rebind request does not run while this binding
        // is held.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so every id is rejected with false.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no change ever triggers a rebind.
        return false;
    }

    protected void executeBindings() {
        // Reads and resets the flags atomically; there are no bound expressions to evaluate
        // afterwards.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static cn.bravalin.trafficapp.ItemTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which may be null if none was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemTestBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemTestBinding)DataBindingUtil.inflate(inflater, R.layout.item_test, root, attachToRoot, bindingComponent);
    }

    public static cn.bravalin.trafficapp.ItemTestBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemTestBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root gets no layout params from a container, then goes
        // through the tag-checked bind.
        return bind(inflater.inflate(R.layout.item_test, (ViewGroup)null, false), bindingComponent);
    }

    public static cn.bravalin.trafficapp.ItemTestBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemTestBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws when the tag differs, for example a view from another layout, or a root already
        // bound whose tag was cleared to null.
        if (!"layout/item_test_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemTestBinding(bindingComponent, view);
        }
    }
}
