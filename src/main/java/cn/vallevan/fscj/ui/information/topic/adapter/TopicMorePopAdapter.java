/*
 * Fills a popup list of topics. A bean with isMore set becomes a text-only row without icon or
 * divider, showing a fixed string resource. setAnonymity switches every text and divider color to
 * white. convert reads that flag at each bind, so changing it shows only after rows are bound
 * again. Taps on the whole row reach the host through the child-click listener.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class TopicMorePopAdapter extends BaseQuickAdapter<TopicListItemBean, BaseViewHolder> {

    /**
     * Defaults to false, which gives grey, dark and divider colors.
     */
    private boolean isAnonymity;

    public TopicMorePopAdapter() {
        super(R.layout.pop_more_topic_item);
        addChildClickViewIds(R.id.cl_item_layout);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListItemBean item) {

        ImageView ivTopicIcon = helper.getView(R.id.iv_topic_icon);
        TextView tvTopicName = helper.getView(R.id.tv_topic_name);
        View viewLine = helper.getView(R.id.view_line);

        ClickUtils.applyPressedBgDark(helper.getView(R.id.cl_item_layout));

        if (item.isMore()) {

            // INVISIBLE rather than GONE keeps the icon and divider space, so the more row keeps
            // the same layout as the topic rows. Its compound drawables are cleared.
            viewLine.setVisibility(View.INVISIBLE);
            ivTopicIcon.setVisibility(View.INVISIBLE);
            tvTopicName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            tvTopicName.setTextColor(getContext().getResources().getColor(
                    isAnonymity ? R.color.white : R.color.color_999999));
            tvTopicName.setText(R.string.text_ckgd);
        } else {
            // Visibility is restored explicitly because a view bound earlier as a more row may
            // still have the icon and divider hidden.
            ivTopicIcon.setVisibility(View.VISIBLE);
            viewLine.setVisibility(View.VISIBLE);
            viewLine.setBackgroundColor(getContext().getResources().getColor(
                    isAnonymity ? R.color.white : R.color.division_color));

            tvTopicName.setTextColor(getContext().getResources().getColor(
                    isAnonymity ? R.color.white : R.color.color_333333));
            tvTopicName.setText(item.getTopicName());

        }


    }


    public void setAnonymity(boolean anonymity) {
        isAnonymity = anonymity;
    }
}
