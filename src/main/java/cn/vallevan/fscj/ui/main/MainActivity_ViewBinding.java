/*
 * Wires MainActivity's view fields to the views found under a source view, and sends clicks on six
 * of them to the activity's single onViewClicked handler. The constructors do all lookups and
 * listener setup at once. unbind then clears every assigned field and detaches the six listeners,
 * and it can run only once. The private View fields keep the clickable views so unbind can still
 * reach them after the activity's fields have been nulled.
 */
package cn.vallevan.fscj.ui.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.gray.GrayImageView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. unbind sets it to null, which is how a second unbind call is detected.
   */
  private MainActivity target;

  /**
   * Held only so unbind can remove this view's click listener. The other five View fields below
   * serve the same purpose.
   */
  private View ivHomeReleaseView;

  private View ivTabHomeStateView;

  private View tvTabCjscView;

  private View tvTabJmhdView;

  private View tvTabUserView;

  private View clTabHomeView;

  /**
   * Binds against the window's decor view, so every id must be present somewhere in the activity's
   * inflated layout.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if its id is missing from the
    // hierarchy, so a layout change that drops or renames one of these ids breaks binding here.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    View view;
    // The view is first found untyped so that one instance can be cast into the typed field and
    // also kept for later listener removal.
    view = Utils.findRequiredView(source, R.id.ivHomeRelease, "field 'ivHomeRelease' and method 'onViewClicked'");
    target.ivHomeRelease = Utils.castView(view, R.id.ivHomeRelease, "field 'ivHomeRelease'", CjCommImageView.class);
    ivHomeReleaseView = view;
    // A debouncing listener ignores a click that follows another one too closely, so rapid taps
    // reach onViewClicked only once. The handler tells the views apart through the View it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTabHome = Utils.findRequiredViewAsType(source, R.id.tvTabHome, "field 'tvTabHome'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivTabHomeState, "field 'ivTabHomeState' and method 'onViewClicked'");
    target.ivTabHomeState = Utils.castView(view, R.id.ivTabHomeState, "field 'ivTabHomeState'", ImageView.class);
    ivTabHomeStateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabCjsc, "field 'tvTabCjsc' and method 'onViewClicked'");
    target.tvTabCjsc = Utils.castView(view, R.id.tvTabCjsc, "field 'tvTabCjsc'", TextView.class);
    tvTabCjscView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvTabJmhd, "field 'tvTabJmhd' and method 'onViewClicked'");
    target.tvTabJmhd = Utils.castView(view, R.id.tvTabJmhd, "field 'tvTabJmhd'", TextView.class);
    tvTabJmhdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewJmhdDot = Utils.findRequiredViewAsType(source, R.id.viewJmhdDot, "field 'viewJmhdDot'", GrayImageView.class);
    view = Utils.findRequiredView(source, R.id.tvTabUser, "field 'tvTabUser' and method 'onViewClicked'");
    target.tvTabUser = Utils.castView(view, R.id.tvTabUser, "field 'tvTabUser'", TextView.class);
    tvTabUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.viewUserDot = Utils.findRequiredViewAsType(source, R.id.viewUserDot, "field 'viewUserDot'", GrayImageView.class);
    target.clBottomBar = Utils.findRequiredViewAsType(source, R.id.clBottomBar, "field 'clBottomBar'", ConstraintLayout.class);
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.clTabHome, "field 'clTabHome' and method 'onViewClicked'");
    target.clTabHome = Utils.castView(view, R.id.clTabHome, "field 'clTabHome'", ConstraintLayout.class);
    clTabHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.guideLine = Utils.findRequiredViewAsType(source, R.id.guide_line, "field 'guideLine'", Guideline.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so any later call fails fast at the check above.
    this.target = null;

    target.container = null;
    target.ivHomeRelease = null;
    target.tvTabHome = null;
    target.ivTabHomeState = null;
    target.tvTabCjsc = null;
    target.tvTabJmhd = null;
    target.viewJmhdDot = null;
    target.tvTabUser = null;
    target.viewUserDot = null;
    target.clBottomBar = null;
    target.flContainer = null;
    target.clTabHome = null;
    target.guideLine = null;

    // Listeners are removed through the kept views, not through the activity's fields, because
    // those fields were nulled just above.
    ivHomeReleaseView.setOnClickListener(null);
    ivHomeReleaseView = null;
    ivTabHomeStateView.setOnClickListener(null);
    ivTabHomeStateView = null;
    tvTabCjscView.setOnClickListener(null);
    tvTabCjscView = null;
    tvTabJmhdView.setOnClickListener(null);
    tvTabJmhdView = null;
    tvTabUserView.setOnClickListener(null);
    tvTabUserView = null;
    clTabHomeView.setOnClickListener(null);
    clTabHomeView = null;
  }
}
