/*
 * Shows the host live-stream list on the home page and routes taps on it according to each room's
 * state. queryLiveList fetches the list when the home config allows it: on initData, on onRefresh,
 * and when an EventBus live-start message with a non-empty id arrives. Its callback fills the
 * adapter and shows the section only for a non-empty list. Tapping a live or paused room posts an
 * enter request; success opens LivePlayActivity full screen, and an HTTP 400 failure broadcasts a
 * live-list refresh event. Tapping a room in preparation opens LiveNoticeActivity instead.
 */
package cn.vallevan.fscj.ui.main.home;

import android.app.Activity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.data_model.live.LiveRoomState;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.result.LiveListResponse;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.ui.live.play.LivePlayActivity;
import cn.vallevan.fscj.ui.live.start.LiveNoticeActivity;
import cn.vallevan.fscj.ui.main.home.adapter.VideoLiveAdapter;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页推荐视频直播
 */
@BindEventBus
public class RecommendVideoLiveFragment extends BaseTabFragment implements OnRefreshListener, OnItemClickListener {

    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.rvVideoLive)
    RecyclerView rvVideoLive;


    /**
     * Created in initView, so initListener needs initView to have run first; the fetch callback
     * still checks it for null.
     */
    private VideoLiveAdapter mVideoLiveAdapter;
    /**
     * Built once with a fixed URL and reused for every list fetch.
     */
    private final BaseRequest mLiveListRequest = new BaseRequest(RequestUrlConfig.GET_HOST_LIVE_LIST);

    /**
     * Runs on the main thread. Only TYPE_LIVE_START is acted on; every other event id falls to the
     * default branch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage<String> event) {
        switch (event.getEventId()) {
            case TYPE_LIVE_START:
                String liveId = event.getData();
                Activity topActivity = ActivityUtils.getTopActivity();
                // When there is no top activity, or it is already destroyed, the refetch is
                // skipped.
                if (topActivity == null || topActivity.isDestroyed()) {
                    return;
                }
                // An empty live id triggers no refetch.
                if (!StringUtils.isEmpty(liveId)) {
                    queryLiveList();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // Kept hidden until a fetch returns at least one room.
        setRootVisible(false);
        mVideoLiveAdapter = new VideoLiveAdapter();
        rvVideoLive.setAdapter(mVideoLiveAdapter);
        rvVideoLive.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 20, 0, 12));
    }

    @Override
    public void initListener() {
        super.initListener();
        mVideoLiveAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        queryLiveList();
    }

    /**
     * @Introduce 请求视频直播列表
     */
    private void queryLiveList() {
        // With video live turned off in the home config, no request is sent and the section keeps
        // its current visibility.
        if (!HomeConfigManager.getInstance().isShowHomeVideoLive()) {
            return;
        }
        CjHttpRequest.getInstance()
                .get(this, mLiveListRequest, new JsonCallback<BaseResult<List<LiveListResponse>>>(false, false) {
                    @Override
                    public void onSuccess(BaseResult<List<LiveListResponse>> result) {
                        List<LiveListResponse> dataList = result.getData();
                        // A null or empty list hides the section, yet the adapter still receives
                        // it.
                        setRootVisible(dataList != null && !dataList.isEmpty());
                        if (mVideoLiveAdapter != null) {
                            mVideoLiveAdapter.setList(dataList);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.recommend_video_live_fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        queryLiveList();
    }

    /**
     * @Introduce Item点击事件处理
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        LiveListResponse item = mVideoLiveAdapter.getData().get(position);
        LiveRoomState status = item.getStatus();
        // Rooms without a status are ignored.
        if (null == status) {
            return;
        }
        // Only the three listed states do anything; a tap on a room in any other state is ignored.
        switch (status) {
            case LIVE_NOW:
            case LIVE_PAUSE:
                //进入直播
                enterLiveRequest(item.getId());
                break;
            case LIVE_PREPARE:
                //准备直播（跳转直播预约详情）
                LiveNoticeActivity.toLiveNoticeActivity(requireContext(), item);
                break;
        }
    }

    /**
     * @Introduce 进入直播房间请求
     */
    private void enterLiveRequest(String liveId) {
        // Without an id, no enter request is sent.
        if (StringUtils.isEmpty(liveId)) {
            return;
        }
        LiveRequest liveRequest = new LiveRequest(RequestUrlConfig.POST_LIVE_ENTER);
        liveRequest.setPlayType(2);
        // The room id sent is the id of the tapped list item.
        liveRequest.setRoomId(liveId);
        CjHttpRequest.getInstance()
                .post(this, liveRequest, new JsonCallback<BaseResult<LiveResponse>>() {

                    @Override
                    public void onError(Response<BaseResult<LiveResponse>> response) {
                        // The base error handling runs first, and then the 400 check.
                        super.onError(response);
                        //响应code为400时，发送刷新直播列表事件
                        if (response != null && response.code() == 400) {
                            // This fragment's own subscriber ignores this event id, because it
                            // only handles TYPE_LIVE_START.
                            EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_LIVE_END_REFRESH_LIVE));
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult<LiveResponse> result) {
                        LiveResponse data = result.getData();
                        //直接进入全屏直播界面
                        data.setFullScreen(true);
                        //进入直播
                        LivePlayActivity.startToLivePlayActivity(requireContext(), data);
                    }
                });
    }

    /**
     * @Introduce 设置根布局是否展示
     */
    private void setRootVisible(boolean visible) {
        // This field is null after unbind, so callbacks that arrive later change nothing.
        if (clLayout != null) {
            clLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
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
}
