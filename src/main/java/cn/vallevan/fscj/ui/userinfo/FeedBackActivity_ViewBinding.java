/*
 * Connects FeedBackActivity to its layout through ButterKnife. The constructor finds each
 * annotated view in the source tree, casts it to the field's type and assigns it, and gives the
 * submit view a debounced click listener that calls onViewClicked with the clicked view. unbind
 * clears every bound field and the listener, and fails if called a second time.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class FeedBackActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private FeedBackActivity target;

  /**
   * Kept only so unbind can remove the submit listener.
   */
  private View tvSubmitClickView;

  public FeedBackActivity_ViewBinding(FeedBackActivity activity) {
    // Searches the whole window's decor view, so every bound id must be in the activity's content.
    this(activity, activity.getWindow().getDecorView());
  }

  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has a different type, and the message
    // names the field.
    target.etInpputIdeaFeedback = Utils.findRequiredViewAsType(source, R.id.etInpputIdeaFeedback, "field 'etInpputIdeaFeedback'", EditText.class);
    target.tvContactWayTitle = Utils.findRequiredViewAsType(source, R.id.tvContactWayTitle, "field 'tvContactWayTitle'", TextView.class);
    target.tvFeedBackTypeTitle = Utils.findRequiredViewAsType(source, R.id.tvFeedBackTypeTitle, "field 'tvFeedBackTypeTitle'", TextView.class);
    target.etPhoneOrEmail = Utils.findRequiredViewAsType(source, R.id.etPhoneOrEmail, "field 'etPhoneOrEmail'", WeconexClearEditText.class);
    // Fetched without a type cast because these fields are declared as plain View.
    target.llContactWay = Utils.findRequiredView(source, R.id.llContactWay, "field 'llContactWay'");
    target.rbBug = Utils.findRequiredViewAsType(source, R.id.rbBug, "field 'rbBug'", RadioButton.class);
    target.rbFeedBack = Utils.findRequiredViewAsType(source, R.id.rbFeedBack, "field 'rbFeedBack'", RadioButton.class);
    target.rbHelp = Utils.findRequiredViewAsType(source, R.id.rbHelp, "field 'rbHelp'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.llFeedBackType = Utils.findRequiredView(source, R.id.llFeedBackType, "field 'llFeedBackType'");
    // The view is captured into the local variable during the call, so the listener below goes on
    // the same instance stored in tvSubmit.
    target.tvSubmit = Utils.castView(view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'"), R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    tvSubmitClickView = view;
    // The debounced listener filters rapid repeat taps, so a fast double tap does not submit
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through, matching the handler's View parameter.
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackActivity target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInpputIdeaFeedback = null;
    target.tvContactWayTitle = null;
    target.tvFeedBackTypeTitle = null;
    target.etPhoneOrEmail = null;
    target.llContactWay = null;
    target.rbBug = null;
    target.rbFeedBack = null;
    target.rbHelp = null;
    target.radioGroup = null;
    target.llFeedBackType = null;
    target.tvSubmit = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    tvSubmitClickView.setOnClickListener(null);
    tvSubmitClickView = null;
  }
}
