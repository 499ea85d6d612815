/*
 * Shows an audio program list in which each row gives the title, publish date, duration and listen
 * count. The row whose program resource id MusicPlayManager reports as the current track gets the
 * highlight colour and is marked selected. Colour and selection are set only at bind time, so rows
 * keep their state until they are rebound.
 */
package cn.vallevan.fscj.widget.dialog.adapter;

import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.widget.FormatTimeTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * <p>Description: 音频播放列表 </p>
 */
public class MusicPlayListAdapter extends BaseQuickAdapter<ProgramReviewResult, BaseViewHolder> {

    public MusicPlayListAdapter() {
        super(R.layout.dialog_music_play_item);
    }

    @Override
    protected void convert(BaseViewHolder holderHelper, ProgramReviewResult item) {
        TextView tvMusic = holderHelper.getView(R.id.tv_music);
        FormatTimeTextView tvMusicDate = holderHelper.getView(R.id.tv_music_date);
        TextView tvMusicLength = holderHelper.getView(R.id.tv_music_length);
        TextView tvPlayNumber = holderHelper.getView(R.id.tv_play_number);
        String musicTitle = item.getTitle();
        String musicDate = item.getPublishDate();
        String musicLength = item.getDuration();
        int playCount = item.getListenCount();
        String musicId = item.getProgramResourceId();
        // Holds a colour resource id, not a colour value; getColor resolves it below.
        int textColor = SkinManager.isDarkMode() ? R.color.color_d2d2d2 : R.color.color_333333;
        //判断正在播放的音乐
        boolean currMusicIsPlayingMusic = MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(musicId);
        tvMusic.setTextColor(getContext().getResources().getColor(currMusicIsPlayingMusic?R.color.color_FC9851: textColor));
        tvMusic.setSelected(MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(musicId));

        tvMusic.setText(musicTitle);
        tvMusicDate.setFormatToYyyyMmDd(musicDate);
        // A null duration falls back to "0:00", giving "时长0:00". The listen count is printed as
        // given, so 12 shows as "已听 12".
        tvMusicLength.setText(String.format("时长%s",musicLength == null ? "0:00":musicLength));
        tvPlayNumber.setText(String.format("已听 %s", playCount));
    }
}
