/*
 * Connects a PunchCardSuccessDialog to its layout. The constructor looks up each view by id under
 * the given root and stores it in the dialog's fields. For five clickable views it also installs a
 * debouncing listener that forwards to the dialog's onClick. unbind reverses this by nulling the
 * dialog's fields and detaching the listeners, and it works only once.
 */
package cn.vallevan.fscj.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.vallevan.fscj.view.CircleImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

/**
 * Binds the punch-card dialog's views in its window and routes the four share buttons and the close
 * icon to onClick.
 */
public class PunchCardSuccessDialog_ViewBinding implements Unbinder {
  /**
   * The dialog being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  private PunchCardSuccessDialog target;

  /**
   * viewLlWX and the other view* fields keep the clickable views so unbind can still remove their
   * listeners after the dialog's own fields are nulled.
   */
  private View viewLlWX;

  private View viewLlWB;

  private View viewLlQQ;

  private View viewLlSave;

  private View viewIvCloseDailog;

  public PunchCardSuccessDialog_ViewBinding(PunchCardSuccessDialog target) {
    // Uses the window's decor view as the root, so the dialog's window must exist and already hold
    // its content when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public PunchCardSuccessDialog_ViewBinding(final PunchCardSuccessDialog target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is absent under source or the view is not of
    // the given class; the quoted text names the field in that error.
    target.ivUserIcon = Utils.findRequiredViewAsType(source, R.id.ivUserIcon, "field 'ivUserIcon'", CircleImageView.class);
    target.tvAwardIntegral = Utils.findRequiredViewAsType(source, R.id.tvAwardIntegral, "field 'tvAwardIntegral'", TextView.class);
    target.llWxFriends = Utils.findRequiredViewAsType(source, R.id.llWxFriends, "field 'llWxFriends'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tvUserName, "field 'tvUserName'", TextView.class);
    target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tvCreateTime, "field 'tvCreateTime'", TextView.class);
    target.clNowListeningRanking = Utils.findRequiredViewAsType(source, R.id.clNowListeningRanking, "field 'clNowListeningRanking'", ConstraintLayout.class);
    target.tvNowListeningProgram = Utils.findRequiredViewAsType(source, R.id.tvNowListeningProgram, "field 'tvNowListeningProgram'", TextView.class);
    target.tvRankingNumber = Utils.findRequiredViewAsType(source, R.id.tvRankingNumber, "field 'tvRankingNumber'", TextView.class);
    target.clContinuousNowListening = Utils.findRequiredViewAsType(source, R.id.clContinuousNowListening, "field 'clContinuousNowListening'", ConstraintLayout.class);
    target.clPunchCardBg = Utils.findRequiredViewAsType(source, R.id.clPunchCardBg, "field 'clPunchCardBg'", ConstraintLayout.class);
    target.clShare = Utils.findRequiredViewAsType(source, R.id.clShare, "field 'clShare'", ConstraintLayout.class);
    target.tvContinuousRankingNumber = Utils.findRequiredViewAsType(source, R.id.tvContinuousRankingNumber, "field 'tvContinuousRankingNumber'", TextView.class);
    // A clickable view is first found as a plain View, then cast for the dialog's field, then kept
    // in viewLlWX for unbind.
    view = Utils.findRequiredView(source, R.id.llWX, "field 'llWX' and method 'onClick'");
    target.llWX = Utils.castView(view, R.id.llWX, "field 'llWX'", LinearLayout.class);
    viewLlWX = view;
    // DebouncingOnClickListener lets only the first of several rapid taps through to doClick. All
    // five buttons share target.onClick, which receives the clicked view p0 and can branch on its
    // id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llWB, "field 'llWB' and method 'onClick'");
    target.llWB = Utils.castView(view, R.id.llWB, "field 'llWB'", LinearLayout.class);
    viewLlWB = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llQQ, "field 'llQQ' and method 'onClick'");
    target.llQQ = Utils.castView(view, R.id.llQQ, "field 'llQQ'", LinearLayout.class);
    viewLlQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSave, "field 'llSave' and method 'onClick'");
    target.llSave = Utils.castView(view, R.id.llSave, "field 'llSave'", LinearLayout.class);
    viewLlSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCloseDailog, "field 'ivCloseDailog' and method 'onClick'");
    target.ivCloseDailog = Utils.castView(view, R.id.ivCloseDailog, "field 'ivCloseDailog'", ImageView.class);
    viewIvCloseDailog = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PunchCardSuccessDialog target = this.target;
    // A second unbind throws here instead of running the steps below against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first; this null is the flag checked above.
    this.target = null;

    // The dialog drops its references to the views here, so it must not use these fields after
    // unbind.
    target.ivUserIcon = null;
    target.tvAwardIntegral = null;
    target.ivCloseDailog = null;
    target.llSave = null;
    target.llWX = null;
    target.llQQ = null;
    target.llWB = null;
    target.llWxFriends = null;
    target.tvUserName = null;
    target.tvCreateTime = null;
    target.clNowListeningRanking = null;
    target.tvNowListeningProgram = null;
    target.tvRankingNumber = null;
    target.clContinuousNowListening = null;
    target.clPunchCardBg = null;
    target.clShare = null;
    target.tvContinuousRankingNumber = null;

    // Listeners are removed through the saved views because target.llWX and the others are already
    // null at this point.
    viewLlWX.setOnClickListener(null);
    viewLlWX = null;
    viewLlWB.setOnClickListener(null);
    viewLlWB = null;
    viewLlQQ.setOnClickListener(null);
    viewLlQQ = null;
    viewLlSave.setOnClickListener(null);
    viewLlSave = null;
    viewIvCloseDailog.setOnClickListener(null);
    viewIvCloseDailog = null;
  }
}
