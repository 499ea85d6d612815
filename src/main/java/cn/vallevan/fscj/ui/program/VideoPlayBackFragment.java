/*
 * Shows a three-column grid of live-replay records for one program and room, filled page by page
 * from a list request. A parent fragment drives the paging through onRefresh and onLoadMore, and
 * each success reports back whether more pages exist through setRefreshState. One request object
 * is kept for the fragment's lifetime and carries the next page number and time marker between
 * calls. Tapping an item first fetches that record's counters, then opens the replay player with
 * the record.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnProgramLivePlayBackRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.data_model.live.request.QueryVideoRecordList;
import cn.vallevan.fscj.data_model.program.request.BaseRecordIdRequest;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.data_model.program.result.VideoPlayStatisticsResult;
import cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity;
import cn.vallevan.fscj.ui.program.adapter.VideoPlayBackAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：视频回放界面
 */
public class VideoPlayBackFragment extends BaseTabFragment implements OnProgramLivePlayBackRefreshLoadMoreListener, OnItemClickListener {

    /**
     * Bound by VideoPlayBackFragment_ViewBinding from R.id.rvVertical in the inflated layout.
     */
    @BindView(R.id.rvVertical)
    RecyclerView rvVertical;


    private VideoPlayBackAdapter mVideoPlayBackAdapter;
    private String mProgramId;
    private String mRoomId;

    /**
     * Starts with load-more disabled until a page reports that another exists; getRefreshState
     * returns the latest value.
     */
    private RefreshState mRefreshState =  RefreshState.DISABLE_LOAD_MORE;

    public static VideoPlayBackFragment getInstance(){
        return new VideoPlayBackFragment();
    }


