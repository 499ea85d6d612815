/*
 * Binds each MultimediaVideoResult to a single video row layout: a cover image with rounded
 * corners, the name as title, the author as source, and the duration text. Each bind also attaches
 * an exposure listener that reports the video to AliQtTracker as home page content, with two
 * channel values read through CjSpUtils.
 */
package cn.vallevan.fscj.ui.information.multimedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaVideoResult;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;

/**
 * 视频适配器
 */
public class MultimediaVideoAdapter extends BaseQuickAdapter<MultimediaVideoResult, BaseViewHolder> {

    public MultimediaVideoAdapter() {
        super(R.layout.multimedia_video_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultimediaVideoResult item) {
        ImageView ivVideoCover = helper.getView(R.id.iv_video_cover);
        TextView tvVideoTitle = helper.getView(R.id.tv_video_title);
        TextView tvVideoSource = helper.getView(R.id.tv_video_source);
        TextView tvVideoDuration = helper.getView(R.id.tv_video_duration);

        String name = item.getName();
        String author = item.getAuthor();
        String videoCover = item.getCoverUrl();
        tvVideoDuration.setText(item.getDuration());

        // The corner radius is 5 dp converted to pixels, the same radius the audio rows use.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivVideoCover, videoCover, SizeUtils.dp2px(5));

        tvVideoTitle.setText(name);
        tvVideoSource.setText(author);

        // The report carries the video id, name and author labelled as video, with the remaining
        // fields sent as empty strings.
        ExposureUtil.setExposureListener(helper.itemView, 0.2f, 0, l ->
                AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                        CjSpUtils.getString("keySelectHomeTitle"),
                        CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                        item.getVideoId(), item.getName(), "视频", "", "", "","",item.getAuthor()));

    }
}
