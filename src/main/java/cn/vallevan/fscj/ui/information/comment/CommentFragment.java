/*
 * Shows a paged list of comments for one of several content kinds, chosen by the page type inside
 * the serialized CommentPageRequest that getInstance stores in the arguments. init reads that
 * request and sets the list endpoint for the type, and initView builds the adapter from the
 * request's flags. initData, onRefresh, onLoadMore and onRefreshWithSendCommentSucceed all go
 * through queryComment, whose callback replaces or appends rows and advances the request's page
 * number. Row taps pass replies to the host context through OnClickCommentCallBack, and child taps
 * accept an answer, open a user page, like a comment or delete one, each posting a request and
 * then reloading or editing the adapter data. The request's current field is state shared by all
 * of these: any reload that must start over sets it to 1 before querying, and count changes reach
 * the host through OnUpdateCommentCountCallback.
 */
package cn.vallevan.fscj.ui.information.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnUpdateCommentCountCallback;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.information.comment.AcceptAnswerRequest;
import cn.vallevan.fscj.data_model.information.comment.ClickGoodCommentRequest;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.comment.DeleteCommentRequest;
import cn.vallevan.fscj.data_model.information.news.result.NewsCommentRequest;
import cn.vallevan.fscj.ui.information.comment.adapter.CommentAdapter;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.ui.information.topic.UserTopicInfoActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.dialog.CommDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 通用的评论fragment
 */
