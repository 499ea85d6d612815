/*
 * Binds ScanQrCodeLoginActivity's confirm and cancel text views into its fields and sends taps on
 * both to its onViewClicked, which tells them apart by view id. Both views are required. Each is
 * also kept privately so that unbind can detach its listener and then null the fields.
 */
package cn.vallevan.fscj.ui.login;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class ScanQrCodeLoginActivity_ViewBinding implements Unbinder {
  private ScanQrCodeLoginActivity target;

  private View view7f09066b;

  private View view7f0904f0;

  @UiThread
  public ScanQrCodeLoginActivity_ViewBinding(ScanQrCodeLoginActivity target) {
    // The window's decor view is the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrCodeLoginActivity_ViewBinding(final ScanQrCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // The view is found untyped, then cast into the field. The same reference is kept for clearing
    // its listener.
    view = Utils.findRequiredView(source, R.id.tv_scan_qrcode_login, "field 'tvScanQrcodeLogin' and method 'onViewClicked'");
    target.tvScanQrcodeLogin = Utils.castView(view, R.id.tv_scan_qrcode_login, "field 'tvScanQrcodeLogin'", TextView.class);
    view7f09066b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancelLogin, "field 'tvCancelLogin' and method 'onViewClicked'");
    target.tvCancelLogin = Utils.castView(view, R.id.tvCancelLogin, "field 'tvCancelLogin'", TextView.class);
    view7f0904f0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrCodeLoginActivity target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScanQrcodeLogin = null;
    target.tvCancelLogin = null;

    // Removing the listeners releases their captured reference to the activity.
    view7f09066b.setOnClickListener(null);
    view7f09066b = null;
    view7f0904f0.setOnClickListener(null);
    view7f0904f0 = null;
  }
}
