/*
 * Binds four views of MimeCollectActivity by id into its fields and clears them again on unbind.
 * Binding is one-shot, so a second unbind throws.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.view.View;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

public class MimeCollectActivity_ViewBinding implements Unbinder {
  private MimeCollectActivity target;

  /**
   * Uses the window's decor view as the root, so it must run after the activity's content view is
   * set, or the required lookups fail.
   */
  public MimeCollectActivity_ViewBinding(MimeCollectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MimeCollectActivity_ViewBinding(MimeCollectActivity target, View source) {
    this.target = target;

    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    target.vsTopPlaceHolder = Utils.findRequiredViewAsType(source, R.id.vs_top_placeholder, "field 'vsTopPlaceHolder'", ViewStub.class);
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MimeCollectActivity target = this.target;
    // Nulling target before the fields means a repeated unbind hits the check above instead of
    // clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stlTab = null;
    target.viewPager = null;
    target.vsTopPlaceHolder = null;
    target.clLayout = null;
  }
}
