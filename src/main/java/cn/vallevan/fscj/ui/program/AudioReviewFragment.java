/*
 * Hosts ProgramReviewListFragment in flContainer and passes refresh and load-more requests on to
 * it. It reports the child's refresh state, or DISABLE_LOAD_MORE while the child does not exist.
 * Each refresh also records the program id and compere name, which are passed to the search dialog
 * opened from either header text view.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.OnProgramReviewRefreshLoadMoreListener;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.AudioReviewDialogFragment;
import cn.vallevan.fscj.widget.dialog.SelectTimeDialog;

import com.blankj.utilcode.util.FragmentUtils;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.Date;

public class AudioReviewFragment extends BaseTabFragment implements OnProgramReviewRefreshLoadMoreListener {


    @BindView(R.id.tvClickSearch)
    CjCommTextView tvClickSearch;
    @BindView(R.id.tvSelectTime)
    CjCommTextView tvSelectTime;

    private Date mSelectDate;
    private String mCompereName;
    private String mProgramId;
    private SelectTimeDialog mSelectTimeDialog;

    private ProgramReviewListFragment mProgramReviewListFragment;


    @Override
    public int getLayoutId() {
        return R.layout.program_audio_review_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View root) {
        super.initView(root);
        // Both header views get a rounded background with radius 4 and differ only in fill colour.
        tvClickSearch.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_4_white, 4));
        tvSelectTime.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_99FFFFFF, 4));
        // The child list is created here, so refresh or load-more calls that arrive before
        // initView are dropped by the null checks below.
        mProgramReviewListFragment = ProgramReviewListFragment.getInstance();
        FragmentUtils.add(getChildFragmentManager(), mProgramReviewListFragment, R.id.flContainer);
    }

    @Override
    public void setRefreshState(RefreshState state) {

    }

    @Override
    public void onRefresh(boolean byAuto, boolean isShowProgress, String sId, String startTime, String endTime, String compereName, RefreshLayout refreshLayout) {
        // These are stored before the null check, so the dialog gets the latest values even if no
        // child list is attached yet.
        mCompereName = compereName;
        mProgramId = sId;
        if (mProgramReviewListFragment != null) {
            mProgramReviewListFragment.onRefresh(byAuto, isShowProgress, sId, startTime, endTime, compereName, refreshLayout);
        }
    }

    @Override
    public void onLoadMore(String lastTime, RefreshLayout refreshLayout) {
        if (mProgramReviewListFragment != null) {
            mProgramReviewListFragment.onLoadMore(lastTime, refreshLayout);
        }
    }

    @OnClick({R.id.tvClickSearch, R.id.tvSelectTime})
    public void onClick(View v) {
        int id = v.getId();
        // Both views open the same dialog. It receives mSelectDate, an empty string, and the
        // compere name and program id from the last refresh, and the last two are null before any
        // refresh.
        if (id == R.id.tvClickSearch || id == R.id.tvSelectTime) {
            //点击搜索
            AudioReviewDialogFragment audioReviewDialogFragment = new AudioReviewDialogFragment(mSelectDate, "", mCompereName, mProgramId);
            audioReviewDialogFragment.show(getChildFragmentManager(), null);
        }
    }

    @Override
    public RefreshState getRefreshState() {
        // Before initView has created the child list, load-more is reported as disabled.
        return mProgramReviewListFragment != null ?
                mProgramReviewListFragment.getRefreshState() : RefreshState.DISABLE_LOAD_MORE;
    }
}
