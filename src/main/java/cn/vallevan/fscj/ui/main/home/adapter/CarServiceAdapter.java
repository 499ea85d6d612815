/*
 * Fills one item_car_service row per banner bean by loading the bean's avatar address into the
 * icon image and writing its title into the text view; the adapter handles no clicks and keeps no
 * state.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class CarServiceAdapter extends BaseQuickAdapter<BaseBannerBean, BaseViewHolder> {
    public CarServiceAdapter() {
        super(R.layout.item_car_service);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BaseBannerBean item) {
        ImageView ivIcon = holder.getView(R.id.ivIcon);
        TextView tvTitle = holder.getView(R.id.tvTitle);

        // Loaded with no corner or crop options, unlike the rounded covers in the other adapters
        // here.
        ImageLoadUtils.loadImage(item.getBannerAvatar(), ivIcon);

        tvTitle.setText(item.getTitle());
    }
}
