/*
 * Declares the views a post-composing fragment reads from layout information_send_posts_activity.
 * SendPostsFragment_ViewBinding fills the annotated fields after inflation, and the fragment
 * itself adds no click handling.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;

public class SendPostsFragment extends BaseFragment {
    /**
     * Fields are package-private because the binding class in this package assigns them directly;
     * a private field would not be reachable from it.
     */
    @BindView(R.id.tv_select_topic)
    TextView tvSelectTopic;
    @BindView(R.id.tv_more_topic)
    TextView tvMoreTopic;
    /**
     * Bound to cl_item_layout, an id that does not match the field name.
     */
    @BindView(R.id.cl_item_layout)
    ConstraintLayout clSelectTopic;
    @BindView(R.id.et_input_posts_context)
    EmoticonsEditText etInputPostsContext;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.view_bottom_bg)
    View viewBottomBg;
    @BindView(R.id.tv_emotion)
    TextView tvEmotion;
    @BindView(R.id.tv_pic)
    TextView tvPic;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.fl_emoji_container)
    FrameLayout flEmojiContainer;
    @BindView(R.id.iv_arrows)
    ImageView ivArrows;
    @BindView(R.id.group_content)
    Group groupContent;
    @BindView(R.id.rv_select_resource)
    RecyclerView rvSelectResource;


    @Override
    public int getLayoutId() {
        return R.layout.information_send_posts_activity;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }
}
