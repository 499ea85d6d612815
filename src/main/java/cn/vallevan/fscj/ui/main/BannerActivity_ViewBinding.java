/*
 * Connects the activity's annotated fields to views in its layout and forwards clicks on the
 * banner image and the skip button to onViewClicked, through listeners that drop rapid repeat
 * taps. unbind reverses this by nulling the fields and detaching the listeners, and it may run
 * only once.
 */
package cn.vallevan.fscj.ui.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class BannerActivity_ViewBinding implements Unbinder {
  private BannerActivity target;

  private View bannerView;

  private View clTimerView;

  public BannerActivity_ViewBinding(BannerActivity target) {
    // The window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  public BannerActivity_ViewBinding(final BannerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id; the description string names the field
    // and method in that error.
    view = Utils.findRequiredView(source, R.id.banner, "field 'banner' and method 'onViewClicked'");
    target.banner = Utils.castView(view, R.id.banner, "field 'banner'", ImageView.class);
    bannerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPrefixedTimer = Utils.findRequiredViewAsType(source, R.id.tv_prefixed_timer, "field 'tvPrefixedTimer'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cl_timer, "field 'clTimer' and method 'onViewClicked'");
    target.clTimer = Utils.castView(view, R.id.cl_timer, "field 'clTimer'", ConstraintLayout.class);
    clTimerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BannerActivity target = this.target;
    // A second unbind fails here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.tvPrefixedTimer = null;
    target.clTimer = null;

    // Listeners are detached so the views no longer call back into the released activity.
    bannerView.setOnClickListener(null);
    bannerView = null;
    clTimerView.setOnClickListener(null);
    clTimerView = null;
  }
}
