/*
 * Binds each SelectResourceBean to one row of the resource picker. An item with a type shows its
 * file URL as a rounded, center-cropped image next to a delete icon. Taps on the image and on the
 * delete icon go to the adapter's child-click listener.
 */
package cn.vallevan.fscj.ui.information.posts.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectResourceAdapter extends BaseQuickAdapter<SelectResourceBean, BaseViewHolder> {

    public SelectResourceAdapter() {
        super(R.layout.information_select_resource);
        // Only views registered here raise child clicks, so the listener can tell a delete tap
        // from a tap on the picture by view id.
        addChildClickViewIds(R.id.iv_delete, R.id.iv_resource);
    }

    @Override
    protected void convert(BaseViewHolder holder, SelectResourceBean item) {
        ImageView ivResource = holder.getView(R.id.iv_resource);
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        // An item with no type gets no delete icon and no image, so a recycled row keeps no
        // earlier resource picture.
        if (item.getType() != null) {
            ivDelete.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivResource, item.getFileUrl(), 7);
        } else {
            ivDelete.setVisibility(View.GONE);
            Glide.with(ivResource).clear(ivResource);
            ivResource.setImageDrawable(null);
        }
    }
}
