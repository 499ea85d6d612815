/*
 * Fills the send-posts activity's fields with the topic picker, content editor, tool buttons,
 * emoji container and resource list, and sends clicks from eight views to the single onViewClicked
 * handler. These are the topic row, location, emotion, picture, video, both submit buttons and the
 * create-topic button, so the handler has to tell them apart by the view it is given. Each
 * clickable view is kept in its own field so unbind can remove its listener, and unbind clears the
 * fifteen bound fields and may run only once.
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

public class SendPostsActivity_ViewBinding implements Unbinder {
  private SendPostsActivity target;

  /**
   * Each of these eight fields holds one clickable view, and unbind uses them to remove the
   * listeners.
   */
  private View view7f0900f7;

  private View view7f090623;

  private View view7f090602;

  private View view7f090640;

  private View view7f090694;

  private View view7f090677;

  private View view7f09058a;

  private View view7f0905f5;

  public SendPostsActivity_ViewBinding(SendPostsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SendPostsActivity_ViewBinding(final SendPostsActivity target, View source) {
    this.target = target;

    View view;
    // Lookups run in order, so the first missing or mistyped view throws and none of the bindings
    // after it are made.
    target.tvSelectTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_topic, "field 'tvSelectTopic'", TextView.class);
    target.tvMoreTopic = Utils.findRequiredViewAsType(source, R.id.tv_more_topic, "field 'tvMoreTopic'", TextView.class);
    // The view with id cl_item_layout is stored in the clSelectTopic field and also receives
    // clicks.
    view = Utils.findRequiredView(source, R.id.cl_item_layout, "field 'clSelectTopic' and method 'onViewClicked'");
    target.clSelectTopic = Utils.castView(view, R.id.cl_item_layout, "field 'clSelectTopic'", ConstraintLayout.class);
    view7f0900f7 = view;
    // Each listener captures the final target and forwards the clicked view, which is why every
    // handler call here is the same.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The content editor is bound only as a field, so its input is not routed through
    // onViewClicked.
    target.etInputPostsContext = Utils.findRequiredViewAsType(source, R.id.et_input_posts_context, "field 'etInputPostsContext'", EmoticonsEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onViewClicked'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view7f090623 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_emotion, "field 'tvEmotion' and method 'onViewClicked'");
    target.tvEmotion = Utils.castView(view, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    view7f090602 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pic, "field 'tvPic' and method 'onViewClicked'");
    target.tvPic = Utils.castView(view, R.id.tv_pic, "field 'tvPic'", TextView.class);
    view7f090640 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_video, "field 'tvVideo' and method 'onViewClicked'");
    target.tvVideo = Utils.castView(view, R.id.tv_video, "field 'tvVideo'", TextView.class);
    view7f090694 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both submit buttons go to the same handler; which one applies is decided there.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    view7f090677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSmallSubmit, "field 'tvSmallSubmit' and method 'onViewClicked'");
    target.tvSmallSubmit = Utils.castView(view, R.id.tvSmallSubmit, "field 'tvSmallSubmit'", TextView.class);
    view7f09058a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.flEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'flEmojiContainer'", FrameLayout.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    // A ConstraintLayout Group, so changing its visibility shows or hides every view it references
    // together.
    target.groupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'groupContent'", Group.class);
    target.rvSelectResource = Utils.findRequiredViewAsType(source, R.id.rv_select_resource, "field 'rvSelectResource'", RecyclerView.class);
    // Bound as a plain View with no type check, because the field is declared as View.
    target.viewDivision = Utils.findRequiredView(source, R.id.viewDivision, "field 'viewDivision'");
    // The create-topic button gets a click listener but no field on the activity, so the field
    // here is its only reference for unbinding.
    view = Utils.findRequiredView(source, R.id.tv_create_topic_btn, "method 'onViewClicked'");
    view7f0905f5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SendPostsActivity target = this.target;
    // Calling unbind twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTopic = null;
    target.tvMoreTopic = null;
    target.clSelectTopic = null;
    target.etInputPostsContext = null;
    target.tvLocation = null;
    target.tvEmotion = null;
    target.tvPic = null;
    target.tvVideo = null;
    target.tvSubmit = null;
    target.tvSmallSubmit = null;
    target.flEmojiContainer = null;
    target.ivArrows = null;
    target.groupContent = null;
    target.rvSelectResource = null;
    target.viewDivision = null;

    // Listeners are removed after the fields are cleared, because each one still holds the
    // activity through its captured target.
    view7f0900f7.setOnClickListener(null);
    view7f0900f7 = null;
    view7f090623.setOnClickListener(null);
    view7f090623 = null;
    view7f090602.setOnClickListener(null);
    view7f090602 = null;
    view7f090640.setOnClickListener(null);
    view7f090640 = null;
    view7f090694.setOnClickListener(null);
    view7f090694 = null;
    view7f090677.setOnClickListener(null);
    view7f090677 = null;
    view7f09058a.setOnClickListener(null);
    view7f09058a = null;
    view7f0905f5.setOnClickListener(null);
    view7f0905f5 = null;
  }
}
