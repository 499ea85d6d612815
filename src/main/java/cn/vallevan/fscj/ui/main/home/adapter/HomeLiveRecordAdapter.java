/*
 * Binds each playback record into a home-page card with a shadowed container, a cover with rounded
 * top corners, a circular host avatar, the title, the host name and a formatted collection count.
 * Each bind also registers an exposure listener on the row that reports the item to the content
 * tracker as a home-page source.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.widget.ShadowDrawable;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;

public class HomeLiveRecordAdapter extends BaseQuickAdapter<VideoPlayBackResult, BaseViewHolder> {
    public HomeLiveRecordAdapter() {
        super(R.layout.item_home_live_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoPlayBackResult item) {
        View clItemLayout = holder.getView(R.id.clItemLayout);
        ImageView ivLiveCover = holder.getView(R.id.ivLiveCover);
        TextView tvLiveTitle = holder.getView(R.id.tvLiveTitle);
        ImageView ivCompereIcon = holder.getView(R.id.ivCompereIcon);
        TextView tvCompereName = holder.getView(R.id.tvCompereName);
        TextView tvCollectNumber = holder.getView(R.id.tvCollectNumber);

        // The colours are read from resources and the sizes are converted from dp on each bind, so
        // the card follows the resource colours and the screen density.
        ShadowDrawable.setShadowDrawable(clItemLayout, getContext().getResources().getColor(R.color.white),
                SizeUtils.dp2px(4),
                getContext().getResources().getColor(R.color.black_5),
                SizeUtils.dp2px(2), 0, 0);

        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivLiveCover, item.getLiveCover(),
                SizeUtils.dp2px(4), RoundedCornersTransformation.CornerType.TOP);
        ImageLoadUtils.loadCircleImage(item.getAvatar(), ivCompereIcon);

        tvLiveTitle.setText(item.getLiveTitle());
        tvCompereName.setText(item.getHostName());
        // The count goes through the ten-thousand-unit formatter instead of being shown as a raw
        // number.
        tvCollectNumber.setText(FormatStringUtil.bigValueFormatTenThousandUnit(item.getRecordCollectionCount()));
        // The listener captures this item, so a recycled row reports the item it was last bound
        // to. The event carries two values saved under preference keys, the item's id, program,
        // topic and host, a fixed playback label, and empty strings for the other fields.
        ExposureUtil.setExposureListener(holder.itemView, 0.2f, 200, l -> {
            AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                    CjSpUtils.getString("keySelectHomeTitle"),
                    CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                    item.getId(), item.getProgramName(), "直播回放", "",
                    "", item.getTopicName(), "", item.getHostName());
        });
    }
}
