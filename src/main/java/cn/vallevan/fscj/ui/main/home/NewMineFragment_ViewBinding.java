/*
 * Connects a NewMineFragment to its layout. The constructor looks up each view by id in source,
 * casts it to the field's type and assigns it to the fragment. It also wires seven views so that
 * taps reach the fragment's onViewClicked along with the tapped view. unbind reverses this by
 * nulling every fragment field and removing those seven click listeners. The binding holds the
 * fragment until unbind, and unbind may run only once.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class NewMineFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and also serves as the guard against a second unbind.
   */
  private NewMineFragment target;

  /**
   * Each of these seven references keeps a clickable view only so that unbind can remove its
   * listener; two of them have no matching field on the fragment.
   */
  private View ivUserIconView;

  private View tvLoginView;

  private View tvMembershipRightsView;

  private View ivMyBalanceShowView;

  private View clLiveCenterView;

  private View ivIntegralBgView;

  private View ivJoinMemberClubVipBgView;

  @UiThread
  public NewMineFragment_ViewBinding(final NewMineFragment target, View source) {
    this.target = target;

    View view;
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    // findRequiredView followed by castView is used where a view is both stored and clickable, so
    // one lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.iv_user_icon, "field 'ivUserIcon' and method 'onViewClicked'");
    target.ivUserIcon = Utils.castView(view, R.id.iv_user_icon, "field 'ivUserIcon'", CjCommImageView.class);
    ivUserIconView = view;
    // DebouncingOnClickListener drops repeated taps that arrive before it re-enables itself, then
    // passes the view on as p0, so the single onViewClicked handler can tell which view was
    // pressed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUnloginUserName = Utils.findRequiredViewAsType(source, R.id.tv_unlogin_user_name, "field 'tvUnloginUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", CjCommTextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // groupVip is a ConstraintLayout Group, whose visibility setting applies to the views it
    // references, and it is stored like any other view.
    target.groupVip = Utils.findRequiredViewAsType(source, R.id.groupVip, "field 'groupVip'", Group.class);
    target.ivMemberClub = Utils.findRequiredViewAsType(source, R.id.ivMemberClub, "field 'ivMemberClub'", ImageView.class);
    target.tvMemberClubLevel = Utils.findRequiredViewAsType(source, R.id.tvMemberClubLevel, "field 'tvMemberClubLevel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvMembershipRights, "field 'tvMembershipRights' and method 'onViewClicked'");
    target.tvMembershipRights = Utils.castView(view, R.id.tvMembershipRights, "field 'tvMembershipRights'", TextView.class);
    tvMembershipRightsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMemberClubNo = Utils.findRequiredViewAsType(source, R.id.tvMemberClubNo, "field 'tvMemberClubNo'", TextView.class);
    target.tvMyWalletText = Utils.findRequiredViewAsType(source, R.id.tvMyWalletText, "field 'tvMyWalletText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivMyBalanceShow, "field 'ivMyBalanceShow' and method 'onViewClicked'");
    target.ivMyBalanceShow = Utils.castView(view, R.id.ivMyBalanceShow, "field 'ivMyBalanceShow'", ImageView.class);
    ivMyBalanceShowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMyBalanceValue = Utils.findRequiredViewAsType(source, R.id.tvMyBalanceValue, "field 'tvMyBalanceValue'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clLiveCenter, "field 'clLiveCenter' and method 'onViewClicked'");
    target.clLiveCenter = Utils.castView(view, R.id.clLiveCenter, "field 'clLiveCenter'", CjCommConstraintLayout.class);
    clLiveCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvWalletTip = Utils.findRequiredViewAsType(source, R.id.tvWalletTip, "field 'tvWalletTip'", TextView.class);
    target.tvMyBalanceGetCash = Utils.findRequiredViewAsType(source, R.id.tvMyBalanceGetCash, "field 'tvMyBalanceGetCash'", TextView.class);
    target.flBanner = Utils.findRequiredViewAsType(source, R.id.fl_banner, "field 'flBanner'", FrameLayout.class);
    target.ivIdentityIcon = Utils.findRequiredViewAsType(source, R.id.iv_identity_icon, "field 'ivIdentityIcon'", ImageView.class);
    target.groupGold = Utils.findRequiredViewAsType(source, R.id.group_gold, "field 'groupGold'", Group.class);
    target.tvGoldNumber = Utils.findRequiredViewAsType(source, R.id.tv_gold_number, "field 'tvGoldNumber'", TextView.class);
    target.tvSignTipText = Utils.findRequiredViewAsType(source, R.id.tv_sign_tip_text, "field 'tvSignTipText'", TextView.class);
    target.rvSign = Utils.findRequiredViewAsType(source, R.id.rv_sign, "field 'rvSign'", RecyclerView.class);
    target.rvOperation = Utils.findRequiredViewAsType(source, R.id.rv_operation, "field 'rvOperation'", RecyclerView.class);
    target.ivHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'ivHeadFrame'", ImageView.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    // viewContainerDivision is kept as a plain View, so no cast or type check is made for it.
    target.viewContainerDivision = Utils.findRequiredView(source, R.id.viewContainerDivision, "field 'viewContainerDivision'");
    // These two views are looked up only to receive clicks. The fragment gets no field for them,
    // so this binding holds the only reference.
    view = Utils.findRequiredView(source, R.id.iv_integral_bg, "method 'onViewClicked'");
    ivIntegralBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivJoinMemberClubVipBg, "method 'onViewClicked'");
    ivJoinMemberClubVipBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NewMineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later unbind hits the guard above.
    this.target = null;

    // After these assignments the fragment's view fields are null until a new binding is made, so
    // the fragment must not use them after unbind.
    target.ivTopBg = null;
    target.ivUserIcon = null;
    target.tvUnloginUserName = null;
    target.tvLogin = null;
    target.groupVip = null;
    target.ivMemberClub = null;
    target.tvMemberClubLevel = null;
    target.tvMembershipRights = null;
    target.tvMemberClubNo = null;
    target.tvMyWalletText = null;
    target.ivMyBalanceShow = null;
    target.tvMyBalanceValue = null;
    target.clLiveCenter = null;
    target.tvWalletTip = null;
    target.tvMyBalanceGetCash = null;
    target.flBanner = null;
    target.ivIdentityIcon = null;
    target.groupGold = null;
    target.tvGoldNumber = null;
    target.tvSignTipText = null;
    target.rvSign = null;
    target.rvOperation = null;
    target.ivHeadFrame = null;
    target.clBottom = null;
    target.viewContainerDivision = null;

    // Listeners are removed as well because they capture the fragment; without this, a view kept
    // alive elsewhere would keep calling onViewClicked on it.
    ivUserIconView.setOnClickListener(null);
    ivUserIconView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
    tvMembershipRightsView.setOnClickListener(null);
    tvMembershipRightsView = null;
    ivMyBalanceShowView.setOnClickListener(null);
    ivMyBalanceShowView = null;
    clLiveCenterView.setOnClickListener(null);
    clLiveCenterView = null;
    ivIntegralBgView.setOnClickListener(null);
    ivIntegralBgView = null;
    ivJoinMemberClubVipBgView.setOnClickListener(null);
    ivJoinMemberClubVipBgView = null;
  }
}
