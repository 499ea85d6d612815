/*
 * Binds live-room cards: a rounded cover image plus a status area that depends on the room's
 * LiveRoomState. Rooms being prepared show only their formatted start time. Live and ended rooms
 * both show an animated voice wave, a 直播中 or 已结束 label and a like count. formatLikeNumber and
 * getOnePlacesNumber shorten large counts to one decimal place in units of ten thousand.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.live.LiveRoomState;
import cn.vallevan.fscj.data_model.live.result.LiveListResponse;
import cn.vallevan.fscj.widget.VoiceWaveView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class VideoLiveAdapter extends BaseQuickAdapter<LiveListResponse, BaseViewHolder> {

    public VideoLiveAdapter() {
        super(R.layout.item_video_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, LiveListResponse item) {
        ImageView ivVideoCover = helper.getView(R.id.ivVideoCover);
        // The cover is center-cropped, with corners rounded by 4dp converted to pixels.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivVideoCover, item.getBillUrl(), SizeUtils.dp2px(4));
        //处理直播间状态
        handlerLiveState(helper, item);
    }

    /**
     * 处理直播间状态
     */
    private void handlerLiveState(BaseViewHolder helper, LiveListResponse item) {
        TextView tvNowLive = helper.getView(R.id.tvNowLive);
        TextView tvPrepareTime = helper.getView(R.id.tvPrepareTime);
        TextView tvLikeNumber = helper.getView(R.id.tvLikeNumber);
        VoiceWaveView voiceWaveView = helper.getView(R.id.voiceWaveView);
        LiveRoomState state = item.getStatus();
        // A null status returns before any status view is touched, so a recycled holder keeps
        // whatever the previous item showed.
        if (state == null) {
            return;
        }
        switch (state) {
            case LIVE_PREPARE:
                //1.隐藏声波 / 2.显示直播预约时间/ 3.隐藏已结束 / 4.隐藏点赞数
                voiceWaveView.setVisibility(View.GONE);
                tvNowLive.setVisibility(View.GONE);
                tvLikeNumber.setVisibility(View.GONE);
                // The time view is made visible first and hidden again below when there is no
                // preview time.
                tvPrepareTime.setVisibility(View.VISIBLE);
                String date = item.getPreviewTime();
                if (StringUtils.isEmpty(date)) {
                    //没有预约时间则隐藏控件
                    tvPrepareTime.setVisibility(View.GONE);
                } else {
                    // The preview time is parsed with the single-argument string2Date and
                    // re-formatted as month, day and time, followed by 开播.
                    tvPrepareTime.setText(TimeUtils.date2String(TimeUtils.string2Date(date), "MM月dd日 HH:mm开播"));
                }
                // Stops any wave animation left running by an earlier binding of this holder.
                voiceWaveView.stop();
                break;
            case LIVE_NOW:
            // Ended rooms share the live layout and keep the wave animating; only the label text
            // differs.
            case LIVE_END:
                //1.显示声波 / 2.显示直播中\已结束 / 3.隐藏直播预约时间
                voiceWaveView.setVisibility(View.VISIBLE);
                tvNowLive.setVisibility(View.VISIBLE);
                tvLikeNumber.setVisibility(View.VISIBLE);
                tvPrepareTime.setVisibility(View.GONE);
                // Bars are added only once per wave view, so rebinding a recycled holder does not
                // keep appending them.
                if (voiceWaveView.isBodyEmpty()) {
                    voiceWaveView
                            .addBody(50)
                            .addBody(80)
                            .addBody(65);
                }
                voiceWaveView.start();
                tvLikeNumber.setText(formatLikeNumber(item.getThumbCount()));
                String liveStatusText = state == LiveRoomState.LIVE_NOW ? "直播中" : "已结束";
                tvNowLive.setText(liveStatusText);
                break;
        }
    }

    /**
     * 点赞数
     * 1.大于9999 ----》 1W / 2.小于9999 -----》 正常/ 3.0 -----》 0
     */
    private String formatLikeNumber(int count) {
        String likeNumber;
        // Zero and negative counts both show as 0.
        if (count <= 0) {
            likeNumber = "0";
        } else if (count >= 10000) {
            likeNumber = getOnePlacesNumber(count / 10000.0) + "W";
        } else {
            // Counts from 1 to 9999 are shown in full.
            likeNumber = String.valueOf(count);
        }
        return likeNumber;
    }

    /**
     * 保留一位小数
     */
    private double getOnePlacesNumber(double value) {
        // valueOf starts from the double's shortest decimal string, so HALF_UP rounds the digits
        // as printed: 1.25 becomes 1.3 and 1.24 becomes 1.2.
        java.math.BigDecimal bigDecimal = BigDecimal.valueOf(value);
        return bigDecimal.setScale(1, RoundingMode.HALF_UP).doubleValue();
    }
}
