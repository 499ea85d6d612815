/*
 * Binds the activity_h_audio_play layout to typed fields. mapBindings fills 18 slots, slot 0 with
 * the root FrameLayout and slots 1 to 17 with views found by the ids in the lookup table. The
 * constructor casts each slot to its declared widget type, including a SeekBar, a SurfaceView and
 * a ViewPager; the root stays private and the 17 id views are public. Dirty tracking uses one bit,
 * set by invalidateAll, reported by hasPendingBindings and cleared by executeBindings, which
 * writes nothing to views since the layout has no variables.
 */
package cn.bravalin.trafficapp;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityHAudioPlayBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Seventeen id-to-slot entries. The order of the puts does not matter, but each value must equal
   * the index the constructor reads for that field.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.iv_top_bg, 1);
    sViewsWithIds.put(R.id.surfaceview_zhibo, 2);
    sViewsWithIds.put(R.id.iv_playorpause, 3);
    sViewsWithIds.put(R.id.tv_starttime, 4);
    sViewsWithIds.put(R.id.pb_video, 5);
    sViewsWithIds.put(R.id.tv_endtime, 6);
    sViewsWithIds.put(R.id.iv_all_screen, 7);
    sViewsWithIds.put(R.id.tabs, 8);
    sViewsWithIds.put(R.id.viewpager, 9);
    sViewsWithIds.put(R.id.linear_msg, 10);
    sViewsWithIds.put(R.id.tv_msg_content, 11);
    sViewsWithIds.put(R.id.linear_pbr, 12);
    sViewsWithIds.put(R.id.pb_actdetail, 13);
    sViewsWithIds.put(R.id.relative_top, 14);
    sViewsWithIds.put(R.id.iv_back, 15);
    sViewsWithIds.put(R.id.tv_title, 16);
    sViewsWithIds.put(R.id.iv_share, 17);
  }
  /**
   * -1 leaves every bit set, so a pending rebind is reported from the moment the field is
   * initialized.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.ImageView ivAllScreen;
  public final android.widget.ImageView ivBack;
  public final android.widget.ImageView ivPlayorpause;
  public final android.widget.ImageView ivShare;
  public final android.widget.ImageView ivTopBg;
  public final android.widget.LinearLayout linearMsg;
  public final android.widget.LinearLayout linearPbr;
  private final android.widget.FrameLayout mboundView0;
  public final android.widget.ProgressBar pbActdetail;
  public final android.widget.SeekBar pbVideo;
  public final android.widget.RelativeLayout relativeTop;
  public final android.view.SurfaceView surfaceviewZhibo;
  public final cn.bravalin.trafficapp.widget.PagerSlidingTabStrip tabs;
  public final android.widget.TextView tvEndtime;
  public final android.widget.TextView tvMsgContent;
  public final android.widget.TextView tvStarttime;
  public final android.widget.TextView tvTitle;
  public final androidx.viewpager.widget.ViewPager viewpager;

  public ActivityHAudioPlayBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 18 slots cover the root plus 17 ids. Each cast below throws ClassCastException if the view
    // found under that id is not of the declared type.
    final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.ivAllScreen = (android.widget.ImageView) bindings[7];
    this.ivBack = (android.widget.ImageView) bindings[15];
    this.ivPlayorpause = (android.widget.ImageView) bindings[3];
    this.ivShare = (android.widget.ImageView) bindings[17];
    this.ivTopBg = (android.widget.ImageView) bindings[1];
    this.linearMsg = (android.widget.LinearLayout) bindings[10];
    this.linearPbr = (android.widget.LinearLayout) bindings[12];
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    // Drops the "layout/activity_h_audio_play_0" marker from the root once it has been checked.
    this.mboundView0.setTag(null);
    this.pbActdetail = (android.widget.ProgressBar) bindings[13];
    this.pbVideo = (android.widget.SeekBar) bindings[5];
    this.relativeTop = (android.widget.RelativeLayout) bindings[14];
    this.surfaceviewZhibo = (android.view.SurfaceView) bindings[2];
    this.tabs = (cn.bravalin.trafficapp.widget.PagerSlidingTabStrip) bindings[8];
    this.tvEndtime = (android.widget.TextView) bindings[6];
    this.tvMsgContent = (android.widget.TextView) bindings[11];
    this.tvStarttime = (android.widget.TextView) bindings[4];
    this.tvTitle = (android.widget.TextView) bindings[16];
    this.viewpager = (androidx.viewpager.widget.ViewPager) bindings[9];
    setRootTag(root);
    // Runs last, after every field is assigned, so the scheduled pass sees a fully built binding.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets the single dirty bit under the lock shared with executeBindings.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Nonzero until executeBindings has run once after the latest invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // No variables belong to this layout, so every id returns false.
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so this always reports no change.
    return false;
  }




  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Snapshot and reset happen together under the lock; the snapshot itself is not used further
      // because there are no expressions to evaluate.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }



  public static ActivityHAudioPlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioPlayBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Uses this layout's id with DataBindingUtil, which receives the parent and attach flag
    // unchanged.
    return android.databinding.DataBindingUtil.<ActivityHAudioPlayBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.activity_h_audio_play, root, attachToRoot, bindingComponent);
  }
  public static ActivityHAudioPlayBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioPlayBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with a null parent and attachToRoot false, then hands the view to bind for the tag
    // check.
    return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.activity_h_audio_play, null, false), bindingComponent);
  }
  public static ActivityHAudioPlayBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHAudioPlayBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // A null or different tag throws RuntimeException naming the tag found, so only a root
    // inflated from this layout is accepted.
    if (!"layout/activity_h_audio_play_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityHAudioPlayBinding(bindingComponent, view);
  }
}
