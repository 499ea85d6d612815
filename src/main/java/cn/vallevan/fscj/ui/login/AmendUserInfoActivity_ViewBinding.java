/*
 * Connects AmendUserInfoActivity to its layout. The constructor looks up each view by id, stores
 * it in the activity's fields, and gives six of them debouncing click listeners that all forward
 * to the single onViewClicked(View) method. Those six clickable views are also kept in this
 * object's own fields so that unbind() can detach their listeners later. unbind() may run only
 * once; after it, the activity's view fields and these references are null.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

public class AmendUserInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind() sets it to null, and that is how a second unbind()
   * call is detected.
   */
  private AmendUserInfoActivity target;

  /**
   * References to the six clickable views, kept only so unbind() can remove their listeners. The
   * other views have no listener, so they need no reference here.
   */
  private View view7f090292;

  private View view7f0900f9;

  private View view7f090289;

  private View view7f0902a4;

  private View view7f09059b;

  private View view7f090518;

  @UiThread
  public AmendUserInfoActivity_ViewBinding(AmendUserInfoActivity target) {
    // The window's decor view is the search root, so every id is looked up across the activity's
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Must run on the UI thread after the layout is set. A missing id or a view of the wrong class
   * makes Utils throw, and the message names the field and method.
   */
  @UiThread
  public AmendUserInfoActivity_ViewBinding(final AmendUserInfoActivity target, View source) {
    this.target = target;

    View view;
    // Views that also get a click handler are found untyped first and then cast. The untyped View
    // is kept for the listener, and the field gets the typed cast.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", CjCommImageView.class);
    view7f090292 = view;
    // Every listener calls the same target method and passes the clicked view through, so
    // onViewClicked can tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views without a handler are found and cast in one call.
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.clPhone = Utils.findRequiredViewAsType(source, R.id.clPhone, "field 'clPhone'", CjCommConstraintLayout.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tvPhone, "field 'tvPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_nick_name, "field 'clNickName' and method 'onViewClicked'");
    target.clNickName = Utils.castView(view, R.id.cl_nick_name, "field 'clNickName'", CjCommConstraintLayout.class);
    view7f0900f9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_female, "field 'ivFemale' and method 'onViewClicked'");
    target.ivFemale = Utils.castView(view, R.id.iv_female, "field 'ivFemale'", RadioButton.class);
    view7f090289 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_male, "field 'ivMale' and method 'onViewClicked'");
    target.ivMale = Utils.castView(view, R.id.iv_male, "field 'ivMale'", RadioButton.class);
    view7f0902a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clSex = Utils.findRequiredViewAsType(source, R.id.cl_sex, "field 'clSex'", ConstraintLayout.class);
    target.ivHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'ivHeadFrame'", ImageView.class);
    target.rvExtra = Utils.findRequiredViewAsType(source, R.id.rvExtra, "field 'rvExtra'", RecyclerView.class);
    target.tvHeadFrameTitle = Utils.findRequiredViewAsType(source, R.id.tv_head_frame_title, "field 'tvHeadFrameTitle'", TextView.class);
    target.rvHeadFrame = Utils.findRequiredViewAsType(source, R.id.rv_head_frame, "field 'rvHeadFrame'", RecyclerView.class);
    target.clExtra = Utils.findRequiredViewAsType(source, R.id.clExtra, "field 'clExtra'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.tvTips, "field 'tvTips' and method 'onViewClicked'");
    target.tvTips = Utils.castView(view, R.id.tvTips, "field 'tvTips'", TextView.class);
    view7f09059b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvExtra, "field 'tvExtra' and method 'onViewClicked'");
    target.tvExtra = Utils.castView(view, R.id.tvExtra, "field 'tvExtra'", TextView.class);
    view7f090518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AmendUserInfoActivity target = this.target;
    // A null target means unbind() already ran. Clearing it first makes any repeat call fail here
    // instead of touching fields that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's view references so the views can be collected once the activity is
    // finished with them.
    target.ivHead = null;
    target.tvUserName = null;
    target.clPhone = null;
    target.tvPhone = null;
    target.clNickName = null;
    target.ivFemale = null;
    target.ivMale = null;
    target.clSex = null;
    target.ivHeadFrame = null;
    target.rvExtra = null;
    target.tvHeadFrameTitle = null;
    target.rvHeadFrame = null;
    target.clExtra = null;
    target.tvTips = null;
    target.tvExtra = null;

    // Each anonymous listener holds the activity, so a view that outlives unbind would otherwise
    // keep the activity reachable.
    view7f090292.setOnClickListener(null);
    view7f090292 = null;
    view7f0900f9.setOnClickListener(null);
    view7f0900f9 = null;
    view7f090289.setOnClickListener(null);
    view7f090289 = null;
    view7f0902a4.setOnClickListener(null);
    view7f0902a4 = null;
    view7f09059b.setOnClickListener(null);
    view7f09059b = null;
    view7f090518.setOnClickListener(null);
    view7f090518 = null;
  }
}
