/*
 * Wraps the item_list_title layout, whose root is a LinearLayout, in a binding object with nothing
 * to bind. Every static inflate and bind path ends in the constructor, which maps the root and
 * marks the binding dirty. After that, invalidateAll sets a single dirty bit under the object's
 * lock and executeBindings clears it, while hasPendingBindings reports whether the bit is still
 * set.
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

/**
 * Binding for item_list_title. It declares no variables and binds only the root, so a rebind never
 * touches any view.
 */
public class ItemListTitleBinding extends ViewDataBinding {
    /**
     * Both tables are null because the layout has no included layouts and no id-only views, so
     * mapBindings fills just the root slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts at -1, with every bit set, so the binding counts as pending from construction;
     * invalidateAll then narrows it to bit 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    private final LinearLayout mboundView0;

    public ItemListTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for a single slot; index 0 holds the root.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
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
        // There are no variable ids, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // There are no observable fields, so a change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flags under the lock, so hasPendingBindings returns false
        // afterwards; there is no view to update.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemListTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Passes the default binding component; DataBindingUtil attaches the inflated root to root
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListTitleBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemListTitleBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.item_list_title, root, attachToRoot, bindingComponent);
    }
    public static ItemListTitleBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListTitleBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and attachToRoot false, and still passes the result through
        // bind's tag check.
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.item_list_title, null, false), bindingComponent);
    }
    public static ItemListTitleBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListTitleBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the tag layout/item_list_title_0; any other tag, or none, throws
        // RuntimeException with the tag in the message.
        if (!"layout/item_list_title_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListTitleBinding(bindingComponent, view);
    }
}
