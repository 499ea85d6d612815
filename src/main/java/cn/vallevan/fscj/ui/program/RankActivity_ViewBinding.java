/*
 * Binds the activity's view fields by id from a root view and wires clicks on the toolbar title to
 * clickView. unbind clears those fields and the listener again.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class RankActivity_ViewBinding implements Unbinder {
  private RankActivity target;

  private View toolbarTitleView;

  public RankActivity_ViewBinding(RankActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public RankActivity_ViewBinding(final RankActivity target, View source) {
    this.target = target;

    // Each required lookup fails, naming the quoted field, when the id is missing or the view has
    // the wrong type.
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.toolbar_title, "field 'toolbarTitle' and method 'clickView'");
    target.toolbarTitle = Utils.castView(view, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    toolbarTitleView = view;
    // The debouncing listener drops rapid repeat clicks before it calls clickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.clickView(clickedView);
      }
    });
    target.viewPlaceHolder = Utils.findRequiredViewAsType(source, R.id.view_placeholder, "field 'viewPlaceHolder'", TextView.class);
    target.tvRankCount = Utils.findRequiredViewAsType(source, R.id.tv_rank_count, "field 'tvRankCount'", TextView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    RankActivity target = this.target;
    // A second unbind throws because target is already null. Clearing the fields and removing the
    // click listener means this binding no longer holds the activity's views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTab = null;
    target.viewPager = null;
    target.toolbarTitle = null;
    target.viewPlaceHolder = null;
    target.tvRankCount = null;
    target.smartRefreshLayout = null;

    toolbarTitleView.setOnClickListener(null);
    toolbarTitleView = null;
  }
}
