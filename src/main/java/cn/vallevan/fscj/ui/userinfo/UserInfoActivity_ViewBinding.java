/*
 * Binds the activity's view fields to views found under a root view and routes clicks on three of
 * them to the activity's clickView, then undoes all of it in unbind. Each lookup is a required
 * one, so a layout lacking any of the ids fails during construction rather than leaving a null
 * field. The three clickable views are also kept in this object's own fields, because unbind nulls
 * the activity's fields first and still needs them to detach listeners. unbind may run only once
 * per binding, since a second call throws.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  private View toolbarRightBtnView;

  private View btnMessageOpenView;

  private View ivTipCloseView;

  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    // The window's decor view is the search root, so the ids are looked up across the activity's
    // whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
    this.target = target;

    target.rvUserInfo = Utils.findRequiredViewAsType(source, R.id.rv_user_info, "field 'rvUserInfo'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    View view;
    // One lookup serves both the typed field and the click listener; the description names both so
    // a missing view reports the field and the method that needed it.
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'clickView'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", TextView.class);
    // Kept separately from target.toolbarRightBtn so unbind can still reach the view after the
    // activity's field is set to null.
    toolbarRightBtnView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so clickView is not invoked
    // twice for one tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.headView = Utils.findRequiredView(source, R.id.headView, "field 'headView'");
    view = Utils.findRequiredView(source, R.id.btnMessageOpen, "field 'btnMessageOpen' and method 'clickView'");
    target.btnMessageOpen = Utils.castView(view, R.id.btnMessageOpen, "field 'btnMessageOpen'", Button.class);
    btnMessageOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivTipClose, "field 'ivTipClose' and method 'clickView'");
    target.ivTipClose = Utils.castView(view, R.id.ivTipClose, "field 'ivTipClose'", ImageView.class);
    ivTipCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    UserInfoActivity target = this.target;
    // The target is cleared before anything else, so a second unbind finds null and throws instead
    // of touching views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvUserInfo = null;
    target.smartRefreshLayout = null;
    target.toolbarRightBtn = null;
    target.toolbarTitle = null;
    target.headView = null;
    target.btnMessageOpen = null;
    target.ivTipClose = null;

    // Listeners are removed through the saved views, since the activity's fields were just nulled
    // and the anonymous listeners hold a reference to the target.
    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
    btnMessageOpenView.setOnClickListener(null);
    btnMessageOpenView = null;
    ivTipCloseView.setOnClickListener(null);
    ivTipCloseView = null;
  }
}
