/*
 * Fills TipDialog's view fields from its layout and sends clicks on both buttons to onClickView.
 * The constructor looks up each view by id under the source view, checks its type, stores it in
 * the dialog and attaches the click listeners. unbind clears those fields and listeners, and it
 * can run only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class TipDialog_ViewBinding implements Unbinder {
  private TipDialog target;

  private View btnCancelView;

  private View btnConfirmView;

  public TipDialog_ViewBinding(TipDialog target) {
    // Uses the dialog window's decor view as the root for the lookups, so the dialog's content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public TipDialog_ViewBinding(final TipDialog target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class fails here with an error that includes the given
    // field description.
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tvTip, "field 'tvTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onClickView'");
    // The lookup and the cast are done separately so the same view can also be kept in
    // btnCancelView, which unbind needs in order to remove its listener.
    target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", CjCommTextView.class);
    btnCancelView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before they reach onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onClickView'");
    target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", CjCommTextView.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickView(clicked);
      }
    });
    // The divider fields are plain View, so no cast is needed.
    target.viewHorDivision = Utils.findRequiredView(source, R.id.viewHorDivision, "field 'viewHorDivision'");
    target.viewVerDivision = Utils.findRequiredView(source, R.id.viewVerDivision, "field 'viewVerDivision'");
  }

  @Override
  public void unbind() {
    TipDialog target = this.target;
    // Clearing target first makes a second unbind call throw instead of running the clean-up
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clLayout = null;
    target.tvTip = null;
    target.btnCancel = null;
    target.btnConfirm = null;
    target.viewHorDivision = null;
    target.viewVerDivision = null;

    // Removing the listeners stops the button views from keeping the dialog reachable through the
    // anonymous click handlers.
    btnCancelView.setOnClickListener(null);
    btnCancelView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
