/*
 * Binds MapSearchActivity's annotated view fields and click handlers to views found under a source
 * view, and undoes that in unbind. The one-argument constructor uses the window's decor view as
 * the source. Each lookup goes through the required-view helpers, so a missing id or wrong view
 * type fails with the field description passed in. The three clickable views get debouncing
 * listeners that call onViewClicked or onClickedToolbarRightBtn and are kept in fields so unbind
 * can remove those listeners.
 */
package cn.vallevan.fscj.ui.map;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class MapSearchActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, after which a second unbind throws.
   */
  private MapSearchActivity target;

  private View tvCancelView;
  private View ivLocationView;
  private View toolbarRightBtnView;

  @UiThread
  public MapSearchActivity_ViewBinding(MapSearchActivity target) {
    // The decor view spans the whole window, so any view in the activity can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapSearchActivity_ViewBinding(final MapSearchActivity target, View source) {
    this.target = target;

    View view;
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", WeconexClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    // The debouncing listener filters rapid repeated clicks before passing the view to the
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvNearbyLocation = Utils.findRequiredViewAsType(source, R.id.rv_nearby_location, "field 'rvNearbyLocation'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_location, "field 'ivLocation' and method 'onViewClicked'");
    target.ivLocation = Utils.castView(view, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    ivLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivMarkerMap = Utils.findRequiredViewAsType(source, R.id.iv_marker_map, "field 'ivMarkerMap'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_btn, "field 'toolbarRightBtn' and method 'onClickedToolbarRightBtn'");
    target.toolbarRightBtn = Utils.castView(view, R.id.toolbar_right_btn, "field 'toolbarRightBtn'", TextView.class);
    toolbarRightBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickedToolbarRightBtn();
      }
    });
    target.viewMasked = Utils.findRequiredView(source, R.id.view_masked, "field 'viewMasked'");
    target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MapSearchActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.tvCancel = null;
    target.rvNearbyLocation = null;
    target.ivLocation = null;
    target.ivMarkerMap = null;
    target.toolbarRightBtn = null;
    target.viewMasked = null;
    target.rvSearchResult = null;

    // Listeners are removed so the views no longer call into the activity.
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    ivLocationView.setOnClickListener(null);
    ivLocationView = null;
    toolbarRightBtnView.setOnClickListener(null);
    toolbarRightBtnView = null;
  }
}
