/*
 * Shows a row of programs in which the one on air gets a red live badge, an animated voice wave
 * and a playable cover. Other programs show their start time on a grey badge with a grey-bordered
 * cover. Each bind sets the badge, cover, wave and spacer in both branches, so recycled holders
 * switch cleanly between the two states. getCurNowPlayProgram scans the same data to give the
 * caller the index of the first on-air program.
 */
package cn.vallevan.fscj.ui.main.home.adapter;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.ProgramPlayState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.widget.AnimationImageView;
import cn.vallevan.fscj.widget.VoiceWaveView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Date;

public class ProgramLiveAdapter extends BaseQuickAdapter<ProgramListResult, BaseViewHolder> {

    public ProgramLiveAdapter() {
        super(R.layout.item_program_live);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramListResult item) {
        AnimationImageView ivIcon = helper.getView(R.id.ivIcon);
        VoiceWaveView voiceWaveView = helper.getView(R.id.voiceWaveView);
        View clState = helper.getView(R.id.clState);
        TextView tvState = helper.getView(R.id.tvState);
        Space space = helper.getView(R.id.space);
        ProgramPlayState state = item.getProgramState();
        String coverUrl = item.getPictureUrl();
        String name = item.getProgramName();
        // Long names are cut to their first five characters plus an ellipsis; for example, a
        // 7-character name keeps characters 1 to 5 followed by "...". A null name is passed
        // through unchanged.
        if (name != null && name.length() >= 5) {
            name = name.substring(0, 5) + "...";
        }
        helper.setText(R.id.tvTitle, name);

        if (state == ProgramPlayState.NOW_PLAY) {
            tvState.setText("直播中");
            clState.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_FD4A00, 2));
            showCover(true, ivIcon, coverUrl);
            voiceWaveView.setVisibility(View.VISIBLE);
            space.setVisibility(View.VISIBLE);
            // Bars are added only while the wave view has none, so rebinding a recycled holder
            // does not keep appending bars.
            if (voiceWaveView.isBodyEmpty()) {
                voiceWaveView
                        .addBody(50)
                        .addBody(80)
                        .addBody(65);
            }
            // Starting here and stopping in the other branch keeps the wave animating only while
            // it is visible.
            voiceWaveView.start();
        } else {
            // The value is parsed and re-formatted with the same HH:mm pattern, so 09:30 is shown
            // as 09:30.
            Date date = TimeUtils.string2Date(item.getStartTime(), "HH:mm");
            // If the start time can't be parsed as HH:mm, the state label is cleared.
            if (date != null) {
                tvState.setText(TimeUtils.date2String(date, "HH:mm"));
            } else {
                tvState.setText("");
            }
            clState.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_CCCCCC, 2));
            showCover(false, ivIcon, coverUrl);
            voiceWaveView.setVisibility(View.GONE);
            space.setVisibility(View.GONE);
            voiceWaveView.stop();
        }
    }

    /**
     * 显示封面
     */
    private void showCover(boolean enablePlay, AnimationImageView ivIcon, String coverUrl) {
        // Live covers can play and are drawn as plain circles; other covers cannot play and get a
        // grey border of width 2.
        ivIcon.setEnablePlay(enablePlay);
        if (enablePlay) {
            ImageLoadUtils.loadCircleImage(coverUrl, ivIcon.getImageView());
        } else {
            ImageLoadUtils.loadCircleWithBorderImage(getContext(), coverUrl, ivIcon.getImageView(), 2, R.color.color_CCCCCC);
        }
    }

    /**
     * 获取正在播放节目位置
     *
     * @return -1 默认
     */
    public int getCurNowPlayProgram() {
        // Returns the index of the first NOW_PLAY program, or -1 when the list is empty or nothing
        // is on air. For states [other, NOW_PLAY, NOW_PLAY], it returns 1.
        if (getData().isEmpty()) {
            return -1;
        }
        int pos = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getProgramState() == ProgramPlayState.NOW_PLAY) {
                pos = i;
                break;
            }
        }
        return pos;
    }
}
