/*
 * Wires a SendPostsDialogFragment to the views of its inflated layout. The constructor looks up
 * twenty required views by id and stores them in the fragment's fields. It also attaches a
 * debounced click listener to eight of them, each forwarding the click to the fragment's single
 * onViewClicked(View). unbind() undoes this once: it clears the fragment's fields and detaches the
 * listeners, and the binder keeps its own references to the clickable views only so those
 * listeners can be removed later.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;

public class SendPostsDialogFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled here; unbind() sets this to null, which is how a second
   * unbind() is detected.
   */
  private SendPostsDialogFragment target;

  /**
   * Kept apart from target.ivBack because unbind() nulls the fragment's fields before it removes
   * this view's listener; the same holds for the seven view fields below.
   */
  private View viewIvBack;

  private View viewTvCreateTopicBtn;

  private View viewTvLocation;

  private View viewTvEmotion;

  private View viewTvPic;

  private View viewTvVideo;

  private View viewTvSmallSubmit;

  private View viewTvSubmit;

  public SendPostsDialogFragment_ViewBinding(final SendPostsDialogFragment target, View source) {
    this.target = target;

    // Reused for each clickable view, holding the raw lookup result until it is cast into the
    // fragment field and remembered for unbind().
    View view;
    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source, so a layout missing any of these ids fails here rather than with a later
    // NullPointerException.
    target.clLayout = Utils.findRequiredViewAsType(source, R.id.clLayout, "field 'clLayout'", ConstraintLayout.class);
    target.etInputPostsContext = Utils.findRequiredViewAsType(source, R.id.et_input_posts_context, "field 'etInputPostsContext'", EmoticonsEditText.class);
    // Fetched untyped first because the same object serves both as the ImageView field and as the
    // click target; castView then throws if the layout's view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners call the same method with the clicked view, so the fragment must
        // tell the buttons apart by v's id; target is the captured final constructor parameter,
        // not this.target, so it stays reachable until the listener is removed.
        target.onViewClicked(v);
      }
    });
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_create_topic_btn, "field 'tvCreateTopicBtn' and method 'onViewClicked'");
    target.tvCreateTopicBtn = Utils.castView(view, R.id.tv_create_topic_btn, "field 'tvCreateTopicBtn'", TextView.class);
    viewTvCreateTopicBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSelectTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_topic, "field 'tvSelectTopic'", TextView.class);
    target.tvMoreTopic = Utils.findRequiredViewAsType(source, R.id.tv_more_topic, "field 'tvMoreTopic'", TextView.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    // The field name does not follow the id: clSelectTopic is looked up as R.id.cl_item_layout, so
    // renaming either side needs the other kept in step.
    target.clSelectTopic = Utils.findRequiredViewAsType(source, R.id.cl_item_layout, "field 'clSelectTopic'", ConstraintLayout.class);
    target.rvSelectResource = Utils.findRequiredViewAsType(source, R.id.rv_select_resource, "field 'rvSelectResource'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    viewTvLocation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field is a plain View, so the untyped lookup needs no cast.
    target.viewDivision = Utils.findRequiredView(source, R.id.viewDivision, "field 'viewDivision'");
    view = Utils.findRequiredView(source, R.id.tv_emotion, "field 'tvEmotion' and method 'onViewClicked'");
    target.tvEmotion = Utils.castView(view, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    viewTvEmotion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tvPic' and method 'onViewClicked'");
    target.tvPic = Utils.castView(view, R.id.tv_pic, "field 'tvPic'", TextView.class);
    viewTvPic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    viewTvVideo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This id is camel-case tvSmallSubmit, unlike the snake-case ids around it; both this view and
    // tv_submit forward to onViewClicked.
    view = Utils.findRequiredView(source, R.id.tvSmallSubmit, "field 'tvSmallSubmit' and method 'onViewClicked'");
    target.tvSmallSubmit = Utils.castView(view, R.id.tvSmallSubmit, "field 'tvSmallSubmit'", TextView.class);
    viewTvSmallSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.flEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'flEmojiContainer'", FrameLayout.class);
    target.clBottom = Utils.findRequiredViewAsType(source, R.id.clBottom, "field 'clBottom'", ConstraintLayout.class);
    // Binding the Group only stores the reference; it does not change the visibility of the views
    // the Group controls.
    target.groupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'groupContent'", Group.class);
  }

  @Override
  public void unbind() {
    SendPostsDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every bound reference lets the fragment outlive its view hierarchy without holding
    // the old views; fragment code that reads these fields after unbind() sees null.
    target.clLayout = null;
    target.etInputPostsContext = null;
    target.ivBack = null;
    target.toolbarTitle = null;
    target.tvCreateTopicBtn = null;
    target.tvSelectTopic = null;
    target.tvMoreTopic = null;
    target.ivArrows = null;
    target.clSelectTopic = null;
    target.rvSelectResource = null;
    target.tvLocation = null;
    target.viewDivision = null;
    target.tvEmotion = null;
    target.tvPic = null;
    target.tvVideo = null;
    target.tvSmallSubmit = null;
    target.tvSubmit = null;
    target.flEmojiContainer = null;
    target.clBottom = null;
    target.groupContent = null;

    // Removing each listener breaks the view-to-fragment link held by the anonymous listeners, so
    // the old views no longer keep the fragment reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvCreateTopicBtn.setOnClickListener(null);
    viewTvCreateTopicBtn = null;
    viewTvLocation.setOnClickListener(null);
    viewTvLocation = null;
    viewTvEmotion.setOnClickListener(null);
    viewTvEmotion = null;
    viewTvPic.setOnClickListener(null);
    viewTvPic = null;
    viewTvVideo.setOnClickListener(null);
    viewTvVideo = null;
    viewTvSmallSubmit.setOnClickListener(null);
    viewTvSmallSubmit = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
