/*
 * Shows saved video records in a two-column grid with pull-to-refresh and paged loading, and opens
 * playback for a tapped record after fetching its play statistics. initData loads the first page
 * without a refresh layout. Later loads come from the SmartRefreshLayout through onRefresh and
 * onLoadMore, and a TYPE_UPDATE_COLLECT_VIDEO event starts an automatic refresh. One shared
 * request object carries the page number and timestamp between calls. The server's next-page flag
 * decides whether load-more stays on and whether the single end-of-list footer is shown.
 */
package cn.vallevan.fscj.ui.userinfo.fragment;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.data_model.live.request.QueryVideoRecordList;
import cn.vallevan.fscj.data_model.program.request.BaseRecordIdRequest;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.data_model.program.result.VideoPlayStatisticsResult;
import cn.vallevan.fscj.ui.live.play.LiveRecordPlayActivity;
import cn.vallevan.fscj.ui.main.home.adapter.HomeLiveRecordAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.GridSpaceItemDecoration2;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class VideoCollectFragment extends BaseTabFragment implements OnRefreshLoadMoreListener,
    OnItemClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.smartRefreshLayout)
  SmartRefreshLayout smartRefreshLayout;

  private HomeLiveRecordAdapter mHomeLiveRecordAdapter;

  private final QueryVideoRecordList mBaseProgramLiveListRequest = new QueryVideoRecordList(
      RequestUrlConfig.GET_VIDEO_COLLECT_LIST);

  /**
   * Inflated once in initView and reused, so the footer-count checks can keep it from being added
   * twice.
   */
  private View mFootView;

  /**
   * Runs on the main thread. The null check covers events that arrive while the view is not bound,
   * since unbind clears the field. autoRefresh then reaches onRefresh, which restarts at page 1.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(EventMessage eventMessage) {
    switch (eventMessage.getEventId()) {
      case TYPE_UPDATE_COLLECT_VIDEO:// 我的视频收藏列表
        if (smartRefreshLayout != null) {
          smartRefreshLayout.autoRefresh();
        }
        break;
      default:
        break;
    }
  }

  @Override
  public int getLayoutId() {
    return R.layout.comm_refresh_recycleview_match;
  }

  @Override
  public void initView(View view) {
    super.initView(view);

    mHomeLiveRecordAdapter = new HomeLiveRecordAdapter();
    recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
    recyclerView.setAdapter(mHomeLiveRecordAdapter);
    recyclerView.setBackgroundResource(R.color.comm_white_bg);
    recyclerView.setItemAnimator(null);//取消item动画
    // Adds 3dp side margins to the list itself, while the decoration spaces its 2 columns by 12dp.
    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
    layoutParams.leftMargin = SizeUtils.dp2px(3.0f);
    layoutParams.rightMargin = SizeUtils.dp2px(3.0f);
    recyclerView.addItemDecoration(
        new GridSpaceItemDecoration2(2, SizeUtils.dp2px(12f), SizeUtils.dp2px(12f)));

    mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);

    // 设置空布局
    View emptyView = BlankViewEnum.Blank_MyCollect.getView(requireContext());
    // The adapter shows this view whenever it holds no rows.
    mHomeLiveRecordAdapter.setEmptyView(emptyView);
  }

  @Override
  public void initListener() {
    super.initListener();
    mHomeLiveRecordAdapter.setOnItemClickListener(this);
    // Registering here routes the layout's gestures into onRefresh and onLoadMore.
    smartRefreshLayout.setOnRefreshLoadMoreListener(this);
  }

  @Override
  public void initData() {
    super.initData();
    queryMineCollectList(null);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    queryMineCollectList(refreshLayout);//上拉加载
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Resetting the page to 1 and clearing the timestamp makes the next response a first page,
    // which replaces the list.
    mBaseProgramLiveListRequest.current = 1;//恢复初始页码
    mBaseProgramLiveListRequest.setTimeMillis(null);
    queryMineCollectList(refreshLayout);//下拉刷新
  }

  /**
   * 获取我的视频收藏
   */
  private void queryMineCollectList(RefreshLayout refreshLayout) {
    CjHttpRequest.getInstance().get(this, mBaseProgramLiveListRequest,
        new JsonCallback<BaseResult<BaseListResult<VideoPlayBackResult>>>(false, false) {

          @Override
          public void onFinish() {
            super.onFinish();
            // 结束刷新
            if (refreshLayout != null) {
              refreshLayout.finishRefresh();
              refreshLayout.finishLoadMore();
            }
          }

          @Override
          public void onSuccess(BaseResult<BaseListResult<VideoPlayBackResult>> baseResult) {
            BaseListResult<VideoPlayBackResult> videoPlayBackResultBaseListResult = baseResult
                .getData();
            if (videoPlayBackResultBaseListResult != null) {
              String timeMillis = baseResult.getTimeMillis();
              int current = videoPlayBackResultBaseListResult.getCurrent();
              int total = videoPlayBackResultBaseListResult.getTotal();
              List<VideoPlayBackResult> records = videoPlayBackResultBaseListResult.getRecords();
              // A first page replaces the whole list. Later pages are appended only while total
              // exceeds the rows shown: with total 25 and 20 shown, page 3 is added, but with 25
              // already shown its records are dropped.
              if (current == 1) {
                mHomeLiveRecordAdapter.setList(records);
              } else {
                if (total > mHomeLiveRecordAdapter.getData().size()) {
                  mHomeLiveRecordAdapter.addData(records);
                }
              }

              // 是否有下一页
              if (videoPlayBackResultBaseListResult.isNextPage()) {
                mBaseProgramLiveListRequest.setCurrent(current + 1);//下次请求页码
                mBaseProgramLiveListRequest.setTimeMillis(timeMillis);//下一次请求
                // Load-more is toggled only when a gesture supplied the layout; the initial load
                // leaves the layout's setting unchanged.
                if (refreshLayout != null) {
                  refreshLayout.setEnableLoadMore(true);
                }
                // Removes the end footer when more pages exist, for example after a refresh that
                // follows an earlier last page.
                if (mHomeLiveRecordAdapter.getFooterLayoutCount() > 0) {
                  mHomeLiveRecordAdapter.removeAllFooterView();
                }
              } else {
                // The footer-count check keeps the shared footer view from being added a second
                // time.
                if (mHomeLiveRecordAdapter.getFooterLayoutCount() == 0) {
                  mHomeLiveRecordAdapter.addFooterView(mFootView);
                }
                if (refreshLayout != null) {
                  refreshLayout.setEnableLoadMore(false);
                }
              }
            }
          }
        });
  }

  @Override
  public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The tapped item object itself is passed on and later updated with the statistics.
    VideoPlayBackResult videoPlayBackResult = mHomeLiveRecordAdapter.getData().get(position);
    queryVideoBackStatistics(videoPlayBackResult);
  }

  /**
   * 获取视频回放数据统计
   */
  private void queryVideoBackStatistics(VideoPlayBackResult videoPlayBackResult) {
    // Looks up statistics by the item's id. The playback screen opens only from onSuccess, so
    // nothing opens unless that callback runs.
    BaseRecordIdRequest baseRecordIdRequest = new BaseRecordIdRequest(
        RequestUrlConfig.GET_LIVE_PLAY_BACK_STATISTICS);
    baseRecordIdRequest.setRecordId(videoPlayBackResult.getId());
    CjHttpRequest.getInstance().get(this, baseRecordIdRequest,
        new JsonCallback<BaseResult<VideoPlayStatisticsResult>>() {

          @Override
          public void onSuccess(BaseResult<VideoPlayStatisticsResult> baseResult) {
            VideoPlayStatisticsResult videoPlayStatisticsResult = baseResult.getData();
            // Without statistics the item opens unchanged, with no title prefix or updated counts.
            if (videoPlayStatisticsResult != null) {
              videoPlayBackResult.setLiveTitlePrefix("【直播回放】");
              videoPlayBackResult
                  .setCollectionCount(videoPlayStatisticsResult.getCollectionCount());
              videoPlayBackResult.setCommentCount(videoPlayStatisticsResult.getCommentCount());
              // The record id is taken from the statistics response, not from the item.
              videoPlayBackResult.setRecordId(videoPlayStatisticsResult.getRecordId());
              videoPlayBackResult.setShareCount(videoPlayStatisticsResult.getShareCount());
              videoPlayBackResult.setThumbCount(videoPlayStatisticsResult.getThumbCount());
              videoPlayBackResult.setViewCount(videoPlayStatisticsResult.getViewCount());
            }
            // 跳转视频回放页面
            LiveRecordPlayActivity
                .toLiveRecordPlayActivity(requireContext(), videoPlayBackResult);
          }
        });
  }

  @Override
  protected boolean isSetStatusBar() {
    return false;
  }
}
