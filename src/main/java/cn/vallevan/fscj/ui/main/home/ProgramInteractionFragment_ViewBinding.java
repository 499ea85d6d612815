/*
 * Looks up every view the program interaction screen uses from a view tree and assigns each one to
 * the matching field on the fragment. It also wires eighteen of those views to the fragment's
 * single onViewClicked(View) handler through debouncing click listeners. The constructor does all
 * of this in one pass, so a required id missing from the layout, or bound to a view of the wrong
 * class, fails when the binding is built rather than later. Each clickable view is also kept in a
 * private field of this binding so that unbind() can detach its listener. unbind() clears the
 * fragment's view fields and the listeners, and a second call throws.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class ProgramInteractionFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind(), so the binding stops holding the fragment once
   * unbound and can detect a repeated unbind().
   */
  private ProgramInteractionFragment target;

  /**
   * Clickable views are kept here as well as in the fragment's fields because unbind() nulls the
   * fragment's fields first and still needs these references to remove each listener.
   */
  private View tvSubscriptionClick;

  private View ivShareClick;

  private View ivPlayClick;

  private View tvTopicNameClick;

  private View ivPhClick;

  private View tvPhClick;

  private View ivDsClick;

  private View tvDsClick;

  private View ivZtClick;

  private View tvZtClick;

  private View tvGoBackLiveProgramClick;

  private View tvReviewClick;

  private View tvMoreProgramClick;

  private View ivPhSmallClick;

  private View ivZtSmallClick;

  private View iv924ShoppingClick;

  private View ivNiceGoodsClick;

  private View tvPhbClick;

  /**
   * source is the view tree searched for each id. Every lookup here is required: findRequiredView,
   * findRequiredViewAsType and castView throw IllegalStateException, quoting the description
   * string, when an id is absent or the view is not of the requested class.
   */
  public ProgramInteractionFragment_ViewBinding(ProgramInteractionFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, so one uncast lookup result can be cast into the fragment
    // field, saved for unbind(), and given a listener.
    View view;
    target.ivProgramIcon = Utils.findRequiredViewAsType(source, R.id.iv_program_icon, "field 'ivProgramIcon'", ImageView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tv_program_name, "field 'tvProgramName'", TextView.class);
    // The description names both the field and onViewClicked, so an error for a missing
    // tv_subscription points at everything that depends on it.
    view = Utils.findRequiredView(source, R.id.tv_subscription, "field 'tvSubscription' and method 'onViewClicked'");
    target.tvSubscription = Utils.castView(view, R.id.tv_subscription, "field 'tvSubscription'", TextView.class);
    tvSubscriptionClick = view;
    // The anonymous listener captures target, so while it is registered the view keeps the
    // fragment reachable; unbind() removes it for that reason. DebouncingOnClickListener ignores
    // further clicks, on this or any other debounced view, until the main thread runs the
    // re-enable step it posts, so a fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view below shares this handler and passes itself as p0, so onViewClicked
        // can only tell them apart through that view, for example by its id.
        target.onViewClicked(p0);
      }
    });
    target.tvProgramCompere = Utils.findRequiredViewAsType(source, R.id.tvProgramCompere, "field 'tvProgramCompere'", TextView.class);
    target.tvProgramTime = Utils.findRequiredViewAsType(source, R.id.tvProgramTime, "field 'tvProgramTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    // ivShare is cast to CjCommImageView while some other image fields use ImageView; castView
    // checks the class, so changing the element type in the layout means changing the class named
    // here too.
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", CjCommImageView.class);
    ivShareClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.cl_toolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.ivMusicAnim = Utils.findRequiredViewAsType(source, R.id.iv_music_anim, "field 'ivMusicAnim'", VoiceWaveView.class);
    // Group is a ConstraintLayout helper, so the fragment can show or hide every view it
    // references with one visibility change on this field.
    target.groupToolbarDefault = Utils.findRequiredViewAsType(source, R.id.group_toolbar_default, "field 'groupToolbarDefault'", Group.class);
    // viewPager is only stored; stlTab is bound separately further down, and nothing in this
    // binding connects the tabs to the pager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.audioPlayView = Utils.findRequiredViewAsType(source, R.id.audio_play_view, "field 'audioPlayView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_play, "field 'ivPlay' and method 'onViewClicked'");
    target.ivPlay = Utils.castView(view, R.id.iv_play, "field 'ivPlay'", CjCommImageView.class);
    ivPlayClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvPlayNumber = Utils.findRequiredViewAsType(source, R.id.tv_play_number, "field 'tvPlayNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_topic_name, "field 'tvTopicName' and method 'onViewClicked'");
    target.tvTopicName = Utils.castView(view, R.id.tv_topic_name, "field 'tvTopicName'", CjCommTextView.class);
    tvTopicNameClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The Ph, Ds and Zt entries each bind an icon and a label as two separate views with their own
    // ids and listeners, so a tap on either half of a pair reaches onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_ph, "field 'ivPh' and method 'onViewClicked'");
    target.ivPh = Utils.castView(view, R.id.iv_ph, "field 'ivPh'", CjCommImageView.class);
    ivPhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ph, "field 'tvPh' and method 'onViewClicked'");
    target.tvPh = Utils.castView(view, R.id.tv_ph, "field 'tvPh'", CjCommTextView.class);
    tvPhClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ds, "field 'ivDs' and method 'onViewClicked'");
    target.ivDs = Utils.castView(view, R.id.iv_ds, "field 'ivDs'", CjCommImageView.class);
    ivDsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ds, "field 'tvDs' and method 'onViewClicked'");
    target.tvDs = Utils.castView(view, R.id.tv_ds, "field 'tvDs'", CjCommTextView.class);
    tvDsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zt, "field 'ivZt' and method 'onViewClicked'");
    target.ivZt = Utils.castView(view, R.id.iv_zt, "field 'ivZt'", CjCommImageView.class);
    ivZtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_zt, "field 'tvZt' and method 'onViewClicked'");
    target.tvZt = Utils.castView(view, R.id.tv_zt, "field 'tvZt'", CjCommTextView.class);
    tvZtClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvGoBackLiveProgram and tvReview are cast to plain TextView rather than CjCommTextView, and
    // castView enforces whichever class is named here.
    view = Utils.findRequiredView(source, R.id.tv_go_back_live_program, "field 'tvGoBackLiveProgram' and method 'onViewClicked'");
    target.tvGoBackLiveProgram = Utils.castView(view, R.id.tv_go_back_live_program, "field 'tvGoBackLiveProgram'", TextView.class);
    tvGoBackLiveProgramClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_review, "field 'tvReview' and method 'onViewClicked'");
    target.tvReview = Utils.castView(view, R.id.tv_review, "field 'tvReview'", TextView.class);
    tvReviewClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_more_program, "field 'tvMoreProgram' and method 'onViewClicked'");
    target.tvMoreProgram = Utils.castView(view, R.id.tv_more_program, "field 'tvMoreProgram'", CjCommTextView.class);
    tvMoreProgramClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Only the reference is stored; no adapter or layout manager is attached here.
    target.rvMoreProgram = Utils.findRequiredViewAsType(source, R.id.rv_more_program, "field 'rvMoreProgram'", RecyclerView.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbarLayout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stl_tab, "field 'stlTab'", SlidingTabLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appBarLayout, "field 'appBarLayout'", AppBarLayout.class);
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinatorLayout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    // These three are bound as plain View without a cast, so the layout may use any view class for
    // them, and the fragment can only call View methods on them without casting.
    target.viewToolbarDivider = Utils.findRequiredView(source, R.id.view_toolbar_divider, "field 'viewToolbarDivider'");
    target.clNowPlay = Utils.findRequiredView(source, R.id.cl_now_play, "field 'clNowPlay'");
    target.clUnnowPlay = Utils.findRequiredView(source, R.id.cl_unnow_play, "field 'clUnnowPlay'");
    view = Utils.findRequiredView(source, R.id.iv_ph_small, "field 'ivPhSmall' and method 'onViewClicked'");
    target.ivPhSmall = Utils.castView(view, R.id.iv_ph_small, "field 'ivPhSmall'", ImageView.class);
    ivPhSmallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_zt_small, "field 'ivZtSmall' and method 'onViewClicked'");
    target.ivZtSmall = Utils.castView(view, R.id.iv_zt_small, "field 'ivZtSmall'", ImageView.class);
    ivZtSmallClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_924_shopping, "field 'iv924Shopping' and method 'onViewClicked'");
    target.iv924Shopping = Utils.castView(view, R.id.iv_924_shopping, "field 'iv924Shopping'", ImageView.class);
    iv924ShoppingClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvShoppingTotal = Utils.findRequiredViewAsType(source, R.id.tv_shopping_total, "field 'tvShoppingTotal'", TextView.class);
    target.groupIconSmall = Utils.findRequiredViewAsType(source, R.id.group_icon_small, "field 'groupIconSmall'", Group.class);
    target.fl924Banner = Utils.findRequiredViewAsType(source, R.id.fl_924_banner, "field 'fl924Banner'", FrameLayout.class);
    // DanmakuView comes from the DanmakuFlameMaster library; the binding only stores the reference
    // and starts nothing on it.
    target.viewDanMu = Utils.findRequiredViewAsType(source, R.id.view_danmu, "field 'viewDanMu'", DanmakuView.class);
    view = Utils.findRequiredView(source, R.id.iv_nice_goods, "field 'ivNiceGoods' and method 'onViewClicked'");
    target.ivNiceGoods = Utils.castView(view, R.id.iv_nice_goods, "field 'ivNiceGoods'", ImageView.class);
    ivNiceGoodsClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_phb, "field 'tvPhb' and method 'onViewClicked'");
    target.tvPhb = Utils.castView(view, R.id.tv_phb, "field 'tvPhb'", TextView.class);
    tvPhbClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before the field is nulled so the rest of the method can still
    // reach the fragment. Because the field is nulled first, a second call hits the check below
    // and throws instead of clearing everything twice.
    ProgramInteractionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the fragment's references to the old view tree; fragment code
    // that reads any of them after unbind() sees null.
    target.ivProgramIcon = null;
    target.tvProgramName = null;
    target.tvSubscription = null;
    target.tvProgramCompere = null;
    target.tvProgramTime = null;
    target.ivShare = null;
    target.clToolbar = null;
    target.ivMusicAnim = null;
    target.groupToolbarDefault = null;
    target.viewPager = null;
    target.audioPlayView = null;
    target.ivPlay = null;
    target.tvPlayNumber = null;
    target.tvTopicName = null;
    target.ivPh = null;
    target.tvPh = null;
    target.ivDs = null;
    target.tvDs = null;
    target.ivZt = null;
    target.tvZt = null;
    target.tvGoBackLiveProgram = null;
    target.tvReview = null;
    target.tvMoreProgram = null;
    target.rvMoreProgram = null;
    target.toolbarLayout = null;
    target.stlTab = null;
    target.appBarLayout = null;
    target.coordinatorLayout = null;
    target.smartRefreshLayout = null;
    target.viewToolbarDivider = null;
    target.clNowPlay = null;
    target.clUnnowPlay = null;
    target.ivPhSmall = null;
    target.ivZtSmall = null;
    target.iv924Shopping = null;
    target.tvShoppingTotal = null;
    target.groupIconSmall = null;
    target.fl924Banner = null;
    target.viewDanMu = null;
    target.ivNiceGoods = null;
    target.tvPhb = null;

    // Each listener is removed before its reference is dropped. The listener captured the
    // fragment, so leaving it attached to a view that is still referenced elsewhere would keep the
    // fragment reachable.
    tvSubscriptionClick.setOnClickListener(null);
    tvSubscriptionClick = null;
    ivShareClick.setOnClickListener(null);
    ivShareClick = null;
    ivPlayClick.setOnClickListener(null);
    ivPlayClick = null;
    tvTopicNameClick.setOnClickListener(null);
    tvTopicNameClick = null;
    ivPhClick.setOnClickListener(null);
    ivPhClick = null;
    tvPhClick.setOnClickListener(null);
    tvPhClick = null;
    ivDsClick.setOnClickListener(null);
    ivDsClick = null;
    tvDsClick.setOnClickListener(null);
    tvDsClick = null;
    ivZtClick.setOnClickListener(null);
    ivZtClick = null;
    tvZtClick.setOnClickListener(null);
    tvZtClick = null;
    tvGoBackLiveProgramClick.setOnClickListener(null);
    tvGoBackLiveProgramClick = null;
    tvReviewClick.setOnClickListener(null);
    tvReviewClick = null;
    tvMoreProgramClick.setOnClickListener(null);
    tvMoreProgramClick = null;
    ivPhSmallClick.setOnClickListener(null);
    ivPhSmallClick = null;
    ivZtSmallClick.setOnClickListener(null);
    ivZtSmallClick = null;
    iv924ShoppingClick.setOnClickListener(null);
    iv924ShoppingClick = null;
    ivNiceGoodsClick.setOnClickListener(null);
    ivNiceGoodsClick = null;
    tvPhbClick.setOnClickListener(null);
    tvPhbClick = null;
  }
}
