/*
 * Binds one news-list row to a ListBean: five TextViews show the like count, title, abstract text,
 * time message and access count, while the icon is only exposed as a field. Changes come in
 * through setItem or through property-change callbacks from the observed item. Each of these marks
 * bits in mDirtyFlags and requests a rebind. executeBindings later takes the flags and resets them
 * to zero under the lock, reads only the getters whose bits are set, and pushes those values into
 * the matching views. The static inflate and bind methods build an instance from a view whose tag
 * names this layout.
 */
package cn.bravalin.trafficapp.databinding;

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

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.NewActListData;

public class ItemNewsListBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes =
            null;
    private static final android.util.SparseIntArray sViewsWithIds =
            new android.util.SparseIntArray();
    static {
        // The icon is found by its id and stored at slot 6 of the bindings array; the six views at
        // slots 0 to 5 are found by their binding tags, which the constructor then clears.
        sViewsWithIds.put(R.id.ic_icon, 6);
    }
    // views
    public final android.widget.ImageView icIcon;
    private final android.widget.LinearLayout mboundView0;
    private final android.widget.TextView mboundView1;
    private final android.widget.TextView mboundView2;
    private final android.widget.TextView mboundView3;
    private final android.widget.TextView mboundView4;
    private final android.widget.TextView mboundView5;
    // variables
    private NewActListData.BodyBean.DataBean.ListBean mItem;

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): item.countLikeStr
        flag 2 (0x4L): item.title
        flag 3 (0x8L): item.abstractText
        flag 4 (0x10L): item.timeMsg
        flag 5 (0x20L): item.countAccessStr
        flag 6 (0x40L): null
    flag mapping end*/

    public ItemNewsListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves one observed-object slot, local field id 0, which setItem fills with the
        // item.
        super(bindingComponent, root, 1);
        // Seven views are collected: the root layout, the five TextViews and the icon.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.icIcon = (android.widget.ImageView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Forces a first binding pass even before any item is set, so every TextView gets its text
        // (null) on the first executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x40 replaces the flags instead of OR-ing into them; 0x40 is in every
                // view's mask (0x43, 0x45, 0x49, 0x51, 0x61), so all five texts are rewritten.
                mDirtyFlags = 0x40L;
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
        // Only variable id 8, the item, is accepted; any other id returns false and changes
        // nothing, and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        switch (variableId) {
            case 8 : // item
                setItem((NewActListData.BodyBean.DataBean.ListBean) variable);
                break;
            default:
                variableSet = false;
                break;
        }
            return variableSet;
    }

    public void setItem(NewActListData.BodyBean.DataBean.ListBean Item) {
        // Registers the new item in observed slot 0 before storing it, so later property changes
        // on it reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x1 is in every view mask, so a new item refreshes all five texts; for example,
            // 0x1 & 0x43 is non-zero, so the like count is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public NewActListData.BodyBean.DataBean.ListBean getItem() {
        return mItem;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed object, so any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeItem((NewActListData.BodyBean.DataBean.ListBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(NewActListData.BodyBean.DataBean.ListBean Item, int fieldId) {
        // Maps a changed property id to a single dirty bit so that only its text is refreshed: a
        // title change (13) sets 0x4, which matches only mask 0x45 and updates mboundView2. Id 0
        // sets 0x1, which refreshes every text; unknown ids return false and mark nothing dirty.
        switch (fieldId) {
            case 0: { // _all
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            case 1: { // abstractText
                synchronized(this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
            case 3: { // countAccessStr
                synchronized(this) {
                    mDirtyFlags |= 0x20L;
                }
                return true;
            }
            case 5: { // countLikeStr
                synchronized(this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 12: { // timeMsg
                synchronized(this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            case 13: { // title
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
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
            // Reading and clearing the flags inside the lock means changes recorded during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemTimeMsg = null;
        java.lang.String itemCountLikeStr = null;
        java.lang.String itemAbstractText = null;
        java.lang.String itemTitle = null;
        java.lang.String itemCountAccessStr = null;

        NewActListData.BodyBean.DataBean.ListBean item = mItem;

        // 0x7f covers all seven bits, so no getter is read when nothing is dirty.
        if ((dirtyFlags & 0x7fL) != 0) {
            // Each inner test uses one view's mask, made of its own bit, the item bit 0x1 and the
            // full-refresh bit 0x40; for example, 0x51 = 0x10 | 0x1 | 0x40 for the time message.
            if ((dirtyFlags & 0x51L) != 0) {

                    // A null item leaves the value null, so the TextView is cleared instead of
                    // throwing.
                    if (item != null) {
                        // read item.timeMsg
                        itemTimeMsg = item.getTimeMsg();
                    }
            }
            if ((dirtyFlags & 0x49L) != 0) {

                    if (item != null) {
                        // read item.abstractText
                        itemAbstractText = item.getAbstractText();
                    }
            }
            if ((dirtyFlags & 0x61L) != 0) {

                    if (item != null) {
                        // read item.countAccessStr
                        itemCountAccessStr = item.getCountAccessStr();
                    }
            }
            if ((dirtyFlags & 0x43L) != 0) {

                    if (item != null) {
                        // read item.countLikeStr
                        itemCountLikeStr = item.getCountLikeStr();
                    }
            }
            if ((dirtyFlags & 0x45L) != 0) {

                    if (item != null) {
                        // read item.title
                        itemTitle = item.getTitle();
                    }
            }
        }
        // The same masks decide which views are written, so a view is set only when its value was
        // just read above.
        if ((dirtyFlags & 0x43L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView1, itemCountLikeStr);
        }
        if ((dirtyFlags & 0x45L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView2, itemTitle);
        }
        if ((dirtyFlags & 0x49L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView3, itemAbstractText);
        }
        if ((dirtyFlags & 0x51L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView4, itemTimeMsg);
        }
        if ((dirtyFlags & 0x61L) != 0) {

            TextViewBindingAdapter.setText(this.mboundView5, itemCountAccessStr);
        }
    }

    public static ItemNewsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and creates the binding in a single step.
     */
    public static ItemNewsListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemNewsListBinding)DataBindingUtil.<ItemNewsListBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.item_news_list_view, root, attachToRoot, bindingComponent);
    }
    public static ItemNewsListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNewsListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root gets no parent layout params, then passes the view
        // to bind for the tag check.
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.item_news_list_view, null, false), bindingComponent);
    }
    public static ItemNewsListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemNewsListBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root view must carry this layout's binding tag; any other view is rejected with a
        // RuntimeException that shows the tag it actually has.
        if (!"layout/item_news_list_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemNewsListBinding(bindingComponent, view);
    }
}
