/*
 * Wraps the textview_item layout, a FrameLayout root holding an ImageView and a TextView, and
 * hands those two views out as public fields for callers to fill. Every inflate and bind path
 * checks the root tag, and the constructor then maps the views. It also marks the binding dirty. A
 * rebind only swaps and clears one dirty bit under the object's lock, because there are no
 * variables or observable fields.
 */
package cn.bravalin.trafficapp;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Binding for textview_item: one page of an image flow, the picture with its title over it. It declares
 * no variables.
 */
public class ItemTopTextViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps R.id.iv_main to slot 1 and R.id.texView to slot 2, which the constructor reads back by
     * those indexes.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_main, 1);
        sViewsWithIds.put(R.id.texView, 2);
    }
    /**
     * Set to -1, so hasPendingBindings is true until the first executeBindings; invalidateAll
     * resets it to 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivMain;
    private final FrameLayout mboundView0;
    public final TextView texView;

    public ItemTopTextViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 3 covers the root plus the two id views; changing the id table requires
        // raising this count to match.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // If the layout lacks iv_main, slot 1 stays null and this field is null.
        this.ivMain = (ImageView) bindings[1];
        this.mboundView0 = (FrameLayout) bindings[0];
        // The layout tag was checked in bind; it is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.texView = (TextView) bindings[2];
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
        // Every variable id is rejected, because the layout declares none.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clears the flags under the lock and binds nothing; callers set the image and text
            // through ivMain and texView themselves.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ItemTopTextViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopTextViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // With a parent, DataBindingUtil inflates and binds in one step using the given component.
        return DataBindingUtil.<ItemTopTextViewBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.textview_item, root, attachToRoot, bindingComponent);
    }
    public static ItemTopTextViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopTextViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // The root is inflated detached from any parent, then checked and wrapped by bind.
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.textview_item, null, false), bindingComponent);
    }
    public static ItemTopTextViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemTopTextViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The tag layout/textview_item_0 marks a root of this layout; a missing or different tag
        // throws RuntimeException.
        if (!"layout/textview_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemTopTextViewBinding(bindingComponent, view);
    }
}
