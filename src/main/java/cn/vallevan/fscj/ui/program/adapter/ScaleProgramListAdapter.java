/*
 * Binds a list of live-program cards, where each item carries its own select flag. convert reads
 * the flag to choose between two looks. A selected card gets a bordered, untinted cover, a visible
 * play area and bold white time; an unselected one gets a tinted cover, a hidden play area and
 * dimmed time. Items that are live also show a top badge with a wave animation. refreshUi marks
 * one index as selected and redraws every row, and getCurLiveProgramIndex chooses that index from
 * a program id or the live program.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.ProgramPlayState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.widget.VoiceWaveView;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 直播节目列表
 */
public class ScaleProgramListAdapter extends BaseQuickAdapter<ProgramListResult, BaseViewHolder> {

    /**
     * Starts true; the adapter only stores it and hands it back through isInit and setInit.
     */
    private boolean isInit = true;

    public ScaleProgramListAdapter() {
        super(R.layout.item_scale_program_list);
        // Lets click listeners receive taps on the live badge area as child-view clicks.
        addChildClickViewIds(R.id.clTopLive);
    }


    @Override
    protected void convert(BaseViewHolder helper, ProgramListResult item) {
        ImageView ivProgramCover = (ImageView) helper.findView(R.id.ivProgramCover);
        View clPlay = helper.findView(R.id.clPlay);
        TextView tvPlayNumber = (TextView) helper.findView(R.id.tvPlayNumber);
        TextView tvPlayTime = (TextView) helper.findView(R.id.tvPlayTime);
        ConstraintLayout clTopLive = (ConstraintLayout) helper.findView(R.id.clTopLive);
        VoiceWaveView ivLiveAnim = (VoiceWaveView) helper.findView(R.id.ivLiveAnim);
        //直播图标背景
        clTopLive.setBackground(CommShape.shapeBgRadius(getContext(), R.color.transparent_half, 3));
        String programTimeBucket = item.getProgramTimeBucket();
        tvPlayNumber.setText(item.getListenCount()+"");
        tvPlayTime.setText(programTimeBucket);
        // Selection is stored on the item, not as a position, so it stays with the program if rows
        // move; refreshUi is where it gets set.
        boolean isSelect = item.isSelect();//是否是选中的节目
        String avatar = item.getPictureUrl();
        //选中封面图
        if(isSelect){
            ImageLoadUtils.loadRoundedCornersBorderAndCenterCrop(ivProgramCover,avatar,SizeUtils.dp2px(4),SizeUtils.dp2px(2),R.color.color_FF7C3A);
            clPlay.setVisibility(View.VISIBLE);
            // Every bind sets both the filter and the time style for its branch, because a reused
            // view may carry the other branch's look.
            ivProgramCover.clearColorFilter();
            tvPlayTime.setTextColor(ColorUtils.getColor(R.color.white));
            tvPlayTime.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivProgramCover,avatar,SizeUtils.dp2px(4), RoundedCornersTransformation.CornerType.ALL);
            // The color filter is drawn with SRC_ATOP, so the tint covers only the image's own
            // pixels.
            ivProgramCover.setColorFilter(Color.parseColor("#80000000"), PorterDuff.Mode.SRC_ATOP);
            clPlay.setVisibility(View.GONE);
            tvPlayTime.setTextColor(ColorUtils.getColor(R.color.color_60_white));
            tvPlayTime.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        //显示直播动画 直播图标
        boolean isLive = item.isLiveNow();
        clTopLive.setVisibility(isLive ? View.VISIBLE : View.GONE);
            if (ivLiveAnim != null) {
                // Stopping non-live rows matters because a reused view may have been animating for
                // a live item.
                if (!isLive){
                    ivLiveAnim.stop();
                }else {
                    // Bars are added only the first time a view goes live, so rebinding does not
                    // stack extra bars.
                    if (ivLiveAnim.isBodyEmpty()){
                        ivLiveAnim.addBody(50)
                                .addBody(80)
                                .addBody(65);
                    }
                    ivLiveAnim.start();
                }
            }

    }

    public boolean isInit() {
        return isInit;
    }

    public void setInit(boolean init) {
        isInit = init;
    }

    public int getCurLiveProgramIndex(String selectProgramId) {
        // Priority is the row matching selectProgramId, then the NOW_PLAY row, then 0. Both scans
        // keep the last match, since the loop never breaks. Example: ids [A,B,C] with C live and
        // selectProgramId "B" gives 1, while a null or unknown id gives 2. With no live row the
        // result is 0, and empty data gives -1.
        if (getData().isEmpty()) return -1;
        int selectPos = -1;
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            ProgramListResult item = getData().get(i);
            if (!StringUtils.isEmpty(selectProgramId)) {
                if (item.getProgramId().equals(selectProgramId)) {
                    selectPos = i;
                }
            }
            if (item.getProgramState() == ProgramPlayState.NOW_PLAY) {
                position = i;
            }
        }
        if(selectPos!=-1) return selectPos;
        if(position!=-1) return position;
        return 0;
    }
    /**
     * 通过节目id获取节目的位置
     * @param programId
     * @return
     */
    public int getIndexWithProgramId(String programId){
        // Returns the first row whose id matches. It returns -1 for empty data, a null or empty
        // id, or no match.
        if (getData().isEmpty()) return -1;
        for (int i = 0; i < getData().size(); i++) {
            ProgramListResult item = getData().get(i);
            if (!StringUtils.isEmpty(programId)) {
                if (item.getProgramId().equals(programId)) {
                    return i;
                }
            }
        }
        return  -1;
    }
    /**
     * 更新ui
     */
    public void refreshUi(int index){
        // Sets the flag on every item so only the row at index is selected. An index outside the
        // data, such as -1, clears every selection. Then a full redraw follows, since any row's
        // look may have changed.
        for (int i = 0; i < getData().size(); i++) {
            ProgramListResult item = getData().get(i);
            item.setSelect(i==index);
        }
        notifyDataSetChanged();
    }
}
