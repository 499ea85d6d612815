/*
 * Shows a paged list of user messages for one of two page types, system messages or @me, and
 * routes a tapped message to the content it points at. Every list load reuses one request object
 * whose page number and timestamp act as the paging cursor: they advance after each full page and
 * are reset by a pull-to-refresh. Tapping an unread row first marks it read on the server and
 * opens it only after that succeeds, while a swipe-delete removes the row locally once the server
 * confirms. Each change of paging state is forwarded, together with the page type, to the hosting
 * activity if it listens for it. The page type must be restored in init before initData runs,
 * because every query switches on it.
 */
package cn.vallevan.fscj.ui.userinfo.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseMultimediaVideoRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaVideoResult;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.information.topic.request.TopicDetailRequest;
import cn.vallevan.fscj.data_model.userinfo.request.BaseMessageRequest;
import cn.vallevan.fscj.data_model.userinfo.result.MessageListResult;
import cn.vallevan.fscj.data_model.vote.request.VoteRequest;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;
import cn.vallevan.fscj.ui.information.multimedia.VideoDetailActivity;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.userinfo.adapter.MessageAdapter;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 消息列表Fragment(@我 和 系统消息公用Fragment)
 */
public class MessageFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnItemChildClickListener {

    /**
     * Filled in by MessageFragment_ViewBinding when views are bound and set back to null on
     * unbind, so it is only usable between those two points.
     */
    @BindView(R.id.rvVertical)
    RecyclerView rvVertical;

    /**
     * Single list request shared by the first load, load-more and refresh; its current page and
     * timeMillis carry the cursor from one response to the next call.
     */
    private BaseMessageRequest mBaseMessageRequest = new BaseMessageRequest(RequestUrlConfig.GET_MESSAGE_LIST);
    private MessageAdapter mMessageAdapter;
    /**
     * Starts with load-more disabled until the first response decides whether more pages exist.
     */
    private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;
    /**
     * Stays null if neither saved state nor arguments hold "keyPageType"; switching on a null enum
     * throws NullPointerException in queryMessageList.
     */
    private PageType mPageType;
    /**
     * Label sent with click tracking; it is set by queryMessageList, so it stays empty until the
     * first query runs.
     */
    private String trackChannelName = "";

    /**
     * Stores the page type under "keyPageType", the same key that init and onSaveInstanceState
     * read and write.
     */
    public static MessageFragment getInstance(PageType pageType) {
        MessageFragment messageFragment = new MessageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyPageType", pageType);
        messageFragment.setArguments(bundle);
        return messageFragment;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Saved state is checked before the arguments, so a recreated fragment keeps the type it
        // last saved.
        if (savedInstanceState != null) {
            mPageType = (PageType) savedInstanceState.getSerializable("keyPageType");
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                mPageType = (PageType) arguments.getSerializable("keyPageType");
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persists the type under the same key so that init can recover it after recreation.
        outState.putSerializable("keyPageType", mPageType);
    }

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_vertical;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false);
        rvVertical.setLayoutManager(layoutManager);
        mMessageAdapter = new MessageAdapter();
        rvVertical.setAdapter(mMessageAdapter);

