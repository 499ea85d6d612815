/*
 * Binds the views of UserExtraInfoActivity's layout into the activity's fields and routes taps on
 * six of them to its onViewClicked method. The constructor runs every lookup in one pass. Each
 * lookup must find its id, or the binding fails. unbind later reverses the work. It clears the
 * activity's fields, detaches the listeners and drops every reference, so the views no longer hold
 * the activity. One binding instance serves one activity and can be unbound exactly once.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;

public class UserExtraInfoActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity that receives the views. unbind sets it to null, and the next unbind call
   * uses that null to detect the repeat.
   */
  private UserExtraInfoActivity target;

  /**
   * The clickable views are also kept in fields here, separate from the target's fields, so unbind
   * can still reach them to remove their listeners after it has nulled the target's fields.
   */
  private View clBirthDayContentView;

  private View tvHasCarView;

  private View tvHasNoCarView;

  private View clEnergyContentView;

  private View clPermanentAddressContentView;

  private View tvSubmitView;

  /**
   * Uses the window's decor view as the lookup root, so each id is searched in the activity's
   * whole window. Call it only after the content view is set, or the required lookups cannot find
   * their views and throw.
   */
  public UserExtraInfoActivity_ViewBinding(UserExtraInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserExtraInfoActivity_ViewBinding(final UserExtraInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing. The AsType variant also throws if the view
    // has a different class. The quoted text only names the field in that error message.
    target.tvTopTips = Utils.findRequiredViewAsType(source, R.id.tvTopTips, "field 'tvTopTips'", TextView.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.clContent, "field 'clContent'", ConstraintLayout.class);
    // A clickable view is first fetched as a plain View so that one reference can be cast into the
    // field, stored for unbind and given a listener. Its description names both the field and the
    // handler method for the error message.
    view = Utils.findRequiredView(source, R.id.clBirthDayContent, "field 'clBirthDayContent' and method 'onViewClicked'");
    target.clBirthDayContent = Utils.castView(view, R.id.clBirthDayContent, "field 'clBirthDayContent'", CjCommConstraintLayout.class);
    clBirthDayContentView = view;
    // The listener is debounced, so a rapid repeat tap is dropped. The tapped view is passed on,
    // so the single onViewClicked handler receives which of the six bound views fired.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvBirthDay = Utils.findRequiredViewAsType(source, R.id.tvBirthDay, "field 'tvBirthDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvHasCar, "field 'tvHasCar' and method 'onViewClicked'");
    target.tvHasCar = Utils.castView(view, R.id.tvHasCar, "field 'tvHasCar'", TextView.class);
    tvHasCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHasNoCar, "field 'tvHasNoCar' and method 'onViewClicked'");
    target.tvHasNoCar = Utils.castView(view, R.id.tvHasNoCar, "field 'tvHasNoCar'", TextView.class);
    tvHasNoCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clEnergyContent, "field 'clEnergyContent' and method 'onViewClicked'");
    target.clEnergyContent = Utils.castView(view, R.id.clEnergyContent, "field 'clEnergyContent'", CjCommConstraintLayout.class);
    clEnergyContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvEnergy = Utils.findRequiredViewAsType(source, R.id.tvEnergy, "field 'tvEnergy'", TextView.class);
    target.clCarBrandContent = Utils.findRequiredViewAsType(source, R.id.clCarBrandContent, "field 'clCarBrandContent'", CjCommConstraintLayout.class);
    // tvCarBrand is bound as an AutoCompleteTextView, so the layout view with this id must be that
    // class or a subclass, or the cast throws.
    target.tvCarBrand = Utils.findRequiredViewAsType(source, R.id.tvCarBrand, "field 'tvCarBrand'", AutoCompleteTextView.class);
    target.clCarModelContent = Utils.findRequiredViewAsType(source, R.id.clCarModelContent, "field 'clCarModelContent'", CjCommConstraintLayout.class);
    // etCarModel only has to be a TextView, while etProfession and etOtherHobbies below must be
    // EditText.
    target.etCarModel = Utils.findRequiredViewAsType(source, R.id.etCarModel, "field 'etCarModel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clPermanentAddressContent, "field 'clPermanentAddressContent' and method 'onViewClicked'");
    target.clPermanentAddressContent = Utils.castView(view, R.id.clPermanentAddressContent, "field 'clPermanentAddressContent'", CjCommConstraintLayout.class);
    clPermanentAddressContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPermanentAddress = Utils.findRequiredViewAsType(source, R.id.tvPermanentAddress, "field 'tvPermanentAddress'", TextView.class);
    target.clProfessionContent = Utils.findRequiredViewAsType(source, R.id.clProfessionContent, "field 'clProfessionContent'", CjCommConstraintLayout.class);
    target.etProfession = Utils.findRequiredViewAsType(source, R.id.etProfession, "field 'etProfession'", EditText.class);
    target.rvHobbies = Utils.findRequiredViewAsType(source, R.id.rvHobbies, "field 'rvHobbies'", RecyclerView.class);
    target.groupOther = Utils.findRequiredViewAsType(source, R.id.groupOther, "field 'groupOther'", Group.class);
    target.clOtherHobbiesContent = Utils.findRequiredViewAsType(source, R.id.clOtherHobbiesContent, "field 'clOtherHobbiesContent'", CjCommConstraintLayout.class);
    target.etOtherHobbies = Utils.findRequiredViewAsType(source, R.id.etOtherHobbies, "field 'etOtherHobbies'", EditText.class);
    target.clSubmit = Utils.findRequiredViewAsType(source, R.id.clSubmit, "field 'clSubmit'", ConstraintLayout.class);
    target.groupHasCar = Utils.findRequiredViewAsType(source, R.id.groupHasCar, "field 'groupHasCar'", Group.class);
    view = Utils.findRequiredView(source, R.id.tvSubmit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tvSubmit, "field 'tvSubmit'", TextView.class);
    tvSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * May run only once per binding. The target reference is cleared first, so a second call hits
   * the guard and throws. Then all 23 target fields are nulled, and the six stored views lose
   * their listeners.
   */
  @Override
  public void unbind() {
    UserExtraInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTopTips = null;
    target.clContent = null;
    target.clBirthDayContent = null;
    target.tvBirthDay = null;
    target.tvHasCar = null;
    target.tvHasNoCar = null;
    target.clEnergyContent = null;
    target.tvEnergy = null;
    target.clCarBrandContent = null;
    target.tvCarBrand = null;
    target.clCarModelContent = null;
    target.etCarModel = null;
    target.clPermanentAddressContent = null;
    target.tvPermanentAddress = null;
    target.clProfessionContent = null;
    target.etProfession = null;
    target.rvHobbies = null;
    target.groupOther = null;
    target.clOtherHobbiesContent = null;
    target.etOtherHobbies = null;
    target.clSubmit = null;
    target.groupHasCar = null;
    target.tvSubmit = null;

    // The listeners are removed before the view references are dropped. Each anonymous listener
    // captures target, so a listener left on a view would keep the activity reachable through that
    // view.
    clBirthDayContentView.setOnClickListener(null);
    clBirthDayContentView = null;
    tvHasCarView.setOnClickListener(null);
    tvHasCarView = null;
    tvHasNoCarView.setOnClickListener(null);
    tvHasNoCarView = null;
    clEnergyContentView.setOnClickListener(null);
    clEnergyContentView = null;
    clPermanentAddressContentView.setOnClickListener(null);
    clPermanentAddressContentView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
