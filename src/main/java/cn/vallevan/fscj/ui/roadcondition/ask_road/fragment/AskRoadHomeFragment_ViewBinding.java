/*
 * Binds the home fragment's views from a given root view and fails on any missing or wrongly typed
 * id. It wires the swap and query image views to the fragment's onViewClicked through debouncing
 * click listeners. It keeps its own references to those two views, so unbind can detach their
 * listeners after clearing every bound field on the fragment. unbind nulls its target first, so a
 * second call throws.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class AskRoadHomeFragment_ViewBinding implements Unbinder {
  private AskRoadHomeFragment target;

  /**
   * These references are kept because unbind nulls the fragment's own fields before it removes the
   * listeners.
   */
  private View ivChangeLocationView;

  private View ivRoadQueryView;

  @UiThread
  public AskRoadHomeFragment_ViewBinding(final AskRoadHomeFragment target, View source) {
    this.target = target;

    View view;
    target.viewTopBg = Utils.findRequiredView(source, R.id.view_top_bg, "field 'viewTopBg'");
    target.ivRoadStartIcon = Utils.findRequiredViewAsType(source, R.id.iv_road_start_icon, "field 'ivRoadStartIcon'", ImageView.class);
    target.ivRoadPoint = Utils.findRequiredViewAsType(source, R.id.iv_road_point, "field 'ivRoadPoint'", ImageView.class);
    target.ivRoadEndIcon = Utils.findRequiredViewAsType(source, R.id.iv_road_end_icon, "field 'ivRoadEndIcon'", ImageView.class);
    target.etRoadStartLocation = Utils.findRequiredViewAsType(source, R.id.et_road_start_location, "field 'etRoadStartLocation'", EditText.class);
    // The description names both the field and the click method, so an error for a missing view
    // shows what depends on it.
    view = Utils.findRequiredView(source, R.id.iv_change_location, "field 'ivChangeLocation' and method 'onViewClicked'");
    target.ivChangeLocation = Utils.castView(view, R.id.iv_change_location, "field 'ivChangeLocation'", ImageView.class);
    ivChangeLocationView = view;
    // A debouncing listener ignores a click that comes too soon after an earlier one, so a fast
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRoadEndLocation = Utils.findRequiredViewAsType(source, R.id.et_road_end_location, "field 'etRoadEndLocation'", WeconexClearEditText.class);
    target.clRoadSearch = Utils.findRequiredViewAsType(source, R.id.cl_road_search, "field 'clRoadSearch'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_road_query, "field 'ivRoadQuery' and method 'onViewClicked'");
    target.ivRoadQuery = Utils.castView(view, R.id.iv_road_query, "field 'ivRoadQuery'", ImageView.class);
    ivRoadQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvSearchRecord = Utils.findRequiredViewAsType(source, R.id.rv_search_record, "field 'rvSearchRecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AskRoadHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewTopBg = null;
    target.ivRoadStartIcon = null;
    target.ivRoadPoint = null;
    target.ivRoadEndIcon = null;
    target.etRoadStartLocation = null;
    target.ivChangeLocation = null;
    target.etRoadEndLocation = null;
    target.clRoadSearch = null;
    target.ivRoadQuery = null;
    target.rvSearchRecord = null;

    // Listeners are cleared through the stored views because target.ivChangeLocation and
    // target.ivRoadQuery are already null at this point.
    ivChangeLocationView.setOnClickListener(null);
    ivChangeLocationView = null;
    ivRoadQueryView.setOnClickListener(null);
    ivRoadQueryView = null;
  }
}
