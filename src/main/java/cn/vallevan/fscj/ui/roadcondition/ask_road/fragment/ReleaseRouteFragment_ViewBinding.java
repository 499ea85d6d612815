/*
 * Connects ReleaseRouteFragment to its inflated layout. The constructor finds each required view
 * by id, casts it and stores it in the fragment's fields. For the release button and the eight
 * option buttons, it also installs a click listener that forwards the clicked view to
 * onViewClicked. Those nine clickable views are kept here as well, so unbind can detach their
 * listeners. unbind runs once, clearing every field it set and every listener it added.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.WeconexClearEditText;

public class ReleaseRouteFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null value is how unbind detects a second call.
   */
  private ReleaseRouteFragment target;

  /**
   * Kept only so unbind can remove this view's listener. Each clickable view has one such field.
   */
  private View tvReleaseView;

  private View rbIntegral1View;

  private View rbIntegral2View;

  private View rbIntegral3View;

  private View rbIntegral4View;

  private View rbLimitTime1View;

  private View rbLimitTime2View;

  private View rbLimitTime3View;

  private View rbLimitTime4View;

  /**
   * Each lookup throws an exception naming the field if source lacks the id or the view has a
   * different type. A layout missing any of these ids therefore cannot be bound.
   */
  public ReleaseRouteFragment_ViewBinding(final ReleaseRouteFragment target, View source) {
    this.target = target;

    View view;
    target.tvStartAddress = Utils.findRequiredViewAsType(source, R.id.tv_start_address, "field 'tvStartAddress'", TextView.class);
    target.ivLine = Utils.findRequiredViewAsType(source, R.id.iv_line, "field 'ivLine'", ImageView.class);
    target.tvEndAddress = Utils.findRequiredViewAsType(source, R.id.tv_end_address, "field 'tvEndAddress'", TextView.class);
    // Clickable views are looked up untyped first, because the plain View is needed both for the
    // listener and for the field kept for unbind. castView then assigns the typed reference to the
    // fragment.
    view = Utils.findRequiredView(source, R.id.tv_release, "field 'tvRelease' and method 'onViewClicked'");
    target.tvRelease = Utils.castView(view, R.id.tv_release, "field 'tvRelease'", TextView.class);
    tvReleaseView = view;
    // The clicked view p0 is passed on, so onViewClicked can branch on its id. The debouncing
    // listener drops repeated clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.rvRoadQuestion = Utils.findRequiredViewAsType(source, R.id.rv_road_question, "field 'rvRoadQuestion'", RecyclerView.class);
    target.clConditionSetting = Utils.findRequiredViewAsType(source, R.id.cl_condition_setting, "field 'clConditionSetting'", ConstraintLayout.class);
    target.tvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'tvGoldNumber'", TextView.class);
    target.ivIntegralIcon = Utils.findRequiredViewAsType(source, R.id.iv_integral_icon, "field 'ivIntegralIcon'", ImageView.class);
    target.tvIntegralText = Utils.findRequiredViewAsType(source, R.id.tv_integral_text, "field 'tvIntegralText'", TextView.class);
    // Same pattern as the release button. All eight option buttons forward to the same
    // onViewClicked, which tells them apart by id.
    view = Utils.findRequiredView(source, R.id.rb_integral_1, "field 'rbIntegral1' and method 'onViewClicked'");
    target.rbIntegral1 = Utils.castView(view, R.id.rb_integral_1, "field 'rbIntegral1'", RadioButton.class);
    rbIntegral1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_integral_2, "field 'rbIntegral2' and method 'onViewClicked'");
    target.rbIntegral2 = Utils.castView(view, R.id.rb_integral_2, "field 'rbIntegral2'", RadioButton.class);
    rbIntegral2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_integral_3, "field 'rbIntegral3' and method 'onViewClicked'");
    target.rbIntegral3 = Utils.castView(view, R.id.rb_integral_3, "field 'rbIntegral3'", RadioButton.class);
    rbIntegral3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_integral_4, "field 'rbIntegral4' and method 'onViewClicked'");
    target.rbIntegral4 = Utils.castView(view, R.id.rb_integral_4, "field 'rbIntegral4'", RadioButton.class);
    rbIntegral4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    target.tvLimitTimeText = Utils.findRequiredViewAsType(source, R.id.tv_limit_time_text, "field 'tvLimitTimeText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_limit_time_1, "field 'rbLimitTime1' and method 'onViewClicked'");
    target.rbLimitTime1 = Utils.castView(view, R.id.rb_limit_time_1, "field 'rbLimitTime1'", RadioButton.class);
    rbLimitTime1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_limit_time_2, "field 'rbLimitTime2' and method 'onViewClicked'");
    target.rbLimitTime2 = Utils.castView(view, R.id.rb_limit_time_2, "field 'rbLimitTime2'", RadioButton.class);
    rbLimitTime2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_limit_time_3, "field 'rbLimitTime3' and method 'onViewClicked'");
    target.rbLimitTime3 = Utils.castView(view, R.id.rb_limit_time_3, "field 'rbLimitTime3'", RadioButton.class);
    rbLimitTime3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    view = Utils.findRequiredView(source, R.id.rb_limit_time_4, "field 'rbLimitTime4' and method 'onViewClicked'");
    target.rbLimitTime4 = Utils.castView(view, R.id.rb_limit_time_4, "field 'rbLimitTime4'", RadioButton.class);
    rbLimitTime4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    // tvDiscussType is bound to the tv_label id. The field name and the id differ, and the binding
    // follows the id.
    target.tvDiscussType = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvDiscussType'", TextView.class);
    target.etRoadAddress = Utils.findRequiredViewAsType(source, R.id.et_road_address, "field 'etRoadAddress'", WeconexClearEditText.class);
  }

  /**
   * Reads target and then clears it, so a second call sees null and throws instead of touching
   * fields that were already cleared.
   */
  @Override
  public void unbind() {
    ReleaseRouteFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old view hierarchy. Any later
    // use of these fields in the fragment gets null.
    target.tvStartAddress = null;
    target.ivLine = null;
    target.tvEndAddress = null;
    target.tvRelease = null;
    target.rvRoadQuestion = null;
    target.clConditionSetting = null;
    target.tvGoldNumber = null;
    target.ivIntegralIcon = null;
    target.tvIntegralText = null;
    target.rbIntegral1 = null;
    target.rbIntegral2 = null;
    target.rbIntegral3 = null;
    target.rbIntegral4 = null;
    target.tvLimitTimeText = null;
    target.rbLimitTime1 = null;
    target.rbLimitTime2 = null;
    target.rbLimitTime3 = null;
    target.rbLimitTime4 = null;
    target.tvDiscussType = null;
    target.etRoadAddress = null;

    // Listeners are removed through the stored views rather than the fragment fields, because
    // those fields were just cleared. Each stored view reference is then dropped.
    tvReleaseView.setOnClickListener(null);
    tvReleaseView = null;
    rbIntegral1View.setOnClickListener(null);
    rbIntegral1View = null;
    rbIntegral2View.setOnClickListener(null);
    rbIntegral2View = null;
    rbIntegral3View.setOnClickListener(null);
    rbIntegral3View = null;
    rbIntegral4View.setOnClickListener(null);
    rbIntegral4View = null;
    rbLimitTime1View.setOnClickListener(null);
    rbLimitTime1View = null;
    rbLimitTime2View.setOnClickListener(null);
    rbLimitTime2View = null;
    rbLimitTime3View.setOnClickListener(null);
    rbLimitTime3View = null;
    rbLimitTime4View.setOnClickListener(null);
    rbLimitTime4View = null;
  }
}
