/*
 * Binds one radio DataBean to the two id-less TextViews of item_list_audio_view. setItem, or
 * setVariable with id 8, registers the bean as observed field 0, stores it, sets dirty bit 0x1 and
 * schedules a rebind. When the bean reports a property change, onFieldChange routes it to
 * onChangeItem, which sets the bit for that field. executeBindings takes and clears the flags
 * under the instance lock and rewrites only the TextViews whose masks match.
 */
package cn.bravalin.trafficapp;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.domain.HAudioListData;

/**
 * Binding for item_list_audio_view. It fills the name and host TextViews from one radio DataBean and
 * rewrites only the views whose dirty bits are set; the icon is loaded by the caller.
 */
public class ItemListAudioViewBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // iv_icon is the only view with an id. It sits at index 3, after the root and the two
        // bound TextViews.
        sViewsWithIds.put(R.id.iv_icon, 3);
    }
    // views
    public final ImageView ivIcon;
    private final LinearLayout mboundView0;
    /**
     * The two TextViews have no ids; executeBindings is the only shown code that writes their
     * text.
     */
    private final TextView mboundView1;
    private final TextView mboundView2;
    // variables
    private HAudioListData.BodyBean.DataBean mItem;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.name
        flag 2 (0x4L): item.host
        flag 3 (0x8L): null
    flag mapping end*/

    public ItemListAudioViewBinding(DataBindingComponent bindingComponent, View root) {
        // One observed field: slot 0 holds the item, so its property changes reach onFieldChange.
        super(bindingComponent, root, 1);
        // Four slots: root at 0, the bound TextViews at 1 and 2 from their layout tags, and
        // iv_icon at 3 from the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.ivIcon = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        // mapBindings has already read these tags, so they are cleared before any pass runs.
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // The first pass fills both TextViews, or gives them null text while no item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 3 alone rebinds everything, because every field mask below includes 0x8.
            mDirtyFlags = 0x8L;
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
        // Example: setVariable(8, bean) goes to setItem and returns true; any other id stores
        // nothing and returns false.
        boolean variableSet = true;
        switch (variableId) {
            case 8 : // item
                setItem((HAudioListData.BodyBean.DataBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    public void setItem(HAudioListData.BodyBean.DataBean Item) {
        // Moves the observer from the old item to the new one before storing it, so a replaced
        // bean no longer dirties this binding.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // ORs in bit 0, keeping any field bits already pending; bit 0 alone matches both text
            // masks below.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public HAudioListData.BodyBean.DataBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registration, so other ids fall through to false.
                return onChangeItem((HAudioListData.BodyBean.DataBean) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true requests a rebind, and an unhandled field id returns false. Example: a host
     * change, field 6, sets 0x4, so only mboundView2 is rewritten.
     */
    private boolean onChangeItem(HAudioListData.BodyBean.DataBean Item, int fieldId) {
        switch (fieldId) {
            case 0: { // _all
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 6: { // host
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            case 9: { // name
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String itemName = null;
        String itemHost = null;

        HAudioListData.BodyBean.DataBean item = mItem;

        // 0xf is all four flags; with none set, neither TextView is touched.
        if ((dirtyFlags & 0xfL) != 0) {
            // Each mask combines item, its field and flag 3; a null item clears the TextView.
            if ((dirtyFlags & 0xbL) != 0) {
                if (item != null) {
                    itemName = item.getName();
                }
            }
            if ((dirtyFlags & 0xdL) != 0) {
                if (item != null) {
                    itemHost = item.getHost();
                }
            }
        }
        // 0xb is 0x8, 0x2 and 0x1: a full invalidation, a name change or a new item. Flags of only
        // 0x4 miss it, so mboundView1 keeps its text.
        if ((dirtyFlags & 0xbL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, itemName);
        }
        // 0xd is 0x8, 0x4 and 0x1, so a name-only change (0x2) leaves mboundView2 alone.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, itemHost);
        }
    }

    public static ItemListAudioViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListAudioViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ItemListAudioViewBinding>inflate(inflater, R.layout.item_list_audio_view, root, attachToRoot, bindingComponent);
    }
    public static ItemListAudioViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListAudioViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_list_audio_view, null, false), bindingComponent);
    }
    public static ItemListAudioViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemListAudioViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from item_list_audio_view carries this tag.
        if (!"layout/item_list_audio_view_0".equals(view.getTag())) {
            // After the constructor nulls the tag, a second bind on the same root also lands here.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemListAudioViewBinding(bindingComponent, view);
    }
}
