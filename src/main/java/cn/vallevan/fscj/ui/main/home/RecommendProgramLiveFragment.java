/*
 * Shows today's program list on the home page as a horizontal, center-snapping carousel that stays
 * hidden until a non-empty list arrives. initView builds the adapter and layout manager, and
 * initListener hooks item clicks. initData and onRefresh both fetch through queryTodayProgramList,
 * whose callback fills the adapter and scrolls to the program the adapter reports as now playing.
 * Item clicks and the "more" click share one path: a maintenance dialog from MaintainHelper
 * replaces the previous one in mAppMaintainDialog and is shown instead of opening
 * ProgramInteractionActivity, and onDestroy dismisses whatever dialog remains.
 */
package cn.vallevan.fscj.ui.main.home;

import android.app.Dialog;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.ui.main.home.adapter.ProgramLiveAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.layoumanager.CenterLayoutManager;
import cn.vallevan.fscj.widget.layoumanager.scale.CenterSnapHelper;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

/**
 * 首页推荐节目直播
 */
public class RecommendProgramLiveFragment extends BaseTabFragment implements OnRefreshListener, OnItemClickListener {

    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.rvProgramLive)
    RecyclerView rvProgramLive;

    /**
     * Created in initView; initListener and the fetch callback dereference it, so both depend on
     * initView having run first.
     */
    private ProgramLiveAdapter mProgramLiveAdapter;
    private CenterLayoutManager mCenterLayoutManager;
    /**
     * One request object is reused by every fetch, and its URL config is set again before each
     * call.
     */
    private final BaseProgramRequest baseProgramRequest = new BaseProgramRequest();
    /**
     * Holds the most recent maintenance dialog so that the next click, or onDestroy, can dismiss
     * it instead of leaving it on screen with no reference.
     */
    private Dialog mAppMaintainDialog;

    @Override
    public void initView(View view) {
        super.initView(view);
        // Kept hidden until a fetch returns at least one program.
        setRootVisible(false);
        mProgramLiveAdapter = new ProgramLiveAdapter();
        rvProgramLive.setAdapter(mProgramLiveAdapter);
        rvProgramLive.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 20, 0, 24));

        // Horizontal and not reversed, passed as LinearLayoutManager constants; it is kept in a
        // field because the fetch callback scrolls through it.
        mCenterLayoutManager = new CenterLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
        rvProgramLive.setLayoutManager(mCenterLayoutManager);

        CenterSnapHelper centerSnapHelper = new CenterSnapHelper();
        centerSnapHelper.attachToRecyclerView(rvProgramLive);
    }

    @Override
    public void initListener() {
        super.initListener();
        mProgramLiveAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        queryTodayProgramList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAppMaintainDialog != null) {
            mAppMaintainDialog.dismiss();
            mAppMaintainDialog = null;
        }
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_program_live_fragment;
    }

    @OnClick(R.id.viewMoreClick)
    public void onClickView(View view) {
        // Dismissing first means reassigning the field below never loses track of a dialog that is
        // still showing.
        if (mAppMaintainDialog != null)
            mAppMaintainDialog.dismiss();
        mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(requireContext());
        if (mAppMaintainDialog != null) {
            mAppMaintainDialog.show();
        } else {
            // An empty program id opens the interaction screen without a specific program.
            ProgramInteractionActivity.toProgramInteractionActivity(requireContext(), "");
        }
    }

    /**
     * @Introduce 请求当天节目列表
     */
    private void queryTodayProgramList() {
        // When the home config turns program live off, nothing is fetched, and the section keeps
        // its current visibility, which is hidden after initView.
        if (!HomeConfigManager.getInstance().isShowHomeProgramLive()) {
            return;
        }
        baseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_TODAY_PROGRAM_LIST);
        CjHttpRequest.getInstance()
                .get(this, baseProgramRequest, new JsonCallback<BaseResult<List<ProgramListResult>>>(false, false) {
                    @Override
                    public void onSuccess(BaseResult<List<ProgramListResult>> result) {
                        List<ProgramListResult> dataList = result.getData();
                        // A null or empty list hides the whole section, but the list is still
                        // handed to the adapter either way.
                        setRootVisible(dataList != null && !dataList.isEmpty());
                        mProgramLiveAdapter.setList(dataList);

                        int curNowPlayProgram = mProgramLiveAdapter.getCurNowPlayProgram();
                        //默认选中直播中节目，滚动至居中位置（0位置不用滚动）
                        RecyclerView recyclerView = rvProgramLive;
                        // Scrolls only for an index inside the new data. For example, with 6
                        // programs and the live one at index 3, the list smooth-scrolls to
                        // position 3 after 100 ms. An index of 0 or an out-of-range value leaves
                        // the list where it is.
                        if (recyclerView != null && curNowPlayProgram > 0 && curNowPlayProgram < mProgramLiveAdapter.getData().size()) {
                            recyclerView.postDelayed(() -> mCenterLayoutManager.smoothScrollToPosition(recyclerView, null, curNowPlayProgram), 100);
                        }
                    }
                });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A pull to refresh simply runs the same fetch again.
        queryTodayProgramList();
    }

    /**
     * Item点击事件跳转节目直播详情界面
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's current data, so it must come from this adapter's own
        // click callback.
        ProgramListResult item = mProgramLiveAdapter.getData().get(position);
        String programId = item.getProgramId();
        // Items without a program id are ignored entirely: there is no tracking and no navigation.
        if (StringUtils.isEmpty(programId)) {
            return;
        }

        // Tracking happens before the maintenance check, so the click is recorded even when the
        // dialog blocks navigation.
        AliQtTracker.trackContentClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), "", item.getCompereId(),
                item.getProgramName(), "节目", "", "",
                item.getTopicName(), item.getCompereId(), item.getCompereName());

        if (mAppMaintainDialog != null)
            mAppMaintainDialog.dismiss();
        mAppMaintainDialog = MaintainHelper.checkAndGetLivingMaintainDialog(requireContext());
        if (mAppMaintainDialog != null) {
            mAppMaintainDialog.show();
        } else {
            //跳转节目直播详情界面
            ProgramInteractionActivity.toProgramInteractionActivity(requireContext(), programId);
        }
    }

    /**
     * @Introduce 设置根布局是否展示
     */
    private void setRootVisible(boolean visible) {
        // This field is null once the view is unbound, so late callbacks skip the change.
        if (clLayout != null) {
            clLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
