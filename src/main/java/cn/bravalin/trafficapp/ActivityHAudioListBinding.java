/*
 * Binds the activity_h_audio_list layout. The constructor has mapBindings fill eight slots, the
 * root FrameLayout in slot 0 and seven id-mapped views in slots 1 to 7, then casts each slot into
 * a field. The root is kept in a private field, so callers reach only the seven id views. With no
 * layout variables, setVariable always returns false and executeBindings just clears the dirty
 * flag. The static inflate overloads reach the binding through bind or DataBindingUtil.inflate,
 * filling in the default component when none is given.
 */
package cn.bravalin.trafficapp;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityHAudioListBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Slot numbers here must match the indices read in the constructor; for example navPager is slot
   * 2 and is read from bindings[2].
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.sv_viewflow, 1);
    sViewsWithIds.put(R.id.navPager, 2);
    sViewsWithIds.put(R.id.linear_dj, 3);
    sViewsWithIds.put(R.id.relate_choose, 4);
    sViewsWithIds.put(R.id.tv_bottom_title, 5);
    sViewsWithIds.put(R.id.imageView2, 6);
    sViewsWithIds.put(R.id.linear_bottom_list, 7);
  }
  /**
   * -1 marks every bit dirty until invalidateAll replaces it with 0x1 during construction.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.ImageView imageView2;
  public final android.widget.LinearLayout linearBottomList;
  public final android.widget.LinearLayout linearDj;
  private final android.widget.FrameLayout mboundView0;
  public final cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager navPager;
  public final android.widget.RelativeLayout relateChoose;
  public final android.widget.ScrollView svViewflow;
  public final android.widget.TextView tvBottomTitle;

  public ActivityHAudioListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 8 is the root plus the seven mapped ids.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.imageView2 = (android.widget.ImageView) bindings[6];
    this.linearBottomList = (android.widget.LinearLayout) bindings[7];
    this.linearDj = (android.widget.LinearLayout) bindings[3];
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Removes the layout marker tag from the root before setRootTag attaches this binding to it.
    this.mboundView0.setTag(null);
    this.navPager = (cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager) bindings[2];
    this.relateChoose = (android.widget.RelativeLayout) bindings[4];
    this.svViewflow = (android.widget.ScrollView) bindings[1];
    this.tvBottomTitle = (android.widget.TextView) bindings[5];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // A single dirty bit, written under the lock that executeBindings also takes.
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
    // Returns false for every id, since the layout defines no variables.
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }




  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock ends the pending state. No view values are written because there
      // are no expressions.
      mDirtyFlags = 0;
    }
  }



  public static ActivityHAudioListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioListBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    return android.databinding.DataBindingUtil.<ActivityHAudioListBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.activity_h_audio_list, root, attachToRoot, bindingComponent);
  }
  public static ActivityHAudioListBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioListBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflated detached from any parent, then checked by bind like any other view.
    return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.activity_h_audio_list, null, false), bindingComponent);
  }
  public static ActivityHAudioListBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioListBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // Any other tag, including null, throws RuntimeException with the tag found in the message.
    if (!"layout/activity_h_audio_list_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityHAudioListBinding(bindingComponent, view);
  }
}
