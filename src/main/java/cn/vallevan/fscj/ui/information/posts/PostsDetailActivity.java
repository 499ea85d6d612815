/*
 * Shows one post, road report or Q&A item together with its comments, topic row and a comment
 * input bar. The activity starts either with a full PostsListResult or with only a forum id in the
 * intent. With the full item it builds the fragments at once; with only an id, queryPostsDetail
 * fetches the item first and builds them when the fetch succeeds. initFragment adds a
 * PostsFragment for the body and a CommentFragment for the comments, then fills the single-row
 * topic list. The emoticon keyboard bar sends comments, and refCommentId decides whether a send is
 * a top-level comment or a reply.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.comment.SendCommentRequest;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.ui.information.comment.CommentFragment;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.information.topic.adapter.TopicAdapter;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.widget.dialog.ReportDialog;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonsKeyBoardResetListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @description 帖子详情页
 */
public class PostsDetailActivity extends BaseToolbarActivity implements OnItemChildClickListener, OnItemClickListener,
        OnRefreshListener, OnClickCommentCallBack, OnLoadMoreListener, EmoticonsKeyBoardResetListener {

    @BindView(R.id.rv_topic)
    RecyclerView rvTopic;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;
    @BindView(R.id.ek_bar)
    CjEmoticonsKeyBoard ekBar;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbar_right_btn)
    TextView toolbarRightBtn;

    /**
     * Log tag passed to CjLog.iTag in initComment.
     */
    private String tag = PostsDetailActivity.class.getSimpleName() + "_AAA";
    /**
     * Filled from the intent or by queryPostsDetail; initComment, updateTopicDetail and
     * clickComment read it without a null check, so they rely on it having been set first.
     */
    private PostsListResult mPostsListResult;//帖子详情Bean
    private PostsFragment mDetailFragment;
    private CommentFragment mCommentListFragment;
    private TopicAdapter mTopicAdapter;
    /**
     * Null means the next send comments on the whole post; a value means it replies to that
     * comment. clickComment sets it, while a successful send and a keyboard reset clear it.
     */
    private String refCommentId;
    private PageType mPageType;
    /**
     * Holds the id only when launched by id; queryPostsDetail sets it back to null on success,
     * before calling initFragment.
     */
    private String mForumId;
    /**
     * Send button handler for the keyboard bar; sendCommentRequest itself returns early when no
     * post is loaded.
     */
    private View.OnClickListener mSendCommentClickListener = new View.OnClickListener() {

        @NeedLogin
        @SingleClick
        @Override
        public void onClick(View v) {
            sendCommentRequest();
        }
    };
    private ReportDialog mReportDialog;

    /**
     * Launch by id only; a null id starts nothing, and the detail is fetched later by
     * queryPostsDetail.
     */
    public static void toPostsDetailActivity(Context mContext, PageType pageType, String forumId) {
        if (null == forumId) return;
        Intent intent = new Intent(mContext, PostsDetailActivity.class);
        intent.putExtra("keyPostsId", forumId);
        intent.putExtra("keyPageType", pageType);
        mContext.startActivity(intent);
    }

    /**
     * Launch with the already loaded item, passed as a Serializable extra; a null item starts
     * nothing.
     */
    public static void toPostsDetailActivity(Context mContext, PageType pageType, PostsListResult mPostsListResult) {
        if (null == mPostsListResult) return;
        Intent intent = new Intent(mContext, PostsDetailActivity.class);
        intent.putExtra("keyPostsDetail", mPostsListResult);
        intent.putExtra("keyPageType", pageType);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_posts_detail;
    }

    @Override
    public void init() {
        Intent intent = this.getIntent();
        if (null != intent) {
            mPostsListResult = (PostsListResult) intent.getSerializableExtra("keyPostsDetail");
            mPageType = (PageType) intent.getSerializableExtra("keyPageType");
            mForumId = intent.getStringExtra("keyPostsId");
        }
    }

    @Override
    protected String getToolbarTitle() {
        // Posts detail and road-report detail get their own titles; every other page type, null
        // included, falls through to the Q&A title.
        if (mPageType == PageType.PAGE_TYPE_POSTS_DETAIL) {
            return "帖子详情";
        } else if (mPageType == PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL) {
            return "报料详情";
        } else {
            return "问答详情";
        }
    }

    @Override
    protected int getToolbarBackground() {
        return R.color.comm_white_bg;
    }

    @Override
    protected boolean isShowBottomDivision() {
        return true;
    }

    @Override
    public void initView() {
        // The emoticon adapter is bound to the bar's own click listener so that picked emoticons
        // go into its input field.
        ekBar.setAdapter(CommEmoticonsUtil.getCommonAdapter(ekBar.getEmoticonClickListener()));
        CommEmoticonsUtil.initEmoticonsEditText(ekBar.getEtPostsInput());
        initTopic();
        toolbarRightBtn.setVisibility(View.VISIBLE);
        toolbarRightBtn.setText("更多");
        ClickUtils.applyPressedBgDark(toolbarRightBtn);
        // The report dialog is built once and reused by clickView.
        if (mReportDialog == null) {
            mReportDialog = new ReportDialog(this, false);
        }
        // With the item at hand, the page is built straight away; otherwise nothing is built until
        // the network query returns.
        if (null != mPostsListResult) {
            AliQtTracker.trackPostDetailPage(mPostsListResult.getForumId(), mPostsListResult.getContent());
            initFragment();
        } else {
            queryPostsDetail(mForumId);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeTextViewColor(isNightMode, toolbarRightBtn);
    }

    /**
     * 加载帖子详情布局
     */
    private void initFragment() {
        // The body fragment is added before the comment fragment. updateTopicDetail needs
        // mTopicAdapter, which initView creates through initTopic before any call to this method.
        initPostsDetailFragment();
        initComment();
        updateTopicDetail();
    }

    private void initTopic() {
        mTopicAdapter = new TopicAdapter(true);
        rvTopic.setAdapter(mTopicAdapter);
    }

    private void initPostsDetailFragment() {
        PostsPageBean pagerBean = new PostsPageBean();
        pagerBean.pageType = mPageType;
        // With the shown launchers, mForumId is null here on both paths (no id extra, or cleared
        // by queryPostsDetail), so the clone branch is the one normally taken. The page type is
        // set on the object returned by clone().
        if (!StringUtils.isEmpty(mForumId)) {
            pagerBean.forumId = mForumId;
        } else if (null != mPostsListResult) {
            PostsListResult postsListResult = mPostsListResult.clone();
            CjLog.i("postsListResult:" + postsListResult, "mPostsListResult:" + mPostsListResult, "equals:" + mPostsListResult.equals(postsListResult));
            postsListResult.setPostsPageType(pagerBean.pageType);
            pagerBean.postsDetailItem = postsListResult;
        }
        mDetailFragment = PostsFragment.getInstance(pagerBean);
        FragmentUtils.add(getSupportFragmentManager(), mDetailFragment, R.id.fl_container_detail);
    }

    private void initComment() {
        String accountId = getUserId_2();//登录的账户id
        // The flags below come from the loaded item, so this method must run only after
        // mPostsListResult is set.
        String postUserId = mPostsListResult.getPostUserId();//帖子账户id
        boolean isGoodClickFlag = mPostsListResult.isGoodClickFlag();//是否显示“有用“
        boolean replyFlag = mPostsListResult.isReplyFlag();//是否回复评论帖子
        boolean commentFlag = mPostsListResult.isCommentFlag();//是否可以对帖子评论
        String forumId = mPostsListResult.getForumId();
        boolean clickComment = mPostsListResult.isClickComment();//是否自动获取评论输入焦点

        // The comment file type is 4 for vote or PK items, 1 for the posts detail page and 3 for
        // the rest. For example, a non-vote road report gets 3.
        int fileType;
        if (mPostsListResult.isVoteOrPkType()) {
            fileType = 4;
        } else if (mPageType == PageType.PAGE_TYPE_POSTS_DETAIL) {
            fileType = 1;
        } else {
            fileType = 3;
        }
        CommentPageRequest pagerRequest = new CommentPageRequest(fileType, isGoodClickFlag);
        //回答类型可以选择回答“最佳回答”
        boolean isShowAcceptIcon = mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL && accountId.equals(postUserId);
        // Only on a Q&A page, and only when the logged-in account posted the question, does the
        // list show the accept icon.
        pagerRequest.setShowAcceptIcon(isShowAcceptIcon);
        CjLog.iTag(tag, "mPageType:" + mPageType, "是否可以回复评论:" + (mPageType != PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL && replyFlag));
        // Replies are allowed only outside Q&A pages and only when the item allows them. A post
        // with replyFlag true gives true; a Q&A item with replyFlag true gives false.
        pagerRequest.setReplyFlag(mPageType != PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL && replyFlag);
        pagerRequest.setTipReply(mPageType != PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);
        // Vote or PK items are keyed by vote id; all others by poster id and forum id.
        if (mPostsListResult.isVoteOrPkType()) {
            pagerRequest.setVoteId(mPostsListResult.getVoteListResult().getVoteId());
        } else {
            pagerRequest.setPostUserId(postUserId);
            pagerRequest.setForumId(forumId);
        }
        // The comment list does not load itself. Loading starts only when initData, the detail
        // query or a pull refresh calls onRefresh on the fragment. initData does nothing if the
        // fragment has not been created yet.
        pagerRequest.setAutoInitData(false);
        mCommentListFragment = CommentFragment.getInstance(pagerRequest);
        FragmentUtils.add(getSupportFragmentManager(), mCommentListFragment, R.id.fl_container_comment);

        // When canSpeak is true, a false commentFlag disables the input; when canSpeak is false,
        // the bar gets false whatever the flag.
        if (HomeConfigManager.getInstance().canSpeak()) {
            ekBar.setDisableComment(!commentFlag);
        } else
            ekBar.setDisableComment(false);
        ekBar.setHint(null, mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);// 评论／回复
        // Items opened by tapping a comment entry focus the input at once, with photo picking
        // enabled as for a top-level comment.
        if (clickComment) {//自动获取焦点
            ekBar.setRequestFocus();
            ekBar.setDisablePhoto(false);
        }
    }

    @Override
    public void initListener() {
        mTopicAdapter.setOnItemChildClickListener(this);
        mTopicAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshListener(this);
        smartRefreshLayout.setOnLoadMoreListener(this);
        ekBar.setSendBtnClickListener(mSendCommentClickListener);
        ekBar.setEmoticonsKeyBoardResetListener(this);
        // The scroll listener needs API 23. Scrolling the page while the soft keyboard is up drops
        // focus and collapses the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            scrollView.setOnScrollChangeListener((View.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                if (ekBar.isShowKeyBoard()) {
                    ekBar.clearInputFocus();
                    ekBar.reset();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        // currentPageName is read back by the tracking calls in onItemChildClick and
        // sendCommentRequest.
        AliQtTracker.onPageStart("post_detail_page");
        CjSpUtils.put("currentPageName", "帖子详情页");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("post_detail_page");
        super.onPause();
    }

    @Override
    public void initData() {
        super.initData();
        // On the query path the comment fragment does not exist yet, so queryPostsDetail starts
        // the first load itself.
        if (null != mCommentListFragment) {
            mCommentListFragment.onRefresh(smartRefreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refresh(refreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Only the comment list pages; the post body has nothing to load more of.
        if (null != mCommentListFragment)
            mCommentListFragment.onLoadMore(refreshLayout);
    }

    /**
     * 加载话题信息
     */
    private void updateTopicDetail() {
        //没有话题信息时不显示话题
        TopicListItemBean topicDetail = mPostsListResult.getTopicDetail();
        // With no topic the row keeps its layout visibility; a deleted topic hides it; otherwise
        // the data is replaced by this one item.
        if (null == topicDetail) return;
        if (topicDetail.isDelFlag()) {
            rvTopic.setVisibility(View.GONE);
        } else {
            rvTopic.setVisibility(View.VISIBLE);
            // Clearing first keeps exactly one row if this method runs again, for example after a
            // second detail load.
            mTopicAdapter.getData().clear();
            topicDetail.setItemType(1);
            mTopicAdapter.addData(topicDetail);
        }
    }

    @SingleClick
    @NeedLogin
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A topic whose focusFlag is false only shows a toast. Otherwise the request asks for the
        // opposite of the current follow state, and tracking fires only on a follow, not on an
        // unfollow.
        if (adapter instanceof TopicAdapter) {
            switch (view.getId()) {
                case R.id.tv_attention: //关注话题
                    TopicListItemBean item = mTopicAdapter.getData().get(position);
                    if (!item.getFocusFlag()) {
                        CjToast.showShort("当前不可关注该话题");
                        return;
                    }
                    if (!item.isAttention()) {
                        AliQtTracker.trackVppAttentionClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")), item.getTopicId(), item.getTopicName(), "", item.getNickName());
                    }
                    attentionTopic(item.getFocusFlag(), position, !item.isAttention(), item.getTopicId());
                    break;
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        if (adapter instanceof TopicAdapter) {//话题详情
            // Rows with an empty topic id do not open the topic page.
            String topicId = mTopicAdapter.getData().get(position).getTopicId();
            if (!StringUtils.isEmpty(topicId)) {
                TopicDetailActivity.toTopicDetailActivity(PostsDetailActivity.this, topicId);
            }
        }
    }

    private void refresh(RefreshLayout refreshLayout) {
        // The body fragment is refreshed for every item except vote or PK items, while the comment
        // list is always refreshed. sendCommentRequest calls this with a null layout.
        if (null != mDetailFragment && !mPostsListResult.isVoteOrPkType()) {
            mDetailFragment.onRefresh(refreshLayout);
        }
        if (null != mCommentListFragment)
            mCommentListFragment.onRefresh(refreshLayout);
    }

    @OnClick(R.id.toolbar_right_btn)
    @NeedLogin
    public void clickView(View view) {
        if (view.getId() == R.id.toolbar_right_btn) {
            // Showing is skipped while the dialog is already open, so repeated taps do not stack
            // it.
            if (null != mReportDialog && !mReportDialog.isShowing()) {
                mReportDialog.show();
            }
        }
    }

    private void queryPostsDetail(String forumId) {
        // The query is always built with the posts-detail page type, while the activity's own
        // mPageType is stamped onto the result afterward.
        PostsPageBean pagerBean = new PostsPageBean(PageType.PAGE_TYPE_POSTS_DETAIL);
        BaseRequest baseRequest = pagerBean.buildRequest(null, forumId);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<PostsListResult>>(true, true) {
            @Override
            public void onSuccess(BaseResult<PostsListResult> result) {
                PostsListResult data = result.getData();
                // A null data payload leaves the page without fragments.
                if (null == data) return;
                data.setPostsPageType(mPageType);
                // Clearing the id makes initPostsDetailFragment pass the fetched item to the body
                // fragment instead of the bare id.
                mForumId = null;
                mPostsListResult = data;
                AliQtTracker.trackPostDetailPage(mPostsListResult.getForumId(), mPostsListResult.getContent());
                initFragment();
                // The comment fragment is created with auto-load off and did not exist when
                // initData ran, so its first load is started here.
                if (null != mCommentListFragment) {
                    mCommentListFragment.onRefresh(smartRefreshLayout);
                }
            }
        });
    }

    //关注和取消关注
    private void attentionTopic(boolean focusFlag, int position, boolean isattention, String topidId) {
        // On success only the tapped row is redrawn, from whatever its bean now holds.
        UserInteractionInfoManager.getInstance().attentionTopicRequest(focusFlag, isattention, topidId,
                new JsonCallback<List<TopicListItemBean>>() {
                    @Override
                    public void onSuccess(List<TopicListItemBean> topicListItemBean) {
                        mTopicAdapter.notifyItemChanged(position);
                    }
                });
    }

    @Override
    public void clickComment(boolean commentFlag, String nickName, String content, String refCommentId) {
        if (StringUtils.isEmpty(refCommentId)) { //评论整个帖子
            if (mPostsListResult.isCommentFlag()) {
                this.refCommentId = null;
                ekBar.setHint(null, mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);// 评论／回复
                ekBar.setRequestFocus();
                ekBar.setDisablePhoto(false);
            }
        } else { //回复帖子列表的指定评论
            if (mPostsListResult.isReplyFlag()) {
                this.refCommentId = refCommentId;
                ekBar.setHint(nickName, mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);
                ekBar.setRequestFocus();
                ekBar.setDisablePhoto(true);
            }
        }
    }

    /**
     * 发送帖子评论或回复评论
     */
    final void sendCommentRequest() {
        // Without a loaded item there is nothing to comment on, so sending does nothing.
        if (null == mPostsListResult) return;
        // Vote or PK items post to the vote comment endpoint; all others post to the post comment
        // endpoint.
        SendCommentRequest pagerRequest = new SendCommentRequest(mPostsListResult.isVoteOrPkType()
                ? RequestUrlConfig.POST_VOTE_COMMENT : RequestUrlConfig.POST_POSTS_COMMENT);
        pagerRequest.setContent(ekBar.getText());
        if (mPostsListResult.isVoteOrPkType()) {
            pagerRequest.setVoteId(mPostsListResult.getVoteListResult().getVoteId());
        } else {
            pagerRequest.setForumId(mPostsListResult.getForumId());
        }
        // A null value sends a top-level comment, and a set value sends a reply.
        pagerRequest.setRefCommentId(refCommentId);
        pagerRequest.setResourceUrl(ekBar.getSelectCommentImageUrl());
        CjHttpRequest.getInstance().post(PostsDetailActivity.this, pagerRequest, new JsonCallback<BaseRequest>(true, true, false) {

            @Override
            public void onError(Response<BaseRequest> response) {
                super.onError(response);
            }

            @Override
            public void onSuccess(BaseRequest requestList) {
                // Only top-level comments post the TYPE_COMMENT_POSTS event; its data is the vote
                // id for vote or PK items and the forum id otherwise.
                if (StringUtils.isEmpty(refCommentId)) {
                    //新评论帖子发送通知事件
                    EventMessage<String> message = new EventMessage<>(EventId.TYPE_COMMENT_POSTS);
                    message.setData(mPostsListResult.isVoteOrPkType() ? mPostsListResult.getVoteListResult().getVoteId() : mPostsListResult.getForumId());
                    EventBus.getDefault().post(message);
                }
                String firstLevelDirectory = "";
                String secondLevelDirectory = "";
                // Appending "" turns a null nickname into the string "null", so the equals calls
                // below cannot throw.
                String postUserNickname = mPostsListResult.getPostUserNickname()+"";
                // Three fixed nicknames map to their road-condition directories; any other
                // nickname falls to the program-interaction pair for both levels.
                if (postUserNickname.equals("官方路况")){
                    firstLevelDirectory = "报路况";
                    secondLevelDirectory = "官方路况";
                }else if (postUserNickname.equals("路况报料")){
                    firstLevelDirectory = "报路况";
                    secondLevelDirectory = "路况报料";
                }else if (postUserNickname.equals("路况问答")){
                    firstLevelDirectory = "问路况";
                    secondLevelDirectory = "路况问答";
                }else {
                    firstLevelDirectory = "节目互动";
                    secondLevelDirectory = "节目互动";
                }
                AliQtTracker.trackCommentClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")), mPostsListResult.getForumId(), mPostsListResult.getContent(), "帖子", firstLevelDirectory, secondLevelDirectory, "");
                // The bar is reset to its top-level hint and refCommentId is cleared, so the next
                // send is again a top-level comment.
                ekBar.recoverInit(mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);
                refCommentId = null;
                // After a 500 ms delay on the UI thread, the body and comments reload with a null
                // refresh layout.
                ekBar.postDelayed(() -> runOnUiThread(() -> refresh(null)), 500);
            }
        });
    }

    /**
     * 全屏模式下先交给表情键盘处理按键事件
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent ev) {
        // In full screen the keyboard bar sees key events first; an event it consumes returns
        // true, and any other event goes on to the normal dispatch.
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = ekBar.dispatchKeyEventInFullScreen(ev);
            return isConsume ? isConsume : super.dispatchKeyEvent(ev);
        }
        return super.dispatchKeyEvent(ev);
    }

    @Override
    public void onEmoticonsKeyBoardReset() {
        if (null != ekBar) {
            ekBar.setHint(null, mPageType == PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL);// 评论／回复
            refCommentId = null;
        }
    }

}
