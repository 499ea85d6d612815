/*
 * Renders a program list with two row types, a program card and a "more program" card, and
 * highlights the card whose adapter position equals a stored int. The highlighted card gets an
 * orange stroke, orange title and a differently coloured play-state badge. Helper methods scan
 * getData() to find the live program (state NOW_PLAY), to check whether the music player is
 * playing it, and to look items up by program id. cacheSelectProgram remembers programs the user
 * picked and appends any that are missing from the data, then returns the picked program's index.
 * Setting the selected position only stores it; rows change only when they are rebound.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.ProgramPlayState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.widget.SelectorFactory;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 节目列表
 */
public class ProgramListAdapter extends BaseMultiItemQuickAdapter<ProgramListResult, BaseViewHolder> {
    public static final int TYPE_PROGRAM_LIST = 0;
    public static final int TYPE_MORE_PROGRAM = 1;
    /**
     * Compared with helper.getAdapterPosition() in convert. With the no-arg constructor it stays
     * 0, so the first row is drawn selected until the caller sets another value.
     */
    private int curSelectProgramPosition;//当前选中节目的位置
    /**
     * Programs remembered by cacheSelectProgram, kept unique by program id;
     * addCacheSelectProgramToProgramList re-appends any of them that are missing from the data.
     */
    private List<ProgramListResult> cacheSelectProgramList = new ArrayList<>();

    public ProgramListAdapter() {
        // No initial list is passed; both item types are registered right after so every row can
        // be inflated by its type.
        super(null);
        addItemType(TYPE_PROGRAM_LIST, R.layout.program_list_item);
        addItemType(TYPE_MORE_PROGRAM, R.layout.program_more_item);
    }

    public ProgramListAdapter(int curSelectProgramPosition) {
        super(null);
        addItemType(TYPE_PROGRAM_LIST, R.layout.program_list_item);
        addItemType(TYPE_MORE_PROGRAM, R.layout.program_more_item);
        this.curSelectProgramPosition = curSelectProgramPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProgramListResult item) {
        // The item's own getItemType picks the layout; only TYPE_PROGRAM_LIST gets selection
        // styling, and any other value is bound as a more-program row.
        int itemViewType = item.getItemType();
        ImageView iv_program_icon = helper.getView(R.id.iv_program_icon);
        View cl_item_layout = helper.getView(R.id.cl_item_layout);
        TextView tv_program_name = helper.getView(R.id.tv_program_name);
        // Pressed-alpha feedback is applied to both row types.
        ClickUtils.applyPressedViewAlpha(cl_item_layout, 0.5F);
        if (itemViewType == TYPE_PROGRAM_LIST) {
            TextView tv_program_play_state = helper.getView(R.id.tv_program_play_state);//播放状态
            TextView tvProgramTime = helper.getView(R.id.tvProgramTime);//播放时间区间
            // Selection is by position, not by id, so inserting or removing rows before the
            // selected one moves the highlight unless setCurSelectProgramPosition is updated as
            // well.
            boolean isSelectProgram = curSelectProgramPosition == helper.getAdapterPosition();//true说明当前节目是选中的 false说明不是选中的
            String programTimeBucket = item.getProgramTimeBucket();
            tvProgramTime.setBackgroundResource(R.drawable.jmhd_sk_bflbj);
            // Unselected rows get a plain white 8dp rounded background. The selected row gets a
            // selector with white fill and a 2dp color_FC9851 stroke for its selected state. That
            // stroke only shows because setSelected(isSelectProgram) is called at the end of this
            // branch.
            cl_item_layout.setBackground(!isSelectProgram ? SelectorFactory.newShapeSelector()
                    .setDefaultBgColor(getContext().getResources().getColor(R.color.white))
                    .setCornerRadius(SizeUtils.dp2px(8)).create() : SelectorFactory.newShapeSelector()
                    .setSelectedBgColor(getContext().getResources().getColor(R.color.white))
                    .setCornerRadius(SizeUtils.dp2px(8))
                    .setStrokeWidth(SizeUtils.dp2px(2))
                    .setSelectedStrokeColor(getContext().getResources().getColor(R.color.color_FC9851))
                    .create());
            tv_program_name.setTextColor(getContext().getResources().getColor(!isSelectProgram ? R.color.color_333333 : R.color.color_FC9851));
            // When selected, the cover is inset by the 2dp stroke width on left, top and right so
            // it does not cover the border; the bottom stays 0. Unselected rows reset to 0 because
            // view holders are reused.
            int margin = isSelectProgram ? SizeUtils.dp2px(2) : 0;
            ((ConstraintLayout.LayoutParams) iv_program_icon.getLayoutParams()).setMargins(margin, margin, margin, 0);
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(iv_program_icon, item.getPictureUrl(), SizeUtils.dp2px(8), RoundedCornersTransformation.CornerType.TOP);


            // A null or empty time bucket hides the label; the text is still assigned so a reused
            // view never shows a previous item's time.
            if (StringUtils.isEmpty(programTimeBucket)) {
                tvProgramTime.setVisibility(View.GONE);
            } else {
                tvProgramTime.setVisibility(View.VISIBLE);
            }
            tvProgramTime.setText(programTimeBucket);
            //节目状态显示
            ProgramPlayState state = item.getProgramState();
            // With no state, the badge text and background are both cleared, so a reused row does
            // not keep another item's badge.
            if (state != null) {
                tv_program_play_state.setText(state.getStateDesc());
                int bgColor = isSelectProgram ? R.color.color_20_FC9851 : R.color.black_40;
                tv_program_play_state.setBackground(CommShape.shapeBgRadius(getContext(), bgColor, 0, 999, 0, 999));
            } else {
                tv_program_play_state.setText(null);
                tv_program_play_state.setBackground(null);
            }
            //更新选中状态
            cl_item_layout.setSelected(isSelectProgram);
            tv_program_name.setSelected(isSelectProgram);
        } else {
            // More-program rows show the host name and a cover rounded on every corner, while
            // program rows round only the top corners.
            helper.setText(R.id.tvProgramCompere, item.getCompereName());
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(iv_program_icon, item.getPictureUrl(), SizeUtils.dp2px(8));
        }
        tv_program_name.setText(item.getProgramName());
    }


