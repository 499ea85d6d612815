/*
 * Binds each string item, an image address, into the cover image of an item_activity_center row,
 * loading it centre-cropped with corners rounded by 4 dp.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import androidx.annotation.NonNull;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ActivityCenterAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public ActivityCenterAdapter() {
        super(R.layout.item_activity_center);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, String item) {
        CjCommImageView ivActivityCover = helper.getView(R.id.ivActivityCover);
        // The 4 dp radius is converted to pixels on every bind, so the rounding follows the screen
        // density.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivActivityCover, item, SizeUtils.dp2px(4));
    }
}