    /**回放列表请求*/
    private final QueryVideoRecordList mBaseProgramLiveListRequest = new QueryVideoRecordList(RequestUrlConfig.GET_LIVE_PLAY_BACK);

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_vertical;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View parentView) {
        super.initView(parentView);

        // Padding is 12dp left and right and 8dp on top, with none at the bottom.
        int hpx = SizeUtils.dp2px(12);
        int vpx = SizeUtils.dp2px(8);
        rvVertical.setPadding( hpx ,vpx, hpx, 0);
        rvVertical.setLayoutManager(new GridLayoutManager(requireContext(),3));
        rvVertical.addItemDecoration(new GridSpacingItemDecoration(3, 8, false));
        mVideoPlayBackAdapter = new VideoPlayBackAdapter();
        rvVertical.setAdapter(mVideoPlayBackAdapter);


        // The footer is added once and stays under the list whether or not data is loaded.
        mVideoPlayBackAdapter.addFooterView(getLayoutInflater().inflate(R.layout.comm_footview, null));

        // Must come after the adapter is created, since setEmptyView works on
        // mVideoPlayBackAdapter.
        setEmptyView();

    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initListener() {
        super.initListener();
        mVideoPlayBackAdapter.setOnItemClickListener(this);
    }



    @Override
    public void onRefresh(boolean refresh, String programId, String liveCameraRoomNo,RefreshLayout refreshLayout) {
        // A refresh always restarts at page 1 and clears rows already shown, while the stored time
        // marker is left as it was.
        mBaseProgramLiveListRequest.setCurrent(1);
        if(mVideoPlayBackAdapter != null){
            if(!mVideoPlayBackAdapter.getData().isEmpty()){
                mVideoPlayBackAdapter.setList(new ArrayList<>());
            }
        }
        this.mProgramId = programId;
        this.mRoomId = liveCameraRoomNo;
        updateListData(refreshLayout);

    }

    @Override
    public void onLoadMore(String programId, String liveCameraRoomNo, RefreshLayout refreshLayout) {
        // The page number is not touched here, so load-more fetches the page stored by the last
        // success.
        this.mProgramId = programId;
        this.mRoomId = liveCameraRoomNo;
        updateListData(refreshLayout);
    }


    /**
     * 更新数据
     * @param refreshLayout
     */
    private void updateListData(RefreshLayout refreshLayout){
        // With no program id, no request is sent, the refresh layout is left as it is, and
        // load-more is turned off.
        if(StringUtils.isEmpty(mProgramId)){
            setRefreshState(RefreshState.DISABLE_LOAD_MORE);
        }else{
            //回放列表
            queryReviewList(refreshLayout);
        }
    }

    /**
     * 回放列表
     * @param refreshLayout
     */
    private void queryReviewList(RefreshLayout refreshLayout) {

        mBaseProgramLiveListRequest.setProgramId(mProgramId);

        mBaseProgramLiveListRequest.setRoomId(mRoomId);

        CjHttpRequest.getInstance().get(this,
                mBaseProgramLiveListRequest,
                new JsonCallback<BaseResult<BaseListResult<VideoPlayBackResult>>>(false,false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Both refresh and load-more are finished whichever one started the
                        // request, and a null layout is skipped.
                        if(refreshLayout != null){
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }

                    }

                    @Override
                    public void onSuccess(BaseResult<BaseListResult<VideoPlayBackResult>> baseListResultBaseResult) {

                        BaseListResult<VideoPlayBackResult> baseListResult = baseListResultBaseResult.getData();

                        // With null data, nothing changes: the list, the page number and the
                        // refresh state keep their old values.
                        if(baseListResult != null){
                            String timeMillis = baseListResultBaseResult.getTimeMillis();
                            int current = baseListResult.getCurrent();
                            int total = baseListResult.getTotal();

                            List<VideoPlayBackResult> records = baseListResult.getRecords();
                            if(mVideoPlayBackAdapter == null){
                                return ;
                            }
                            // Page 1 replaces the whole list, and later pages are appended.
                            if(current == 1){
                                mVideoPlayBackAdapter.setList( records);
                            }else{
                                // A later page is dropped when the list already holds total rows
                                // or more. For example, with total 30 and 30 rows shown, another
                                // page adds nothing.
                                if(total > mVideoPlayBackAdapter.getData().size()){
                                    mVideoPlayBackAdapter.addData(records);
                                }
                            }
                            // After page 1 with a next page, the request moves to page 2 and keeps
                            // the server's time marker for that call. On the last page, load-more
                            // is marked as having no more data and the page number stays put.
                            if (baseListResult.isNextPage()){
                                setRefreshState(RefreshState.CAN_LOAD_MORE);
                                //处理页码
                                mBaseProgramLiveListRequest.setCurrent(current + 1);
                                mBaseProgramLiveListRequest.setTimeMillis(timeMillis);
                            }else{
                                setRefreshState(RefreshState.NO_MORE_DATA);
                            }

                        }

                    }
                });

    }

    @Override
    @SingleClick
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {

        // The position indexes the adapter's data list directly, so the tapped record itself is
        // passed on and updated.
        queryVideoBackStatistics(mVideoPlayBackAdapter.getData().get(position));

    }


    /**
     * 播放统计信息
     * @param videoPlayBackResult
     */
    private void queryVideoBackStatistics(VideoPlayBackResult videoPlayBackResult) {
        // Fetches the counters for one record by its id before the player opens.
        BaseRecordIdRequest baseRecordIdRequest = new BaseRecordIdRequest(RequestUrlConfig.GET_LIVE_PLAY_BACK_STATISTICS);
        baseRecordIdRequest.setRecordId(videoPlayBackResult.getId());
        CjHttpRequest.getInstance().get(this,
                baseRecordIdRequest,
                new JsonCallback<BaseResult<VideoPlayStatisticsResult>>() {
                    @Override
                    public void onSuccess(BaseResult<VideoPlayStatisticsResult> videoPlayStatisticsResultBaseResult) {

                        VideoPlayStatisticsResult videoPlayStatisticsResult = videoPlayStatisticsResultBaseResult.getData();
                        // The player opens even when the counters come back null, but then the
                        // record goes through unchanged.
                        if(videoPlayStatisticsResult != null){

                            // The current title is read before the prefix is stored and written
                            // back afterwards, so the title setter runs with the prefix already in
                            // place.
                            String title = videoPlayBackResult.getLiveTitle();
                            videoPlayBackResult.setLiveTitlePrefix("【直播回放】");
                            videoPlayBackResult.setLiveTitle( title);

                            videoPlayBackResult.setCollectionCount(videoPlayStatisticsResult.getCollectionCount());
                            videoPlayBackResult.setCommentCount(videoPlayStatisticsResult.getCommentCount());
                            videoPlayBackResult.setRecordId(videoPlayStatisticsResult.getRecordId());
                            videoPlayBackResult.setShareCount(videoPlayStatisticsResult.getShareCount());
                            videoPlayBackResult.setThumbCount(videoPlayStatisticsResult.getThumbCount());
                            videoPlayBackResult.setViewCount(videoPlayStatisticsResult.getViewCount());
                        }
                        //直播回放页面
                        LiveRecordPlayActivity.toLiveRecordPlayActivity(requireContext(),videoPlayBackResult);
                    }
                });
    }

    /**
     * 设置空数据
     */
    private void setEmptyView() {
        // Any earlier empty layout is removed before the new one is set.
        if(mVideoPlayBackAdapter.getEmptyLayout() != null){
            mVideoPlayBackAdapter.removeEmptyView();
        }
        View emptyView = BlankViewEnum.Blane_Comm_NODATA_DARK.setMainMarginTopDp(20).getView(requireContext());
        mVideoPlayBackAdapter.setEmptyView(emptyView);
    }

    @Override
    public void setRefreshState(RefreshState state) {
        // The state is stored here even when no parent listens, so getRefreshState stays current.
        this.mRefreshState = state;
        Fragment parentFragment = getParentFragment();
        // Only a parent fragment that implements OnRefreshStateListener is told, tagged with the
        // program review list page type. With any other parent, or none, nothing is sent.
        if(parentFragment instanceof OnRefreshStateListener){
            OnRefreshStateListener onRefreshStateListener = (OnRefreshStateListener) parentFragment;
            onRefreshStateListener.onRefreshState(PageType.PAGE_TYPE_PROGRAM_REVIEW_LIST,state);
        }
    }

    @Override
    public RefreshState getRefreshState() {
        return mRefreshState;
    }

}
