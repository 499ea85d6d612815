/*
 * Binds NewsActivity's three annotated view fields by looking each id up in a source view, which
 * by default is the window's decor view, and clears them again on unbind. findRequiredViewAsType
 * throws if a view is missing or has a different type.
 */
package cn.vallevan.fscj.ui.information.news;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class NewsActivity_ViewBinding implements Unbinder {
  private NewsActivity target;

  public NewsActivity_ViewBinding(NewsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsActivity_ViewBinding(NewsActivity target, View source) {
    this.target = target;

    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsActivity target = this.target;
    // The target is cleared before the fields, so a second unbind call fails here instead of
    // touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTab = null;
    target.viewPager = null;
    target.smartRefreshLayout = null;
  }
}
