/*
 * Lists subscribed programs with a rounded cover, a title and a host name. One adapter-wide flag
 * shows or hides a cancel overlay on every row, and taps on that overlay's background are passed
 * on as child clicks for the listener to act on.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.program.result.SubscriptionListResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SubscriptionAdapter extends BaseQuickAdapter<SubscriptionListResult, BaseViewHolder> {

    //是否展示取消订阅状态
    private boolean isShowCancelSubscription;

    public SubscriptionAdapter() {
        super(R.layout.user_info_subscription_item);
        //添加点击事件
        addChildClickViewIds(R.id.ivCancelSubscriptionBg);
    }

    @Override
    protected void convert(BaseViewHolder helper, SubscriptionListResult item) {

        //赋值
        ImageView ivSubscriptionImage = helper.getView(R.id.ivSubscriptionImage);
        TextView tvSubscriptionTitle = helper.getView(R.id.tvSubscriptionTitle);
        TextView tvSubscriptionCompere = helper.getView(R.id.tvSubscriptionCompere);
        View clCancelSubscription = helper.getView(R.id.clCancelSubscription);

        //封面
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivSubscriptionImage, item.getPictureUrl(), 20);
        tvSubscriptionTitle.setText(item.getTitle());
        tvSubscriptionCompere.setText(item.getCompereName());

        // Every row shows or hides the overlay together, based on the single adapter flag.
        clCancelSubscription.setVisibility(isShowCancelSubscription ? View.VISIBLE : View.GONE);
    }

    public boolean isShowCancelSubscription() {
        return isShowCancelSubscription;
    }

    /**
     * Changes only the field and does not notify the adapter; rows change on their next bind.
     */
    public void setShowCancelSubscription(boolean showCancelSubscription) {
        isShowCancelSubscription = showCancelSubscription;
    }
}
