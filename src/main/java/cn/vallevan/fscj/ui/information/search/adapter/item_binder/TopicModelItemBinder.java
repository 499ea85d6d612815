/*
 * Binds one TopicModel row in search results: convert shows avatar, name and remark and sets the
 * follow button from UserInteractionInfoManager's attention state. Tapping the follow button asks
 * the manager to flip that state, with a callback holding this binder and the row position;
 * tapping elsewhere on the row opens the topic's detail screen.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.information.search.response.TopicModel;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 功能描述：话题（关注 / 取消关注，点击进入话题详情）
 */
public class TopicModelItemBinder extends QuickItemBinder<TopicModel> {

    public TopicModelItemBinder() {
        // Only tv_attention is a child click target; every other tap on the row goes to onClick.
        addChildClickViewIds(R.id.tv_attention);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TopicModel topicModel) {
        ImageView ivTopicAvatar = baseViewHolder.getView(R.id.iv_topic_avatar);
        SearchKeyboardTextView tvTopicName = baseViewHolder.getView(R.id.tv_topic_name);
        TextView tvTopicRemark = baseViewHolder.getView(R.id.tv_topic_remark);
        TextView tvAttention = baseViewHolder.getView(R.id.tv_attention);
        // Avatar is center-cropped with 5 dp rounded corners, converted to pixels for the screen.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivTopicAvatar, topicModel.getTopicAvatar(), SizeUtils.dp2px(5));
        tvTopicName.setContent(topicModel.getTopicName());
        tvTopicRemark.setText(topicModel.getRemark());
        // Read from the manager rather than the model, and drives both selection and label: true
        // shows 已关注, false shows 关注.
        boolean isAttention = UserInteractionInfoManager.getInstance().isAttention(topicModel.getTopicId());
        tvAttention.setSelected(isAttention);
        tvAttention.setText(isAttention ? "已关注" : "关注");
    }

    @NeedLogin
    @Override
    public void onChildClick(BaseViewHolder holder, View view, TopicModel data, int position) {
        boolean isAttention = UserInteractionInfoManager.getInstance().isAttention(data.getTopicId());
        // Passes the model's own focusFlag as well as the negated manager state, two separate
        // sources; the request asks for the opposite of what the button currently shows.
        UserInteractionInfoManager.getInstance().attentionTopicRequest(data.isFocusFlag(), !isAttention, data.getTopicId(),
                new TopicModelItemBinderCallback(this, position));
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, TopicModel data, int position) {
        super.onClick(holder, view, data, position);
        TopicDetailActivity.toTopicDetailActivity(getContext(), data.getTopicId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_topic_model_item;
    }
}
