/*
 * Binds topic promotion cards placed among posts: circular avatar, "#name" title, participant
 * count and follow button. The button's icon and its container's background are both selectors
 * keyed on the selected state. Setting selected from isAttention therefore switches the gradient
 * and grey background together with the icon. Taps on the button and on the whole card reach the
 * host through the child-click listener.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TopicInterspersedAdapter extends BaseQuickAdapter<PostsListResult.TopicPublicityListVOListBean, BaseViewHolder> {

    public TopicInterspersedAdapter() {
        super(R.layout.information_posts_topic_interspersed_item);
        addChildClickViewIds(R.id.tv_attention, R.id.cl_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, PostsListResult.TopicPublicityListVOListBean item) {
        View view = helper.getView(R.id.cl_item_layout);

        ImageView ivTopicIcon = helper.getView(R.id.iv_topic_icon);
        TextView tvTopicName = helper.getView(R.id.tv_topic_name);
        TextView tvTopicParticipants = helper.getView(R.id.tv_topic_participants);
        TextView tvAttention = helper.getView(R.id.tv_attention);
        ConstraintLayout clAttention = helper.getView(R.id.cl_attention);

        String topicAvatar = item.getTopicAvatar();
        String topicName = item.getTopicName();
        String follow = item.getFollow();
        boolean isAttention = item.isAttention();

        ImageLoadUtils.loadCircleImage(topicAvatar, ivTopicIcon);
        // String.format writes a null name as "#null".
        tvTopicName.setText(String.format("#%s", topicName));
        // follow arrives as a String and goes through the ten-thousand-unit formatter before "人参与"
        // is appended.
        tvTopicParticipants.setText(String.format("%s人参与",
                FormatStringUtil.bigValueFormatTenThousandUnit(follow)));

        tvAttention.setText(
                isAttention ? "已关注": "关注");

        DarkModeViewColor.changePaneColor(SkinManager.isDarkMode(), view, 4);

        // selectorDrawable pairs the orange gradient with a grey shape of radius 4. Which one
        // shows depends on the selected state set at the end of convert.
        clAttention.setBackground(CommShape.selectorDrawable(
                getContext().getResources().getDrawable(R.drawable.shape_btn_gradient_orange),
                CommShape.shapeBgRadius(getContext(), R.color.color_CCCCCC, 4)));

        tvAttention.setCompoundDrawablesWithIntrinsicBounds(
                CommShape.selectorDrawable(
                        getContext().getResources().getDrawable(R.drawable.home_icon_gz)
                        , getContext().getResources().getDrawable(R.drawable.htxq_icon_ygz)),
                null,
                null,
                null);

        // Both views are set because each selector reads its own view's state: the icon reads the
        // text view, the background reads the container.
        tvAttention.setSelected(isAttention);
        clAttention.setSelected(isAttention);

    }
}
