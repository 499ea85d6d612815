/*
 * Wraps an inflated item_audio_list_view row and hands out its icon and four TextViews as final
 * fields for the caller to fill. bind accepts the root only when its tag names this layout. The
 * constructor then maps the views into slots, attaches itself to the root and schedules a pass
 * through invalidateAll. That pass only resets the dirty flags, which hasPendingBindings reads
 * under the same lock.
 */
package cn.bravalin.trafficapp;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Binding for item_audio_list_view: icon, name, host, intro and play count of one audio row. It declares
 * no variables; the adapters set the texts themselves.
 */
public class ItemAudioListViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The slot given to each id here is the array index its field reads in the constructor.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ic_icon, 1);
        sViewsWithIds.put(R.id.tv_name, 2);
        sViewsWithIds.put(R.id.tv_host, 3);
        sViewsWithIds.put(R.id.tv_detail, 4);
        sViewsWithIds.put(R.id.tv_read_count, 5);
    }
    /**
     * -1 keeps the binding pending until the constructor's invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView icIcon;
    private final LinearLayout mboundView0;
    public final TextView tvDetail;
    public final TextView tvHost;
    public final TextView tvName;
    public final TextView tvReadCount;

    public ItemAudioListViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root at 0, ic_icon at 1, then the four TextViews at 2 to 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.icIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was checked in bind; it is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        // tvDetail comes from slot 4 and tvReadCount from slot 5, following the table rather than
        // field order.
        this.tvDetail = (TextView) bindings[4];
        this.tvHost = (TextView) bindings[3];
        this.tvName = (TextView) bindings[2];
        this.tvReadCount = (TextView) bindings[5];
        setRootTag(root);
        // Runs last, after every field is assigned, so the scheduled pass sees a complete binding.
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
        // Nothing is registered for observation, so no change dirties the binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Read-and-clear happens in one locked step, so a bit set during the pass stays for
            // the next one.
            mDirtyFlags = 0;
        }
    }

    public static ItemAudioListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAudioListViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Passes the parent so the root's layout params resolve against it.
        return DataBindingUtil.<ItemAudioListViewBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.item_audio_list_view, root, attachToRoot, bindingComponent);
    }
    public static ItemAudioListViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAudioListViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflated without a parent, then sent through the tag check.
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.item_audio_list_view, null, false), bindingComponent);
    }
    public static ItemAudioListViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemAudioListViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Once bound, the root's tag is null, so calling bind again on the same row throws.
        if (!"layout/item_audio_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAudioListViewBinding(bindingComponent, view);
    }
}
