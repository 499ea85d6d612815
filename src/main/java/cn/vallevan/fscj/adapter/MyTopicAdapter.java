/*
 * Renders topic rows with a background image, a title, follower and post counts that fall back to
 * zero, and a follow/followed button pair when needAttention was given. Followed state comes from
 * the shared ConstantData.myAttentionTopicList, matched against each item id. Tapping either
 * button swaps the two buttons on screen and sends an EventId.TOPIC event, with 1 to follow and 2
 * to unfollow. The shared list is not changed here, so a rebind shows whatever that list holds
 * again. Tapping the row opens TopicInfoActivity with the topic id as "subjectId".
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.ui.home.bean.TopicInfo;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 专题
 */
public class MyTopicAdapter extends BaseQuickAdapter<TopicInfo, BaseViewHolder> {

    /**
     * Context passed in by the caller and used for Glide loads.
     */
    private Context context;
    private List<TopicInfo> infoData=null;
    /**
     * Fixed at construction; when false, both buttons are hidden on every row.
     */
    private boolean needAttention;

    public MyTopicAdapter(Context context,List<TopicInfo> data,boolean needAttention) {
        super(R.layout.item_my_topic, data);
        this.context=context;
        this.infoData=data;
        this.needAttention = needAttention;
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicInfo item) {
        View itemLayout=helper.getView(R.id.itemLayout);
        ImageView ivTopicImage=helper.getView(R.id.ivTopicImage);
        TextView tvTopicName=helper.getView(R.id.tvTopicName);
        TextView tvWatchNumber=helper.getView(R.id.tvWatchNumber);
        TextView tvCommentNumber=helper.getView(R.id.tvCommentNumber);
        TextView tv_attention=helper.getView(R.id.tv_attention);//添加关注
        TextView tv_alreadyattention=helper.getView(R.id.tv_alreadyattention);//已关注

        // DATA keeps the original downloaded data in the disk cache rather than the resized
        // result.
        Glide.with(context).load(item.getBackground())
                .diskCacheStrategy(DiskCacheStrategy.DATA).into(ivTopicImage);
        tvTopicName.setText(item.getTitle());
        // A null or empty follower count shows "0人"; otherwise the value gets the suffix, so "12"
        // gives "12人".
        if (TextUtils.isEmpty(item.getFollow())) {
            tvWatchNumber.setText("0人");
        } else {
            tvWatchNumber.setText(item.getFollow() + "人");
        }

        // Post count works the same way, so "5" shows "5帖子" and an empty value shows "0帖子".
        if (TextUtils.isEmpty(item.getForumCount())) {
            tvCommentNumber.setText("0帖子");
        }else {
            tvCommentNumber.setText(item.getForumCount()+ "帖子");
        }

        if (needAttention) {
            // The followed button shows only when the list is non-null and non-empty, the id is
            // non-empty, and the list contains it; each other branch shows the follow button. For
            // example, with the list ["a","b"] and id "b", 已关注 is shown.
            if (ConstantData.myAttentionTopicList != null && ConstantData.myAttentionTopicList.size() > 0) {
                if (!TextUtils.isEmpty(item.getId())) {
                    if (ConstantData.myAttentionTopicList.contains(item.getId())) {
                        tv_attention.setVisibility(View.GONE);
                        tv_alreadyattention.setVisibility(View.VISIBLE);
                    } else {
                        tv_attention.setVisibility(View.VISIBLE);
                        tv_alreadyattention.setVisibility(View.GONE);
                    }
                } else {
                    tv_attention.setVisibility(View.VISIBLE);
                    tv_alreadyattention.setVisibility(View.GONE);
                }
            } else {
                tv_attention.setVisibility(View.VISIBLE);
                tv_alreadyattention.setVisibility(View.GONE);
            }
        } else {
            tv_attention.setVisibility(View.GONE);
            tv_alreadyattention.setVisibility(View.GONE);
        }

        // The buttons swap at once, before anything responds to the event.
        tv_attention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_attention.setVisibility(View.GONE);
                tv_alreadyattention.setVisibility(View.VISIBLE);
                Event.sendEvent(EventId.TOPIC, item.getId(), 1);//添加
            }
        });

        tv_alreadyattention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_attention.setVisibility(View.VISIBLE);
                tv_alreadyattention.setVisibility(View.GONE);
                Event.sendEvent(EventId.TOPIC, item.getId(), 2);//取消
            }
        });
        // Uses the adapter's getContext() rather than the stored context field.
        itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), TopicInfoActivity.class);
                intent.putExtra("subjectId", item.getId());
                getContext().startActivity(intent);
            }
        });

    }



}
