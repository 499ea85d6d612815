/*
 * Binds the speed dialog's list, close text and divider line onto the dialog's fields, and sends
 * debounced taps on the close text to onViewClicked. It searches from the window's decor view
 * unless another root is given. unbind clears the fields, drops the click listener, and throws if
 * it is called a second time.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class MusicSelectSpeedDialog_ViewBinding implements Unbinder {
  private MusicSelectSpeedDialog target;

  /**
   * The view is kept separately so unbind can still detach the listener after the field has been
   * nulled.
   */
  private View tvCloseView;

  public MusicSelectSpeedDialog_ViewBinding(MusicSelectSpeedDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MusicSelectSpeedDialog_ViewBinding(final MusicSelectSpeedDialog target, View source) {
    this.target = target;

    target.rvSelectSpeed = Utils.findRequiredViewAsType(source, R.id.rv_select_speed, "field 'rvSelectSpeed'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_close, "field 'tvClose' and method 'onViewClicked'");
    target.tvClose = Utils.castView(view, R.id.tv_close, "field 'tvClose'", TextView.class);
    tvCloseView = view;
    // Taps that arrive in quick succession are dropped by DebouncingOnClickListener, so one
    // dismiss runs per burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
  }

  @Override
  public void unbind() {
    MusicSelectSpeedDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSelectSpeed = null;
    target.tvClose = null;
    target.viewLine = null;

    // Detaching the listener keeps a view that outlives the binding from reaching back into the
    // dialog.
    tvCloseView.setOnClickListener(null);
    tvCloseView = null;
  }
}
