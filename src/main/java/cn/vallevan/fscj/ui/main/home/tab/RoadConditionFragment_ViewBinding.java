/*
 * Binds RoadConditionFragment's list and refresh layout fields to views in the given layout and
 * sets them back to null on unbind; the field rvHotspot is bound to the layout id recyclerView.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RoadConditionFragment_ViewBinding implements Unbinder {
  private RoadConditionFragment target;

  public RoadConditionFragment_ViewBinding(RoadConditionFragment target, View source) {
    this.target = target;

    target.rvHotspot = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'rvHotspot'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RoadConditionFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of repeating the
    // work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvHotspot = null;
    target.smartRefreshLayout = null;
  }
}
