/*
 * Binds NewGuideActivity's pager, tap area and cancel text from a source view, and sends clicks on
 * the latter two to onViewClicked, which tells them apart by view id. unbind clears the three
 * fields and detaches both listeners, and it may run only once.
 */
package cn.vallevan.fscj.ui.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.NoScrollViewPager;

public class NewGuideActivity_ViewBinding implements Unbinder {
  private NewGuideActivity target;

  private View layoutView;

  private View tvCancelView;

  public NewGuideActivity_ViewBinding(NewGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewGuideActivity_ViewBinding(final NewGuideActivity target, View source) {
    this.target = target;

    // The pager gets no listener, so no reference to it is held for unbind.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout, "field 'layout' and method 'onViewClicked'");
    // The tap area is stored as a plain View, so it needs no cast.
    target.layout = view;
    layoutView = view;
    // Debouncing drops a second tap that comes too soon after the first, so a fast double tap
    // advances only one page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tvCancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewGuideActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.layout = null;
    target.tvCancel = null;

    // Listeners are detached through the held views because the activity's fields were already
    // nulled.
    layoutView.setOnClickListener(null);
    layoutView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
