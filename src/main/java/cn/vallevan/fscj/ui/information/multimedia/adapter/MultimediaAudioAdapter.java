/*
 * Binds MultimediaAudioResult items to one of five row layouts, chosen by each item's own type
 * value and registered in the constructor. convert reads the item's fields up front, then switches
 * on that type. Album rows (hot and all) show image, name and intro. Audio list rows show cover,
 * title, album avatar and album name. Detail and dialog rows show title, duration and upload date,
 * and highlight the entry that MusicPlayManager reports as playing. Album and audio list rows also
 * attach an exposure listener that reports the item to AliQtTracker.
 */
package cn.vallevan.fscj.ui.information.multimedia.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;

/**
 * 音频适配器
 */
public class MultimediaAudioAdapter extends BaseMultiItemQuickAdapter<MultimediaAudioResult, BaseViewHolder> {

    /**
     * Item type values returned by MultimediaAudioResult.getItemType; each must match a layout
     * registered in the constructor.
     */
    public static final int TYPE_CLASSICS_AUDIO_SET_HOT = 1;
    public static final int TYPE_CLASSICS_AUDIO_SET_ALL = 2;
    public static final int TYPE_CLASSICS_AUDIO_LIST = 3;
    public static final int TYPE_CLASSICS_AUDIO_DETAIL_LIST = 4;
    public static final int TYPE_CLASSICS_AUDIO_LIST_DIALOG = 5;

    public MultimediaAudioAdapter() {
        addItemType(TYPE_CLASSICS_AUDIO_SET_HOT, R.layout.information_multimedia_audio_set_hot_item);
        addItemType(TYPE_CLASSICS_AUDIO_SET_ALL, R.layout.information_multimedia_audio_set_item);
        addItemType(TYPE_CLASSICS_AUDIO_LIST, R.layout.information_multimedia_audio_list_item);
        addItemType(TYPE_CLASSICS_AUDIO_DETAIL_LIST, R.layout.information_multimedia_audio_detail_list_item);
        // The detail and dialog types share one layout, and convert binds them through the same
        // branch.
        addItemType(TYPE_CLASSICS_AUDIO_LIST_DIALOG, R.layout.information_multimedia_audio_detail_list_item);

    }

    @Override
    protected void convert(BaseViewHolder helper, MultimediaAudioResult item) {
        // Every branch loads an image into this view, so it is fetched once before the switch.
        ImageView ivAudioCover = helper.getView(R.id.iv_audio_cover);
        String imgUrl = item.getImgUrl();
        String name = item.getName();
        String title = item.getTitle();
        String cover = item.getCoverUrl();
        String audioSetName = item.getAudioSetName();
        String audioSetImg = item.getAudioSetImg();
        String intro = item.getIntro();
        String synopsis = item.getSynopsis();
        int itemViewType = item.getItemType();
        switch (itemViewType) {
            case TYPE_CLASSICS_AUDIO_SET_HOT:
            case TYPE_CLASSICS_AUDIO_SET_ALL:
                TextView tvSetTitle = helper.getView(R.id.tv_audio_title);
                TextView tvSetDes = helper.getView(R.id.tv_audio_desc);
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivAudioCover, imgUrl, SizeUtils.dp2px(5));
                tvSetTitle.setText(name);
                tvSetDes.setText(intro);
                // Reports an album exposure with the album id, name and author, the home page
                // source, and two values read through CjSpUtils under the given keys; the
                // remaining fields are passed as empty strings.
                ExposureUtil.setExposureListener(helper.itemView, 0.2f, 0, l ->
                        AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                                CjSpUtils.getString("keySelectHomeTitle"),
                                CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                                item.getAudioSetId(), item.getName(), "专辑", "", "", "","",item.getAuthor()));


                break;
            case TYPE_CLASSICS_AUDIO_LIST:
                TextView tvListTitle = helper.getView(R.id.tv_audio_title);
                TextView tvListDes = helper.getView(R.id.tv_audio_desc);
                TextView tvListSetName = helper.getView(R.id.tv_audio_set_name);
                ImageView ivAudioSetImg = helper.getView(R.id.iv_audio_set_img);
                // Audio list rows use the cover URL and title, where album rows use the image URL
                // and name.
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivAudioCover, cover, SizeUtils.dp2px(5));
                tvListTitle.setText(title);
                ImageLoadUtils.loadCircleImage(audioSetImg, ivAudioSetImg);
                tvListSetName.setText(audioSetName);
                tvListDes.setText(intro);

                // Same exposure report as for album rows, but labelled as audio and keyed by the
                // audio id and title.
                ExposureUtil.setExposureListener(helper.itemView, 0.2f, 0, l ->
                        AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                                CjSpUtils.getString("keySelectHomeTitle"),
                                CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"),
                                item.getAudioId(), item.getTitle(), "音频", "", "", "","",item.getAuthor()));


                break;
            case TYPE_CLASSICS_AUDIO_DETAIL_LIST:
            case TYPE_CLASSICS_AUDIO_LIST_DIALOG:
                TextView tvAudioName = helper.getView(R.id.tv_audio_name);
                TextView tvAudioDuration = helper.getView(R.id.tv_audio_duration);
                TextView tvAudioUploadDate = helper.getView(R.id.tv_audio_upload_date);
                String duration = item.getDuration();
                String uploadDate = item.getCreateDate();
                String audioId = item.getAudioId();

                tvAudioName.setText(title);
                tvAudioDuration.setText(duration);
                tvAudioUploadDate.setText(uploadDate);
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivAudioCover, cover, SizeUtils.dp2px(5));
                // The colour is set on every bind: color_FC9851 when this audio id is the one
                // MusicPlayManager reports as playing, color_333333 otherwise. Because it is
                // always set, a reused row never keeps the previous item's highlight.
                tvAudioName.setTextColor(getContext().getResources()
                        .getColor(MusicPlayManager.getInstance()
                                .isCurrMusicIsPlayingMusic(audioId) ? R.color.color_FC9851 : R.color.color_333333));

                break;


        }

    }
}
