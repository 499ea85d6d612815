/*
 * Butter Knife view binding for ShareDialog: it looks up the cancel button, the dialog layout and
 * the divider inside a root view, writes them into the dialog's package-private fields and wires
 * the cancel click to onViewClicked. Unbind undoes all of this.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class ShareDialog_ViewBinding implements Unbinder {
  private ShareDialog target;

  private View tvCancelView;

  public ShareDialog_ViewBinding(ShareDialog target) {
    // Uses the window's decor view as the search root, so the dialog's window must already exist
    // when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent; the description names the field and method in the error message.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener drops rapid repeat clicks before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.clDialogLayout = Utils.findRequiredViewAsType(source, R.id.cl_dialog_layout, "field 'clDialogLayout'", ConstraintLayout.class);
    target.includeDivider = Utils.findRequiredView(source, R.id.include_divider, "field 'includeDivider'");
  }

  @Override
  public void unbind() {
    ShareDialog target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCancel = null;
    target.clDialogLayout = null;
    target.includeDivider = null;

    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
