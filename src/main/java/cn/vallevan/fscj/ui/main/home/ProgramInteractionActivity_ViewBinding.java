/*
 * Binds the views of the program interaction screen to fields of a ProgramInteractionActivity and
 * wires its clickable views to that activity's single onClick method. The constructors look up
 * each view by id under a root view and assign it to the matching activity field. For 13 of the
 * views they also install a debouncing listener and keep the view in a private field. unbind
 * reverses this: it nulls every activity field, then detaches each listener through those kept
 * references. Construction must happen once the layout is in place, and unbind may run only once
 * per instance.
 */
package cn.vallevan.fscj.ui.main.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.music.MusicJukeBoxBackgroundLayout;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 节目互动页的视图绑定
 */
public class ProgramInteractionActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bound views; it is non-null from construction until unbind, and
   * unbind's null check relies on it being cleared there.
   */
  private ProgramInteractionActivity target;

  /**
   * Each ClickTarget field keeps the view that got a listener, because unbind nulls the activity's
   * fields before it removes listeners and could no longer reach the views through them.
   */
  private View ivBackClickTarget;

  private View ivShareClickTarget;

  private View ivPlayBtnClickTarget;

  private View ivProgramIconClickTarget;

  private View tvSubscriptionClickTarget;

  private View tvClickSendPostsClickTarget;

  private View tvTJMClickTarget;

  private View tvPMClickTarget;

  private View tvDSClickTarget;

  private View tvDKClickTarget;

  private View tvHZBClickTarget;

  private View clMoreClickTarget;

  private View ivNiceGoodsClickTarget;

  /**
   * Uses the window's decor view as the search root, so every id is looked up across the whole
   * window; the content view has to be set before this runs, or the required lookups fail with an
   * exception.
   */
  public ProgramInteractionActivity_ViewBinding(ProgramInteractionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works through the layout in one pass; every lookup is required, so a missing id or a view of
   * the wrong class aborts the constructor with an exception whose message carries the quoted
   * field description.
   */
  public ProgramInteractionActivity_ViewBinding(ProgramInteractionActivity target, View source) {
    this.target = target;

    // Reused holder for each clickable view, carried from its lookup through the cast to the field
    // type and the listener install.
    View view;
    // Fields without a listener use findRequiredViewAsType, which looks the id up and casts it in
    // one call.
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", MusicJukeBoxBackgroundLayout.class);
    target.clNoSticky = Utils.findRequiredViewAsType(source, R.id.clNoSticky, "field 'clNoSticky'", ConstraintLayout.class);
    target.clSticky = Utils.findRequiredViewAsType(source, R.id.clSticky, "field 'clSticky'", ConstraintLayout.class);
    target.ivStickyProgramIcon = Utils.findRequiredViewAsType(source, R.id.ivStickyProgramIcon, "field 'ivStickyProgramIcon'", ImageView.class);
    target.ivStickyMusicAnim = Utils.findRequiredViewAsType(source, R.id.ivStickyMusicAnim, "field 'ivStickyMusicAnim'", VoiceWaveView.class);
    target.tvStickyProgramName = Utils.findRequiredViewAsType(source, R.id.tvStickyProgramName, "field 'tvStickyProgramName'", TextView.class);
    // Clickable views take two steps, a plain lookup and then castView to the field's type, so the
    // same View object can also be kept as the click target.
    view = Utils.findRequiredView(source, R.id.ivBack, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ivBack, "field 'ivBack'", ImageView.class);
    ivBackClickTarget = view;
    // DebouncingOnClickListener drops repeat taps that arrive before its re-enable step runs, so a
    // quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view itself is passed on. The listener captures the constructor parameter
        // rather than this.target, so clearing the field in unbind does not cut this path; only
        // removing the listener does.
        target.onClick(v);
      }
    });
    target.guideLine = Utils.findRequiredViewAsType(source, R.id.guideLine, "field 'guideLine'", Guideline.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    // Bound without a type argument, so the field receives the view as a plain View.
    target.viewVerticalLine = Utils.findRequiredView(source, R.id.viewVerticalLine, "field 'viewVerticalLine'");
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivPlayBtn, "field 'ivPlayBtn' and method 'onClick'");
    // The play button is cast to CjCommTextView rather than an image type; castView fails if the
    // layout holds a view of another class under this id.
    target.ivPlayBtn = Utils.castView(view, R.id.ivPlayBtn, "field 'ivPlayBtn'", CjCommTextView.class);
    ivPlayBtnClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clToolbar = Utils.findRequiredViewAsType(source, R.id.clToolbar, "field 'clToolbar'", ConstraintLayout.class);
    target.rvProgramList = Utils.findRequiredViewAsType(source, R.id.rvProgramList, "field 'rvProgramList'", RecyclerView.class);
    target.clProgramList = Utils.findRequiredViewAsType(source, R.id.clProgramList, "field 'clProgramList'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ivProgramIcon, "field 'ivProgramIcon' and method 'onClick'");
    target.ivProgramIcon = Utils.castView(view, R.id.ivProgramIcon, "field 'ivProgramIcon'", CjCommImageView.class);
    ivProgramIconClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubscription, "field 'tvSubscription' and method 'onClick'");
    target.tvSubscription = Utils.castView(view, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    tvSubscriptionClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvProgramCompere = Utils.findRequiredViewAsType(source, R.id.tvProgramCompere, "field 'tvProgramCompere'", TextView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.clProgramInfo = Utils.findRequiredViewAsType(source, R.id.clProgramInfo, "field 'clProgramInfo'", ConstraintLayout.class);
    target.stlTab = Utils.findRequiredViewAsType(source, R.id.stlTab, "field 'stlTab'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ConsecutiveViewPager.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.scrollerLayout = Utils.findRequiredViewAsType(source, R.id.scrollerLayout, "field 'scrollerLayout'", ConsecutiveScrollerLayout.class);
    view = Utils.findRequiredView(source, R.id.tvClickSendPosts, "field 'tvClickSendPosts' and method 'onClick'");
    target.tvClickSendPosts = Utils.castView(view, R.id.tvClickSendPosts, "field 'tvClickSendPosts'", CjCommTextView.class);
    tvClickSendPostsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The five buttons tvTJM, tvPM, tvDS, tvDK and tvHZB follow the same pattern and all report to
    // the same onClick.
    view = Utils.findRequiredView(source, R.id.tvTJM, "field 'tvTJM' and method 'onClick'");
    target.tvTJM = Utils.castView(view, R.id.tvTJM, "field 'tvTJM'", CjCommTextView.class);
    tvTJMClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPM, "field 'tvPM' and method 'onClick'");
    target.tvPM = Utils.castView(view, R.id.tvPM, "field 'tvPM'", CjCommTextView.class);
    tvPMClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDS, "field 'tvDS' and method 'onClick'");
    target.tvDS = Utils.castView(view, R.id.tvDS, "field 'tvDS'", CjCommTextView.class);
    tvDSClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDK, "field 'tvDK' and method 'onClick'");
    target.tvDK = Utils.castView(view, R.id.tvDK, "field 'tvDK'", CjCommTextView.class);
    tvDKClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvHZB, "field 'tvHZB' and method 'onClick'");
    target.tvHZB = Utils.castView(view, R.id.tvHZB, "field 'tvHZB'", CjCommTextView.class);
    tvHZBClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    target.clProgramPlayState = Utils.findRequiredViewAsType(source, R.id.clProgramPlayState, "field 'clProgramPlayState'", ConstraintLayout.class);
    target.ivProgramMusicAnim = Utils.findRequiredViewAsType(source, R.id.ivProgramMusicAnim, "field 'ivProgramMusicAnim'", VoiceWaveView.class);
    target.tvProgramPlayState = Utils.findRequiredViewAsType(source, R.id.tvProgramPlayState, "field 'tvProgramPlayState'", TextView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clMore, "field 'clMore' and method 'onClick'");
    // A whole CjCommConstraintLayout is registered as a click target, so taps anywhere on that
    // layout reach onClick unless a child view consumes them first.
    target.clMore = Utils.castView(view, R.id.clMore, "field 'clMore'", CjCommConstraintLayout.class);
    clMoreClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A ConstraintLayout Group is bound like any other view, through the same required lookup.
    target.groupProgramLiveBtn = Utils.findRequiredViewAsType(source, R.id.groupProgramLiveBtn, "field 'groupProgramLiveBtn'", Group.class);
    // The resource id is written with underscores while the field is fl924Banner; the description
    // string names the field, and that name is what shows in a failure message.
    target.fl924Banner = Utils.findRequiredViewAsType(source, R.id.fl_924_banner, "field 'fl924Banner'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_nice_goods, "field 'ivNiceGoods' and method 'onClick'");
    target.ivNiceGoods = Utils.castView(view, R.id.iv_nice_goods, "field 'ivNiceGoods'", ImageView.class);
    ivNiceGoodsClickTarget = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last binding; it has no listener, so taps on it are not routed to onClick by this class.
    target.ivBigGift = Utils.findRequiredViewAsType(source, R.id.ivBigGift, "field 'ivBigGift'", ImageView.class);
  }

  /**
   * Ends the binding so the activity's views can be released; nothing on the activity is touched
   * besides its bound fields.
   */
  @Override
  public void unbind() {
    ProgramInteractionActivity target = this.target;
    // A second call finds target already null and throws here instead of calling
    // setOnClickListener on click targets that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the instance counts as unbound even if a later step throws.
    this.target = null;

    // The activity fields are nulled in the same order they were bound, and each of the 41 fields
    // assigned in the constructor is cleared here.
    target.clLayout = null;
    target.clNoSticky = null;
    target.clSticky = null;
    target.ivStickyProgramIcon = null;
    target.ivStickyMusicAnim = null;
    target.tvStickyProgramName = null;
    target.ivBack = null;
    target.guideLine = null;
    target.ivTopic = null;
    target.viewVerticalLine = null;
    target.ivShare = null;
    target.ivPlayBtn = null;
    target.clToolbar = null;
    target.rvProgramList = null;
    target.clProgramList = null;
    target.ivProgramIcon = null;
    target.tvProgramName = null;
    target.tvSubscription = null;
    target.tvProgramCompere = null;
    target.tvTopicName = null;
    target.clProgramInfo = null;
    target.stlTab = null;
    target.viewPager = null;
    target.smartRefreshLayout = null;
    target.scrollerLayout = null;
    target.tvClickSendPosts = null;
    target.tvTJM = null;
    target.tvPM = null;
    target.tvDS = null;
    target.tvDK = null;
    target.tvHZB = null;
    target.clBottom = null;
    target.clProgramPlayState = null;
    target.ivProgramMusicAnim = null;
    target.tvProgramPlayState = null;
    target.msgView = null;
    target.clMore = null;
    target.groupProgramLiveBtn = null;
    target.fl924Banner = null;
    target.ivNiceGoods = null;
    target.ivBigGift = null;

    // Removing each listener breaks the link from the view to its anonymous listener, which still
    // holds the activity through the captured constructor argument.
    ivBackClickTarget.setOnClickListener(null);
    ivBackClickTarget = null;
    ivShareClickTarget.setOnClickListener(null);
    ivShareClickTarget = null;
    ivPlayBtnClickTarget.setOnClickListener(null);
    ivPlayBtnClickTarget = null;
    ivProgramIconClickTarget.setOnClickListener(null);
    ivProgramIconClickTarget = null;
    tvSubscriptionClickTarget.setOnClickListener(null);
    tvSubscriptionClickTarget = null;
    tvClickSendPostsClickTarget.setOnClickListener(null);
    tvClickSendPostsClickTarget = null;
    tvTJMClickTarget.setOnClickListener(null);
    tvTJMClickTarget = null;
    tvPMClickTarget.setOnClickListener(null);
    tvPMClickTarget = null;
    tvDSClickTarget.setOnClickListener(null);
    tvDSClickTarget = null;
    tvDKClickTarget.setOnClickListener(null);
    tvDKClickTarget = null;
    tvHZBClickTarget.setOnClickListener(null);
    tvHZBClickTarget = null;
    clMoreClickTarget.setOnClickListener(null);
    clMoreClickTarget = null;
    // Last of the 13 removals; after it the instance holds no reference to the activity or any of
    // its views.
    ivNiceGoodsClickTarget.setOnClickListener(null);
    ivNiceGoodsClickTarget = null;
  }
}