public class CommentFragment extends BaseFragment implements OnRefreshLoadMoreListener,
        OnItemChildClickListener, OnItemClickListener {
    /**
     * Log tag used by onItemClick when it logs whether replies are allowed.
     */
    private String tag = "CommentFragment_AAA";
    /**
     * Page type values compared with CommentPageRequest.getPageType(); they pick the list URL in
     * init and the request shape for likes and deletes.
     */
    public static final int TYPE_POSTS_COMMENT = 1;//帖子评论
    public static final int TYPE_NEWS_COMMENT = 2;//新闻评论
    public static final int TYPE_ROAD_COMMENT = 3;
    public static final int TYPE_VOTE_COMMENT = 4;//投票评论
    public static final int TYPE_VIDEO_COMMENT = 5;//视频评论
    public static final int TYPE_PROGRAM_REVIEW_COMMENT = 6;//节目评论
    /**
     * Copied from the request in init; it stays 0 when the arguments or the request are missing,
     * and 0 matches no type, so likes and deletes send nothing.
     */
    private int pageType;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Shared by every list query and holding the page number in current, which onSuccess advances
     * and the refresh paths reset to 1; null when no request was passed in.
     */
    private CommentPageRequest mCommentPageRequest;
    private CommentAdapter mCommentAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.comm_one_recycleview_match;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    /**
     * Stores the request under "keyCommentType", the same key init reads it back with, so the two
     * must stay in step.
     */
    public static CommentFragment getInstance(CommentPageRequest commentPageRequest) {
        CommentFragment fragment = new CommentFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("keyCommentType", commentPageRequest);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void init() {
        // Returns early without arguments, leaving the request null; the null checks in later
        // methods cover that case.
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        mCommentPageRequest = (CommentPageRequest) arguments.getSerializable("keyCommentType");
        if (mCommentPageRequest == null) {
            return;
        }
        pageType = mCommentPageRequest.getPageType();
        // For example, type 2 (news) gets GET_ARTICLE_COMMENT; a type outside 1 to 6 keeps
        // whatever URL the request already carried.
        switch (pageType) {
            case TYPE_NEWS_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.GET_ARTICLE_COMMENT);
                break;
            case TYPE_ROAD_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.GET_ROAD_QUERY_COMMENT);
                break;
            case TYPE_POSTS_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.GET_POSTS_QUERY_COMMENT);
                break;
            case TYPE_VOTE_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.POST_VOTE_COMMENT_LIST);
                break;
            case TYPE_VIDEO_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.GET_VIDEO_COMMENT_LIST);
                break;
            case TYPE_PROGRAM_REVIEW_COMMENT:
                mCommentPageRequest.setRequestUrlConfig(RequestUrlConfig.GET_PROGRAM_REVIEW_COMMENT);
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Falls back to an empty post user id and false flags when there is no request, so the
        // adapter can still be built.
        String postUserId = mCommentPageRequest != null ? mCommentPageRequest.getPostUserId() : "";
        boolean showAcceptIcon = mCommentPageRequest != null && mCommentPageRequest.isShowAcceptIcon();
        boolean showClickGood = mCommentPageRequest != null && mCommentPageRequest.isShowClickGood();
        mCommentAdapter = new CommentAdapter(postUserId, showAcceptIcon, showClickGood);
        // Turns off nested scrolling so this list does not pass its scroll gestures up to an
        // enclosing scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(mCommentAdapter);
        // Registers the fragment as the adapter's second-level item click listener as well, so
        // those taps also reach onItemClick.
        mCommentAdapter.setSecondOnItemClickListener(this);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // Recolors the list background and rebuilds the empty view for the current mode; it relies
        // on initView having created the adapter.
        DarkModeViewColor.changeDialogBg(isNightMode, recyclerView, 0);
        mCommentAdapter.setEmptyView(BlankViewEnum.Blank_MyComment.setDarkMode(isNightMode).getView(requireContext()));
    }

    @Override
    public void initListener() {
        // Child view taps (accept, avatar, like, delete) go to onItemChildClick, and whole-row
        // taps go to onItemClick.
        mCommentAdapter.setOnItemChildClickListener(this);
        mCommentAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Loads at startup only when the request asks for it; otherwise loading waits for a
        // refresh or for onRefreshWithSendCommentSucceed.
        if (mCommentPageRequest != null && mCommentPageRequest.isAutoInitData()) {
            queryComment(false, null);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        if (mCommentPageRequest != null) {
            // Resetting to page 1 makes onSuccess clear the old rows and makes handlerCommentData
            // replace the list instead of appending.
            mCommentPageRequest.current = 1;
        }
        queryComment(false, refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Leaves current untouched, so it fetches the page stored by the last onSuccess (current +
        // 1 after a page that had more data).
        queryComment(false, refreshLayout);
    }

    //发送评论成功后的刷新
    public void onRefreshWithSendCommentSucceed() {
        // Reloads from page 1 with isSendComment set, so after success the host's comment count
        // goes up by one; no refresh layout is passed because no pull gesture is running.
        if (mCommentPageRequest != null) {
            mCommentPageRequest.current = 1;
        }
        queryComment(true, null);
    }


    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The position indexes the adapter's data list directly.
        CommentBean bean = mCommentAdapter.getData().get(position);
        // Only first-level rows start a reply; taps on other rows do nothing.
        if (bean.isFirstComment()) {//一级评论
            Context context = getContext();
            CjLog.iTag(tag, "是否可以回复评论:" + !mCommentPageRequest.isReplyFlag());
            // When replies are turned off, a toast is shown only if the request asks for one, and
            // the host is never called.
            if (!mCommentPageRequest.isReplyFlag()) {
                if (mCommentPageRequest.isTipReply()) {
                    CjToast.showShort("暂不支持回复评论");
                }
                return;
            }
            // The host Activity must implement OnClickCommentCallBack or the tap is dropped; the
            // target id is bean.getId() for every type except news, which sends
            // getArticleCommentId().
            if (context instanceof OnClickCommentCallBack) {
                ((OnClickCommentCallBack) context).clickComment(true, bean.getUsername(), bean.getFirstCommentId(),
                        (pageType == TYPE_POSTS_COMMENT || pageType == TYPE_ROAD_COMMENT || pageType == TYPE_VOTE_COMMENT ||
                                pageType == TYPE_VIDEO_COMMENT || pageType == TYPE_PROGRAM_REVIEW_COMMENT) ? bean.getId() : bean.getArticleCommentId());
            }
        }
    }

    @Override
    @NeedLogin(filterIds = {R.id.iv_user_head})
    @SingleClick
    public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Taps coming from an adapter that is not a CommentAdapter are ignored.
        CommentAdapter commentAdapter = (adapter instanceof CommentAdapter) ?
                (CommentAdapter) adapter : null;
        if (commentAdapter == null) {
            return;
        }
        CommentBean bean = commentAdapter.getData().get(position);
        // Accept, avatar and like are handled only for first-level rows, while the delete check
        // below runs for a row of any level.
        if (bean.isFirstComment()) {
            int id = view.getId();
            if (id == R.id.tv_accept) {
                acceptRequest(bean.getId(), bean.getForumId(), bean.getUserId());
            } else if (id == R.id.iv_user_head) {
                UserTopicInfoActivity.toUserTopicInfoActivity(getContext(), bean.getUserId(), bean.getHeadFrameUrl());
            } else if (id == R.id.tv_click_good_number) {
                // A like is refused when the current user has already liked the comment or the
                // request turns likes off.
                if (bean.isCurUserClickGood() || !mCommentPageRequest.isCanClickGood()) {
                    CjToast.showShort("当前不可点赞");
                } else {
                    clickGoodComment(bean);
                }
            }
        }
        // Deletion waits for confirmation; the bean, adapter and position captured here are used
        // only after the user confirms, and the server call then edits the list on success.
        if (view.getId() == R.id.iv_delete) {//删除评论
            new CommDialog(requireContext(), "您确定删除该条评论?")
                    .setConfirmButtonText("确定")
                    .setCancelButtonText("取消")
                    .isShowConfirmButton(true)
                    .isShowConfirmButton(true)
                    .setOnCloseListener((dialog, confirm) -> {
                        if (confirm) {
                            deleteComment(bean, commentAdapter, position);
                            dialog.dismiss();
                        }
                    })
                    .show();
        }
    }

    /**
     * 请求评论列表
     */
    private void queryComment(boolean isSendComment, RefreshLayout refreshLayout) {
        // Sends a GET with the shared request, whose URL was set in init and whose page comes from
        // current.
        CjHttpRequest
                .getInstance()
                .get(this, mCommentPageRequest, parseCommentList(isSendComment, refreshLayout));
    }

    private JsonCallback<BaseResult<BaseListResult<CommentBean>>> parseCommentList(boolean isSendComment, RefreshLayout refreshLayout) {
        return new JsonCallback<BaseResult<BaseListResult<CommentBean>>>(false, true) {

            @Override
            public void onFinish() {
                // Stops both the refresh and the load-more animation whichever one started, but
                // only when a layout was passed in.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onSuccess(BaseResult<BaseListResult<CommentBean>> response) {
                BaseListResult<CommentBean> data = response.getData();
                List<CommentBean> records = data.getRecords();
                int current = data.getCurrent();
                boolean isNextPage = data.isNextPage();
                // Clears the existing rows when page 1 was requested; current has not been
                // advanced yet at this point, because that happens further down.
                if (mCommentPageRequest != null && mCommentPageRequest.current == 1 && !mCommentAdapter.getData().isEmpty()) {
                    mCommentAdapter.setList(new ArrayList<>());
                }
                // handlerCommentData uses the page number returned by the server to choose between
                // replacing and appending.
                handlerCommentData(current, records);
                if (isSendComment) {
                    notifyUpdateCommentCount(true);
                }
                // Example: a response for page 2 with a next page sets current to 3, so the next
                // onLoadMore fetches page 3.
                if (isNextPage) {
                    if (mCommentPageRequest != null) {
                        mCommentPageRequest.current = current + 1;
                    }
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(true);
                        refreshLayout.resetNoMoreData();
                    }
                } else {
                    // With no further pages, load-more is turned off and the no-more-data state is
                    // shown on the refresh header when this was page 1, or on the footer
                    // otherwise.
                    if (refreshLayout != null) {
                        refreshLayout.setEnableLoadMore(false);
                        if (current == 1) {
                            refreshLayout.finishRefreshWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    }

                }
            }
        };
    }

    /**
     * 解析评论数据
     */
    private void handlerCommentData(int current, List<CommentBean> commentBeanList) {
        // Parents on page 1 start at index 0, and later pages start after the rows already shown:
        // with 20 rows loaded, a second page of 10 parents gets indexes 20 to 29.
        int positionOffset = current == 1 ? 0 : mCommentAdapter.getData().size();
        for (int index = 0; commentBeanList != null && index < commentBeanList.size(); index++) {
            CommentBean commentBean = commentBeanList.get(index);
            // Marks each top-level row as item type 0; reply rows keep their own type, which the
            // news like and delete code compares with TYPE_SECOND_COMMENT_LAYOUT.
            commentBean.setItemType(0);
            List<CommentBean> refCommentList = commentBean.getRefComment();
            for (int secondCommentIndex = 0; refCommentList != null && secondCommentIndex < refCommentList.size(); secondCommentIndex++) {
                CommentBean secondCommentBean = refCommentList.get(secondCommentIndex);
                // Each reply records its parent's id, which the delete and news like requests use
                // to address the parent.
                secondCommentBean.setFirstCommentId(commentBean.getId());
                // This index is the parent's position within the whole adapter list once this
                // response is applied.
                secondCommentBean.setFirstCommentPosition(positionOffset + index);
                // Every reply carries the total number of replies under its parent.
                secondCommentBean.setCountLevelSecond(refCommentList.size());
            }
        }
        // Page 1 replaces the whole list, even with a null list; later pages append only when they
        // bring at least one comment.
        if (current == 1) {
            mCommentAdapter.setList(commentBeanList);
        } else {
            if (commentBeanList != null && !commentBeanList.isEmpty()) {
                mCommentAdapter.addData(commentBeanList);
            }
        }
    }

    /**
     * 点赞评论
     */
    private void clickGoodComment(CommentBean bean) {
        // Likes are sent only for posts, road, vote, program review and news types; the video type
        // sends nothing.
        if (pageType == TYPE_POSTS_COMMENT || pageType == TYPE_ROAD_COMMENT || pageType == TYPE_VOTE_COMMENT || pageType == TYPE_PROGRAM_REVIEW_COMMENT) {
            ClickGoodCommentRequest clickGoodCommentRequest = new ClickGoodCommentRequest();
            if (pageType == TYPE_VOTE_COMMENT) {
                clickGoodCommentRequest.setRequestUrlConfig(RequestUrlConfig.POST_VOTE_COMMENT_LIKE);
                clickGoodCommentRequest.setVoteId(bean.getVoteId());
            } else if (pageType == TYPE_PROGRAM_REVIEW_COMMENT) {
                clickGoodCommentRequest.setRequestUrlConfig(RequestUrlConfig.POST_PROGRAM_REVIEW_CLICK_GOOD);
                clickGoodCommentRequest.setProgramId(mCommentPageRequest.getProgramId());
            } else {
                clickGoodCommentRequest.setRequestUrlConfig(RequestUrlConfig.POST_POSTS_COMMENT_LIKE);
                clickGoodCommentRequest.setForumId(bean.getForumId());
            }
            // For all three non-news request shapes, the liked comment's id goes into ToldId.
            clickGoodCommentRequest.setToldId(bean.getId());
            CjHttpRequest
                    .getInstance()
                    .post(this, clickGoodCommentRequest, new JsonCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            // After a like the list reloads from page 1, so only the first page is
                            // shown again, with fresh counts.
                            if (mCommentPageRequest != null) {
                                mCommentPageRequest.current = 1;
                            }
                            queryComment(false, null);
                        }
                    });
        } else if (pageType == TYPE_NEWS_COMMENT) {
            NewsCommentRequest newsCommentRequest = new NewsCommentRequest(RequestUrlConfig.POST_GOOD_CLICK_ARTICLE);
            // A news top-level comment sends its article comment id as the first-level id; a reply
            // sends its parent's id plus its own article comment id, and any other row sends only
            // the article id.
            if (bean.isFirstComment()) {
                newsCommentRequest.setFirstLevelCommentId(bean.getArticleCommentId());
            } else if (bean.getItemType() == CommentAdapter.TYPE_SECOND_COMMENT_LAYOUT) {
                newsCommentRequest.setFirstLevelCommentId(bean.getFirstCommentId());
                newsCommentRequest.setSecondLevelCommentId(bean.getArticleCommentId());
            }
            newsCommentRequest.setArticleId(mCommentPageRequest.getArticleId());
            CjHttpRequest
                    .getInstance()
                    .post(this, newsCommentRequest, new JsonCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            if (mCommentPageRequest != null) {
                                mCommentPageRequest.current = 1;
                            }
                            queryComment(false, null);
                        }
                    });
        }
    }

    /**
     * 删除评论
     */
    private void deleteComment(CommentBean commentBean, CommentAdapter finalCommentAdapter, int position) {
        // For every type but news, a top-level comment sends its own id as the comment id and a
        // null reply id, while a reply sends its parent's id as the comment id and its own id as
        // the reply id.
        if (pageType == TYPE_POSTS_COMMENT || pageType == TYPE_ROAD_COMMENT || pageType == TYPE_VOTE_COMMENT ||
                pageType == TYPE_VIDEO_COMMENT || pageType == TYPE_PROGRAM_REVIEW_COMMENT) {
            DeleteCommentRequest deleteCommentParam = new DeleteCommentRequest();
            if (pageType == TYPE_POSTS_COMMENT || pageType == TYPE_ROAD_COMMENT) {
                deleteCommentParam.setRequestUrlConfig(RequestUrlConfig.POST_POSTS_REMOVE_COMMENT);
                deleteCommentParam.setForumId(commentBean.getForumId());
            } else if (pageType == TYPE_VOTE_COMMENT) {
                deleteCommentParam.setRequestUrlConfig(RequestUrlConfig.POST_VOTE_DELETE_COMMENT);
                deleteCommentParam.setVoteId(commentBean.getVoteId());
            } else if (pageType == TYPE_VIDEO_COMMENT) {
                deleteCommentParam.setRequestUrlConfig(RequestUrlConfig.POST_DELETE_VIDEO_COMMENT);
                deleteCommentParam.setVideoId(commentBean.getVideoId());
            } else if (pageType == TYPE_PROGRAM_REVIEW_COMMENT) {
                deleteCommentParam.setRequestUrlConfig(RequestUrlConfig.POST_PROGRAM_REVIEW_REMOVE_COMMENT);
                deleteCommentParam.setProgramId(mCommentPageRequest.getProgramId());
            }
            deleteCommentParam.setCommentId(commentBean.isFirstComment() ? commentBean.getId() : commentBean.getFirstCommentId());
            deleteCommentParam.setReplyId(commentBean.isFirstComment() ? null : commentBean.getId());
            CjHttpRequest
                    .getInstance()
                    .post(this, deleteCommentParam, new JsonCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            // Deleting a top-level comment posts TYPE_DELETE_POSTS_COMMENT
                            // carrying the vote id for the vote type or the forum id otherwise,
                            // removes the row locally and lowers the host's count by one.
                            if (commentBean.isFirstComment()) {
                                EventMessage<String> eventMessage = new EventMessage<>(EventId.TYPE_DELETE_POSTS_COMMENT);
                                if (pageType == TYPE_VOTE_COMMENT) {
                                    eventMessage.setData(commentBean.getVoteId());
                                } else {
                                    eventMessage.setData(commentBean.getForumId());
                                }
                                EventBus.getDefault().post(eventMessage);
                                finalCommentAdapter.getData().remove(position);
                                finalCommentAdapter.notifyDataSetChanged();
                                notifyUpdateCommentCount(false);
                            } else {
                                // For a reply, the stored parent index is checked against the
                                // current list size before the parent's reply list is edited and
                                // the parent row is rebound.
                                int firstCommentPosition = commentBean.getFirstCommentPosition();
                                if (firstCommentPosition < mCommentAdapter.getData().size()) {
                                    mCommentAdapter.getData().get(firstCommentPosition).getRefComment().remove(position);
                                    mCommentAdapter.notifyItemChanged(firstCommentPosition);
                                }
                            }
                        }
                    });
        } else if (pageType == TYPE_NEWS_COMMENT) {
            // News deletes build their ids the same way as news likes; on success they post no
            // event and leave the host's count unchanged.
            NewsCommentRequest newsCommentRequest = new NewsCommentRequest(RequestUrlConfig.POST_DELETE_ARTICLE_COMMENT);
            if (commentBean.isFirstComment()) {
                newsCommentRequest.setFirstLevelCommentId(commentBean.getArticleCommentId());
            } else if (commentBean.getItemType() == CommentAdapter.TYPE_SECOND_COMMENT_LAYOUT) {
                newsCommentRequest.setFirstLevelCommentId(commentBean.getFirstCommentId());
                newsCommentRequest.setSecondLevelCommentId(commentBean.getArticleCommentId());
            }
            newsCommentRequest.setArticleId(mCommentPageRequest.getArticleId());
            CjHttpRequest
                    .getInstance()
                    .post(this, newsCommentRequest, new JsonCallback<BaseResult>() {
                        @Override
                        public void onSuccess(BaseResult response) {
                            if (commentBean.isFirstComment()) {
                                finalCommentAdapter.getData().remove(position);
                                finalCommentAdapter.notifyDataSetChanged();
                            } else {
                                int firstCommentPosition = commentBean.getFirstCommentPosition();
                                if (firstCommentPosition < mCommentAdapter.getData().size()) {
                                    mCommentAdapter.getData().get(firstCommentPosition).getRefComment().remove(position);
                                    mCommentAdapter.notifyItemChanged(firstCommentPosition);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * 采纳回答
     */
    private void acceptRequest(String commentId, String forumId, String userId) {
        // Accepting sends the comment, forum and author ids; on success it reloads without
        // resetting current, so it fetches whatever page current holds at that moment.
        AcceptAnswerRequest acceptAnswerRequest = new AcceptAnswerRequest();
        acceptAnswerRequest.setCommentId(commentId);
        acceptAnswerRequest.setForumId(forumId);
        acceptAnswerRequest.setUserId(userId);
        CjHttpRequest
                .getInstance()
                .post(this, acceptAnswerRequest, new JsonCallback<BaseResult>() {
                    @Override
                    public void onSuccess(BaseResult response) {
                        queryComment(false, null);
                    }
                });
    }

    /**
     * 通知宿主页面更新评论数量
     */
    private void notifyUpdateCommentCount(boolean plus) {
        // The host must implement OnUpdateCommentCountCallback; otherwise the count is not
        // updated.
        Context context = getContext();
        if (context instanceof OnUpdateCommentCountCallback) {
            OnUpdateCommentCountCallback onUpdateCommentCountCallback = (OnUpdateCommentCountCallback) context;
            //获取原始评论数量
            int originalCommentCount = onUpdateCommentCountCallback.getOriginalCommentCount();
            // The new count is clamped at zero: an original count of 0 gives 1 on an add and, on a
            // delete, -1, which becomes 0.
            originalCommentCount = plus ? originalCommentCount + 1 : originalCommentCount - 1;
            if (originalCommentCount < 0) {
                originalCommentCount = 0;
            }
            onUpdateCommentCountCallback.onUpdateCommentCount(originalCommentCount);
        }
    }
}
