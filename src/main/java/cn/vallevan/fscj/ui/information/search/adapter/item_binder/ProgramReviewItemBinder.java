/*
 * Shows a program review search result as a rounded cover with its title, and on a tap prepares
 * shared playback state before opening MusicActivity. onClick first writes the program id and
 * title into the MusicPlayManager singleton. It then copies fields from the same ResourceModel
 * into a new ProgramReviewResult and passes that to the activity.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.view.View;
import android.widget.ImageView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.search.response.ResourceModel;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 功能描述：栏目回顾
 */
public class ProgramReviewItemBinder extends QuickItemBinder<ResourceModel> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, ResourceModel resourceModel) {
        ImageView ivProgramReviewBg = baseViewHolder.getView(R.id.iv_program_review_bg);
        SearchKeyboardTextView tvProgramName = baseViewHolder.getView(R.id.tv_program_name);
        // This row uses an 8 dp corner radius, larger than the 5 dp used by the article and forum
        // rows.
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivProgramReviewBg,resourceModel.getImageUrl(), SizeUtils.dp2px(8));
        tvProgramName.setContent(resourceModel.getTitle());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ResourceModel data, int position) {
        super.onClick(holder, view, data, position);
        String songId = data.getProgramId();
        String compereName = data.getTitle();
        // The manager is updated before the activity starts, so it already holds this song id and
        // name when MusicActivity opens. The title doubles as the compere name.
        MusicPlayManager.getInstance().setSongId(songId);
        MusicPlayManager.getInstance().setCompereName(compereName);
        // Only the image, the title, the creation time (as the publish date) and the resource id
        // are set on the result; its other fields keep their defaults.
        ProgramReviewResult programReviewResult = new ProgramReviewResult();
        programReviewResult.setImageUrl(data.getImageUrl());
        programReviewResult.setTitle(compereName);
        programReviewResult.setPublishDate(data.getCreateTime());
        programReviewResult.setProgramResourceId(data.getProgramResourceId());
        MusicActivity.programReviewToMusicActivity(getContext(),programReviewResult);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_program_review_model_item;
    }
}
