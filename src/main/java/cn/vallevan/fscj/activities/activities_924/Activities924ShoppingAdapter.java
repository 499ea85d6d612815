/*
 * Binds shopping entries into two row layouts chosen by each item's type. Product rows show a
 * tagged title, a styled price and a struck-out original price. Coupon rows take their tag icon
 * and background from the link source. Both layouts share the cover image and the explain button,
 * whose taps go to the adapter's child-click listener.
 */
package cn.vallevan.fscj.activities.activities_924;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.widget.textview.TagTextView;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class Activities924ShoppingAdapter extends BaseMultiItemQuickAdapter<Activities924ShoppingListResult, BaseViewHolder> {
    /**
     * The value returned by item.getItemType() selects the layout registered in the constructor
     * for it.
     */
    public static final int TYPE_SHOPPING = 20;
    public static final int TYPE_COUPON = 10;

    public Activities924ShoppingAdapter() {
        addItemType(TYPE_SHOPPING, R.layout.activities_924_shopping_item);
        addItemType(TYPE_COUPON, R.layout.activities_924_coupon_item);
        // Registering this id is what lets the dialog's onItemChildClick receive taps on the
        // button in either layout.
        addChildClickViewIds(R.id.tvExplainBtn);

    }

    @Override
    protected void convert(BaseViewHolder helper, Activities924ShoppingListResult item) {
        // These two views are looked up before the switch, so both layouts must contain them.
        ImageView ivCover = helper.getView(R.id.ivShoppingCover);
        TextView tvExplainBtn = helper.getView(R.id.tvExplainBtn);
        int itemType = item.getItemType();
        String discountMessage = item.getDiscountMessage();
        String price = item.getPrice();
        Double scribingPrice = item.getScribingPrice();
        String shopTitle = item.getShopTitle();

        // The cover is center-cropped with a corner radius of 8 in both row types.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivCover, item.getPictureUrl(), 8);
        ClickUtils.applyPressedViewScale(tvExplainBtn);

        switch (itemType) {
            case TYPE_SHOPPING:
                TextView tvPreferentialPrice = helper.getView(R.id.tv_preferential_price);
                TextView tvOriginalPrice = helper.getView(R.id.tv_original_price);
                TagTextView tvShoppingTitle = helper.getView(R.id.tvShoppingTitle);
                TextView tvShoppingFeature = helper.getView(R.id.tvShoppingFeature);

                String linkTag = item.getLinkTag();
                // With a link tag, the title is drawn with that tag in front of it; without one,
                // it is plain text.
                if (linkTag != null) {
                    tvShoppingTitle.setSingleTagAndContent(linkTag, shopTitle);
                } else {
                    tvShoppingTitle.setText(shopTitle);
                }

                // Example: price "19.9" gives "¥19.9". The sign at index 0 is 12 dp, and
                // characters 1 to 4 are 18 dp and bold, because the size flag makes the spans use
                // dip units.
                SpannableString spannable = new SpannableString(String.format("¥%s", price));
                spannable.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new AbsoluteSizeSpan(18, true), 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new StyleSpan(Typeface.BOLD), 1, spannable.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                tvPreferentialPrice.setText(spannable);
                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvShoppingTitle);

                // The original price is shown only when it is above zero, but its text is set
                // either way.
                tvOriginalPrice.setVisibility(scribingPrice > 0 ? View.VISIBLE : View.GONE);
                tvOriginalPrice.setText(String.format("¥%s", scribingPrice));

                // setFlags replaces all paint flags, so only strike-through and anti-aliasing stay
                // set on this view's paint.
                tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                //店铺特点
                tvShoppingFeature.setText(item.getFeature());

                break;
            case TYPE_COUPON:
                View cl_item_layout = helper.getView(R.id.cl_item_layout);
                ImageView iv_tag = helper.getView(R.id.iv_tag);
                TextView tv_discount_message = helper.getView(R.id.tv_discount_message);
                TextView tvShoppingTitle2 = helper.getView(R.id.tvShoppingTitle);

                TextView tvIndex = helper.getView(R.id.tvIndex);
                // The index label in the coupon layout is always hidden.
                tvIndex.setVisibility(View.GONE);
                int linkSource = item.getLinkSource();
                // Link source 1 picks the first icon and background; 2 and any other value fall
                // through to the second pair.
                iv_tag.setImageResource(getCouponTagIcon(linkSource));
                cl_item_layout.setBackgroundResource(getCouponBg(linkSource));

                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvShoppingTitle2);
                tvShoppingTitle2.setText(shopTitle);
                tv_discount_message.setText(discountMessage);
                tvExplainBtn.setText("立即购买");
                break;
            default:
                break;
        }

    }

    private int getCouponTagIcon(int linkSource) {
        switch (linkSource) {
            case 1:
                return R.drawable.yhq_icon_bq01;
            case 2:
            default:
                return R.drawable.yhq_icon_bq02;
        }
    }

    private int getCouponBg(int linkSource) {
        switch (linkSource) {
            case 1:
                return R.drawable.yhq_img_bg_jd;
            case 2:
            default:
                return R.drawable.yhq_img_bg_tb;
        }
    }
}
