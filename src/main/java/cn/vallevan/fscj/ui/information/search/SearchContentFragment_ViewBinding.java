/*
 * Binds stlTab and viewPager of SearchContentFragment to the views with ids stl_tab and viewPager
 * in the given root view, and fails if either is missing or of another type. unbind drops the
 * target and nulls both fields; calling it a second time throws IllegalStateException.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.NoScrollViewPager;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

public class SearchContentFragment_ViewBinding implements Unbinder {
  private SearchContentFragment target;

  public SearchContentFragment_ViewBinding(SearchContentFragment target, View source) {
    this.target = target;

    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
  }

  @Override
  public void unbind() {
    SearchContentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTab = null;
    target.viewPager = null;
  }
}
