/*
 * Gives typed access to the 18 views of the activity_h_act_web_msg layout. bind first checks the
 * root view's tag; the constructor then has mapBindings walk the hierarchy and fill an array where
 * slot 0 is the root and slots 1 to 17 follow the id-to-slot table, and each field is cast from
 * its slot. The layout declares no variables or expressions, so setVariable rejects every id and
 * executeBindings only clears the dirty flag. The inflate overloads all end in either
 * DataBindingUtil.inflate or bind, using the default component when none is passed.
 */
package cn.bravalin.trafficapp;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class ActivityHActWebMsgBinding extends ViewDataBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Keys are view ids and values are slot indices in the mapBindings array. Slot 0 is absent
   * because it always holds the root.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.main_content, 1);
    sViewsWithIds.put(R.id.webview, 2);
    sViewsWithIds.put(R.id.btn_comment, 3);
    sViewsWithIds.put(R.id.tv_dianzan, 4);
    sViewsWithIds.put(R.id.tv_comment, 5);
    sViewsWithIds.put(R.id.tv_share, 6);
    sViewsWithIds.put(R.id.linear_content, 7);
    sViewsWithIds.put(R.id.tv_cancel, 8);
    sViewsWithIds.put(R.id.edt_content, 9);
    sViewsWithIds.put(R.id.iv_main_me, 10);
    sViewsWithIds.put(R.id.tv_expression, 11);
    sViewsWithIds.put(R.id.tv_send, 12);
    sViewsWithIds.put(R.id.ll_expression, 13);
    sViewsWithIds.put(R.id.vp_id, 14);
    sViewsWithIds.put(R.id.ll_vp_selected_index, 15);
    sViewsWithIds.put(R.id.pb_actdetail, 16);
    sViewsWithIds.put(R.id.fullscreen_custom_content, 17);
  }
  /**
   * Starts at -1 (every bit set), so the binding reads as pending even before the constructor's
   * invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;
  // views
  public final android.widget.TextView btnComment;
  public final android.widget.EditText edtContent;
  public final android.widget.FrameLayout framelayout;
  public final android.widget.FrameLayout fullscreenCustomContent;
  public final android.widget.ImageView ivMainMe;
  public final android.widget.LinearLayout linearContent;
  public final android.widget.LinearLayout llExpression;
  public final android.widget.LinearLayout llVpSelectedIndex;
  public final android.widget.FrameLayout mainContent;
  public final android.widget.ProgressBar pbActdetail;
  public final android.widget.TextView tvCancel;
  public final android.widget.TextView tvComment;
  public final android.widget.TextView tvDianzan;
  public final android.widget.TextView tvExpression;
  public final android.widget.TextView tvSend;
  public final android.widget.TextView tvShare;
  public final androidx.viewpager.widget.ViewPager vpId;
  public final android.webkit.WebView webview;

  public ActivityHActWebMsgBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 18 slots: the root plus the 17 ids in the table. Every index read below must match the value
    // put for that id.
    final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
    this.btnComment = (android.widget.TextView) bindings[3];
    this.edtContent = (android.widget.EditText) bindings[9];
    this.framelayout = (android.widget.FrameLayout) bindings[0];
    // Clears the marker tag that bind checked; setRootTag next records this binding on the root.
    this.framelayout.setTag(null);
    this.fullscreenCustomContent = (android.widget.FrameLayout) bindings[17];
    this.ivMainMe = (android.widget.ImageView) bindings[10];
    this.linearContent = (android.widget.LinearLayout) bindings[7];
    this.llExpression = (android.widget.LinearLayout) bindings[13];
    this.llVpSelectedIndex = (android.widget.LinearLayout) bindings[15];
    this.mainContent = (android.widget.FrameLayout) bindings[1];
    this.pbActdetail = (android.widget.ProgressBar) bindings[16];
    this.tvCancel = (android.widget.TextView) bindings[8];
    this.tvComment = (android.widget.TextView) bindings[5];
    this.tvDianzan = (android.widget.TextView) bindings[4];
    this.tvExpression = (android.widget.TextView) bindings[11];
    this.tvSend = (android.widget.TextView) bindings[12];
    this.tvShare = (android.widget.TextView) bindings[6];
    this.vpId = (androidx.viewpager.widget.ViewPager) bindings[14];
    this.webview = (android.webkit.WebView) bindings[2];
    setRootTag(root);
    // Marks everything dirty and schedules the first executeBindings pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Only bit 0x1 is ever set here. The write is guarded by the same lock that executeBindings
      // uses to read and clear the flags.
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until executeBindings has zeroed the flags.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    // No variables exist for this layout, so every variableId, known or not, returns false.
    boolean variableSet = false;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing observable is bound, so no field change ever reports a change.
    return false;
  }




  @Override
  protected void executeBindings() {
    // Reading and zeroing the flags under the lock is the whole pass. With no expressions there is
    // nothing to push into views, but the reset is what makes hasPendingBindings return false
    // afterwards.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }



  public static ActivityHActWebMsgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHActWebMsgBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
    // Inflation with a parent goes through DataBindingUtil, passing root and attachToRoot along
    // with this layout's id.
    return android.databinding.DataBindingUtil.<ActivityHActWebMsgBinding>inflate(inflater, cn.bravalin.trafficapp.R.layout.activity_h_act_web_msg, root, attachToRoot, bindingComponent);
  }
  public static ActivityHActWebMsgBinding inflate(android.view.LayoutInflater inflater) {
    return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHActWebMsgBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, then routes through bind so the tag check
    // still applies.
    return bind(inflater.inflate(cn.bravalin.trafficapp.R.layout.activity_h_act_web_msg, null, false), bindingComponent);
  }
  public static ActivityHActWebMsgBinding bind(android.view.View view) {
    return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
  }
  public static ActivityHActWebMsgBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
    // The literal is the receiver of equals, so a view with a null tag fails the check and throws
    // RuntimeException instead of NullPointerException. The message includes the tag actually
    // found.
    if (!"layout/activity_h_act_web_msg_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityHActWebMsgBinding(bindingComponent, view);
  }
}