    public void setCurSelectProgramPosition(int curSelectProgramPosition) {
        this.curSelectProgramPosition = curSelectProgramPosition;
    }

    public int getCurSelectProgramPosition() {
        return curSelectProgramPosition;
    }

    /**
     * 获取当前选中节目是否是直播
     *
     * @return
     */
    public boolean curSelectLive() {
        // True only when the first NOW_PLAY row sits at the selected position. With no live row
        // this compares -1, which matches only if the selected position was itself set to -1.
        return getCurLiveProgram() == curSelectProgramPosition;
    }


    /**
     * 当前直播节目是否正在播放 true 正在播放  false 未播放
     *
     * @return
     */
    public boolean isLivePlay() {
        boolean isPlayMusic = MusicPlayManager.getInstance().isPlayMusic();//是否正在播放音频
        int curLivePosition = getCurLiveProgram();
        // Needs both an active player and a live row; the player's current song id is then
        // compared with that row's program id. In every other case it returns false.
        if (isPlayMusic && curLivePosition >= 0) {
            return MusicPlayManager.getInstance().getNowPlayingSongId().equals(getData().get(curLivePosition).getProgramId());
        }
        return false;
    }

    /**
     * 通过id判断是否可以节目是否存在
     *
     * @param programId
     * @return
     */
    public boolean isExistProgram(String programId) {
        // Linear scan by id, giving the same answer as getIndexWithProgramId(programId) != -1.
        boolean has = false;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getProgramId().equals(programId)) {
                has = true;
                break;
            }
        }
        return has;
    }

    /**
     * 获取节目数据里面直播节目的位置
     *
     * @return
     */
    public int getCurLiveProgram() {
        // Returns the first row whose state is NOW_PLAY, or -1 when the data is empty or no row is
        // live.
        if (getData().isEmpty()) return -1;
        int position = -1;
        for (int i = 0; i < getData().size(); i++) {
            ProgramListResult item = getData().get(i);
            if (item.getProgramState() == ProgramPlayState.NOW_PLAY) {
                position = i;
                break;
            }
        }
        return position;
    }

    /**
     * 选择节目
     */
    public int cacheSelectProgram(ProgramListResult selectProgram) {
        // Returns -1 for null. Otherwise the program is cached only if no cached entry has the
        // same id, so picking id A twice caches A once. The cache is synced into the data only
        // when something new was cached. So if A was cached earlier but later left the data, this
        // returns -1 instead of re-adding it.
        if (selectProgram == null) return -1;
        boolean isAdd = false;
        // Both branches leave isAdd true only when the program is new; the empty-cache branch just
        // skips the duplicate scan.
        if (!cacheSelectProgramList.isEmpty()) {
            isAdd = true;
            for (int i = 0; i < cacheSelectProgramList.size(); i++) {
                if (cacheSelectProgramList.get(i).getProgramId().equals(selectProgram.getProgramId())) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) cacheSelectProgramList.add(selectProgram);
        } else {
            cacheSelectProgramList.add(selectProgram);
            isAdd = true;
        }
        if (isAdd) addCacheSelectProgramToProgramList();
        return getIndexWithProgramId(selectProgram.getProgramId());
    }

    public int getIndexWithProgramId(String programId) {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).getProgramId().equals(programId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 将选中节目不存在的数据添加到节目列表
     */
    public void addCacheSelectProgramToProgramList() {
        // Each cached program missing from the data is appended with addData, so restored programs
        // always land after the existing rows, one add per program.
        for (int i = 0; i < cacheSelectProgramList.size(); i++) {
            ProgramListResult item = cacheSelectProgramList.get(i);
            if (!isExistProgram(item.getProgramId())) {
                addData(item);
            }
        }
    }

    /**
     * 通过节目id 获取节目信息
     *
     * @param programId
     */
    public ProgramListResult getItemWithProgramId(String programId) {
        // Returns the first item with a matching id, or null when none matches.
        for (int i = 0; i < getData().size(); i++) {
            ProgramListResult item = getData().get(i);
            if (item.getProgramId().equals(programId)) {
                return getData().get(i);
            }
        }
        return null;
    }

}
