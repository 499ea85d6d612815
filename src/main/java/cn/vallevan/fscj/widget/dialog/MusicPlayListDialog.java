/*
 * Shows a bottom-sheet play list in one of two modes chosen by pageType: 0 lists
 * ProgramReviewResult items through MusicPlayListAdapter, and 1 lists MultimediaAudioResult items
 * through MultimediaAudioAdapter. initView creates only the adapter for the chosen mode, fills it
 * from the list passed to the constructor and writes the item count into the header. The update
 * and refresh methods act only on an adapter that already exists. Tapping a row asks the
 * MusicPlayManager singleton to play that item's id, redraws the list and closes the dialog.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.information.multimedia.adapter.MultimediaAudioAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.adapter.MusicPlayListAdapter;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

/**
 *  播放列表弹窗
 */
public class MusicPlayListDialog extends BaseDialog implements OnItemClickListener {
    /**
     * Changed only through setSelectPosition, and onItemClick does not move it. getCurPlayDuration
     * uses it as an index into the mode-0 list.
     */
    private int selectPosition;
    @BindView(R.id.rv_music_play)
    RecyclerView rvMusicPlay;
    @BindView(R.id.tvClose)
    TextView tvClose;

    @BindView(R.id.tvSxbf)
    TextView tvSxbf;
    @BindView(R.id.viewTopDivision)
    View viewTopDivision;
    @BindView(R.id.ivSxbf)
    ImageView ivSxbf;
    @BindView(R.id.viewBottomDivision)
    View viewBottomDivision;

    private MusicPlayListAdapter mMusicPlayListAdapter;
    private MultimediaAudioAdapter multimediaAudioAdapter;

    /**
     * 0 or 1 select a mode. Any other value leaves both adapters null, so the RecyclerView gets no
     * adapter and both update methods do nothing.
     */
    private final int mPageType;
    private List<ProgramReviewResult> mProgramReviewList;
    private final List<MultimediaAudioResult> mMultimediaAudioList;

    public MusicPlayListDialog(Context context,
                               int pageType,
                               List<ProgramReviewResult> list,
                               List<MultimediaAudioResult> multimediaAudioList) {
        // Gravity.BOTTOM is handed to BaseDialog to place the dialog.
        super(context, Gravity.BOTTOM);
        mProgramReviewList = list;
        mMultimediaAudioList = multimediaAudioList;
        mPageType = pageType;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_music_play_list;
    }

    @Override
    protected int getWindowHeight() {
        // Both lists are checked whatever the mode. More than five items in either list gives
        // nearly full screen height, otherwise half. Example: on a 2000px screen, 6 items give
        // 2000 minus dp2px(60), and 5 items give 1000.
        if (mProgramReviewList != null && mProgramReviewList.size() > 5) {
            return ScreenUtils.getScreenHeight() - SizeUtils.dp2px(60);
        } else if (mMultimediaAudioList != null && mMultimediaAudioList.size() > 5) {
            return ScreenUtils.getScreenHeight() - SizeUtils.dp2px(60);
        }
        // The shift halves the height and rounds down for an odd value, so 1999 becomes 999.
        return (ScreenUtils.getScreenHeight() >> 1);
    }

    @Override
    protected Drawable getWindowBackgroundDrawable() {
        // Dark mode passes a single radius of 10. Light mode passes four radii, 10, 10, 0, 0, so
        // two corners stay square.
        if (SkinManager.isDarkMode()) {
            return CommShape.shapeBgRadius(getContext(), R.color.dark_mode_dialog_bg, 10);
        }
        return CommShape.shapeBgRadius(getContext(), R.color.comm_white_bg, 10, 10, 0, 0);
    }

    @Override
    protected void notifyNightModeChange(boolean darkMode) {
        super.notifyNightModeChange(darkMode);
        DarkModeViewColor.changeDivision(darkMode, viewTopDivision);
        DarkModeViewColor.changeDivision(darkMode, viewBottomDivision);
        DarkModeViewColor.changeDialogBg(darkMode, tvClose, 0);
        DarkModeViewColor.changeTextViewColor(darkMode, tvSxbf);
        DarkModeViewColor.changeTextViewColor(darkMode, tvClose);

        // The order-play icon is a separate drawable per mode, so it is swapped here rather than
        // tinted.
        ivSxbf.setImageResource(darkMode ? R.drawable.yp_icon_sxbf_dark : R.drawable.yp_icon_sxbf);
    }

