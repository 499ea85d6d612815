/*
 * Wraps an inflated fragment_h_audio_intro tree and hands out its five id'd views so callers can
 * fill them directly. Both inflate paths end at the tag check in bind. After that check, the
 * constructor maps the views into slots, attaches itself to the root and schedules a pass through
 * invalidateAll. That pass only clears the dirty flags, and hasPendingBindings reports whether any
 * remain.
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
 * Binding for fragment_h_audio_intro: title, time, play count, download button and intro of one audio
 * item. It declares no variables; the fragment sets the texts itself.
 */
public class FragmentHAudioIntroBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers here decide where each view lands in the array mapBindings returns.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; each view id takes the next slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_title, 1);
        sViewsWithIds.put(R.id.tv_time, 2);
        sViewsWithIds.put(R.id.tv_read_count, 3);
        sViewsWithIds.put(R.id.iv_down, 4);
        sViewsWithIds.put(R.id.tv_detail, 5);
    }
    /**
     * Nonzero means a pass is pending; -1 sets all bits until invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1L;
    // views
    public final ImageView ivDown;
    private final LinearLayout mboundView0;
    public final TextView tvDetail;
    public final TextView tvReadCount;
    public final TextView tvTime;
    public final TextView tvTitle;

    public FragmentHAudioIntroBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Six slots: root at 0 plus the five ids at 1 to 5. Raising a slot in the table means
        // raising this count too.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // Fields read slots by the table, not in declaration order: ivDown is slot 4 and tvTitle
        // is slot 1.
        this.ivDown = (ImageView) bindings[4];
        this.mboundView0 = (LinearLayout) bindings[0];
        // The layout tag was checked in bind; it is cleared before setRootTag attaches this binding.
        this.mboundView0.setTag(null);
        this.tvDetail = (TextView) bindings[5];
        this.tvReadCount = (TextView) bindings[3];
        this.tvTime = (TextView) bindings[2];
        this.tvTitle = (TextView) bindings[1];
        // Stores this binding on the root under a keyed tag, so the plain tag cleared above stays
        // null.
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
        // No variable ids exist, so this returns false for every id and stores nothing.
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
            // Copy and clear happen together under the lock, so a flag set mid-pass survives to
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static FragmentHAudioIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHAudioIntroBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // Parent-aware inflation; DataBindingUtil maps the layout id to this class.
        return DataBindingUtil.<FragmentHAudioIntroBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.fragment_h_audio_intro, root, attachToRoot, bindingComponent);
    }
    public static FragmentHAudioIntroBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHAudioIntroBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.fragment_h_audio_intro, null, false), bindingComponent);
    }
    public static FragmentHAudioIntroBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FragmentHAudioIntroBinding bind(View view, DataBindingComponent bindingComponent) {
        // The constructor sets this tag to null, so binding the same root twice throws here.
        if (!"layout/fragment_h_audio_intro_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentHAudioIntroBinding(bindingComponent, view);
    }
}
