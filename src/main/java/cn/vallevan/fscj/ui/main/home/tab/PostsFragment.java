/*
 * Shows a scrollable list of posts for one page type, or a single post when that type is a
 * post-detail type, using the PostsPageBean that getInstance stores in the arguments and onAttach
 * reads back. initView builds the adapter and layout manager, and initData, a location callback, a
 * vote or a parent-driven refresh builds the shared mBasePostsListRequest from the bean and sends
 * it. The list callback rebuilds rows, puts vote, activity and topic cards ahead of each post, and
 * moves the request to the next page and timestamp. Refresh state is pushed up to the parent
 * fragment or activity, and EventBus messages on the main thread change rows in place.
 * mPostsPageBean must be set before initView and initListener run, since they read it without a
 * null check.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.IRefreshStateListener;
import cn.bravalin.module_base.listener.OnPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnProgramPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.ClickGoodManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.LocationBean;
import cn.vallevan.fscj.data_model.information.comment.ClickGoodCommentRequest;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.request.BasePostsListRequest;
import cn.vallevan.fscj.data_model.information.posts.request.BasePostsRequest;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.vote.request.VoteRequest;
import cn.vallevan.fscj.data_model.vote.result.VoteItemListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResultCopy;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.information.topic.SelectTopicActivity;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.information.topic.UserTopicInfoActivity;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicInterspersedAdapter;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.home.HomeFragment;
import cn.vallevan.fscj.ui.main.home.tab.adapter.PostsListAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.CommDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.layoumanager.AdjustLinearLayoutManager;
import cn.vallevan.fscj.widget.video.listener.VideoListScrollListenerImpl;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热点页面
 */
