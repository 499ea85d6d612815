/*
 * Binds the three view fields of AnchorShoppingListDialog to views found by id, and clears them
 * again. The one-argument constructor searches the dialog window's decor view. unbind sets the
 * fields to null and can run only once per binding.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AnchorShoppingListDialog_ViewBinding implements Unbinder {
  private AnchorShoppingListDialog target;

  @UiThread
  public AnchorShoppingListDialog_ViewBinding(AnchorShoppingListDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AnchorShoppingListDialog_ViewBinding(AnchorShoppingListDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and names
    // the field in the message.
    target.tvShoppingTitle = Utils.findRequiredViewAsType(source, R.id.tvShoppingTitle, "field 'tvShoppingTitle'", TextView.class);
    target.rvAnchorShopping = Utils.findRequiredViewAsType(source, R.id.rvAnchorShopping, "field 'rvAnchorShopping'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnchorShoppingListDialog target = this.target;
    // target is cleared on the first unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvShoppingTitle = null;
    target.rvAnchorShopping = null;
    target.smartRefreshLayout = null;
  }
}
