/*
 * Attaches TopicDetailActivity's view fields to its layout and detaches them again. The
 * constructor resolves twenty-one views by id, and for five of them it keeps the raw view and
 * installs a debounced listener that forwards to the activity's onViewClicked; unbind nulls every
 * field, then strips those five listeners. The one-argument form uses the window's decor view as
 * root, so the layout has to be in place before binding.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.CoverView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binds the topic header, the toolbar views and the tabs. All views are required, so a missing id
 * or wrong type throws while binding. Five of them also send clicks to onViewClicked.
 */
public class TopicDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private TopicDetailActivity target;

  /**
   * Raw views that carry listeners, held only so unbind can remove those listeners.
   */
  private View viewIvsearch;
  private View viewToolbarAttention;
  private View viewTvAttention;
  private View viewIvTopicClass;
  private View viewBtnCreateTopic;

  public TopicDetailActivity_ViewBinding(TopicDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public TopicDetailActivity_ViewBinding(final TopicDetailActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in sequence, so a failure at one id leaves that field and every later one
    // unbound.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    // findRequiredView throws when the id is absent; castView then throws if the view is not an
    // ImageView, naming the field in the message.
    view = Utils.findRequiredView(source, R.id.ivSearch, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.ivSearch, "field 'ivSearch'", ImageView.class);
    viewIvsearch = view;
    // Debounced: clicks arriving before this one has been handled are ignored, so a quick double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners call the same onViewClicked, so the activity must branch on the
        // clicked view.
        target.onViewClicked(p0);
      }
    });
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.ivTopBg = Utils.findRequiredViewAsType(source, R.id.iv_top_bg, "field 'ivTopBg'", ImageView.class);
    // Layout id toolbar_topic_image feeds field ivToolbarTopicImage; ids and field names do not
    // always match, so renaming either side needs care here.
    target.ivToolbarTopicImage = Utils.findRequiredViewAsType(source, R.id.toolbar_topic_image, "field 'ivToolbarTopicImage'", IdentityImageView.class);
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tv_topic_name, "field 'tvTopicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_attention, "field 'tvToolbarAttention' and method 'onViewClicked'");
    target.tvToolbarAttention = Utils.castView(view, R.id.toolbar_attention, "field 'tvToolbarAttention'", TextView.class);
    viewToolbarAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopicCreateUser = Utils.findRequiredViewAsType(source, R.id.tv_topic_create_user, "field 'tvTopicCreateUser'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_attention, "field 'tvAttention' and method 'onViewClicked'");
    // Cast to CjCommTextView; a plain TextView at this id would fail the cast.
    target.tvAttention = Utils.castView(view, R.id.tv_attention, "field 'tvAttention'", CjCommTextView.class);
    viewTvAttention = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.coverviewUserPhoto = Utils.findRequiredViewAsType(source, R.id.coverview_user_photo, "field 'coverviewUserPhoto'", CoverView.class);
    target.tvAttentionNumber = Utils.findRequiredViewAsType(source, R.id.tv_attention_number, "field 'tvAttentionNumber'", TextView.class);
    target.tvPostNumber = Utils.findRequiredViewAsType(source, R.id.tv_post_number, "field 'tvPostNumber'", TextView.class);
    target.ivTopicImage = Utils.findRequiredViewAsType(source, R.id.iv_topic_image, "field 'ivTopicImage'", AssignImageSizeView.class);
    // Id iv_topic_class binds to a field named ivCollect, and its listener is tracked as
    // viewIvTopicClass.
    view = Utils.findRequiredView(source, R.id.iv_topic_class, "field 'ivCollect' and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_topic_class, "field 'ivCollect'", CjCommImageView.class);
    viewIvTopicClass = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopicContext = Utils.findRequiredViewAsType(source, R.id.tv_topic_context, "field 'tvTopicContext'", ExpandableTextView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", SlidingTabLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.cl_bottom, "field 'clBottom'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_create_topic, "field 'btnCreateTopic' and method 'onViewClicked'");
    target.btnCreateTopic = Utils.castView(view, R.id.btn_create_topic, "field 'btnCreateTopic'", CjCommImageView.class);
    viewBtnCreateTopic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    TopicDetailActivity target = this.target;
    // Guards against double unbind: target is cleared just below, so a repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the view tree be collected even if the activity object lives on.
    target.toolbarTitle = null;
    target.ivSearch = null;
    target.ivBack = null;
    target.appBarLayout = null;
    target.ivTopBg = null;
    target.ivToolbarTopicImage = null;
    target.tvTopicName = null;
    target.tvToolbarAttention = null;
    target.tvTopicCreateUser = null;
    target.tvAttention = null;
    target.coverviewUserPhoto = null;
    target.tvAttentionNumber = null;
    target.tvPostNumber = null;
    target.ivTopicImage = null;
    target.ivCollect = null;
    target.tvTopicContext = null;
    target.tablayout = null;
    target.smartRefreshLayout = null;
    target.viewPager = null;
    target.clBottom = null;
    target.btnCreateTopic = null;

    // Each listener captures the activity, so it is removed before the reference to its view is
    // dropped; otherwise the view would keep the activity reachable.
    viewIvsearch.setOnClickListener(null);
    viewIvsearch = null;
    viewToolbarAttention.setOnClickListener(null);
    viewToolbarAttention = null;
    viewTvAttention.setOnClickListener(null);
    viewTvAttention = null;
    viewIvTopicClass.setOnClickListener(null);
    viewIvTopicClass = null;
    viewBtnCreateTopic.setOnClickListener(null);
    viewBtnCreateTopic = null;
  }
}
