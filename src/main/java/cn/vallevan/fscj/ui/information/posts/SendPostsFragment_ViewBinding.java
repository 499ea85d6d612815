/*
 * Fills the fourteen @BindView fields of a SendPostsFragment from its inflated view and clears
 * them again in unbind(). Unlike the dialog fragment's binder it attaches no listeners, so it
 * holds nothing but the target, and unbind() only has to null fields.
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
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;

public class SendPostsFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); the null state marks the binding as released.
   */
  private SendPostsFragment target;

  public SendPostsFragment_ViewBinding(SendPostsFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the quoted field if the id is missing or the
    // view has the wrong type, so a layout change surfaces at bind time; lookups run in order and
    // stop at the first failure, leaving later fields unset.
    target.tvSelectTopic = Utils.findRequiredViewAsType(source, R.id.tv_select_topic, "field 'tvSelectTopic'", TextView.class);
    target.tvMoreTopic = Utils.findRequiredViewAsType(source, R.id.tv_more_topic, "field 'tvMoreTopic'", TextView.class);
    target.clSelectTopic = Utils.findRequiredViewAsType(source, R.id.cl_item_layout, "field 'clSelectTopic'", ConstraintLayout.class);
    target.etInputPostsContext = Utils.findRequiredViewAsType(source, R.id.et_input_posts_context, "field 'etInputPostsContext'", EmoticonsEditText.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    // viewBottomBg is a plain View, so the untyped lookup is enough.
    target.viewBottomBg = Utils.findRequiredView(source, R.id.view_bottom_bg, "field 'viewBottomBg'");
    target.tvEmotion = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'tvEmotion'", TextView.class);
    target.tvPic = Utils.findRequiredViewAsType(source, R.id.tv_pic, "field 'tvPic'", TextView.class);
    target.tvVideo = Utils.findRequiredViewAsType(source, R.id.tv_video, "field 'tvVideo'", TextView.class);
    target.tvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    target.flEmojiContainer = Utils.findRequiredViewAsType(source, R.id.fl_emoji_container, "field 'flEmojiContainer'", FrameLayout.class);
    target.ivArrows = Utils.findRequiredViewAsType(source, R.id.iv_arrows, "field 'ivArrows'", ImageView.class);
    target.groupContent = Utils.findRequiredViewAsType(source, R.id.group_content, "field 'groupContent'", Group.class);
    target.rvSelectResource = Utils.findRequiredViewAsType(source, R.id.rv_select_resource, "field 'rvSelectResource'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SendPostsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSelectTopic = null;
    target.tvMoreTopic = null;
    target.clSelectTopic = null;
    target.etInputPostsContext = null;
    target.tvLocation = null;
    target.viewBottomBg = null;
    target.tvEmotion = null;
    target.tvPic = null;
    target.tvVideo = null;
    target.tvSubmit = null;
    target.flEmojiContainer = null;
    target.ivArrows = null;
    target.groupContent = null;
    target.rvSelectResource = null;
  }
}