@BindEventBus
public class PostsFragment extends BaseTabFragment implements OnItemChildClickListener, OnItemClickListener
        , OnPostsRefreshLoadMoreListener, CjLocationHelper.OnLocationSuccessCallback
        , CjLocationHelper.OnLocationErrorCallback, OnProgramPostsRefreshLoadMoreListener, IRefreshStateListener {

    /**
     * Log tag passed to the CjLog.iTag calls in the refresh, load-more and location callbacks, so
     * these lines can be filtered together.
     */
    private String tag = "PostsFragment_AAA";
    @BindView(R.id.rv_posts)
    RecyclerView rvPosts;
    //列表数据
    private PostsListAdapter mPostsAdapter;
    //帖子请求体
    private BasePostsListRequest mBasePostsListRequest;
    //数据类型
    private PostsPageBean mPostsPageBean;
    //分享弹窗
    private ShareDialog mShareDialog;
    /**
     * Created in initView and shared by the scroll-to-top event and the video scroll listener. The
     * scroll-to-top case returns early while it is still null.
     */
    private AdjustLinearLayoutManager mLinearLayoutManager;
    /**
     * An empty RecyclerView.State created once in initView. It is passed only to
     * smoothScrollToPosition when the list is scrolled back to the top.
     */
    private RecyclerView.State mState;
    /**
     * Last position handed to PostsPageBean.buildRequest. It stays null until a location callback
     * runs, so the program request built in onAttach gets null. onLocationSuccess sets it to (0,
     * 0) when it receives no location bean.
     */
    private LatLng curLatLng;

    /**
     * Starts as DISABLE_LOAD_MORE and changes only through setRefreshState, which also reports the
     * new state upward. getRefreshState returns it so the host can read the list's paging state.
     */
    private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;

    /**
     * EventBus 接收事件
     *
     * @param messageEvent messageEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage messageEvent) {
        // Event ids that have no case here are ignored. Each case checks for its own null adapter
        // or bean where it needs one.
        switch (messageEvent.getEventId()) {
            // Follow, login and logout can change what many rows show, so the adapter rebinds
            // every row instead of searching for the ones affected.
            case TYPE_ATTENTION:
            case LOGIN_SUCCESS:
            case QUIT_LOGIN:
                if (null != mPostsAdapter) {
                    mPostsAdapter.notifyDataSetChanged();
                }
                break;
            //分享
            case TYPE_SHARE:
                // Only a real post may match. Activity and topic cards are skipped because the
                // parse callback gives each card the forumId of the post it comes before, so
                // without the type check the card could take the share count. The loop stops at
                // the first match, and a found post's share count goes up by one, for example from
                // 3 to 4.
                if (null != mPostsAdapter && !mPostsAdapter.getData().isEmpty()) {
                    String forumId = (String) messageEvent.getData();
                    CjLog.i("onPostsEvent", "pageType:" + mPostsPageBean.pageType, "分享 forumId:" + forumId);
                    for (int i = 0; i < mPostsAdapter.getData().size(); i++) {
                        PostsListResult item = mPostsAdapter.getData().get(i);
                        //已经存在的帖子,点击更新数据
                        if (item.getItemType() != PostsListAdapter.TYPE_POSTS_ACTIVITIES_INTERSPERSED && item.getItemType() != PostsListAdapter.TYPE_POSTS_TOPIC_INTERSPERSED && item.getForumId().equals(forumId)) {
                            //刷新数据
                            item.setTrunCount(item.getTrunCount() + 1);
                            mPostsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                }
                break;
            //点赞
            case TYPE_CLICK_GOOD:
                // A post is marked liked only if it is not liked already. If this fragment has
                // already set the flag itself through its own click, an echoed event does not
                // count the like twice. The payload lets the adapter update only the like area
                // instead of rebinding the whole row.
                if (null != mPostsAdapter && !mPostsAdapter.getData().isEmpty()) {
                    String forumId = (String) messageEvent.getData();
                    CjLog.i("onPostsEvent", "点赞 forumId:" + forumId);
                    for (int i = 0; i < mPostsAdapter.getData().size(); i++) {
                        PostsListResult item = mPostsAdapter.getData().get(i);
                        if (item.getItemType() != PostsListAdapter.TYPE_POSTS_ACTIVITIES_INTERSPERSED && item.getItemType() != PostsListAdapter.TYPE_POSTS_TOPIC_INTERSPERSED
                                && !StringUtils.isEmpty(item.getForumId()) && item.getForumId().equals(forumId)
                                && !item.isClickGood()) {
                            item.setClickGood(true);
                            item.setGoodClickSuccess();
                            mPostsAdapter.notifyItemChanged(i, PostsListAdapter.KEY_PAYLOAD_REFRESH_LIST_CLICK_SUCCESS);
                            break;
                        }
                    }
                }
                break;
            // A detail page sends this event after a vote. Only the hot and program lists react:
            // they rebuild the request from the bean and reload page 1. A detail fragment ignores
            // its own event because its page type is neither of these.
            case TYPE_VOTE_SUCCESS:
                //投票成功, 热门或节目页重新拉取列表
                if (null != mPostsPageBean) {
                    if (mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_HOME_HOT || mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
                        mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
                        mBasePostsListRequest.setCurrent(1);
                        // A null refresh layout makes the parse callback's onFinish stop the
                        // HomeFragment's refresh layout instead, because no layout of this list is
                        // in progress here.
                        queryPostsList(null);
                    }
                }
                break;
            case TYPE_SEND_POSTS:
                // A newly sent post carries the page type it was posted to. It is put at the top
                // only of the list with the same type, and that list then scrolls to position 0 so
                // the post can be seen.
                PostsListResult postsBean = (PostsListResult) messageEvent.getData();
                PageType pageType = postsBean.getPostsPageType();
                CjLog.i("帖子列表类型:" + mPostsPageBean.pageType, "通知帖子类型:" + pageType);
                if (null != mPostsPageBean && mPostsPageBean.pageType == pageType) {
                    if (null != mPostsAdapter) {
                        mPostsAdapter.addData(0, postsBean);
                        mPostsAdapter.notifyDataSetChanged();
                        rvPosts.smoothScrollToPosition(0);
                    }
                }
                break;
            // After the home page gets a new location, each row recomputes its distance and is
            // rebound with the location payload, so only the distance view is redrawn.
            case TYPE_HOME_LOCATION_SUCCESS:
                if (null != mPostsAdapter && !mPostsAdapter.getData().isEmpty()) {
                    List<PostsListResult> data = mPostsAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setDistance();
                        mPostsAdapter.notifyItemChanged(i, PostsListAdapter.KEY_PAYLOAD_REFRESH_LOCATION);
                    }
                }
                break;
            // Scrolls back to the top. If the last visible position is 20 or more the list jumps
            // there at once; otherwise it scrolls smoothly. For example, a last visible position
            // of 35 jumps, and 8 scrolls smoothly.
            case TYPE_UPDATE_HOME_LIST_STICK:
                if (null == mLinearLayoutManager) {
                    return;
                }
                //离顶部较远时直接跳到顶部, 否则平滑滚动到顶部
                int lastVisibleItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
                if (lastVisibleItemPosition >= 20) {
                    mLinearLayoutManager.scrollToPosition(0);
                } else {
                    mLinearLayoutManager.smoothScrollToPosition(rvPosts, mState, 0);
                }

                break;
        }
    }


    /**
     * The bean is stored as a Serializable under "keyPostsArguments". onAttach reads it back with
     * the same key, so both places must keep the key identical.
     */
    public static PostsFragment getInstance(PostsPageBean postsArguments) {
        PostsFragment fragment = new PostsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyPostsArguments", postsArguments);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_hotspot_fragment;
    }


    @Override
    public void initView(View rootView) {
        // A new adapter is made on each initView. Whether topic labels show comes from the bean,
        // so onAttach must have set mPostsPageBean before this line runs.
        mPostsAdapter = new PostsListAdapter();
        //是否显示话题
        mPostsAdapter.mIsShowTopic = mPostsPageBean.isShowTopic;
        // Stable ids let RecyclerView match rows across the many notifyItemChanged calls in this
        // class.
        mPostsAdapter.setHasStableIds(true);
        mState = new RecyclerView.State();
        mLinearLayoutManager = new AdjustLinearLayoutManager(requireContext());
        rvPosts.setLayoutManager(mLinearLayoutManager);
        rvPosts.setAdapter(mPostsAdapter);
        // One share dialog is created per view and reused for every share click, each with the
        // clicked post's details.
        mShareDialog = ShareDialog.create(getContext());
        // Only list pages get the footer. Checking the footer count stops a second footer from
        // being added to the same adapter.
        if (!mPostsPageBean.pageType.isPostsDetail()) {
            if (mPostsAdapter.getFooterLayoutCount() == 0) {
                View footer = getLayoutInflater().inflate(R.layout.comm_footview, null);
                mPostsAdapter.addFooterView(footer);
            }
        }
    }

    @Override
    public void initData() {
        // Loads only when the bean asks for it. The home hot page loads nothing here, so its first
        // load must come from elsewhere, such as onRefresh or a location callback. A detail page
        // shows the post it was given at once. Other lists call onLocationSuccess(null), which
        // sets curLatLng to (0, 0) and requests the first page.
        if (null != mPostsPageBean && mPostsPageBean.isAutoInitData) {
            switch (mPostsPageBean.pageType) {
                case PAGE_TYPE_POSTS_HOME_HOT:
                    break;
                default:
                    //帖子详情
                    if (mPostsPageBean.pageType.isPostsDetail()) {
                        initPostsDetail();
                    } else {
                        onLocationSuccess(null);
                    }
                    break;
            }
        }
    }

    @Override
    public void initListener() {
        // Every listener points back to this fragment. Clicks from the nested topic-card and PK
        // adapters reach onItemChildClick with their own adapter, which is why that method checks
        // the adapter's type before reading positions.
        mPostsAdapter.setOnTopicInterspersedItemChildClickListener(this);
        mPostsAdapter.setPkOnItemChildClickListener(this);
        mPostsAdapter.setOnItemChildClickListener(this);
        mPostsAdapter.setOnItemClickListener(this);
        // Only list pages get the video scroll listener. A detail page shows a single post and has
        // no list to scroll videos through.
        if (!mPostsPageBean.pageType.isPostsDetail()) {
            rvPosts.addOnScrollListener(new VideoListScrollListenerImpl(requireActivity(), mLinearLayoutManager, mPostsAdapter));
        }
        //滑动时暂停图片加载, 停止滑动后恢复
        rvPosts.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // When scrolling stops, Glide resumes its image requests, and the parent is told
                // whether the list is at the top. canScrollVertically(-1) is false only when
                // nothing is left above. While the list moves, image loading is paused.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(recyclerView).resumeRequests();
                    boolean canScrollUp = rvPosts.canScrollVertically(-1);
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof OnScrollStateCallback) {
                        ((OnScrollStateCallback) parentFragment).onScrollState(mPostsPageBean.pageType, !canScrollUp);
                    }
                } else {
                    Glide.with(recyclerView).pauseRequests();
                }
            }
        });
    }

    @Override
    protected void notifyNightModeChange(boolean isNight) {
        super.notifyNightModeChange(isNight);
        // Every row is rebound so it picks up colors for the new mode. Then list pages replace
        // their divider and empty view.
        if (!mPostsAdapter.getData().isEmpty()) {
            for (int i = 0; i < mPostsAdapter.getData().size(); i++) {
                mPostsAdapter.notifyItemChanged(i);
            }
        }
        int count = rvPosts.getItemDecorationCount();
        //重新设置分割线和空布局
        if (!mPostsPageBean.pageType.isPostsDetail()) {
            int color;
            // Program and new-topic pages use the same divider color in both modes. Other pages
            // switch between two greys depending on isNight.
            if (mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_PROGRAM || mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_TOPIC_NEW) {
                color = R.color.color_0FFFFFFF;
            } else {
                color = isNight ? R.color.color_DADADA : R.color.color_EEEEEE;
            }
            // The divider is 1 pixel in both given sizes and inset 20 on each side. Old
            // decorations are removed before it is added, so the divider is replaced rather than
            // stacked.
            RecyclerViewLinearItemDecoration dividerItemDecoration = new RecyclerViewLinearItemDecoration(1, 1, getResources().getColor(color));
            dividerItemDecoration.setMarginStart(20).setMarginEnd(20);
            if (count != 0) {
                for (int i = 0; i < count; i++) {
                    rvPosts.removeItemDecorationAt(i);
                }
            }
            rvPosts.addItemDecoration(dividerItemDecoration);
            // The program page always uses the dark blank view, whatever the mode. Other pages
            // follow isNight.
            if (mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
                mPostsAdapter.setEmptyView(BlankViewEnum.Blank_Home_DARK.setDarkMode(true).getView(requireContext()));
            } else {
                mPostsAdapter.setEmptyView(BlankViewEnum.Blank_Home.setDarkMode(isNight).getView(requireContext()));
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Without arguments the method returns and mPostsPageBean stays null. Later lifecycle
        // methods such as initView read it directly, so the fragment must be created through
        // getInstance.
        Bundle bundle = getArguments();
        if (null == bundle) {
            return;
        }
        mPostsPageBean = (PostsPageBean) bundle.getSerializable("keyPostsArguments");
        CjLog.i("mPostsPageBean:" + mPostsPageBean, "isShowTopic:" + mPostsPageBean.isShowTopic);
        if (null != mPostsPageBean && null != mPostsPageBean.pageType) {
            initConfigRequest();
        }

    }

    /**
     * Only program pages get a request at attach time, built while curLatLng is still null. This
     * matters because the program onRefresh and onLoadMore change and send the request only when
     * it is not null.
     */
    private void initConfigRequest() {
        if (null == mPostsPageBean) return;
        if (mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_PROGRAM) {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
        }
    }

    /**
     * 帖子详情, 第一条初始化为详情
     */
    private void initPostsDetail() {
        // Clears any earlier rows and makes the detail post the only row. It then builds a request
        // keyed by that post's forumId, which onRefresh later uses to reload it.
        if (null != mPostsPageBean.postsDetailItem && null != mPostsAdapter) {
            if (!mPostsAdapter.getData().isEmpty()) {
                mPostsAdapter.getData().clear();
            }
            mPostsAdapter.addData(mPostsPageBean.postsDetailItem);
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, mPostsPageBean.postsDetailItem.getForumId());
        }
    }

    /**
     * item 事件集合
     *
     * @param adapter adapter
     * @param view    view
     * @param i       i
     */
    @NeedLogin(filterIds = {R.id.cl_click_good, R.id.tv_hot_comment_like, R.id.ll_root_layout, R.id.tv_pk_text_1})
    @SingleClick
    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {
        // The nested topic-card adapter has its own data. For it, i indexes that adapter's topic
        // list rather than mPostsAdapter, so this branch must return before the post lookup below.
        boolean canTopic = adapter instanceof TopicInterspersedAdapter;
        if (canTopic) {
            PostsListResult.TopicPublicityListVOListBean topicPublicityListVOListBean = ((TopicInterspersedAdapter) adapter).getData().get(i);
            if (null == topicPublicityListVOListBean) {
                return;
            }
            switch (view.getId()) {
                //关注
                case R.id.tv_attention:
                    String topicIds = topicPublicityListVOListBean.getTopicId();
                    // Sends the topic's current focus flag together with the opposite of its shown
                    // follow state as the requested state. On success attentionTopic rebinds every
                    // row.
                    attentionTopic(topicPublicityListVOListBean.isFocusFlag(), !topicPublicityListVOListBean.isAttention(), topicIds);
                    break;
                case R.id.cl_item_layout:
                    String topicId = topicPublicityListVOListBean.getTopicId();
                    TopicDetailActivity.toTopicDetailActivity(requireContext(), topicId);
                    break;
                default:
                    break;
            }
            return;
        }
        // For every other adapter, i is used as a row of mPostsAdapter.
        PostsListResult item = mPostsAdapter.getData().get(i);
        switch (view.getId()) {
            //查看全部话题
            case R.id.tvAllTopic:
                SelectTopicActivity.toSelectTopicActivity(requireContext(), PageType.PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC);
                break;
            //话题详情
            case R.id.tv_topic_title:
                // Opening a topic from its title works only outside detail pages, and only when
                // the topic has an id. The content click is recorded before the topic page opens.
                if (null != mPostsPageBean && !mPostsPageBean.pageType.isPostsDetail()) {
                    TopicListItemBean topicDetail = mPostsAdapter.getData().get(i).getTopicDetail();
                    if (null != topicDetail && null != topicDetail.getTopicId()) {
                        AliQtTracker.trackContentClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), CjSpUtils.getString("keySelectchannellv2"), item.getForumId(), item.getContent(), "帖子", "", "", item.getTopicDetailVO().getTopicName(), item.getPostUserId(), item.getPostUserNickname());
                        TopicDetailActivity.toTopicDetailActivity(requireContext(), topicDetail);
                    }
                }
                break;
            //关注话题
            case R.id.tv_attention:
                TopicListItemBean topicDetail = item.getTopicDetail();
                if (null == topicDetail) {
                    return;
                }
                String topicsId = topicDetail.getTopicId();
                attentionTopic(topicDetail.getFocusFlag(), !item.isAttention(), topicsId);
                break;
            //评论
            case R.id.tv_comments:
                // Comments can be turned off per post. On a detail page the hosting activity opens
                // the comment input through OnClickCommentCallBack; elsewhere the post's detail
                // page opens in reply mode.
                if (!item.isCommentFlag()) {
                    CjToast.showShort("当前不可评论");
                    return;
                }
                PageType pageType = item.getPostsPageType();
                if (pageType == PageType.PAGE_TYPE_POSTS_DETAIL) {
                    Context context = getContext();
                    if (context instanceof OnClickCommentCallBack) {
                        ((OnClickCommentCallBack) context).clickComment(true, null, null, null);
                    }
                } else {
                    skipToPostsDetailActivity(i, true);
                }
                break;
            //删除
            case R.id.iv_delete_posts:
                // Nothing is deleted until the user confirms. The row position and forumId are
                // captured now and used by deletePosts when the request succeeds.
                CommDialog deleteDialog = new CommDialog(requireContext(), "您确定删除该条帖子?");
                deleteDialog.setConfirmButtonText("确定").setCancelButtonText("取消").isShowConfirmButton(true).isShowConfirmButton(true);
                deleteDialog.setOnCloseListener((dialog, isConfirm) -> {
                    if (isConfirm) {
                        deletePosts(i, item.getForumId());
                        dialog.dismiss();
                    }
                });
                deleteDialog.show();
                break;
            //置顶
            case R.id.iv_sticky:
                // Type 1 is top sticking and type 2 is hot marking, as stickConfirmTip expects.
                // The current state is passed along so the request cancels a state that is already
                // set and sets one that is not.
                boolean stickState = item.isTopStickState();
                String stickTip = stickState ? "确定取消置顶该帖子？" : "确定置顶该帖子？";
                stickConfirmTip(1, stickTip, i, stickState, item.getForumId());
                break;
            //热门
            case R.id.iv_sticky_hot:
                boolean hotStickState = item.isHotStickState();
                String hotStickTip = hotStickState ? "确定取消标记热门该帖子？" : "确定标记热门该帖子？";
                stickConfirmTip(2, hotStickTip, i, hotStickState, item.getForumId());
                break;
            //分享
            case R.id.tv_share:
                // Sharing can be turned off per post. Without a topic the share title is empty.
                if (!item.isTrunFlag()) {
                    CjToast.showShort("当前不可分享");
                    return;
                }
                TopicListItemBean topic = item.getTopicDetail();
                String topicTitle = topic != null ? topic.getTopicName() : "";
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_POSTS_URL, item.getForumId(), topicTitle, item.getContent()).show();
                // After a share, the tracking content type comes from the topic name: "官方路况" or
                // "路况报料" give "报路况", "路况问答" gives "问路况", and anything else gives "节目互动". The
                // source page comes from the stored "currentPageName"; any other page name records
                // nothing.
                mShareDialog.setIShareOut(platform -> {
                    // Adding "" turns a null topic name into the text "null", which falls to the
                    // "节目互动" branch.
                    String curTopicName = (topic != null ? topic.getTopicName() : "") + "";
                    String content_type;
                    if (curTopicName.equals("官方路况") || curTopicName.equals("路况报料")) {
                        content_type = "报路况";
                    } else if (curTopicName.equals("路况问答")) {
                        content_type = "问路况";
                    } else {
                        content_type = "节目互动";
                    }
                    if (CjSpUtils.getString("currentPageName").equals("首页")) {
                        AliQtTracker.trackShareClick(SourceType.HOME_PAGE, item.getForumId(), item.getContent(), "帖子", content_type, topic != null ? topic.getTopicName() : "", "", platform);
                    } else if (CjSpUtils.getString("currentPageName").equals("节目互动页")) {
                        AliQtTracker.trackShareClick(SourceType.PROGRAM_INTERACTION_PAGE, item.getForumId(), item.getContent(), "帖子", content_type, topic != null ? topic.getTopicName() : "", "", platform);
                    } else if (CjSpUtils.getString("currentPageName").equals("帖子详情页")) {
                        AliQtTracker.trackShareClick(SourceType.POST_PAGE, item.getForumId(), item.getContent(), "帖子", content_type, topic != null ? topic.getTopicName() : "", "", platform);
                    }
                });
                break;
            case R.id.tv_hot_comment_like:
                // Likes a post's highlighted comment. It returns early when likes are off or the
                // user has already liked that comment, so a second tap sends nothing.
                if (!item.isGoodClickFlag()) {
                    CjToast.showShort("当前不可点赞");
                    return;
                }
                CommentBean comment = item.getComment();
                if (comment.isCurUserClickGood()) return;
                clickGoodComment(comment, i);
                break;
            //点赞
            case R.id.cl_click_good:
                // Vote and PK rows take their like state and id from the vote and use the vote
                // like type. Their clickGood stays true, so the per-post flag that can block likes
                // is checked only for plain posts. A request is sent only when the item is not
                // liked yet.
                boolean isClick = false;
                boolean clickGood = true;
                String resultForumId = "";
                ClickGoodManager.ClickGoodType clickGoodType = ClickGoodManager.ClickGoodType.TYPE_POSTS_CLICK_GOOD;
                if (item.isVoteOrPkType()) {
                    isClick = item.getVoteListResult().isHasThumb();
                    resultForumId = item.getVoteListResult().getVoteId();
                    clickGoodType = ClickGoodManager.ClickGoodType.TYPE_VOTE_CLICK_GOOD;
                } else {
                    isClick = item.isClickGood();
                    clickGood = item.isGoodClickFlag();
                    resultForumId = item.getForumId();
                }
                if (!clickGood) {
                    CjToast.showShort("当前不可点赞");
                    return;
                }
                if (!isClick) {
                    // The anonymous callback can only capture effectively final variables, and
                    // clickGoodType is reassigned above, so a final copy is made.
                    ClickGoodManager.ClickGoodType finalClickGoodType = clickGoodType;
                    ClickGoodManager.clickGoodRequest(PostsFragment.this, finalClickGoodType, resultForumId, new ClickGoodManager.OnResultCallback() {
                        @Override
                        public void onSuccess() {

                            // On success the matching model is marked liked and the row is rebound
                            // with KEY_PAYLOAD_CLICK_SUCCESS so only the like area changes. The
                            // post case also records a thumb event, using the same topic-name to
                            // content-type rule as sharing.
                            switch (finalClickGoodType) {
                                case TYPE_POSTS_CLICK_GOOD:
                                    item.setClickGood(true);
                                    item.setGoodClickSuccess();
                                    adapter.notifyItemChanged(i, PostsListAdapter.KEY_PAYLOAD_CLICK_SUCCESS);

                                    //点赞埋点
                                    String topicName = "" + (item.getTopicDetailVO() != null ? item.getTopicDetailVO().getTopicName() : "");
                                    String content_type;
                                    if (topicName.equals("官方路况") || topicName.equals("路况报料")) {
                                        content_type = "报路况";
                                    } else if (topicName.equals("路况问答")) {
                                        content_type = "问路况";
                                    } else {
                                        content_type = "节目互动";
                                    }

                                    AliQtTracker.trackThumbClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")), CjSpUtils.getString("keySelectHomeTitle"), item.getForumId(), item.getContent(), "帖子", content_type, item.getTopicDetailVO() != null && item.getTopicDetailVO().getTopicName() != null ? item.getTopicDetailVO().getTopicName() : "");

                                    break;
                                case TYPE_VOTE_CLICK_GOOD:
                                    VoteListResult voteListResult = item.getVoteListResult();
                                    voteListResult.setHasThumb(true);
                                    voteListResult.setGoodClickSuccess();
                                    adapter.notifyItemChanged(i, PostsListAdapter.KEY_PAYLOAD_CLICK_SUCCESS);
                                    break;
                            }
                        }
                    });
                }
                break;
            //PK投票
            case R.id.tv_pk_text_1:
                // The PK buttons read element 0 of the adapter that raised the click as the
                // VoteListResult. The second argument picks the first or the second option.
                voteRequest((VoteListResult) adapter.getData().get(0), 0);
                break;
            case R.id.tv_pk_text_2:
                voteRequest((VoteListResult) adapter.getData().get(0), 1);
                break;
            //投票
            case R.id.tv_vote_btn:
                // For a multiple-choice vote the index 0 is not used. voteRequest collects the
                // options whose selection flag is set instead.
                voteRequest(item.getVoteListResult(), 0);
                break;
            //用户头像
            case R.id.iv_user_head:
                String postUserId;
                String headFrameUrl;
                // Vote and PK rows open the vote poster's page. Anonymous plain posts open
                // nothing, and an empty user id is logged and ignored.
                if (item.isVoteOrPkType()) {
                    postUserId = mPostsAdapter.getData().get(i).getVoteListResult().getPostUserId();
                    headFrameUrl = mPostsAdapter.getData().get(i).getVoteListResult().getHeadFrameUrl();
                } else {
                    postUserId = mPostsAdapter.getData().get(i).getPostUserId();
                    headFrameUrl = mPostsAdapter.getData().get(i).getHeadFrameUrl();
                    if (item.isAnonymousFlag()) return;
                }
                if (StringUtils.isEmpty(postUserId)) {
                    CjLog.w("--- postUserId 为空 , 不能跳转到用户帖子");
                    return;
                }
                UserTopicInfoActivity.toUserTopicInfoActivity(requireContext(), postUserId, headFrameUrl);
                break;
            default:
                break;
        }
    }

    /**
     * item 点击事件
     *
     * @param adapter  adapter
     * @param view     view
     * @param position position
     */
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Whole-row clicks do nothing on detail pages and on activity or topic cards. Other rows
        // record a content click for the home or program page and then open the post's detail page
        // without reply mode.
        if (mPostsPageBean.pageType.isPostsDetail()) return;
        PostsListResult item = mPostsAdapter.getData().get(position);
        if (item.getItemType() == PostsListAdapter.TYPE_POSTS_TOPIC_INTERSPERSED || item.getItemType() == PostsListAdapter.TYPE_POSTS_ACTIVITIES_INTERSPERSED) {
            return;
        }
        if (CjSpUtils.getString("currentPageName").equals("首页")) {
            // On the home page the tracked title falls back to the post content when the post has
            // no title.
            String contentTitle1 = item.getTitle();
            if (TextUtils.isEmpty(contentTitle1)) {
                contentTitle1 = item.getContent();
            }
            AliQtTracker.trackContentClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), CjSpUtils.getString("keySelectchannellv2"), item.getForumId(), contentTitle1, "帖子", "", "", item.getTopicDetailVO() != null ? item.getTopicDetailVO().getTopicName() : "", item.getPostUserId(), item.getPostUserNickname());
        } else if (CjSpUtils.getString("currentPageName").equals("节目互动页")) {
            AliQtTracker.trackContentClick(SourceType.PROGRAM_INTERACTION_PAGE, CjSpUtils.getString("keySelectchannellv2"), "", item.getForumId(), item.getTitle(), "帖子", "节目互动", "", item.getTopicDetailVO() != null ? item.getTopicDetailVO().getTopicName() : "", item.getPostUserId(), item.getPostUserNickname());
        }
        skipToPostsDetailActivity(position, false);
    }

    /**
     * 置顶提示框
     *
     * @param type        1:置顶 2:置热门
     * @param stickTip
     * @param pos
     * @param stickState
     * @param forumId
     */
    private void stickConfirmTip(int type, String stickTip, int pos, boolean stickState, String forumId) {
        // The confirm action runs the request chosen by type: 1 for top sticking and 2 for hot
        // marking. Any other type only closes the dialog. pos and forumId are the values captured
        // when the dialog was opened.
        CommDialog stickSetDialog = new CommDialog(requireContext(), stickTip);
        stickSetDialog.setConfirmButtonText("确定").setCancelButtonText("取消").isShowConfirmButton(true).isShowConfirmButton(true);
        stickSetDialog.setOnCloseListener((dialog, isConfirm) -> {
            if (isConfirm) {
                switch (type) {
                    //置顶接口
                    case 1:
                        stickTopPosts(pos, stickState, forumId);
                        break;
                    case 2:
                        stickHotPosts(pos, stickState, forumId);
                        break;
                }
                dialog.dismiss();
            }
        });
        stickSetDialog.show();
    }

    /**
     * 帖子设置/取消 置顶
     *
     * @param pos     pos
     * @param topFlag true:需要取消置顶 , false:设置为置顶
     */
    private void stickTopPosts(int pos, boolean topFlag, String forumId) {
        // When topFlag is true the top state is cancelled; otherwise it is set. On success the
        // stored flag becomes !topFlag at the captured position and that row is rebound.
        RequestUrlConfig requestUrlConfig = topFlag ? RequestUrlConfig.POST_FORUM_CANCEL_TOP : RequestUrlConfig.POST_FORUM_MARK_TOP;
        BasePostsRequest basePostsRequest = new BasePostsRequest(requestUrlConfig);
        basePostsRequest.setForumId(forumId);
        CjHttpRequest.getInstance().post(this, basePostsRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mPostsAdapter.getData().get(pos).setTopStickState(!topFlag);
                mPostsAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 帖子设置/取消 置热门
     *
     * @param pos     pos
     * @param topFlag true:需要取消热门 , false:设置为热门
     */
    private void stickHotPosts(int pos, boolean topFlag, String forumId) {
        // Works like stickTopPosts but for the hot mark: true cancels it, false sets it, and on
        // success the row at pos stores the opposite of topFlag.
        RequestUrlConfig requestUrlConfig = topFlag ? RequestUrlConfig.POST_FORUM_CANCEL_HOT : RequestUrlConfig.POST_FORUM_MARK_HOT;
        BasePostsRequest basePostsRequest = new BasePostsRequest(requestUrlConfig);
        basePostsRequest.setForumId(forumId);
        CjHttpRequest.getInstance().post(this, basePostsRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                mPostsAdapter.getData().get(pos).setHotStickState(!topFlag);
                mPostsAdapter.notifyItemChanged(pos);
            }
        });
    }

    /**
     * 跳转帖子评论详情页
     *
     * @param position     position
     * @param isClickReply isClickReply
     */
    private void skipToPostsDetailActivity(int position, boolean isClickReply) {
        PostsListResult item = mPostsAdapter.getData().get(position);
        // The flag tells the detail page whether it was opened for replying. Before the page is
        // launched, a comment-tracking map is stored in TrackerUtil so the detail page's comment
        // events can include this post's details.
        item.setClickComment(isClickReply);
        // 评论埋点信息
        String topicTitle = "";
        if (item.getTopicDetailVO() != null) {
            // Adding the topic name to "" turns a null name into "null". The content type then
            // uses the same mapping as the share and like tracking.
            topicTitle = topicTitle + item.getTopicDetailVO().getTopicName();
        }
        String content_type;
        if (topicTitle.equals("官方路况") || topicTitle.equals("路况报料")) {
            content_type = "报路况";
        } else if (topicTitle.equals("路况问答")) {
            content_type = "问路况";
        } else {
            content_type = "节目互动";
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("content_code", item.getForumId());
        map.put("content_title", item.getContent());
        map.put("content_type", "帖子");
        map.put("post_type", content_type);
        map.put("topic_name", topicTitle);
        map.put("live_status", "");
        TrackerUtil.INSTANCE.setTrackCommentInfo(map);

        PostsDetailActivity.toPostsDetailActivity(requireContext(), PageType.PAGE_TYPE_POSTS_DETAIL, item);
    }

    /**
     * 关注话题
     */
    private void attentionTopic(boolean currFollow, boolean focus, String topicIds) {
        // After a follow change the whole list is rebound, since several rows can show the same
        // topic's follow state.
        UserInteractionInfoManager.getInstance().attentionTopicRequest(currFollow, focus, topicIds, new JsonCallback<List<TopicListItemBean>>() {
            @Override
            public void onSuccess(List<TopicListItemBean> listBaseResult) {
                mPostsAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * On success the deletion is broadcast with the forumId so other lists can drop the post. If
     * this was the last row, the list is replaced with an empty one so the empty view shows;
     * otherwise the row is removed at the position captured when the dialog was opened.
     */
    private void deletePosts(int position, String forumId) {
        BasePostsRequest removeRequest = new BasePostsRequest(RequestUrlConfig.POST_REMOVE_POSTS);
        removeRequest.setForumId(forumId);
        CjHttpRequest.getInstance().post(this, removeRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult basePostsListRequestResult) {
                CjToast.showShort("帖子删除成功");
                CjLog.i("size:" + mPostsAdapter.getData().size(), "position:" + position);
                EventMessage<Object> event = new EventMessage<>(EventId.TYPE_DELETE_POSTS);
                event.setData(forumId);
                EventBus.getDefault().post(event);
                if (mPostsAdapter.getData().size() == 1) {
                    mPostsAdapter.setList(new ArrayList<>());
                } else {
                    mPostsAdapter.getData().remove(position);
                    mPostsAdapter.notifyItemRemoved(position);
                }
            }
        });
    }

    /**
     * 查询列表
     */
    private void queryPostsList(RefreshLayout refreshLayout) {
        // A page-1 request clears the timestamp. Later pages send the timeMillis that the previous
        // response returned, which the parse callback stores together with the next page number.
        // mBasePostsListRequest must be built before this method is called.
        if (mBasePostsListRequest.current == 1) {
            mBasePostsListRequest.setTimeMillis(null);
        }
        CjHttpRequest.getInstance().get(this, mBasePostsListRequest, getParsePostsListJsonCallback(refreshLayout));
    }

    /**
     * 查询详情列表
     */
    private void queryPostsDetail(RefreshLayout refreshLayout) {
        if (null == mBasePostsListRequest) return;
        // The detail response holds one post. On success the refresh is stopped, the post gets
        // this page's type and its distance, and it replaces every row in the list. A null data
        // field leaves the list unchanged.
        CjHttpRequest.getInstance().get(this, mBasePostsListRequest, new JsonCallback<BaseResult<PostsListResult>>(false, true) {
            @Override
            public void onSuccess(BaseResult<PostsListResult> postsBeanBaseResult) {
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                }
                PostsListResult data = postsBeanBaseResult.getData();
                if (null == data) return;
                data.setPostsPageType(mPostsPageBean.pageType);
                data.setDistance();
                boolean isEmpty = mPostsAdapter.getData().isEmpty();
                mPostsAdapter.getData().clear();
                mPostsAdapter.notifyDataSetChanged();
                mPostsAdapter.addData(data);
            }
        });
    }

    /**
     * 点赞评论
     *
     * @param commentBean commentBean
     */
    private void clickGoodComment(CommentBean commentBean, int pos) {
        // The comment is identified by its forumId and its own id. On success the local like list
        // is updated and the count goes up by one, for example from 4 to 5, without reloading the
        // post.
        ClickGoodCommentRequest clickGoodCommentRequest = new ClickGoodCommentRequest();
        clickGoodCommentRequest.setForumId(commentBean.getForumId());
        clickGoodCommentRequest.setToldId(commentBean.getId());
        CjHttpRequest.getInstance().post(this, clickGoodCommentRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult commentBeanBaseResult) {
                commentBean.setThumbUpList();
                commentBean.setThumbUpNum(commentBean.getThumbUpNum() + 1);
                mPostsAdapter.notifyItemChanged(pos);
            }
        });
    }


    /**
     * 下拉刷新
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // The request is rebuilt from the bean when there is none yet, and on every refresh of an
        // activities list, so those pages always use new request parameters. Page 1 is set before
        // the query so queryPostsList drops the old timestamp.
        if (mPostsPageBean == null) {
            return;
        }
        CjLog.iTag(tag, "onRefresh", "pageType:" + mPostsPageBean.pageType, "curLatLng:" + curLatLng);
        if (mBasePostsListRequest == null || mPostsPageBean.pageType.isActivitiesPostsLists()) {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
        }
        mBasePostsListRequest.setCurrent(1);
        if (mPostsPageBean.pageType.isPostsDetail()) {
            queryPostsDetail(refreshLayout);
        } else {
            queryPostsList(refreshLayout);
        }
    }

    /**
     * 上拉加载
     *
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // No page reset happens here. The request already holds the next page and timestamp that
        // the last successful response stored. Without a request nothing is loaded.
        if (mBasePostsListRequest != null) {
            CjLog.iTag(tag, "onLoadMore", "pageType:" + mPostsPageBean.pageType, "curPage:" + mBasePostsListRequest.getCurrent(), "curLatLng:" + curLatLng);
            queryPostsList(refreshLayout);
        }
    }


    /**
     * 下拉刷新
     *
     * @param refresh       是否刷新
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onRefresh(boolean refresh, String programId, RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onRefresh", "programId:" + programId, "curLatLng:" + curLatLng);
        // A forced refresh of a non-empty program list clears the rows and disables load-more
        // first. This way rows of the program shown before do not stay visible while the new
        // program loads.
        if (refresh && mPostsAdapter != null && !mPostsAdapter.getData().isEmpty()) {
            mPostsAdapter.setList(new ArrayList<>());
            setRefreshState(RefreshState.DISABLE_LOAD_MORE);
        }
        if (null != mBasePostsListRequest) {
            // The program id is written into the shared request on every call, so a later
            // load-more pages the program given here. The bean keeps it too, so a request rebuilt
            // from the bean (the reload after a vote) asks for the program shown now.
            mBasePostsListRequest.programId = mPostsPageBean.programId = programId;
            mBasePostsListRequest.setCurrent(1);
            queryPostsList(refreshLayout);
        }
    }

    /**
     * 上拉加载
     *
     * @param programId     programId
     * @param refreshLayout refreshLayout
     */
    @Override
    public void onLoadMore(String programId, RefreshLayout refreshLayout) {
        if (null != mPostsPageBean && null != mBasePostsListRequest) {
            // Logs only when both the bean and the request exist. The request is sent only when it
            // exists. Like onLoadMore, it continues from the page the last response stored.
            CjLog.iTag(tag, "onLoadMore", "pageType:" + mPostsPageBean.pageType, "programId:" + programId, "curPage:" + mBasePostsListRequest.getCurrent(), "curLatLng:" + curLatLng);
        }
        if (null != mBasePostsListRequest) {
            mBasePostsListRequest.programId = mPostsPageBean.programId = programId;
            queryPostsList(refreshLayout);
        }
    }

    @Override
    public void setRefreshState(RefreshState refreshState) {
        // The state is stored and then reported to both the parent fragment and the hosting
        // activity when they implement OnRefreshStateListener. Both can receive it, each tagged
        // with this list's page type.
        mRefreshState = refreshState;
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnRefreshStateListener) {
            ((OnRefreshStateListener) parentFragment).onRefreshState(mPostsPageBean.pageType, refreshState);
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof OnRefreshStateListener) {
            ((OnRefreshStateListener) activity).onRefreshState(mPostsPageBean.pageType, refreshState);
        }
    }

    @Override
    public RefreshState getRefreshState() {
        return mRefreshState;
    }

    /**
     * 定位成功
     */
    @Override
    public void onLocationSuccess(LocationBean locationBean) {
        // Builds a new request with the reported position, or with (0, 0) when no bean is given. A
        // detail page then reloads its single post by the bean's forumId; a list page loads page
        // 1.
        CjLog.iTag(tag, "onLocationSuccess pageType:" + mPostsPageBean.pageType);
        if (null != locationBean) {
            double longitude = locationBean.getLongitude();
            double latitude = locationBean.getLatitude();
            curLatLng = new LatLng(latitude, longitude);
        } else {
            curLatLng = new LatLng(0, 0);
        }
        if (mPostsPageBean.pageType.isPostsDetail()) {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, mPostsPageBean.forumId);
            queryPostsDetail(null);
        } else {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
            queryPostsList(null);
        }

    }

    @Override
    public void onLocationError() {
        // Does the same as onLocationSuccess but keeps curLatLng unchanged. That is null if no
        // location has arrived yet, or the last position received.
        CjLog.iTag(tag, "onLocationError pageType:" + mPostsPageBean.pageType);
        if (mPostsPageBean.pageType.isPostsDetail()) {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, mPostsPageBean.forumId);
            queryPostsDetail(null);
        } else {
            mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
            queryPostsList(null);
        }
    }


    /**
     * 投票请求
     */
    private void voteRequest(VoteListResult votePkListResult, int selectPkItemPosition) {
        // A PK vote sends only the option at the chosen index. Other votes send every option whose
        // selection flag is set. If nothing is chosen, a toast asks for a choice and no request is
        // sent.
        String voteId = votePkListResult.getVoteId();
        String voteItemIds = "";
        List<VoteItemListResult> voteItemList = votePkListResult.getVoteItemList();

        //处理投票为多选 或者 pk问答的投票ID
        if (votePkListResult.isPk()) {
            voteItemIds = voteItemList.get(selectPkItemPosition).getVoteItemId();
        } else {
            for (int i = 0; i < voteItemList.size(); i++) {
                VoteItemListResult voteItemListResult = voteItemList.get(i);
                if (voteItemListResult.isSelectionFlag()) {
                    // The ids of the selected options are joined with commas. A comma separates
                    // each selected id from the one before it. With options a,
                    // b and c, selecting a and c gives "a,c".
                    voteItemIds = voteItemIds.isEmpty() ? voteItemListResult.getVoteItemId() : voteItemIds + "," + voteItemListResult.getVoteItemId();
                }
            }
        }
        CjLog.i("投票请求 selectPkItemPosition:" + selectPkItemPosition, "voteItemIds:" + voteItemIds);
        if (StringUtils.isEmpty(voteItemIds)) {
            CjToast.showShort("请选择您支持的选项");
            return;
        }

        VoteRequest request = new VoteRequest(RequestUrlConfig.POST_VOTE_USER);
        request.setVoteId(voteId);
        request.setVoteItemIds(voteItemIds);
        String finalVoteItemIds = voteItemIds;
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult baseResult) {
                CjToast.showShort("操作成功!");
                // On a detail page the vote is updated in place and TYPE_VOTE_SUCCESS is sent, so
                // the hot and program lists reload. On a list page, this list itself reloads from
                // page 1 with a new request.
                if (mPostsPageBean.pageType.isPostsDetail()) {
                    votePkListResult.voteSuccess(finalVoteItemIds);
                    mPostsAdapter.notifyDataSetChanged();
                    //通知其他页面投票成功
                    EventMessage<Object> eventMessage = new EventMessage<>(EventId.TYPE_VOTE_SUCCESS);
                    EventBusUtils.sendEvent(eventMessage);
                } else {
                    //投票成功, 本页重新加载, 然后刷新加载的数据
                    mBasePostsListRequest = mPostsPageBean.buildRequest(curLatLng, null);
                    mBasePostsListRequest.setCurrent(1);
                    queryPostsList(null);
                }
            }
        });
    }


    /**
     * 解析帖子列表
     */
    private JsonCallback getParsePostsListJsonCallback(RefreshLayout refreshLayout) {
        // Builds the callback shared by every list query. onFinish always stops the layout that
        // started the load. A load with no layout stops the HomeFragment's refresh layout instead.
        return new JsonCallback<BaseResult<BaseListResult<PostsListResult>>>(false, false) {

            @Override
            public void onFinish() {
                super.onFinish();
                if (null != refreshLayout) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                } else {
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment instanceof HomeFragment) {
                        SmartRefreshLayout smartRefreshLayout = ((HomeFragment) parentFragment).getSmartRefreshLayout();
                        if (null != smartRefreshLayout) {
                            smartRefreshLayout.finishRefresh();
                        }
                    }
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<PostsListResult>> postsListResultBaseResult) {
                BaseListResult<PostsListResult> data = postsListResultBaseResult.getData();
                if (null == data) return;
                if (null == mPostsAdapter) {
                    return;
                }

                String timeMillis = postsListResultBaseResult.getTimeMillis();
                int current = data.getCurrent();
                List<PostsListResult> records = data.getRecords();
                boolean nextPage = data.isNextPage();
                int curPageTotal = records != null ? records.size() : 0;
                CjLog.i("current:" + current, "isNextPage:" + nextPage, "curPageTotal:" + curPageTotal);
                // A page-1 response turns load-more back on and clears the old rows, so the page
                // replaces the list instead of adding to it.
                if (1 == current) {
                    //如果是首页, 需要处理上滑是否可以加载更多
                    selfHandlerLoadMore(refreshLayout, true);
                    if (!mPostsAdapter.getData().isEmpty()) {
                        mPostsAdapter.setList(new ArrayList<>());
                    }
                }
                // Each record gets its distance and this page's type. A record is skipped when
                // isHasPosts finds it already in row 0. Otherwise its vote cards (one per vote),
                // then one activity card and one topic card, are added before the post itself.
                // Every card is marked interspersed and carries the post's forumId.
                for (int i = 0; i < curPageTotal; i++) {
                    PostsListResult postsListResult = records.get(i);
                    postsListResult.setDistance();
                    //设置帖子类型
                    postsListResult.setPostsPageType(mPostsPageBean.pageType);
                    if (!isHasPosts(postsListResult.isInterspersed(), postsListResult.getForumId())) {
                        //解析投票列表数据 , 如果存在则进行插入操作
                        List<VoteListResultCopy> appVoteListVOList = postsListResult.getAppVoteListVOList();
                        if (null != appVoteListVOList && !appVoteListVOList.isEmpty()) {
                            for (int j = 0; j < appVoteListVOList.size(); j++) {
                                VoteListResult voteListResult = appVoteListVOList.get(j);
                                // The vote's start time comes from the response's timeMillis, so
                                // every vote on the page shares the server time of this response.
                                voteListResult.setStartTime(postsListResultBaseResult.getTimeMillis());
                                List<VoteItemListResult> voteItemList = appVoteListVOList.get(j).getVoteItemList();
                                // When a vote has already been cast, its selection flags are
                                // cleared. A vote with exactly two options is treated as PK; for
                                // example, two options make a PK row and three make a
                                // multiple-choice row.
                                if (voteListResult.isHasVotes()) {
                                    for (int k = 0; k < voteItemList.size(); k++) {
                                        voteItemList.get(k).setSelectionFlag(false);
                                    }
                                }
                                voteListResult.setPk(voteItemList.size() == 2);
                                PostsListResult addDataResult = new PostsListResult();
                                addDataResult.setForumId(postsListResult.getForumId());
                                addDataResult.setVoteListResult(voteListResult);
                                addDataResult.setInterspersed(true);
                                addDataResult.setPostsPageType(mPostsPageBean.pageType);
                                addDataResult.setTag(voteListResult.getTag());
                                mPostsAdapter.addData(addDataResult);
                            }
                        }
                        //解析活动数据
                        List<PostsListResult.ActivityPublicityListVOListBean> activityPublicityListVOList = postsListResult.getActivityPublicityListVOList();
                        if (null != activityPublicityListVOList && !activityPublicityListVOList.isEmpty()) {
                            PostsListResult addDataResult = new PostsListResult();
                            addDataResult.setActivityPublicityListVOList(activityPublicityListVOList);
                            addDataResult.setInterspersed(true);
                            addDataResult.setForumId(postsListResult.getForumId());
                            addDataResult.setPostsPageType(mPostsPageBean.pageType);
                            mPostsAdapter.addData(addDataResult);
                        }
                        //解析话题卡片数据
                        List<PostsListResult.TopicPublicityListVOListBean> topicPublicityListVOList = postsListResult.getTopicPublicityListVOList();
                        if (null != topicPublicityListVOList && !topicPublicityListVOList.isEmpty()) {
                            PostsListResult addDataResult = new PostsListResult();
                            addDataResult.setTopicPublicityListVOList(topicPublicityListVOList);
                            addDataResult.setPostsPageType(mPostsPageBean.pageType);
                            addDataResult.setForumId(postsListResult.getForumId());
                            addDataResult.setInterspersed(true);
                            mPostsAdapter.addData(addDataResult);
                        }
                        mPostsAdapter.addData(postsListResult);
                    }
                }

                //根据数据设置加载状态
                if (mPostsAdapter.getData().isEmpty()) {
                    setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                } else {
                    if (!nextPage) {
                        //没有更多数据,自己控制上拉加载更多
                        selfHandlerLoadMore(refreshLayout, false);
                        setRefreshState(RefreshState.NO_MORE_DATA);
                    } else {
                        //有更多数据,自己控制上拉加载更多
                        selfHandlerLoadMore(refreshLayout, true);
                        //记录下一页页码
                        setRefreshState(RefreshState.CAN_LOAD_MORE);
                        mBasePostsListRequest.setCurrent(current + 1);
                        mBasePostsListRequest.setTimeMillis(timeMillis);
                    }
                }
            }

            /**
             * 错误提示
             * @param response 请求响应
             */
            @Override
            public void onError(Response<BaseResult<BaseListResult<PostsListResult>>> response) {
                super.onError(response);
                // An error changes the state only when the list is still empty. Rows already shown
                // keep their load-more state, so the user can try again.
                if (null != mPostsAdapter && mPostsAdapter.getData().isEmpty()) {
                    setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                }
            }


        };
    }

    /**
     * 根据不同的页面处理,是否有必要显示上拉加载更多
     *
     * @param enable enable
     */
    private void selfHandlerLoadMore(RefreshLayout refreshLayout, boolean enable) {
        // Only the home hot and home new pages control the refresh layout's load-more here. Other
        // pages leave it to their host through setRefreshState. With a null layout the method does
        // nothing.
        if (null == refreshLayout) return;
        if (null == mPostsPageBean || null == mPostsPageBean.pageType) return;
        if (mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_HOME_HOT || mPostsPageBean.pageType == PageType.PAGE_TYPE_POSTS_HOME_NEW) {
            refreshLayout.setEnableLoadMore(enable);
            if (enable) {
                refreshLayout.resetNoMoreData();
            } else {
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    /**
     * 判断帖子是否与列表第一条相同
     */
    private boolean isHasPosts(boolean isInterspersed, String currResultForumId) {
        // Checks against row 0 only. Interspersed cards and posts without a forumId are never
        // counted as present, and a copy further down the list is not detected.
        if (isInterspersed) return false;
        if (null == currResultForumId) return false;
        if (null != mPostsAdapter && mPostsAdapter.getData().size() > 0) {
            PostsListResult postsListResult = mPostsAdapter.getData().get(0);
            String forumId = postsListResult.getForumId();
            if (null != forumId && forumId.equals(currResultForumId)) {
                return true;
            }
        }
        return false;
    }


    public PageType getPageType() {
        // Returns null when the fragment was created without a bean, so callers must handle that
        // case.
        if (null != mPostsPageBean) {
            return mPostsPageBean.pageType;
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses and resumes video through GSYVideoManager's shared player, so the video follows
        // this fragment's visibility.
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every scroll listener, including the video and image ones, and releases all
        // videos so none keeps playing after the fragment is destroyed.
        if (null != rvPosts) {
            rvPosts.clearOnScrollListeners();
        }
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }
}
