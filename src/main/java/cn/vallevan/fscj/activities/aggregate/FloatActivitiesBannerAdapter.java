/*
 * Shows each ActivitiesConfigResult as one page of a banner carousel. Every page inflates the
 * float_activities_banner layout. Binding loads that item's button image into the page's ivBanner
 * view as a rounded, center-cropped background. Pages hold no per-item state: onBindView reads
 * everything from the data object on each bind.
 */
package cn.vallevan.fscj.activities.aggregate;

import android.view.View;
import android.view.ViewGroup;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.activities.ActivitiesConfigResult;
import cn.vallevan.fscj.widget.AssignImageSizeView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class FloatActivitiesBannerAdapter extends BannerAdapter<ActivitiesConfigResult, BaseViewHolder> {

    private View.OnClickListener mOnCloseClickListener;

    public FloatActivitiesBannerAdapter(List<ActivitiesConfigResult> datas) {
        super(datas);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // BannerUtils.getView inflates the layout into the banner's parent, and BaseViewHolder
        // then looks up ivBanner by id at bind time.
        return new BaseViewHolder(BannerUtils.getView(parent, R.layout.float_activities_banner));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);

    }

    @Override
    public void onBindView(BaseViewHolder holder, ActivitiesConfigResult data, int position, int size) {
        // ALL rounds the four corners equally.
        RoundedCornersTransformation.CornerType cornerType = RoundedCornersTransformation.CornerType.ALL;
        AssignImageSizeView ivBanner = holder.getView(R.id.ivBanner);

        // The image is set as the view's background, not its foreground source. It uses corner
        // radius 3, a center crop, and a 60dp by 60dp target size converted to pixels for the
        // current screen density.
        ImageLoadUtils.loadRoundedCornersAndCenterCropToBackground(ivBanner, data.getButtonImgUrl(), 3, cornerType, SizeUtils.dp2px(60), SizeUtils.dp2px(60));
    }


}