    @Override
    protected void initView() {
        switch (mPageType) {
            case 0:
                mMusicPlayListAdapter = new MusicPlayListAdapter();
                rvMusicPlay.setAdapter(mMusicPlayListAdapter);
                mMusicPlayListAdapter.setOnItemClickListener(MusicPlayListDialog.this);

                // The adapter must be assigned first, because updateProgramReviewList skips the
                // call while mMusicPlayListAdapter is null.
                updateProgramReviewList(mProgramReviewList);
                // The count comes from the adapter's data after setList, so 3 items give
                // "顺序播放(3)".
                tvSxbf.setText(String.format("顺序播放(%s)", mMusicPlayListAdapter.getData().size()));
                break;
            case 1:
                multimediaAudioAdapter = new MultimediaAudioAdapter();
                rvMusicPlay.setAdapter(multimediaAudioAdapter);
                // Here the list is filled before the click listener is set. The reverse order in
                // mode 0 makes no difference, since no click can come in between.
                updateMultimediaAudioList(mMultimediaAudioList);
                multimediaAudioAdapter.setOnItemClickListener(MusicPlayListDialog.this);
                tvSxbf.setText(String.format("顺序播放(%s)", multimediaAudioAdapter.getData().size()));
                break;
        }
        // The divider colour is read once from the current skin and is not updated by
        // notifyNightModeChange.
        rvMusicPlay.addItemDecoration(new RecyclerViewLinearItemDecoration(1, 1,
                getContext().getResources().getColor(SkinManager.isDarkMode() ? R.color.dark_mode_division_1 : R.color.division_color))
                .setMarginStart(15).setMarginEnd(15));
    }

    public void updateProgramReviewList(List<ProgramReviewResult> data) {
        // Ignored before initView, or when the dialog is in mode 1.
        if (mMusicPlayListAdapter != null) {
            mMusicPlayListAdapter.setList(data);
        }
    }

    public void updateMultimediaAudioList(List<MultimediaAudioResult> data) {
        if (multimediaAudioAdapter != null) {
            // Once the audio adapter exists, data must not be null, because the loop iterates it.
            // The loop sets item type 5 on the caller's own objects before they are shown.
            for (MultimediaAudioResult multimediaAudioResult : data) {
                multimediaAudioResult.setItemType(5);
            }
            multimediaAudioAdapter.setList(data);
        }
    }

    /**
     * Refreshes whichever adapter the chosen mode created. Usually only one of them is non-null.
     */
    public void notifyDataSetChanged() {
        if (mMusicPlayListAdapter != null) {
            mMusicPlayListAdapter.notifyDataSetChanged();
        }

        if (multimediaAudioAdapter != null) {
            multimediaAudioAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tvClose)
    public void onViewClicked() {
        dismiss();
    }

    public void setSelectPosition(int position) {
        this.selectPosition = position;
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * 当前选中项的DURATION
     */
    public String getCurPlayDuration() {
        // Valid only in mode 0 after initView, because mMusicPlayListAdapter is dereferenced
        // without a check.
        List<ProgramReviewResult> data = mMusicPlayListAdapter.getData();
        // Falls back to "00:00" when the list is empty or the position is past its end. With 3
        // items, a position of 3 returns "00:00".
        if (!data.isEmpty() && selectPosition < data.size()) {
            return data.get(selectPosition).getDuration();
        }
        return "00:00";
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        switch (mPageType) {
            case 0:
                List<ProgramReviewResult> data = mMusicPlayListAdapter.getData();
                // position is the index the adapter reports for the tapped row, so it points into
                // the same data list that was read above.
                MusicPlayManager.getInstance().startPlayMusic(data.get(position).getProgramResourceId());
                mMusicPlayListAdapter.notifyDataSetChanged();
                break;
            case 1:
                List<MultimediaAudioResult> audioResultList = multimediaAudioAdapter.getData();
                MusicPlayManager.getInstance().startPlayMusic(audioResultList.get(position).getAudioId());
                multimediaAudioAdapter.notifyDataSetChanged();
                break;
        }
        // The dialog closes after every tap, including in an unknown mode where nothing plays.
        dismiss();
    }
}
