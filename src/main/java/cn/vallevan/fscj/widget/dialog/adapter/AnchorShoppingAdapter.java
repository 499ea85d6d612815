/*
 * Binds a live-stream product list, showing each LiveShoppingListResult row as either a product
 * card or a coupon card according to its item type. The constructor registers one layout per type
 * and makes tvExplainBtn a child-click target, so button presses reach whatever child-click
 * listener the host sets. convert fills the type-specific views first, then the shared index,
 * button and explain-progress views, so both layouts must contain tvIndex, tvExplainBtn,
 * clExplainProgress and ivLiveAnim. The mIsShowUseClient flag, fixed at construction, decides
 * whether the button offers buying or toggling the explanation.
 */
package cn.vallevan.fscj.widget.dialog.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.live.ShoppingExplainStatus;
import cn.vallevan.fscj.data_model.live.result.LiveShoppingListResult;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AnchorShoppingAdapter extends BaseMultiItemQuickAdapter<LiveShoppingListResult, BaseViewHolder> {
    /**
     * Item-type keys that getItemType must return; convert has a branch only for these two values.
     */
    public static final int TYPE_COUPON=10;
    public static final int TYPE_SHOPPING=20;
    /**
     * When true, every row's button shows the buy label whatever its explain status.
     */
    private boolean mIsShowUseClient;

    public AnchorShoppingAdapter(boolean isShowUse) {
        this.mIsShowUseClient=isShowUse;
        addItemType(TYPE_SHOPPING, R.layout.item_anchor_shopping_list);
        addItemType(TYPE_COUPON, R.layout.activities_924_coupon_item);
        addChildClickViewIds(R.id.tvExplainBtn);
    }

    @Override
    protected void convert(BaseViewHolder holderHelper, LiveShoppingListResult result) {
        // A row of any other type skips both branches but still gets the index, button and
        // explain-status updates below.
        switch (result.getItemType()) {
            case TYPE_SHOPPING://商品
                ImageView ivShoppingCover = holderHelper.getView(R.id.ivShoppingCover);
                TextView tvShoppingOriginalPrice = holderHelper.getView(R.id.tvShoppingOriginalPrice);
                TextView tvShoppingTitle = holderHelper.getView(R.id.tvShoppingTitle);
                tvShoppingTitle.setText(result.getShopTitle());
            DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvShoppingTitle);

            holderHelper.setText(R.id.tvShoppingFeature, result.getFeature());
            holderHelper.setText(R.id.tvShoppingPrice, result.getPrice());

            // A null or empty scribing price hides the original-price view. Setting GONE
            // explicitly matters because a recycled holder may still show the view from an earlier
            // row.
            if(StringUtils.isEmpty(result.getScribingPrice())) {
                    tvShoppingOriginalPrice.setVisibility(View.GONE);
                }else {
                    tvShoppingOriginalPrice.setVisibility(View.VISIBLE);
                    tvShoppingOriginalPrice.setText(result.getScribingPrice());
                    tvShoppingOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            }

            ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivShoppingCover, result.getPictureUrl(), SizeUtils.dp2px(4f));
                break;
            case TYPE_COUPON://折扣
                View clItemLayout = holderHelper.getView(R.id.cl_item_layout);
                ImageView ivTag = holderHelper.getView(R.id.iv_tag);
                TextView tvDiscountMessage = holderHelper.getView(R.id.tv_discount_message);
                TextView tvShoppingTitle2 = holderHelper.getView(R.id.tvShoppingTitle);

                AssignImageSizeView ivShoppingCover2 = holderHelper.getView(R.id.ivShoppingCover);
                ivShoppingCover2.loadRoundedCornersAndCenterCrop(96, result.getPictureUrl(), SizeUtils.dp2px(4f));
                int linkSource = result.getLinkSource();
                // Coupons never show the tag icon. The card background depends on linkSource: 1
                // picks one drawable, and any other value, including 0, picks the other.
                ivTag.setVisibility(View.GONE);
                clItemLayout.setBackgroundResource(getCouponBg(linkSource));
                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(),tvShoppingTitle2);
                tvShoppingTitle2.setText(result.getShopTitle());
                tvDiscountMessage.setText(result.getFeature());
                break;
        }
        // Shows a 1-based position, so adapter position 0 displays "1".
        holderHelper.setText(R.id.tvIndex, String.valueOf(holderHelper.getAdapterPosition() + 1));
        // Runs for every row type, so a recycled holder never keeps the previous row's button or
        // progress state.
        refreshShoppingBtn(holderHelper, result);
        refreshShoppingExplainStatus(holderHelper, result);
    }

    /**
     * Maps a link source to a tag icon: 1 gives one drawable, and every other value gives the
     * second.
     */
    private int getCouponTagIcon(int dataType) {
        if (dataType == 1) {
            return R.drawable.yhq_icon_bq01;
        }
        return R.drawable.yhq_icon_bq02;
    }

    /**
     * Uses the same rule of 1 versus any other value to choose the coupon card background.
     */
    private int getCouponBg(int dataType) {
        if (dataType == 1) {
            return R.drawable.yhq_img_bg_jd;
        }
        return R.drawable.yhq_img_bg_tb;
    }

    /**
     * Shows the progress strip with a running wave only while the status is EXPLAIN_PROCESS; any
     * other status hides the strip and stops the wave. getExplainStatus must not return null,
     * because a switch on a null enum throws NullPointerException.
     */
    private void refreshShoppingExplainStatus(BaseViewHolder holderHelper, LiveShoppingListResult result) {
        ConstraintLayout clExplainProgress = holderHelper.getView(R.id.clExplainProgress);
        VoiceWaveView ivLiveAnim = holderHelper.getView(R.id.ivLiveAnim);
        ShoppingExplainStatus shoppingExplainStatus = result.getExplainStatus();
        switch (shoppingExplainStatus) {
            default:
                clExplainProgress.setVisibility(View.GONE);
                ivLiveAnim.stop();
                break;
            case EXPLAIN_PROCESS:
                clExplainProgress.setVisibility(View.VISIBLE);
                // Bars are added only when the view has none, so rebinding a recycled holder
                // doesn't keep appending 50, 80 and 65.
                if (ivLiveAnim.isBodyEmpty()) {
                    ivLiveAnim.addBody(50).addBody(80).addBody(65);
                }
                ivLiveAnim.start();
                clExplainProgress.setVisibility(View.VISIBLE);
                clExplainProgress.setBackgroundResource(R.drawable.shape_btn_gradient_orange_activate_radius2);
                break;
        }
    }

    /**
     * In client mode the button always gets the buy label and returns early. Otherwise
     * EXPLAIN_PROCESS gives the stop label with the active background, and any other status gives
     * the start label.
     */
    private void refreshShoppingBtn(BaseViewHolder holderHelper, LiveShoppingListResult shopping) {
        CjCommTextView ivClickExplainBtn = holderHelper.getView(R.id.tvExplainBtn);
        ShoppingExplainStatus shoppingExplainStatus = shopping.getExplainStatus();
        //是否显示为用户客户端需求按钮
        if(mIsShowUseClient){
            ivClickExplainBtn.setBackgroundResource(R.drawable.shape_btn_gradient_orange);
            ivClickExplainBtn.setText("立即抢购");
            return;
        }
        switch (shoppingExplainStatus) {
            default:
                ivClickExplainBtn.setBackgroundResource(R.drawable.shape_btn_gradient_orange);
                ivClickExplainBtn.setText("讲解商品");
                break;
            case EXPLAIN_PROCESS:
                ivClickExplainBtn.setText("停止讲解");
                ivClickExplainBtn.setBackgroundResource(R.drawable.shape_btn_gradient_orange_activate);
                break;
        }
    }
}
