/*
 * Shows a paged, grouped feed of road-condition posts under a header that counts events still in
 * progress, and keeps the rows in step with app-wide events about those posts. Loading starts from
 * initView through onLocationSuccess. Pull-to-refresh, load-more and the location callbacks all
 * end in the same pair of requests: the in-progress count, which updates the header, and a page of
 * the list. Each page is merged into groupedSortTreeMap, and the adapter's list is rebuilt from
 * that whole map, so the map holds the accumulated rows. mBaseListRequest carries the page number
 * and time value between calls and is advanced only after a page that reports a next page.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.ClickGoodManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.home.tab.adapter.RoadConditionAdapter;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.dialog.ImagePreviewDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.layoumanager.AdjustLinearLayoutManager;
import cn.vallevan.fscj.widget.video.listener.VideoListScrollListenerImpl;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Each listener interface is answered by a method of this class; refresh, item and child clicks
 * are registered in initListener, and the header map click in refreshHeadRoadMapHead.
 */
@BindEventBus
public class RoadConditionFragment
        extends BaseFragment
        implements OnRefreshLoadMoreListener,
        OnItemChildClickListener,
        OnItemClickListener,
        CjLocationHelper.OnLocationErrorCallback,
        CjLocationHelper.OnLocationSuccessCallback,
        View.OnClickListener {

    /**
     * Group key for official reports from the first page, kept apart from the accept-time keys
     * used for every other record.
     */
    private static final String KEY_ROAD_AUTHORITY = "key_road_authority";

    @BindView(R.id.recyclerView)
    RecyclerView rvHotspot;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    private AdjustLinearLayoutManager mLinearLayoutManager;
    private RoadConditionAdapter mRoadConditionAdapter;
    private ShareDialog mShareDialog;
    private TextView mTvRoadTitleHeadRoadMap;
    private TextView mTvHeadRoadNumber;
    private ImageView mIvRoadMapBg;
    private View mClItemLayoutHeadRoadMap;
    private View mHeadRoadMapView;
    private View mFootView;
    /**
     * Shared request for every list page: onRefresh resets it to page 1, and a successful response
     * that has a next page moves it to that page and stores the response's time value on it for
     * the following call.
     */
    private BaseListRequest mBaseListRequest = new BaseListRequest(RequestUrlConfig.GET_HOME_ROAD_LIST);
    /**
     * Empty State passed to smoothScrollToPosition when the list is scrolled back to the top.
     */
    private RecyclerView.State mState;
    private ImagePreviewDialog mImagePreviewDialog;


    /**
     * Rows grouped by accept time or KEY_ROAD_AUTHORITY; LinkedHashMap keeps groups in the order
     * their keys were first inserted, which is the order rows are shown. It grows across pages and
     * is cleared only by a first-page response with records while the list already has data.
     */
    private LinkedHashMap<String, List<RoadListResult>> groupedSortTreeMap = new LinkedHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.comm_refresh_recycleview_match;
    }


    /**
     * Adapter data indexes become adapter positions by adding the header count, because the road
     * map header sits before the first row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_CLICK_GOOD: //帖子点赞事件
                if (mRoadConditionAdapter != null && !mRoadConditionAdapter.getData().isEmpty()) {
                    String forumId = (String) eventMessage.getData();
                    for (int i = 0; i < mRoadConditionAdapter.getData().size(); i++) {
                        RoadListResult roadListResult = mRoadConditionAdapter.getData().get(i);
                        // Only the first matching post that isn't liked yet is changed, so a like
                        // already applied by the row's own click callback isn't applied twice.
                        if (roadListResult.getForumId().equals(forumId) && !roadListResult.isClickGood()) {
                            roadListResult.setClickGood(true);
                            roadListResult.setGoodClickSuccess();
                            mRoadConditionAdapter.notifyItemChanged(i + mRoadConditionAdapter.getHeaderLayoutCount(), RoadConditionAdapter.KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS);
                            break;
                        }
                    }
                }
                break;

            case TYPE_SHARE: //分享次数
                if (mRoadConditionAdapter != null && !mRoadConditionAdapter.getData().isEmpty()) {
                    String shareForumId = (String) eventMessage.getData();
                    CjLog.i("分享 forumId:" + shareForumId);
                    for (int i = 0; i < mRoadConditionAdapter.getData().size(); i++) {
                        RoadListResult roadListResult = mRoadConditionAdapter.getData().get(i);
                        // Rows of item type 4 or 5 are skipped; the first other row with this
                        // forum id has its share count raised by one.
                        if (roadListResult.getItemType() != 5 && roadListResult.getItemType() != 4
                                && roadListResult.getForumId().equals(shareForumId)) {
                            roadListResult.setTrunCount(roadListResult.getTrunCount() + 1);
                            mRoadConditionAdapter.notifyItemChanged(i + mRoadConditionAdapter.getHeaderLayoutCount());
                            break;
                        }
                    }
                }
                break;

            case TYPE_UPDATE_HOME_LIST_STICK:  //滑动到列表顶部
                // The layout manager exists only after initView, so an earlier event is ignored.
                if (mLinearLayoutManager == null) return;
                HomeStickEvent homeStickEvent = (HomeStickEvent) eventMessage.getData();
                PageType pageType = homeStickEvent.getPageType();
                if (pageType == PageType.PAGE_TYPE_POSTS_HOME_ROAD_LIST) {
                    int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                    // Far down the list it jumps to the top instead of animating; e.g. last
                    // visible position 35 jumps, while 12 scrolls smoothly.
                    if (lastVisibleItemPosition >= 20) {
                        mLinearLayoutManager.scrollToPosition(0);
                    } else {
                        mLinearLayoutManager.smoothScrollToPosition(rvHotspot, mState, 0);
                    }
                }
                break;
            case TYPE_UPDATE_HOME_LIST_REFRESH:
                HomeStickEvent homeRefreshEvent = (HomeStickEvent) eventMessage.getData();
                PageType homeRefreshPageType = homeRefreshEvent.getPageType();
                // Like the stick event, this checks the page type so only the road-list tab
                // reacts; autoRefresh leads into onRefresh.
                if (smartRefreshLayout != null && homeRefreshPageType == PageType.PAGE_TYPE_POSTS_HOME_ROAD_LIST) {
                    smartRefreshLayout.autoRefresh();
                }
                break;
            case TYPE_HOME_LOCATION_SUCCESS:
                // Every row's distance is recomputed after a new location fix, and each row is
                // rebound with the location payload.
                if (mRoadConditionAdapter != null && !mRoadConditionAdapter.getData().isEmpty()) {
                    List<RoadListResult> data = mRoadConditionAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        RoadListResult roadListResult = data.get(i);
                        roadListResult.setDistance();
                        mRoadConditionAdapter.notifyItemChanged(i + mRoadConditionAdapter.getHeaderLayoutCount(), RoadConditionAdapter.KEY_PAYLOAD_REFRESH_LOCATION);
                    }
                }
                break;

            case TYPE_DELETE_POSTS: {
                String forumId = (String) eventMessage.getData();
                // Removes the first row whose forum id matches; a null id or an empty list leaves
                // the data untouched.
                if (forumId != null && mRoadConditionAdapter != null && !mRoadConditionAdapter.getData().isEmpty()) {
                    int index = -1;
                    for (int i = 0; i < mRoadConditionAdapter.getData().size(); i++) {
                        if (forumId.equals(mRoadConditionAdapter.getData().get(i).getForumId())) {
                            index = i;
                            break;
                        }
                    }
                    if (index >= 0) {
                        mRoadConditionAdapter.getData().remove(index);
                        mRoadConditionAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case LOGIN_SUCCESS:
            case QUIT_LOGIN:
                // A login state change rebinds every row without reloading data.
                if (mRoadConditionAdapter != null){
                    mRoadConditionAdapter.notifyDataSetChanged();
                }
                break;

        }

    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        mState = new RecyclerView.State();
        // The footer is inflated once here and attached later by addFootView when the last page is
        // reached.
        mFootView = getLayoutInflater().inflate(R.layout.comm_footview, null);
        mRoadConditionAdapter = new RoadConditionAdapter();
        mLinearLayoutManager = new AdjustLinearLayoutManager(requireContext());
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvHotspot.setLayoutManager(mLinearLayoutManager);
        rvHotspot.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        rvHotspot.setPadding(0, 0, 0, 0);
        rvHotspot.setAdapter(mRoadConditionAdapter);
        // The cast requires the RecyclerView's parent to give it margin params; the top margin is
        // set on the existing params object.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) rvHotspot.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(7.0f);
        mRoadConditionAdapter.setEmptyView(BlankViewEnum.Blank_Home.getView(requireContext()));

        // Adds the header with a count of zero before any data arrives, then starts the first load
        // through the location-success path with no location, which sends both requests.
        refreshHeadRoadMapHead(0);

        //首次加载列表
        onLocationSuccess(null);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        mRoadConditionAdapter.setOnItemClickListener(this);
        mRoadConditionAdapter.setOnItemChildClickListener(this);
        //监听播放视频
        rvHotspot.addOnScrollListener(new VideoListScrollListenerImpl(requireActivity(), mLinearLayoutManager, mRoadConditionAdapter));
        //设置手势上滑下滑，暂停和继续加载图片
        rvHotspot.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Image loading is paused while the list moves and resumed when it settles; only at
            // rest is the parent fragment told whether the list is at its top, where
            // canScrollVertically(-1) is false. requireParentFragment throws if this fragment has
            // no parent fragment.
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView).pauseRequests();
                } else {
                    Glide.with(recyclerView).resumeRequests();
                    boolean canScrollVertically = rvHotspot.canScrollVertically(-1);
                    Fragment fragment = requireParentFragment();
                    if (fragment instanceof OnScrollStateCallback) {
                        ((OnScrollStateCallback) fragment).onScrollState(PageType.PAGE_TYPE_POSTS_HOME_ROAD_LIST, !canScrollVertically);
                    }
                }
            }
        });
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected void notifyNightModeChange(boolean isNightModeChange) {
        super.notifyNightModeChange(isNightModeChange);

        refreshHeadRoadView();

        // Background and header colours follow the theme, then each row is rebound with the
        // background payload.
        rvHotspot.setBackgroundResource(isNightModeChange ? R.color.dark_mode_bg : R.color.color_F8F8F8);
        if (!mRoadConditionAdapter.getData().isEmpty()) {
            for (int i = 0; i < mRoadConditionAdapter.getData().size(); i++) {
                mRoadConditionAdapter.notifyItemChanged(i, RoadConditionAdapter.KEY_PAYLOAD_REFRESH_BG);
            }
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryRoadList();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Paging is reset before both requests so the list call asks for page one, whose non-empty
        // response then replaces the old groups.
        mBaseListRequest.setCurrent(1);
        queryRoadProcessCount();
        queryRoadList();
    }

    @Override
    @NeedLogin(filterIds = {R.id.tv_comments, R.id.tv_share, R.id.tvGoAnswer})
    @SingleClick
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // position indexes the data list; adding the header count later turns it into an adapter
        // position.
        RoadListResult roadListResult = mRoadConditionAdapter.getData().get(position);
        switch (view.getId()) {
            case R.id.cl_click_good:
                boolean clickGood = roadListResult.isClickGood();
                boolean goodClickFlag = roadListResult.isGoodClickFlag();
                // A like request is sent only when the row isn't liked yet and its like flag
                // allows it.
                if (!clickGood && goodClickFlag) {
                    String forumId = roadListResult.getForumId();
                    ClickGoodManager.clickGoodRequest(this, ClickGoodManager.ClickGoodType.TYPE_POSTS_CLICK_GOOD, forumId, () -> {
                        // Checked again inside the callback because the TYPE_CLICK_GOOD event in
                        // onPostsEvent may already have applied the like meanwhile.
                        if (!roadListResult.isClickGood()) {
                            roadListResult.setClickGood(true);
                            SourceType pageName = TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName"));
                            AliQtTracker.trackThumbClick(pageName, CjSpUtils.getString("keySelectHomeTitle"),
                                    roadListResult.getForumId(), roadListResult.getContent(), "帖子", "报路况", roadListResult.getTopicDetailVO().getTopicName());
                            roadListResult.setGoodClickSuccess();
                            // Rebinds with the click-success payload; the size check covers a list
                            // that shrank before the response came back. E.g. data position 3 with
                            // one header is adapter position 4.
                            int realPositon = position + adapter.getHeaderLayoutCount();
                            if (position < adapter.getData().size()) {
                                adapter.notifyItemChanged(realPositon, RoadConditionAdapter.KEY_PAYLOAD_CLICK_SUCCESS);
                            }
                        }
                    });
                }
                break;
            case R.id.tv_comments://评论
                if (!roadListResult.isCommentFlag()) {
                    return;
                }
                HashMap<String, String> trackCommentInfo = new HashMap<>();
                trackCommentInfo.put("content_code", roadListResult.getForumId());
                trackCommentInfo.put("content_title", roadListResult.getContent());
                trackCommentInfo.put("content_type", "帖子");
                trackCommentInfo.put("post_type", "报路况");
                trackCommentInfo.put("topic_name", roadListResult.getTopicDetailVO().getTopicName());
                trackCommentInfo.put("live_status", "");
                TrackerUtil.INSTANCE.setTrackCommentInfo(trackCommentInfo);
                toPostsDetailActivity(roadListResult, true);
                break;
            case R.id.tv_share: //分享
                if (!roadListResult.isTrunFlag()) {
                    return;
                }
                String forumId = roadListResult.getForumId();
                String content = roadListResult.getLabel();
                String desc = roadListResult.getContent();
                // The share dialog is built once and reused; its share-track listener is set again
                // on each share so tracking reports the row just tapped.
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(getContext());
                }
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_POSTS_URL,
                                forumId, content, desc)
                        .show();
                mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                    @Override
                    public void onSharePlatform(String sharePlatform) {
                        AliQtTracker.trackShareClick(SourceType.HOME_PAGE, roadListResult.getForumId(), roadListResult.getContent(),
                                "帖子", "报路况", "官方路况", "", sharePlatform);
                    }
                });
                break;
            case R.id.tvGoAnswer://去回答
                toPostsDetailActivity(roadListResult, true);
                break;

            case R.id.iv_road_broke_news_image://查看问答大图
                // The preview dialog is built on first use with the row's images starting at index
                // 0; later taps replace its images instead of building a new dialog.
                ImagePreviewDialog imagePreviewDialog = mImagePreviewDialog;
                if (imagePreviewDialog == null) {
                    mImagePreviewDialog = new ImagePreviewDialog(requireContext(), Arrays.asList(roadListResult.getResourceArray()), 0);
                } else {
                    imagePreviewDialog.replaceData(0, Arrays.asList(roadListResult.getResourceArray()));
                }
                mImagePreviewDialog.show();
                break;
            case R.id.tv_label:
                TopicListItemBean topicDetail = roadListResult.getTopicDetail();
                // A row without topic detail ignores the label tap.
                if (topicDetail == null) {
                    return;
                }
                String topicId = topicDetail.getTopicId();
                TopicDetailActivity.toTopicDetailActivity(getContext(), topicId, roadListResult.isRoadOfficial());
                break;
        }
    }

    @Override
    @SingleClick
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int i) {
        // Tracks the tap, then opens the detail page without the comment flag.
        RoadListResult roadListResult = mRoadConditionAdapter.getData().get(i);
        AliQtTracker.trackContentClick(SourceType.HOME_PAGE,
                CjSpUtils.getString("keySelectHomeTitle"),
                CjSpUtils.getString("keySelectchannellv2"),
                roadListResult.getForumId(), roadListResult.getTitle(),
                "报路况", "", "", roadListResult.getTopicDetailVO().getTopicName(),
                roadListResult.getPostUserId(), roadListResult.getPostUserNickname());
        toPostsDetailActivity(roadListResult, false);
    }

    private void toPostsDetailActivity(RoadListResult roadListResult, boolean isCommment) {

        PageType pageType;
        // Question-and-answer rows open the question-answer detail page and all others the
        // broke-news detail page; the flag set next is stored on the row passed to the detail
        // page, marking whether it came from the comment or answer button.
        if (roadListResult.isRoadQuestionAnswers()) {
            pageType = PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL;
        } else {
            pageType = PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL;
        }
        roadListResult.setClickComment(isCommment);
        PostsDetailActivity.toPostsDetailActivity(requireContext(), pageType, roadListResult);
    }

    private void refreshHeadRoadMapHead(int roadCount) {
        // The header is inflated, styled and added to the adapter only on the first call; every
        // call, including later counts from queryRoadProcessCount, rewrites the number text, e.g.
        // 3 gives 进行中事件 3 个.
        if (mHeadRoadMapView == null) {
            mHeadRoadMapView = LayoutInflater.from(requireContext()).inflate(R.layout.home_road_map_item, null);
            View clRoadNumberBg = mHeadRoadMapView.findViewById(R.id.clRoadNumberBg);
            ImageView tvRoadTipIconBg = mHeadRoadMapView.findViewById(R.id.tvRoadTipIconBg);
            mIvRoadMapBg = mHeadRoadMapView.findViewById(R.id.ivRoadMapBg);
            mTvHeadRoadNumber = mHeadRoadMapView.findViewById(R.id.tvRoadNumber);
            mClItemLayoutHeadRoadMap = mHeadRoadMapView.findViewById(R.id.clItemLayout);
            mTvRoadTitleHeadRoadMap = mHeadRoadMapView.findViewById(R.id.tvRoadTitle);

            clRoadNumberBg.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_CCFFF0E9, 4));
            tvRoadTipIconBg.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.white, 4));

            refreshHeadRoadView();

            mIvRoadMapBg.setOnClickListener(this);
            mRoadConditionAdapter.addHeaderView(mHeadRoadMapView);
        }
        mTvHeadRoadNumber.setText(String.format("进行中事件 %s 个", roadCount));
    }

    private void refreshHeadRoadView() {
        // Null checks let a night-mode change arrive before the header views exist.
        if (mIvRoadMapBg != null) {
            mIvRoadMapBg.setBackgroundResource(isDarkTheme() ? R.drawable.img_dt_dark : R.drawable.img_dt);
        }
        if (mClItemLayoutHeadRoadMap != null) {
            mClItemLayoutHeadRoadMap.setBackgroundResource(isDarkTheme() ? R.color.dark_mode_foreground : R.color.white);
        }
        if (mTvRoadTitleHeadRoadMap != null) {
            mTvRoadTitleHeadRoadMap.setTextColor(ColorUtils.getColor(isDarkTheme() ? R.color.white : R.color.color_2A2929));
        }
    }

    //获取正在进行的事件条数
    private void queryRoadProcessCount() {
        BaseRequest baseRequest = new BaseRequest(RequestUrlConfig.GET_HOME_ROAD_PROCESSING_COUNT);
        // On success the header number is updated with the returned count.
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<Integer>>(false, false) {
            @Override
            public void onSuccess(BaseResult<Integer> response) {
                refreshHeadRoadMapHead(response.getData());
            }
        });
    }

    private void queryRoadList() {
        CjHttpRequest instance = CjHttpRequest.getInstance();
        instance.get(this, mBaseListRequest, new JsonCallback<BaseResult<BaseListResult<RoadListResult>>>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                smartRefreshLayout.finishRefresh();
                smartRefreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<RoadListResult>> response) {
                BaseListResult<RoadListResult> baseListResult = response.getData();
                if (baseListResult != null) {
                    String timeMillis = response.getTimeMillis();
                    int current = baseListResult.getCurrent();
                    boolean isNextPage = baseListResult.isNextPage();
                    List<RoadListResult> records = baseListResult.getRecords();
                    int listSize = records.size();

                    // Groups are cleared only when rows are already shown and the new first page
                    // isn't empty; otherwise the new records are merged into the existing groups,
                    // so a refresh that returns nothing keeps the current rows.
                    if (current == 1) {
                        if (!mRoadConditionAdapter.getData().isEmpty() && listSize > 0) {
                            groupedSortTreeMap.clear();
                            mRoadConditionAdapter.removeEmptyView();
                        }
                    }
                    // An empty first page removes a footer left from an earlier last page.
                    if (current == 1 && records.isEmpty()) {
                        if (mRoadConditionAdapter.getFooterLayoutCount() > 0) {
                            mRoadConditionAdapter.removeAllFooterView();
                        }
                    }
                    // Rebuilds the shown list from all groups, including rows from earlier pages.
                    handleData(records);

                    // Without a next page, load-more is closed and the end footer shown; otherwise
                    // the request moves on with this response's time value, e.g. current 2 makes
                    // the next load-more ask for page 3.
                    if (!isNextPage) {
                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                        smartRefreshLayout.finishRefresh();
                        addFootView();
                    } else {
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        mBaseListRequest.setCurrent(current + 1);
                        mBaseListRequest.setTimeMillis(timeMillis);
                    }
                }
            }
        });

    }

    private void handleData(List<RoadListResult> records) {
        // New records go into their groups first; the adapter list is then cleared and refilled
        // group by group, so every rebuild reflects the full map.
        groupAndSortToTreeMap(records);

        mRoadConditionAdapter.getData().clear();

        for (String key : groupedSortTreeMap.keySet()) {
            List<RoadListResult> roadListResults = groupedSortTreeMap.get(key);
            if (roadListResults == null || roadListResults.isEmpty()) continue;
            for (int i = 0; i < roadListResults.size(); i++) {
                RoadListResult roadListResult = roadListResults.get(i);
                // The contains check skips a row that is already in the rebuilt list, going by
                // RoadListResult's equals.
                if (!mRoadConditionAdapter.getData().contains(roadListResult)) {
                    String endTime = roadListResult.getEndTime();
                    // Question-answer rows with an end time get it converted to milliseconds as
                    // their countdown time.
                    if (roadListResult.getItemType() == RoadConditionAdapter.TYPE_Road_QuestionAnswers && !StringUtils.isEmpty(endTime)) {
                        long time = TimeUtils.string2Millis(endTime);
                        roadListResult.setCountDownTime(time);
                    }

                    // Marks each row's place in its group: a group of one gets 4443; in longer
                    // groups the first row gets 4444, the last 6666 and any middle row 5555. E.g.
                    // a group of three gets 4444, 5555, 6666.
                    if (i == 0) {
                        if (roadListResults.size() == 1) {
                            roadListResult.setGroupPositon(4443);
                        } else {
                            roadListResult.setGroupPositon(4444);
                        }

                    } else if (i == roadListResults.size() - 1) {
                        roadListResult.setGroupPositon(6666);
                    } else {
                        roadListResult.setGroupPositon(5555);
                    }
                    roadListResult.setDistance();
                    mRoadConditionAdapter.addData(roadListResult);
                }

            }

        }
        // A single full refresh after all rows are added, since the list was rebuilt from scratch
        // with addData called row by row.
        mRoadConditionAdapter.notifyDataSetChanged();
    }


    //按 accept_time 分组，第一页的官方路况单独一组
    private void groupAndSortToTreeMap(List<RoadListResult> records) {
        for (RoadListResult result : records) {
            // Official rows form their own group only on page one; on later pages they join their
            // accept-time group. getCurrent still holds the requested page here because it is
            // advanced only after handleData.
            if (mBaseListRequest.getCurrent() == 1 && result.isRoadOfficial()) {
                List<RoadListResult> officialList = groupedSortTreeMap.containsKey(KEY_ROAD_AUTHORITY)
                        ? groupedSortTreeMap.get(KEY_ROAD_AUTHORITY) : new ArrayList<>();
                officialList.add(result);
                groupedSortTreeMap.put(KEY_ROAD_AUTHORITY, officialList);
            } else {
                String acceptTime = result.getAcceptTime();
                // Rows with an empty accept time join no group, so they are never shown.
                if (!StringUtils.isEmpty(acceptTime)) {
                    if (groupedSortTreeMap.containsKey(acceptTime)) {
                        groupedSortTreeMap.get(acceptTime).add(result);
                    } else {
                        List<RoadListResult> listResults = new ArrayList<>();
                        listResults.add(result);
                        groupedSortTreeMap.put(acceptTime, listResults);
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to the screen, the visible positions are rebound with the countdown payload;
        // positions past the data size are skipped.
        int firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();
        CjLog.i("firstVisibleItem:" + firstVisibleItem, "lastVisibleItem:" + lastVisibleItem);
        for (int i = firstVisibleItem; i <= lastVisibleItem; i++) {
            if (mRoadConditionAdapter != null && !mRoadConditionAdapter.getData().isEmpty() && i < mRoadConditionAdapter.getData().size()) {
                mRoadConditionAdapter.notifyItemChanged(i, RoadConditionAdapter.KEY_REFRESH_COUNTDOWN_VIEW);
            }
        }
    }


    @Override
    public void onLocationError() {
        //定位失败 还是要走请求
        queryRoadProcessCount();
        // A failed location still loads both the count and the list, as a success does.
        queryRoadList();
    }

    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        // The location isn't read; success only triggers both requests, which is why initView can
        // pass null.
        queryRoadProcessCount();
        queryRoadList();
    }

    private void addFootView() {
        // The footer is added at most once and never under an empty list.
        if (mRoadConditionAdapter.getFooterLayoutCount() <= 0 && !mRoadConditionAdapter.getData().isEmpty()) {
            mRoadConditionAdapter.addFooterView(mFootView);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the header map image is registered with this listener; after tracking the tap it
        // opens the road map web page with its title and URL from RequestUrlConfig.
        if (v.getId() == R.id.ivRoadMapBg) {//地图
            WebViewPageBean webViewPageBean = new WebViewPageBean();
            webViewPageBean.setTitle(RequestUrlConfig.H5_ROAD_MAP_COUNT.getUrlExplain());
            webViewPageBean.setUrl(RequestUrlConfig.H5_ROAD_MAP_COUNT.getCompletionUrl());

            AliQtTracker.trackHpButtonClick(CjSpUtils.getString("keySelectHomeTitle"), "路况事件地图");

            CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
        }
    }
}
