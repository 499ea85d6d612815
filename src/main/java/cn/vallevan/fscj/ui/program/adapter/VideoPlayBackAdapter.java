/*
 * Binds video playback entries into item_video_play_back rows. Each row shows a cover rounded on
 * all corners and a record collection count. The count goes through
 * FormatStringUtil.bigValueFormatTenThousandUnit before display instead of being shown as the raw
 * int.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class VideoPlayBackAdapter extends BaseQuickAdapter<VideoPlayBackResult,BaseViewHolder> {

    public VideoPlayBackAdapter() {
        super(R.layout.item_video_play_back) ;
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoPlayBackResult item) {
        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        TextView tvCollectNumber = helper.getView(R.id.tvCollectNumber);
        // The 4dp radius is converted to pixels with dp2px before loading the cover.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivVideoCover,item.getLiveCover(), SizeUtils.dp2px(4), RoundedCornersTransformation.CornerType.ALL);
        int recordCollectionCount = item.getRecordCollectionCount();
        String recordCollectionCountStr = FormatStringUtil.bigValueFormatTenThousandUnit(recordCollectionCount);
        tvCollectNumber.setText(recordCollectionCountStr);
    }
}
