/*
 * Connects NongXinTestActivity to its layout through ButterKnife. The constructor looks up each
 * annotated view in the source tree, assigns it to the activity's field, and attaches a debounced
 * click listener to each of the three buttons, routed to the matching handler. unbind clears those
 * fields and listeners once; a second call throws.
 */
package cn.vallevan.fscj.ui.test;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class NongXinTestActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private NongXinTestActivity target;

  /**
   * The three click views are kept so unbind can detach their listeners after the activity's
   * fields are cleared.
   */
  private View buttonClickView;

  private View button2ClickView;

  private View button3ClickView;

  public NongXinTestActivity_ViewBinding(NongXinTestActivity activity) {
    // Uses the window's decor view as the search root, so every bound id must appear in the
    // activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  public NongXinTestActivity_ViewBinding(final NongXinTestActivity target, View source) {
    this.target = target;

    View view;
    // The view is assigned to the local variable inside the call, so the same instance is both
    // cast into the field and given the listener below; a missing id throws, and the message names
    // the field and method.
    target.button = Utils.castView(view = Utils.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClicked'"), R.id.button, "field 'button'", Button.class);
    buttonClickView = view;
    // DebouncingOnClickListener filters rapid repeated taps, so one quick double tap does not post
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    target.button2 = Utils.castView(view = Utils.findRequiredView(source, R.id.button2, "field 'button2' and method 'onViewClicked2'"), R.id.button2, "field 'button2'", Button.class);
    button2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked2();
      }
    });
    target.wcet = Utils.findRequiredViewAsType(source, R.id.wcet, "field 'wcet'", TextView.class);
    target.button3 = Utils.castView(view = Utils.findRequiredView(source, R.id.button3, "field 'button3' and method 'onViewClicked3'"), R.id.button3, "field 'button3'", Button.class);
    button3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked3();
      }
    });
  }

  @Override
  public void unbind() {
    NongXinTestActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.button = null;
    target.tvResult = null;
    target.button2 = null;
    target.wcet = null;
    target.button3 = null;

    // Removing the listeners drops the anonymous classes' references to the activity.
    buttonClickView.setOnClickListener(null);
    buttonClickView = null;
    button2ClickView.setOnClickListener(null);
    button2ClickView = null;
    button3ClickView.setOnClickListener(null);
    button3ClickView = null;
  }
}
