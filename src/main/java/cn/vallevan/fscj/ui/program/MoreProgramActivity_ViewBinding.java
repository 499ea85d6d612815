/*
 * Binds the activity's required recycler_view into its recyclerView field and clears the field
 * again on unbind, and a second unbind throws. By default the view is searched for under the
 * window's decor view.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class MoreProgramActivity_ViewBinding implements Unbinder {
  private MoreProgramActivity target;

  public MoreProgramActivity_ViewBinding(MoreProgramActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MoreProgramActivity_ViewBinding(MoreProgramActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MoreProgramActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
