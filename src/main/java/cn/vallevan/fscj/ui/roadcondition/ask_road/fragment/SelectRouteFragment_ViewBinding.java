/*
 * Connects SelectRouteFragment to its inflated layout. It finds the three route views and the
 * confirm button by id, stores them in the fragment, and forwards confirm clicks to onViewClicked.
 * The confirm view is kept here as well, so unbind can remove its listener.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class SelectRouteFragment_ViewBinding implements Unbinder {
  private SelectRouteFragment target;

  private View tvConfirmView;

  public SelectRouteFragment_ViewBinding(final SelectRouteFragment target, View source) {
    this.target = target;

    View view;
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // Repeated quick clicks are dropped, and onViewClicked takes no argument, so the clicked view
    // is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked();
        }
      });
  }

  @Override
  public void unbind() {
    SelectRouteFragment target = this.target;
    // target is cleared first, so a second unbind throws instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvStartAddress = null;
    target.ivLine = null;
    target.tvEndAddress = null;
    target.tvConfirm = null;

    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
  }
}
