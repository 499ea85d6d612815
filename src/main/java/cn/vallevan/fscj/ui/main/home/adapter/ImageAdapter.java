/*
 * Feeds a looping banner with two kinds of row, chosen by each bean's item type: image rows, whose
 * padding and corner style depend on the banner type, and text rows showing a news item's category
 * and title. Each holder looks up only the views of its own kind. The attach and detach hooks
 * start and stop a GIF set as the image's background, so the animation runs only while the row is
 * on screen.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BaseBannerBean, ImageAdapter.BannerViewHolder> {

    //不同类型加载不同的布局
    public static int TYPE_BANNER_NORMAL = 0;
    /**
     * Public and non-final, these values are compared with each bean's getItemType; any type other
     * than 0 gets the vertical text layout.
     */
    public static int TYPE_BANNER_VERTICAL_SCROLL = 1;

    public ImageAdapter(List<BaseBannerBean> mDatas) {
        super(mDatas);
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        //这里的 inflate view，需要用 BannerUtils 工具类去 inflate，不然无法自适应宽度
        if (viewType == TYPE_BANNER_NORMAL) {
            return new BannerViewHolder(viewType, BannerUtils.getView(parent, R.layout.comm_normal_banner_item));
        } else {
            return new BannerViewHolder(viewType, BannerUtils.getView(parent, R.layout.comm_vertical_banner_item));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // getRealPosition turns the banner's looping adapter position into an index into the data
        // list before the bean's type is read.
        return getData(getRealPosition(position)).getItemType();
    }

    //当条目被滑动到可视区域的时候，被调用
    //重写此方法，控制 gif 的播放
    @Override
    public void onViewAttachedToWindow(BannerViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Only the background drawable is checked; text rows have a null ivBanner, hence the null
        // check.
        if (null != holder.ivBanner && holder.ivBanner.getBackground() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) holder.ivBanner.getBackground();
            CjLog.i("onViewAttachedToWindow gifDrawable.isRunning():" + gifDrawable.isRunning());
            // Starting only when stopped avoids restarting a GIF that is already running.
            if (!gifDrawable.isRunning()) {
                gifDrawable.start();
            }
        }
    }


    @Override
    public void onViewDetachedFromWindow(BannerViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (null != holder.ivBanner && holder.ivBanner.getBackground() instanceof GifDrawable) {
            GifDrawable gifDrawable = (GifDrawable) holder.ivBanner.getBackground();
            CjLog.i("onViewAttachedToWindow gifDrawable.isRunning():" + gifDrawable.isRunning());
            // Stopped on detach so a banner that has left the screen does not keep animating.
            if (gifDrawable.isRunning()) {
                gifDrawable.stop();
            }
        }
    }

    @Override
    public void onBindView(BannerViewHolder holder, BaseBannerBean data, int position, int size) {

        // Padding is reset first, so banner types 10 and 20 have none. Types 50, 60 and the default set horizontal
        // padding before loading.
        if (data.getItemType() == TYPE_BANNER_NORMAL) {
            // The reset matters because holders are recycled, so padding set for one banner type
            // could otherwise stay on a later type 10 or 20 row.
            ImageView ivBanner = holder.ivBanner;
            //横向banner布局以及左右边距
            ivBanner.setPadding(0, 0, 0, 0);
            // Type 50 uses 12 dp sides and square corners, 20 uses 8 dp corners and no padding, 60
            // loads into the background at a 60 × 60 dp size, and any other value uses 15 dp sides
            // and 8 dp corners.
            switch (data.getBannerType()) {
                case 10:
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivBanner, data.getBannerAvatar(), 0);
                    break;
                case 50:
                    int padding = SizeUtils.dp2px(12);
                    int paddingVertical = SizeUtils.dp2px(0);
                    ivBanner.setPadding(padding, paddingVertical, padding, paddingVertical);
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivBanner, data.getBannerAvatar(), 0);
                    break;
                case 20:
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivBanner, data.getBannerAvatar(), SizeUtils.dp2px(8));
                    break;
                case 60:
                    ivBanner.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
                    // The radius 3 is passed as it is, not converted from dp like the other radii.
                    ImageLoadUtils.loadRoundedCornersAndCenterCropToBackground(ivBanner, data.getBannerAvatar(), 3,
                            RoundedCornersTransformation.CornerType.ALL, SizeUtils.dp2px(60), SizeUtils.dp2px(60));
                    break;
                default:
                    ivBanner.setPadding(SizeUtils.dp2px(15), 0, SizeUtils.dp2px(15), 0);
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivBanner, data.getBannerAvatar(), SizeUtils.dp2px(8));
                    break;
            }

        } else {
            NewsListResult newsClassesResult = data.getNewsClassesResult();
            // With no news result, the two text views keep whatever a previously bound item left
            // in them.
            if (newsClassesResult != null) {
                holder.tvInformationType.setText(newsClassesResult.getArticleCategoryName());
                holder.tvInformationTitle.setText(newsClassesResult.getTitle());
            }
        }


    }

    /**
     * The fields for the other kind of row stay null: ivBanner is set only for type 0, and the two
     * text views only for other types.
     */
    static class BannerViewHolder extends RecyclerView.ViewHolder {

        CjCommImageView ivBanner;
        TextView tvInformationType, tvInformationTitle;

        public BannerViewHolder(int viewType, @NonNull View view) {
            super(view);
            if (viewType == TYPE_BANNER_NORMAL) {
                ivBanner = (CjCommImageView) view.findViewById(R.id.iv_banner);
            } else {
                tvInformationType = view.findViewById(R.id.tv_information_type);
                tvInformationTitle = view.findViewById(R.id.tv_information_title);
            }
        }
    }
}
