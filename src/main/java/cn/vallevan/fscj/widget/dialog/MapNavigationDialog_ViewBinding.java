/*
 * Binds MapNavigationDialog's three map buttons and its root layout by id. Each button's click is
 * routed to onViewClicked, where the dialog picks a map by view id. The root layout gets no
 * listener; the dialog uses it only when recoloring for night mode. unbind nulls the four fields,
 * then removes the three listeners. It may run only once.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class MapNavigationDialog_ViewBinding implements Unbinder {
  private MapNavigationDialog target;

  /**
   * Saved for each clickable button so unbind can detach its listener after the dialog's fields
   * are nulled.
   */
  private View tvBaiduMapView;

  private View tvGaodeMapView;

  private View tvTencentMapView;

  public MapNavigationDialog_ViewBinding(MapNavigationDialog target) {
    // Looks views up under the window decor view, so the dialog's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MapNavigationDialog_ViewBinding(final MapNavigationDialog target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent, and castView throws if the view is not a TextView. The quoted
    // string names the field and method in the error.
    view = Utils.findRequiredView(source, R.id.tv_baidu_map, "field 'tvBaiduMap' and method 'onViewClicked'");
    target.tvBaiduMap = Utils.castView(view, R.id.tv_baidu_map, "field 'tvBaiduMap'", TextView.class);
    tvBaiduMapView = view;
    // Debounced: repeat taps arriving before the shared flag resets are dropped, so a double tap
    // cannot start navigation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_gaode_map, "field 'tvGaodeMap' and method 'onViewClicked'");
    target.tvGaodeMap = Utils.castView(view, R.id.tv_gaode_map, "field 'tvGaodeMap'", TextView.class);
    tvGaodeMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tencent_map, "field 'tvTencentMap' and method 'onViewClicked'");
    target.tvTencentMap = Utils.castView(view, R.id.tv_tencent_map, "field 'tvTencentMap'", TextView.class);
    tvTencentMapView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound with no listener, so unbind only needs to null it.
    target.clDialogLayout = Utils.findRequiredViewAsType(source, R.id.cl_dialog_layout, "field 'clDialogLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MapNavigationDialog target = this.target;
    // A second unbind finds target null and throws instead of clearing listeners again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBaiduMap = null;
    target.tvGaodeMap = null;
    target.tvTencentMap = null;
    target.clDialogLayout = null;

    // The listeners are detached through the saved references because the dialog's fields were
    // nulled just above.
    tvBaiduMapView.setOnClickListener(null);
    tvBaiduMapView = null;
    tvGaodeMapView.setOnClickListener(null);
    tvGaodeMapView = null;
    tvTencentMapView.setOnClickListener(null);
    tvTencentMapView = null;
  }
}
