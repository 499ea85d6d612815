/*
 * Binds rows of the audio detail list layout to MultimediaAudioResult items. For each row, convert
 * looks up the cover image view and the name, duration and upload date text views by their ids
 * through the view holder.
 */
package cn.vallevan.fscj.ui.information.multimedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class AudioListAdapter extends BaseQuickAdapter<MultimediaAudioResult, BaseViewHolder> {

    /**
     * The single row layout passed to the base constructor is used for every item in this adapter.
     */
    public AudioListAdapter() {
        super(R.layout.information_multimedia_audio_detail_list_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultimediaAudioResult item) {
        ImageView ivAudioCover = helper.getView(R.id.iv_audio_cover);
        TextView tvAudioName = helper.getView(R.id.tv_audio_name);
        TextView tvAudioDuration = helper.getView(R.id.tv_audio_duration);
        TextView tvAudioUploadDate = helper.getView(R.id.tv_audio_upload_date);
    }

}
