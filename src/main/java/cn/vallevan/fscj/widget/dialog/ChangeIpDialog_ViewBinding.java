/*
 * Binds the recyclerView field of ChangeIpDialog to the view with id recycler_view and clears it
 * on unbind. The one-argument constructor searches the dialog window's decor view. A second unbind
 * throws IllegalStateException.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class ChangeIpDialog_ViewBinding implements Unbinder {
  private ChangeIpDialog target;

  @UiThread
  public ChangeIpDialog_ViewBinding(ChangeIpDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIpDialog_ViewBinding(ChangeIpDialog target, View source) {
    this.target = target;

    // Throws if recycler_view is missing or is not a RecyclerView, and names the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIpDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
