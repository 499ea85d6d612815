/*
 * Fills the nested user grid of a combined search result with circular avatars and nicknames. When
 * the list is longer than SearchAllAdapter.mLimitCountMore, the last cell is drawn as a more
 * button. That cell still loads the avatar, but a round translucent mask and a more icon cover it,
 * and its name reads 更多.
 */
package cn.vallevan.fscj.ui.information.search.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import cn.bravalin.module_base.transformation.CropCircleTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.search.response.UserModel;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class UserModelAdapter extends BaseQuickAdapter<UserModel, BaseViewHolder> {
    public UserModelAdapter() {
        super(R.layout.information_search_all_user_model_child_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, UserModel userModel) {
        ImageView ivUserHead = helper.getView(R.id.iv_user_head);
        ImageView ivMaskLayer = helper.getView(R.id.iv_mask_layer);
        ImageView ivMoreIcon = helper.getView(R.id.iv_more_icon);
        SearchKeyboardTextView tvUserName = helper.getView(R.id.tv_user_name);

        ImageLoadUtils.loadCircleImage(userModel.getAvatar(), ivUserHead);

        // With mLimitCountMore at 1, three users make position 2 the more button, while a single
        // user is shown normally. A holder with no adapter position (-1) is never treated as the
        // button.
        if (isLoadMoreBtn(helper.getAdapterPosition())) {
            ivMaskLayer.setVisibility(View.VISIBLE);
            ivMoreIcon.setVisibility(View.VISIBLE);
            tvUserName.setContent("更多");
            // The mask is a solid color drawable cropped to a circle so it matches the round
            // avatar beneath.
            Glide.with(ivMaskLayer).load(new ColorDrawable(ivMaskLayer.getResources().getColor(R.color.transparent_56)))
                    .transform(new CropCircleTransformation()).into(ivMaskLayer);
        } else {
            // Resets alpha, mask and icon so that a recycled cell that last showed the more button
            // looks like an ordinary user.
            ivUserHead.setAlpha(1F);
            ivMaskLayer.setVisibility(View.GONE);
            ivMoreIcon.setVisibility(View.GONE);
            tvUserName.setContent(userModel.getNickName());
        }
    }

    /**
     * 是否是更多按钮
     *
     * @return bool
     */
    public boolean isLoadMoreBtn(int position) {
        // Both conditions are needed: when the list is at or below the limit, even the last cell
        // is an ordinary user.
        return getData().size() > SearchAllAdapter.mLimitCountMore && position == getData().size() - 1;
    }
}
