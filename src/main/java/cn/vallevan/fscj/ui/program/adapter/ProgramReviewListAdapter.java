/*
 * Shows a program review list with two row types. Level-1 rows are audio episodes with a cover,
 * publish time, title and play indicator; level-2 rows show an article title on a rounded
 * background. For level-1 rows, the MusicPlayManager's current song id decides whether the row
 * shows an animated wave or the play icon. getReviewAudioList filters the data down to the level-1
 * rows, in order.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.view.View;
import android.widget.ImageView;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.VoiceWaveView;

import com.blankj.utilcode.util.ColorUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目回顾列表
 */
public class ProgramReviewListAdapter extends BaseMultiItemQuickAdapter<ProgramReviewResult, BaseViewHolder> {
    public static final int TYPE_PROGRAM_REVIEW_LEVEL_1 = 0;
    public static final int TYPE_PROGRAM_REVIEW_LEVEL_2 = 1;

    /**
     * Set by the caller before binding. When true, level-1 titles and times use gray colors and a
     * gray clock icon. The false branch sets nothing, so the layout's own colors apply only to
     * views never bound while the flag was true.
     */
    public boolean mIsMimeCollect;


    public ProgramReviewListAdapter(){
        super(null);
        addItemType(TYPE_PROGRAM_REVIEW_LEVEL_1, R.layout.program_review_1);
        addItemType(TYPE_PROGRAM_REVIEW_LEVEL_2, R.layout.program_review_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramReviewResult item) {
        if (item.getItemType() == TYPE_PROGRAM_REVIEW_LEVEL_1) {
            ImageView iv_program_image = helper.getView(R.id.iv_program_image);
            FormatTimeTextView tv_time = helper.getView(R.id.tv_time);
            ImageView iv_play = helper.getView(R.id.iv_play);
            VoiceWaveView ivProgramMusicAnim = helper.getView(R.id.ivProgramMusicAnim);
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(iv_program_image, item.getImageUrl(), 4, RoundedCornersTransformation.CornerType.ALL);
            tv_time.setFormatToYyyyMmDdHhMmSs(item.getPublishDate());

            helper.setText(R.id.tv_topic_name, item.getTitle());

            if (mIsMimeCollect) {
                helper.setTextColor(R.id.tv_topic_name, ColorUtils.getColor(R.color.color_2A2929));
                tv_time.setTextColor(ColorUtils.getColor(R.color.color_939393));
                tv_time.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_time_gray, 0, 0, 0);
            }
            // A row counts as playing when its resource id equals the player's current song id.
            // Matching rows swap the play icon for the wave. Other rows stop the wave so a reused
            // view does not keep animating.
            if (item.getProgramResourceId().equals(MusicPlayManager.getInstance().getSongId())) {
                ivProgramMusicAnim.setVisibility(View.VISIBLE);
                iv_play.setVisibility(View.GONE);
                // Bars are added only once per view; without this check, every rebind of a reused
                // view would add three more.
                if (ivProgramMusicAnim.isBodyEmpty()) {
                    ivProgramMusicAnim.addBody(30).addBody(40).addBody(20);
                }
                ivProgramMusicAnim.start();
            } else {
                ivProgramMusicAnim.setVisibility(View.GONE);
                iv_play.setVisibility(View.VISIBLE);
                ivProgramMusicAnim.stop();
            }
        } else {
            View cl_item_layout = helper.getView(R.id.cl_item_layout);
            String title = item.getReviewArticleItem().getTitle();
            cl_item_layout.setBackground(CommShape.shapeBgRadius(getContext(), R.color.color_4_white, 4));
            helper.setText(R.id.tv_information_content, title);
        }
    }
    /**
     * 获得节目回顾的音频列表
     */
    public List<ProgramReviewResult> getReviewAudioList() {
        //音频列表
        List<ProgramReviewResult> programReviewList = new ArrayList<>();
        // Builds a new list holding only level-1 items. When level-2 rows are interleaved, an
        // index in this list differs from the adapter position of the same item.
        List<ProgramReviewResult> data = getData();
        for (int i = 0; i < data.size(); i++) {
            ProgramReviewResult item = data.get(i);
            if (item.getItemType() == TYPE_PROGRAM_REVIEW_LEVEL_1) {
                programReviewList.add(item);
            }
        }
        return programReviewList;
    }
}
