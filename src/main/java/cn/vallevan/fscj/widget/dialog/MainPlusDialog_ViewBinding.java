/*
 * Binds MainPlusDialog's views by id in two groups: six clickable views (four CjCommTextView, two
 * CjCommImageView) that all call the same onViewClicked, and four views bound without listeners.
 * Because one handler serves six views, the dialog must tell clicks apart by view id. unbind nulls
 * all ten dialog fields, then removes the six listeners through its own saved references. It
 * throws on a second call.
 */
package cn.vallevan.fscj.widget.dialog;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class MainPlusDialog_ViewBinding implements Unbinder {
  private MainPlusDialog target;

  /**
   * One saved reference per clickable view, six in all, used only by unbind to clear listeners.
   */
  private View tvAskTheRoadView;

  private View tvRoadConditionsView;

  private View tvSendFreshView;

  private View tvProgramInteractionView;

  private View ivCloseView;

  private View ivActivitiesIntoView;

  public MainPlusDialog_ViewBinding(MainPlusDialog target) {
    // The decor view is the search root, so this constructor works only once the dialog's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  public MainPlusDialog_ViewBinding(final MainPlusDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; castView then throws if the
    // view is not a CjCommTextView. The quoted text names the field in the error.
    view = Utils.findRequiredView(source, R.id.tv_ask_the_road, "field 'tvAskTheRoad' and method 'onViewClicked'");
    target.tvAskTheRoad = Utils.castView(view, R.id.tv_ask_the_road, "field 'tvAskTheRoad'", CjCommTextView.class);
    tvAskTheRoadView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables. Its enabled flag
    // is static, so a tap on any one of these views briefly blocks the others too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_road_conditions, "field 'tvRoadConditions' and method 'onViewClicked'");
    target.tvRoadConditions = Utils.castView(view, R.id.tv_road_conditions, "field 'tvRoadConditions'", CjCommTextView.class);
    tvRoadConditionsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_fresh, "field 'tvSendFresh' and method 'onViewClicked'");
    target.tvSendFresh = Utils.castView(view, R.id.tv_send_fresh, "field 'tvSendFresh'", CjCommTextView.class);
    tvSendFreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_program_interaction, "field 'tvProgramInteraction' and method 'onViewClicked'");
    target.tvProgramInteraction = Utils.castView(view, R.id.tv_program_interaction, "field 'tvProgramInteraction'", CjCommTextView.class);
    tvProgramInteractionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two image views go to the same handler as the text views; only the cast type differs.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", CjCommImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_activities_into, "field 'ivActivitiesInto' and method 'onViewClicked'");
    target.ivActivitiesInto = Utils.castView(view, R.id.iv_activities_into, "field 'ivActivitiesInto'", CjCommImageView.class);
    ivActivitiesIntoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These four have no listener, so they need no saved View, and unbind only nulls them.
    target.tvActivitiesText = Utils.findRequiredViewAsType(source, R.id.tv_actvities_text, "field 'tvActivitiesText'", CjCommTextView.class);
    target.ivActivitiesIcon = Utils.findRequiredViewAsType(source, R.id.iv_actvities_icon, "field 'ivActivitiesIcon'", CjCommImageView.class);
    // A ConstraintLayout Group shows or hides its referenced views together through a single view.
    target.group924Activities = Utils.findRequiredViewAsType(source, R.id.group_924_activities, "field 'group924Activities'", Group.class);
    target.clDialogLayout = Utils.findRequiredViewAsType(source, R.id.cl_dialog_layout, "field 'clDialogLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    MainPlusDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else, so a repeat call hits the guard above.
    this.target = null;

    target.tvAskTheRoad = null;
    target.tvRoadConditions = null;
    target.tvSendFresh = null;
    target.tvProgramInteraction = null;
    target.ivClose = null;
    target.ivActivitiesInto = null;
    target.tvActivitiesText = null;
    target.ivActivitiesIcon = null;
    target.group924Activities = null;
    target.clDialogLayout = null;

    // The saved references are used here because the dialog's fields were already nulled above.
    tvAskTheRoadView.setOnClickListener(null);
    tvAskTheRoadView = null;
    tvRoadConditionsView.setOnClickListener(null);
    tvRoadConditionsView = null;
    tvSendFreshView.setOnClickListener(null);
    tvSendFreshView = null;
    tvProgramInteractionView.setOnClickListener(null);
    tvProgramInteractionView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
    ivActivitiesIntoView.setOnClickListener(null);
    ivActivitiesIntoView = null;
  }
}