        // The empty view is installed up front, so a first page with no rows shows the my-message
        // blank view.
        mMessageAdapter.setEmptyView(BlankViewEnum.Blank_MyMessage.getView(requireContext()));
        rvVertical.setBackground(CommShape.shapeBg(requireContext(), R.color.comm_white_bg));
        // Divider 1dp thick in the division colour, inset by 15 at the start and at the end.
        RecyclerViewLinearItemDecoration recyclerViewLinearItemDecoration = new RecyclerViewLinearItemDecoration(RecyclerView.VERTICAL,
                SizeUtils.dp2px(1), getResources().getColor(R.color.division_color)).setMarginStart(15).setMarginEnd(15);
        rvVertical.addItemDecoration(recyclerViewLinearItemDecoration);
        mMessageAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initData() {
        // Passes null because the first load is not triggered by a refresh widget, so there is
        // nothing to finish.
        queryMessageList(null);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more relies on the cursor already advanced by the last full page.
        queryMessageList(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting to page 1 and clearing the timestamp makes the server return the list from the
        // top, and the success handler then replaces the rows instead of appending to them.
        mBaseMessageRequest.setCurrent(1);
        mBaseMessageRequest.setTimeMillis(null);
        queryMessageList(refreshLayout);
    }

    public RefreshState getRefreshState() {
        return mRefreshState;
    }

    /**
     * 消息列表
     *
     * @param refreshLayout
     */
    @SuppressLint("NotifyDataSetChanged")
    private void queryMessageList(@Nullable RefreshLayout refreshLayout) {
        // Sets the message type on every call: 10 for the system list and 20 for @me. Any other
        // page type leaves the request's type unchanged.
        switch (mPageType) {
            case PAGE_TYPE_SYSTEM_MESSAGE_LIST:
                trackChannelName = "系统消息";
                mBaseMessageRequest.setType(10);
                break;
            case PAGE_TYPE_MESSAGE_MYSELF_LIST:
                trackChannelName = "@我";
                mBaseMessageRequest.setType(20);
                break;
        }
        CjHttpRequest.getInstance().get(this, mBaseMessageRequest, new JsonCallback<BaseResult<BaseListResult<MessageListResult>>>(false, true) {
            @Override
            public void onFinish() {
                super.onFinish();
                // The callback cannot tell whether a refresh or a load-more started the request,
                // so both are finished. A null layout, as on the first load, is skipped.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<MessageListResult>> result) {
                BaseListResult<MessageListResult> data = result.getData();
                if (null != data) {
                    String timeMillis = result.getTimeMillis();
                    int current = data.getCurrent();
                    int size = data.getSize();
                    List<MessageListResult> records = data.getRecords();
                    int mCurrentDataSize = records.size();
                    // A first page replaces the rows. Existing data is cleared along with its
                    // footers, and the empty view is dropped only when new records exist to take
                    // its place.
                    if (current == 1) {
                        if (!mMessageAdapter.getData().isEmpty()) {
                            mMessageAdapter.getData().clear();
                            if (mCurrentDataSize > 0) {
                                mMessageAdapter.removeEmptyView();
                            }
                            mMessageAdapter.removeAllFooterView();
                            mMessageAdapter.notifyDataSetChanged();
                        }
                    }
                    // Each record is tagged with this fragment's page type before it reaches the
                    // adapter.
                    for (int i = 0; i < records.size(); i++) {
                        records.get(i).setPageType(mPageType);
                    }
                    mMessageAdapter.addData(records);

                    // If the adapter is still empty after adding, no page has produced any rows,
                    // so a blank view is ensured and load-more is turned off.
                    if (mMessageAdapter.getData().isEmpty()) {
                        if (!mMessageAdapter.getData().isEmpty()) {
                            mMessageAdapter.getData().clear();
                        }
                        if (mMessageAdapter.getEmptyLayout() == null) {
                            mMessageAdapter.setEmptyView(BlankViewEnum.Blank_Home.getView(requireContext()));
                        }
                        setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                    } else {
                        // A short page ends paging. With size 10, 7 records give NO_MORE_DATA.
                        // With 10 records the state becomes CAN_LOAD_MORE and the cursor moves to
                        // current + 1, for example page 2, with the server's timeMillis.
                        if (mCurrentDataSize < size) {
                            setRefreshState(RefreshState.NO_MORE_DATA);
                        } else {
                            setRefreshState(RefreshState.CAN_LOAD_MORE);
                            mBaseMessageRequest.setCurrent(current + 1);
                            mBaseMessageRequest.setTimeMillis(timeMillis);
                        }
                    }
                }
            }
        });
    }

    /**
     * 删除消息
     *
     * @param position
     * @param messagesboxId
     */
    private void deleteMessage(int messageType, final int position, String messagesboxId) {
        BaseMessageRequest baseMessageRequest = new BaseMessageRequest(RequestUrlConfig.POST_MESSAGE_DELETE);
        baseMessageRequest.setMessagesboxId(messagesboxId);
        baseMessageRequest.setType(messageType);
        CjHttpRequest.getInstance().post(this, baseMessageRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // The row is found by messagesboxId rather than by the clicked position, so the
                // right row is removed even if rows shifted while the request was in flight. Only
                // the first match is removed.
                List<MessageListResult> data = mMessageAdapter.getData();
                for (int i = 0; i < data.size(); i++) {
                    if (StringUtils.equals(messagesboxId, data.get(i).getMessagesboxId())) {
                        data.remove(i);
                        mMessageAdapter.notifyItemRemoved(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * 已读消息
     *
     * @param position
     * @param messagesboxId 传空即为当前Type消息全部已读
     * @param jsonCallback
     */
    public void messageRead(int messageType, final int position, String messagesboxId, JsonCallback<BaseResult> jsonCallback) {
        // An empty or null id selects the mark-all-read endpoint for the type; otherwise the
        // single-read endpoint is used and the id is attached.
        boolean isEmpty = StringUtils.isEmpty(messagesboxId);
        BaseMessageRequest baseMessageRequest = new BaseMessageRequest(isEmpty ? RequestUrlConfig.POST_MESSAGE_ALL_READ : RequestUrlConfig.POST_MESSAGE_SING_READ);
        baseMessageRequest.setType(messageType);
        if (!isEmpty) {
            baseMessageRequest.setMessagesboxId(messagesboxId);
        }
        CjHttpRequest.getInstance().post(this, baseMessageRequest, new JsonCallback<BaseResult>() {
            @Override
            public void onSuccess(BaseResult result) {
                // The caller's callback runs before this fragment updates its own rows; click
                // handling passes null here.
                if (null != jsonCallback) {
                    jsonCallback.onSuccess(result);
                }
                // Mark-all-read flags every loaded row as read and redraws the whole list without
                // opening anything.
                if (isEmpty) {
                    baseMessageRequest.setCurrent(1);
                    List<MessageListResult> data = mMessageAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setStatus(true);
                    }
                    mMessageAdapter.notifyDataSetChanged();
                } else {
                    //首页更新未读点
                    EventMessage eventMessage = new EventMessage(EventId.TYPE_UPDATE_UNREAD_DOT);
                    EventBus.getDefault().post(eventMessage);

                    mMessageAdapter.getData().get(position).setStatus(true);
                    mMessageAdapter.notifyItemChanged(position);
                    skip(mMessageAdapter.getData().get(position));
                }
            }
        });
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        // Every child click starts by reading the row at the adapter position given by the click.
        MessageListResult messageListResult = mMessageAdapter.getData().get(position);
        int type = messageListResult.getType();
        boolean isRead = messageListResult.isStatus();
        // Only the swipe-delete button and the content area are handled; other child views are
        // ignored.
        if (view.getId() == R.id.ivSwipeDelete) {
            deleteMessage(type, position, mMessageAdapter.getData().get(position).getMessagesboxId());
        } else if (view.getId() == R.id.content) {
            AliQtTracker.trackMspMessageClick(trackChannelName, messageListResult.getMessagesboxId(), messageListResult.getContent());
            // Read rows open straight away. Unread rows go through messageRead, which opens them
            // only after the server accepts the read.
            if (isRead) {
                skip(messageListResult);
            } else {
                messageRead(type, position, mMessageAdapter.getData().get(position).getMessagesboxId(), null);
            }
        }
    }

    /**
     * Stores the state and forwards it with mPageType, so an activity hosting both lists can tell
     * which one changed.
     */
    public void setRefreshState(RefreshState refreshState) {
        this.mRefreshState = refreshState;

        FragmentActivity activity = getActivity();
        if (activity instanceof OnRefreshStateListener) {
            ((OnRefreshStateListener) activity).onRefreshState(mPageType, refreshState);
        }
    }

    /**
     * 跳转
     *
     * @param messageListResult
     */
    private void skip(MessageListResult messageListResult) {
        // Routing order: message type 10 always opens news detail. Otherwise linkType 60 or 70 is
        // checked first, then groups of remindType are checked. Any other combination does
        // nothing.
        int message_type = messageListResult.getType();
        String linkId = messageListResult.getLinkId();
        String externalUrl = messageListResult.getResourceUrl();
        int remindType = messageListResult.getRemindType();
        int linkType = messageListResult.getLinkType();

        if (message_type == 10) {
            NewsDetailActivity.toNewsDetailActivity(requireContext(), messageListResult.getLinkId());
        } else {
            if (linkType == 60) {//投票
                queryVoteDetail(linkId);
            } else if (linkType == 70) {//视频
                queryVideoDetail(linkId);
            } else if (remindType == 10 || remindType == 20 || remindType == 30) {//帖子点赞的通知
                // forumType 20 and 30 choose the two road-related detail types; any other value
                // falls back to the general posts detail.
                if (messageListResult.getForumType() == 20) {
                    queryPostsDetail(PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL, linkId);
                } else if (messageListResult.getForumType() == 30) {
                    queryPostsDetail(PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL, linkId);
                } else {
                    queryPostsDetail(PageType.PAGE_TYPE_POSTS_DETAIL, linkId);
                }
            } else if (remindType == 40 || remindType == 50) {//话题感兴趣和不感兴趣
                queryTopicDetail(linkId);
            } else if (remindType == 60 || remindType == 70 || remindType == 80) {//评论点赞和回复
                if (messageListResult.getForumType() == 20) {
                    queryPostsDetail(PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL, linkId);
                } else if (messageListResult.getForumType() == 30) {
                    queryPostsDetail(PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL, linkId);
                } else {
                    queryPostsDetail(PageType.PAGE_TYPE_POSTS_DETAIL, linkId);
                }
            } else if (remindType == 90 || remindType == 100) {//中奖、表彰
                //中奖
                if (StringUtils.isEmpty(externalUrl) && remindType == 100) {
                    return;
                }

                if (StringUtils.isEmpty(externalUrl)) {
                    queryPostsDetail(PageType.PAGE_TYPE_POSTS_DETAIL, linkId);
                } else {
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    if (!StringUtils.isEmpty(messageListResult.getTitle()))
                        webViewPageBean.setTitle(messageListResult.getTitle());
                    webViewPageBean.setUrl(externalUrl);
                    // The web page receives prizeId, the cached phone number and the token as one
                    // JSON string.
                    Map<String, String> map = new HashMap<>();
                    map.put("prizeId", linkId);
                    map.put("phone", UserInfoCacheManager.getPhone());
                    map.put("token", UserInfoCacheManager.getToken());

                    webViewPageBean.setJsonParam(GsonConvert.toJson(map));
                    CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                }
            }
        }
    }

    /**
     * 查询话题详情
     *
     * @param topicId
     */
    private void queryTopicDetail(String topicId) {
        TopicDetailRequest topicDetailRequest = new TopicDetailRequest(RequestUrlConfig.TOPIC_DETAIL);
        topicDetailRequest.setTopicId(topicId);
        CjHttpRequest.getInstance().get(this, topicDetailRequest, new JsonCallback<BaseResult<TopicListItemBean>>() {
            @Override
            public void onSuccess(BaseResult<TopicListItemBean> result) {
                TopicListItemBean data = result.getData();
                if (null != data) {
                    // Topics flagged as deleted are not opened.
                    if (!data.isDelFlag()) {
                        TopicDetailActivity.toTopicDetailActivity(requireContext(), data);
                    }
                }
            }
        });
    }

    /**
     * 查询帖子详情
     *
     * @param postsPageType
     */
    private void queryPostsDetail(PageType postsPageType, String linkId) {
        // The request is always built with PAGE_TYPE_POSTS_DETAIL; postsPageType only chooses the
        // page type passed to the detail screen.
        PostsPageBean postsPageBean = new PostsPageBean(PageType.PAGE_TYPE_POSTS_DETAIL);
        CjHttpRequest.getInstance().get(this, postsPageBean.buildRequest(null, linkId), new JsonCallback<BaseResult<PostsListResult>>(true, true) {
            @Override
            public void onSuccess(BaseResult<PostsListResult> result) {
                PostsListResult data = result.getData();
                if (data == null) {
                    return;
                }
                // The result is marked as a posts-detail item before it is handed to the screen.
                data.setPostsPageType(PageType.PAGE_TYPE_POSTS_DETAIL);
                PostsDetailActivity.toPostsDetailActivity(requireContext(), postsPageType, data);
            }
        });
    }

    /**
     * 查詢投票详情
     *
     * @param voteId
     */
    private void queryVoteDetail(String voteId) {
        VoteRequest voteDetailRequest = new VoteRequest(RequestUrlConfig.GET_VOTE_DETAIL);
        voteDetailRequest.setVoteId(voteId);

        CjHttpRequest.getInstance().get(this, voteDetailRequest, new JsonCallback<BaseResult<VoteListResult>>(true, true) {
            @Override
            public void onSuccess(BaseResult<VoteListResult> result) {
                VoteListResult voteListResult = result.getData();

                // The vote is wrapped in an otherwise empty PostsListResult so that the posts
                // detail screen can show it.
                PostsListResult postsListResult = new PostsListResult();
                postsListResult.setVoteListResult(voteListResult);
                postsListResult.setPostsPageType(PageType.PAGE_TYPE_POSTS_DETAIL);

                PostsDetailActivity.toPostsDetailActivity(requireContext(), PageType.PAGE_TYPE_POSTS_DETAIL, postsListResult);
            }
        });
    }

    /**
     * 查询视频详情
     */
    private void queryVideoDetail(String videoId) {
        BaseMultimediaVideoRequest baseProjectRequest = new BaseMultimediaVideoRequest(RequestUrlConfig.GET_VIDEO_DETAIL);
        baseProjectRequest.setVideoId(videoId);
        CjHttpRequest.getInstance().get(this, baseProjectRequest, new JsonCallback<BaseResult<MultimediaVideoResult>>(true, true) {
            @Override
            public void onSuccess(BaseResult<MultimediaVideoResult> result) {
                // The response data is passed to the video screen as returned, without a null
                // check here.
                VideoDetailActivity.toVideoDetailActivity(requireContext(), result.getData());
            }
        });
    }

    public PageType getPageType() {
        return mPageType;
    }
}
