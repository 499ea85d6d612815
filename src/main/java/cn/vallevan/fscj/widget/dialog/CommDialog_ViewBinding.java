/*
 * Looks up the dialog's views by id, stores them in its package-visible fields, and wires both
 * buttons to CommDialog.onViewClicked through debouncing listeners. unbind reverses every
 * assignment and detaches the listeners. The lookups are required ones, so a layout that lacks any
 * of these ids fails at bind time instead of leaving a null field.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class CommDialog_ViewBinding implements Unbinder {
  private CommDialog target;

  private View viewCancel;

  private View viewSubmit;

  public CommDialog_ViewBinding(CommDialog target) {
    // Searches the window's decor view, so the dialog must already have a window holding its
    // content.
    this(target, target.getWindow().getDecorView());
  }

  public CommDialog_ViewBinding(final CommDialog target, View source) {
    this.target = target;

    View view;
    target.tvCommTitle = Utils.findRequiredViewAsType(source, R.id.tv_comm_title, "field 'tvCommTitle'", TextView.class);
    target.tvCommContent = Utils.findRequiredViewAsType(source, R.id.tv_comm_content, "field 'tvCommContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_comm_cancel, "field 'tvCommCancel' and method 'onViewClicked'");
    target.tvCommCancel = Utils.castView(view, R.id.tv_comm_cancel, "field 'tvCommCancel'", TextView.class);
    // Kept so that unbind can detach the listener after the target's field has been cleared.
    viewCancel = view;
    // Taps in quick succession are dropped, and the tapped view is passed on so onViewClicked can
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_comm_submit, "field 'tvCommSubmit' and method 'onViewClicked'");
    target.tvCommSubmit = Utils.castView(view, R.id.tv_comm_submit, "field 'tvCommSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewDivision1 = Utils.findRequiredView(source, R.id.view_division_1, "field 'viewDivision1'");
    target.viewDivision2 = Utils.findRequiredView(source, R.id.view_division_2, "field 'viewDivision2'");
  }

  @Override
  public void unbind() {
    CommDialog target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCommTitle = null;
    target.tvCommContent = null;
    target.tvCommCancel = null;
    target.tvCommSubmit = null;
    target.viewDivision1 = null;
    target.viewDivision2 = null;

    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
