/*
 * Shows topic items as rows of one layout, filling a title from the topic name, a body from its
 * remark and a rounded, center-cropped cover from its avatar URL. Taps on the swipe-delete view
 * and the content area are not handled here but passed on as child clicks to whoever sets the
 * adapter's child click listener.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AttentionAdapter extends BaseQuickAdapter<TopicListItemBean, BaseViewHolder> {

    public AttentionAdapter() {
        // Every row inflates this single layout, which must hold the ids used in convert and in
        // the child click registration.
        super(R.layout.user_info_attention_item);
        //添加点击事件
        addChildClickViewIds(R.id.ivSwipeDelete, R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListItemBean item) {
        //赋值
        TextView tvAttentionTitle = helper.getView(R.id.tvAttentionTitle);
        TextView tvAttentionContent = helper.getView(R.id.tvAttentionContent);
        ImageView ivAttentionImage = helper.getView(R.id.ivAttentionImage);

        // convert runs for each bound row, including recycled ones, so every view is overwritten
        // here rather than only set once.
        tvAttentionTitle.setText(item.getTopicName());
        tvAttentionContent.setText(item.getRemark());
        //封面
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivAttentionImage, item.getTopicAvatar(), 5);
    }


}
