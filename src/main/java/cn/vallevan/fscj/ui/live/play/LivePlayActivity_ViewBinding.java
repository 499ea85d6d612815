/*
 * Binds the live-play screen's views into a LivePlayActivity using ButterKnife. The constructor
 * looks up each required view by id in the given root and stores it in the activity's field. On
 * clickable views it also installs a DebouncingOnClickListener that forwards each click to the
 * activity's single onClick(View). Those clickable views are kept in this object's own fields so
 * unbind can later detach their listeners. unbind ends the binding: it clears the activity's
 * fields and the listeners once, and a second call throws. A missing id or a view of the wrong
 * class makes the constructor throw instead of leaving a null field.
 */
package cn.vallevan.fscj.ui.live.play;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.GiftItemView;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.live.FavorLayout;

import com.vallevan.live.LiveVideoView;

public class LivePlayActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, and a later unbind detects a repeat call by
   * that null.
   */
  private LivePlayActivity target;

  /**
   * Each ClickView field holds a view that was given a click listener, kept so unbind can remove
   * that listener after the activity's own field has been cleared.
   */
  private View ivLiveIconClickView;

  private View tvSubscriptionClickView;

  private View ivShareClickView;

  private View ivCloseClickView;

  private View tvClickSendPostsClickView;

  private View tvTJMClickView;

  private View tvPMClickView;

  private View tvDSClickView;

  private View tvDKClickView;

  private View tvClickGoodClickView;

  private View tvLookPostsClickView;

  private View includeSmallShoppingExplainClickView;

  private View ivShoppingSmallCloseClickView;

  /**
   * tvRestWebSocket gets a listener but no activity field, so this is the only reference the
   * binding keeps to it.
   */
  private View tvRestWebSocketClickView;

  /**
   * Uses the window's decor view as the root, so it can only find the views once the activity's
   * content view has been set.
   */
  public LivePlayActivity_ViewBinding(LivePlayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for every id; target is final so the anonymous listeners below can
   * call it.
   */
  public LivePlayActivity_ViewBinding(final LivePlayActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the field in that error.
    target.liveVideoView = Utils.findRequiredViewAsType(source, R.id.liveVideoView, "field 'liveVideoView'", LiveVideoView.class);
    // For click-bound views the lookup and cast are split: the raw view is kept for removing the
    // listener, and the cast result goes into the activity field.
    view = Utils.findRequiredView(source, R.id.ivLiveIcon, "field 'ivLiveIcon' and method 'onClick'");
    target.ivLiveIcon = Utils.castView(view, R.id.ivLiveIcon, "field 'ivLiveIcon'", CjCommImageView.class);
    ivLiveIconClickView = view;
    // ButterKnife's DebouncingOnClickListener shares one enabled flag across all its instances, so
    // two buttons tapped within the same frame produce one doClick, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every button calls the same onClick, so the activity has to tell them apart by the
        // view's id.
        target.onClick(p0);
      }
    });
    target.tvLiveName = Utils.findRequiredViewAsType(source, R.id.tvLiveName, "field 'tvLiveName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSubscription, "field 'tvSubscription' and method 'onClick'");
    target.tvSubscription = Utils.castView(view, R.id.tvSubscription, "field 'tvSubscription'", TextView.class);
    tvSubscriptionClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLiveCompere = Utils.findRequiredViewAsType(source, R.id.tvLiveCompere, "field 'tvLiveCompere'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ivShare, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.ivShare, "field 'ivShare'", ImageView.class);
    ivShareClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivClose, "field 'ivClose' and method 'onClick'");
    target.ivClose = Utils.castView(view, R.id.ivClose, "field 'ivClose'", ImageView.class);
    ivCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.clLiveInfo = Utils.findRequiredViewAsType(source, R.id.clLiveInfo, "field 'clLiveInfo'", ConstraintLayout.class);
    target.ivTopic = Utils.findRequiredViewAsType(source, R.id.ivTopic, "field 'ivTopic'", ImageView.class);
    // viewVerticalLine is stored as a plain View, so no class is checked for it.
    target.viewVerticalLine = Utils.findRequiredView(source, R.id.viewVerticalLine, "field 'viewVerticalLine'");
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    target.clLiveTopic = Utils.findRequiredViewAsType(source, R.id.clLiveTopic, "field 'clLiveTopic'", ConstraintLayout.class);
    target.livePlayNumber = Utils.findRequiredViewAsType(source, R.id.livePlayNumber, "field 'livePlayNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvClickSendPosts, "field 'tvClickSendPosts' and method 'onClick'");
    target.tvClickSendPosts = Utils.castView(view, R.id.tvClickSendPosts, "field 'tvClickSendPosts'", CjCommTextView.class);
    tvClickSendPostsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvTJM, tvPM, tvDS and tvDK follow the same split lookup and all forward to the same onClick.
    view = Utils.findRequiredView(source, R.id.tvTJM, "field 'tvTJM' and method 'onClick'");
    target.tvTJM = Utils.castView(view, R.id.tvTJM, "field 'tvTJM'", CjCommTextView.class);
    tvTJMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvPM, "field 'tvPM' and method 'onClick'");
    target.tvPM = Utils.castView(view, R.id.tvPM, "field 'tvPM'", CjCommTextView.class);
    tvPMClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDS, "field 'tvDS' and method 'onClick'");
    target.tvDS = Utils.castView(view, R.id.tvDS, "field 'tvDS'", CjCommTextView.class);
    tvDSClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvDK, "field 'tvDK' and method 'onClick'");
    target.tvDK = Utils.castView(view, R.id.tvDK, "field 'tvDK'", CjCommTextView.class);
    tvDKClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // tvHZB is bound as a CjCommTextView but gets no click listener.
    target.tvHZB = Utils.findRequiredViewAsType(source, R.id.tvHZB, "field 'tvHZB'", CjCommTextView.class);
    target.giftItemView = Utils.findRequiredViewAsType(source, R.id.giftItemView, "field 'giftItemView'", GiftItemView.class);
    // Checked only as RecyclerView, so any subclass placed in the layout also passes.
    target.rvComment = Utils.findRequiredViewAsType(source, R.id.rvComment, "field 'rvComment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tvClickGood, "field 'tvClickGood' and method 'onClick'");
    target.tvClickGood = Utils.castView(view, R.id.tvClickGood, "field 'tvClickGood'", TextView.class);
    tvClickGoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvLookPosts, "field 'tvLookPosts' and method 'onClick'");
    target.tvLookPosts = Utils.castView(view, R.id.tvLookPosts, "field 'tvLookPosts'", TextView.class);
    tvLookPostsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The field clBottom is filled from the id includeBottom; the two names differ, so a search
    // for one will not find the other.
    target.clBottom = Utils.findRequiredView(source, R.id.includeBottom, "field 'clBottom'");
    // The root of this include is itself clickable and is stored uncast as a View.
    view = Utils.findRequiredView(source, R.id.includeSmallShoppingExplain, "field 'includeSmallShoppingExplain' and method 'onClick'");
    target.includeSmallShoppingExplain = view;
    includeSmallShoppingExplainClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivActivityImg = Utils.findRequiredViewAsType(source, R.id.ivActivityImg, "field 'ivActivityImg'", ImageView.class);
    target.ivShoppingCover = Utils.findRequiredViewAsType(source, R.id.ivShoppingCover, "field 'ivShoppingCover'", ImageView.class);
    target.ivLiveAnim = Utils.findRequiredViewAsType(source, R.id.ivLiveAnim, "field 'ivLiveAnim'", VoiceWaveView.class);
    target.tvExplainProgress = Utils.findRequiredViewAsType(source, R.id.tvExplainProgress, "field 'tvExplainProgress'", TextView.class);
    target.clExplainProgress = Utils.findRequiredViewAsType(source, R.id.clExplainProgress, "field 'clExplainProgress'", ConstraintLayout.class);
    target.tvShoppingTitle = Utils.findRequiredViewAsType(source, R.id.tvShoppingTitle, "field 'tvShoppingTitle'", TextView.class);
    target.ivClickIcon = Utils.findRequiredViewAsType(source, R.id.ivClickIcon, "field 'ivClickIcon'", ImageView.class);
    target.tvShoppingPrice = Utils.findRequiredViewAsType(source, R.id.tvShoppingPrice, "field 'tvShoppingPrice'", TextView.class);
    // Same split lookup as the other buttons, with the close icon typed as CjCommImageView.
    view = Utils.findRequiredView(source, R.id.ivShoppingSmallClose, "field 'ivShoppingSmallClose' and method 'onClick'");
    target.ivShoppingSmallClose = Utils.castView(view, R.id.ivShoppingSmallClose, "field 'ivShoppingSmallClose'", CjCommImageView.class);
    ivShoppingSmallCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Group and ViewStub are fetched like any other view; the field holds the stub object itself,
    // not a layout it may inflate later.
    target.viewDisconnectVisibility = Utils.findRequiredViewAsType(source, R.id.viewDisconnectVisibility, "field 'viewDisconnectVisibility'", Group.class);
    target.viewStubIncludeLiveEnd = Utils.findRequiredViewAsType(source, R.id.viewStubIncludeLiveEnd, "field 'viewStubIncludeLiveEnd'", ViewStub.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", TextView.class);
    target.groupProgramLiveBtn = Utils.findRequiredViewAsType(source, R.id.groupProgramLiveBtn, "field 'groupProgramLiveBtn'", Group.class);
    target.groupShoppingPrice = Utils.findRequiredViewAsType(source, R.id.groupShoppingPrice, "field 'groupShoppingPrice'", Group.class);
    target.favorLayout = Utils.findRequiredViewAsType(source, R.id.favorLayout, "field 'favorLayout'", FavorLayout.class);
    target.ivBigGift = Utils.findRequiredViewAsType(source, R.id.ivBigGift, "field 'ivBigGift'", ImageView.class);
    // clSocketState is stored as a plain View, so no class is checked for it.
    target.clSocketState = Utils.findRequiredView(source, R.id.clSocketState, "field 'clSocketState'");
    target.tvSocketTip = Utils.findRequiredViewAsType(source, R.id.tvSocketTip, "field 'tvSocketTip'", TextView.class);
    // The error text names only the method, because this view has no activity field.
    view = Utils.findRequiredView(source, R.id.tvRestWebSocket, "method 'onClick'");
    tvRestWebSocketClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before the null check so this.target can be cleared before the fields; a
    // second unbind finds null and throws.
    LivePlayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields drops its references to the view tree, so these fields no
    // longer hold views after unbind.
    target.liveVideoView = null;
    target.ivLiveIcon = null;
    target.tvLiveName = null;
    target.tvSubscription = null;
    target.tvLiveCompere = null;
    target.ivShare = null;
    target.ivClose = null;
    target.clLiveInfo = null;
    target.ivTopic = null;
    target.viewVerticalLine = null;
    target.tvTopicName = null;
    target.clLiveTopic = null;
    target.livePlayNumber = null;
    target.tvClickSendPosts = null;
    target.tvTJM = null;
    target.tvPM = null;
    target.tvDS = null;
    target.tvDK = null;
    target.tvHZB = null;
    target.giftItemView = null;
    target.rvComment = null;
    target.tvClickGood = null;
    target.tvLookPosts = null;
    target.clBottom = null;
    target.includeSmallShoppingExplain = null;
    target.ivActivityImg = null;
    target.ivShoppingCover = null;
    target.ivLiveAnim = null;
    target.tvExplainProgress = null;
    target.clExplainProgress = null;
    target.tvShoppingTitle = null;
    target.ivClickIcon = null;
    target.tvShoppingPrice = null;
    target.ivShoppingSmallClose = null;
    target.viewDisconnectVisibility = null;
    target.viewStubIncludeLiveEnd = null;
    target.msgView = null;
    target.groupProgramLiveBtn = null;
    target.groupShoppingPrice = null;
    target.favorLayout = null;
    target.ivBigGift = null;
    target.clSocketState = null;
    target.tvSocketTip = null;

    // Listeners are removed through this object's own references because the activity fields were
    // just cleared; removing them also drops each anonymous listener's hold on the activity.
    ivLiveIconClickView.setOnClickListener(null);
    ivLiveIconClickView = null;
    tvSubscriptionClickView.setOnClickListener(null);
    tvSubscriptionClickView = null;
    ivShareClickView.setOnClickListener(null);
    ivShareClickView = null;
    ivCloseClickView.setOnClickListener(null);
    ivCloseClickView = null;
    tvClickSendPostsClickView.setOnClickListener(null);
    tvClickSendPostsClickView = null;
    tvTJMClickView.setOnClickListener(null);
    tvTJMClickView = null;
    tvPMClickView.setOnClickListener(null);
    tvPMClickView = null;
    tvDSClickView.setOnClickListener(null);
    tvDSClickView = null;
    tvDKClickView.setOnClickListener(null);
    tvDKClickView = null;
    tvClickGoodClickView.setOnClickListener(null);
    tvClickGoodClickView = null;
    tvLookPostsClickView.setOnClickListener(null);
    tvLookPostsClickView = null;
    includeSmallShoppingExplainClickView.setOnClickListener(null);
    includeSmallShoppingExplainClickView = null;
    ivShoppingSmallCloseClickView.setOnClickListener(null);
    ivShoppingSmallCloseClickView = null;
    tvRestWebSocketClickView.setOnClickListener(null);
    tvRestWebSocketClickView = null;
  }
}
