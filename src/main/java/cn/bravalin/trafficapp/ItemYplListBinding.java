/*
 * Binds the item_ypl_list layout and exposes seventeen of its views as public final fields for
 * callers to fill in; the root RelativeLayout is kept private. The static block maps each view id
 * to a slot index. mapBindings then walks the inflated tree once and fills an 18-slot array: slot
 * 0 is the root and slots 1 to 17 follow that map. The constructor casts each slot to its field.
 * No variables or observable fields are declared, so a rebind only resets the dirty flags, and the
 * inflate overloads end in the tag-checked bind.
 */
package cn.bravalin.trafficapp;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ItemYplListBinding extends ViewDataBinding {
    /**
     * Stays null because the layout has no included layouts.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array; filled once in the static block.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * -1 sets every bit, so the binding counts as dirty until the first executeBindings.
     */
    private long mDirtyFlags = -1L;
    public final Button btnYplReply;
    public final ImageView ivYpl;
    public final ImageView ivYplDj;
    public final ImageView ivYplImg1;
    public final ImageView ivYplImg2;
    public final ImageView ivYplImg3;
    public final ImageView ivYplImg4;
    public final LinearLayout linearItemsBg;
    public final LinearLayout llBgInpinglun;
    public final RelativeLayout llYpl;
    private final RelativeLayout mboundView0;
    public final RelativeLayout rlYchat;
    public final RelativeLayout rlYchatCreatetime;
    public final TextView tvYplContent;
    public final TextView tvYplCreatetime;
    public final Button tvYplDeldetail;
    public final TextView tvYplNickname;
    public final TextView tvYplReport;

    public ItemYplListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 18 is the root slot plus the 17 id-mapped slots; it must exceed the highest index put
        // into sViewsWithIds, which is 17.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        // Indices come from sViewsWithIds, e.g. R.id.btn_ypl_reply was put at 16, so bindings[16]
        // is cast to Button; a view of another type with that id would fail the cast.
        this.btnYplReply = (Button)bindings[16];
        this.ivYpl = (ImageView)bindings[2];
        this.ivYplDj = (ImageView)bindings[3];
        this.ivYplImg1 = (ImageView)bindings[8];
        this.ivYplImg2 = (ImageView)bindings[9];
        this.ivYplImg3 = (ImageView)bindings[10];
        this.ivYplImg4 = (ImageView)bindings[11];
        this.linearItemsBg = (LinearLayout)bindings[17];
        this.llBgInpinglun = (LinearLayout)bindings[15];
        this.llYpl = (RelativeLayout)bindings[1];
        this.mboundView0 = (RelativeLayout)bindings[0];
        // Only the root had a layout tag for bind to check; clearing it leaves the view untagged.
        this.mboundView0.setTag((Object)null);
        this.rlYchat = (RelativeLayout)bindings[5];
        this.rlYchatCreatetime = (RelativeLayout)bindings[12];
        this.tvYplContent = (TextView)bindings[7];
        this.tvYplCreatetime = (TextView)bindings[13];
        this.tvYplDeldetail = (Button)bindings[14];
        this.tvYplNickname = (TextView)bindings[6];
        this.tvYplReport = (TextView)bindings[4];
        this.setRootTag(root);
        // Marks everything dirty and schedules the first rebind once all fields are assigned.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }

        // Requested after leaving the synchronized block so the lock is not held during
        // scheduling.
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // The layout declares no variables, so any id is rejected.
        return false;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never request a rebind.
        return false;
    }

    protected void executeBindings() {
        // Snapshot and reset happen under one lock so a concurrent invalidateAll is not lost
        // between them.
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil picks this class for R.layout.item_ypl_list and returns it, hence the
        // cast.
        return (ItemYplListBinding)DataBindingUtil.inflate(inflater, R.layout.item_ypl_list, root, attachToRoot, bindingComponent);
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Parentless inflation, then the tag-checked bind.
        return bind(inflater.inflate(R.layout.item_ypl_list, (ViewGroup)null, false), bindingComponent);
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static cn.bravalin.trafficapp.ItemYplListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not this layout's root tag, including a root already
        // bound, whose tag is null.
        if (!"layout/item_ypl_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        } else {
            return new ItemYplListBinding(bindingComponent, view);
        }
    }

    static {
        sIncludes = null;
        // Order of the puts does not matter, but each index must be unique and lie in 1 to 17
        // because slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_ypl, 1);
        sViewsWithIds.put(R.id.iv_ypl, 2);
        sViewsWithIds.put(R.id.iv_ypl_dj, 3);
        sViewsWithIds.put(R.id.tv_ypl_report, 4);
        sViewsWithIds.put(R.id.rl_ychat, 5);
        sViewsWithIds.put(R.id.tv_ypl_nickname, 6);
        sViewsWithIds.put(R.id.tv_ypl_content, 7);
        sViewsWithIds.put(R.id.iv_ypl_img1, 8);
        sViewsWithIds.put(R.id.iv_ypl_img2, 9);
        sViewsWithIds.put(R.id.iv_ypl_img3, 10);
        sViewsWithIds.put(R.id.iv_ypl_img4, 11);
        sViewsWithIds.put(R.id.rl_ychat_createtime, 12);
        sViewsWithIds.put(R.id.tv_ypl_createtime, 13);
        sViewsWithIds.put(R.id.tv_ypl_deldetail, 14);
        sViewsWithIds.put(R.id.ll_bg_inpinglun, 15);
        sViewsWithIds.put(R.id.btn_ypl_reply, 16);
        sViewsWithIds.put(R.id.linear_items_bg, 17);
    }
}
