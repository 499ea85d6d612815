/*
 * Shows one news article and its comments. The article id from the intent builds the URL of a web
 * page fragment, and the same id is used to fetch the article details. When the details arrive,
 * they fill the toolbar title, share dialog and share panel, set whether comments are blocked, and
 * create the comment list fragment, which is refreshed at once. Pull-to-refresh reloads the page
 * and the comments, and load-more goes to the comment fragment. Comments are sent from the
 * emoticon keyboard, with refCommentId holding the first-level comment being replied to. isCollect
 * is checked on every resume and passed to the report dialog.
 */
package cn.vallevan.fscj.ui.information.news;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.information.comment.CommentPageRequest;
import cn.vallevan.fscj.data_model.information.news.request.BaseNewsRequest;
import cn.vallevan.fscj.data_model.information.news.result.NewsCommentRequest;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.ui.information.comment.CommentFragment;
import cn.vallevan.fscj.ui.information.comment.callback.OnClickCommentCallBack;
import cn.vallevan.fscj.ui.webview.CjWebViewFragment;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.dialog.ReportDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.emoji.CjEmoticonsKeyBoard;
import cn.vallevan.fscj.widget.emoji.interfaces.EmoticonsKeyBoardResetListener;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.StringUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * @Description: 资讯详情页
 */
public class NewsDetailActivity extends BaseToolbarActivity
        implements OnClickCommentCallBack,
        OnRefreshLoadMoreListener,
        EmoticonsKeyBoardResetListener,
        ReportDialog.IClickCallBack {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.fl_webview_container)
    ConsecutiveScrollerLayout flWebViewContainer;
    @BindView(R.id.share_panel_layout)
    SharePanelLayout sharePanelLayout;
    @BindView(R.id.nest_scroll_view)
    ConsecutiveScrollerLayout nestScrollView;
    @BindView(R.id.tv_recommend_text)
    TextView tvRecommendText;
    @BindView(R.id.tv_share_text)
    TextView tvShareText;
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    @BindView(R.id.fl_comment_container)
    FrameLayout flCommentContainer;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;
    @BindView(R.id.ek_bar)
    CjEmoticonsKeyBoard ekBar;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Set once in loadUrl during initView, so refresh can reload the page even before the details
     * request returns.
     */
    private CjWebViewFragment mCjWebViewFragment;
    /**
     * Stays null until the details request succeeds. Until then load-more and refresh skip the
     * comment list, and a successful send falls back to queryNewsDetail.
     */
    private CommentFragment mCommentListFragment;

    /**
     * Null until the details request succeeds; the share tracker and sendCommentRequest check it
     * before use.
     */
    NewsListResult mNewsListResult;
    private String mNewsId;
    private String mUrl;
    private ShareDialog mShareDialog;
    private ReportDialog mReportDialog;
    /**
     * Only set true by a successful collect, or by the server's answer while false; once true,
     * isCollectArticleRequest stops querying, so it stays true for the activity's life.
     */
    private boolean isCollect;
    //评论id
    private String refCommentId;

    //点击发表评论监听器
    private View.OnClickListener mSendCommentClickListener = new SendCommentClickListener(this);


    /**
     * Only the id extra is put here; the keyUrl extra read in init() is not set on this path.
     */
    public static void toNewsDetailActivity(Context context, String newsId) {
        Intent intent = new Intent(context, NewsDetailActivity.class);
        intent.putExtra("keyNewsId", newsId);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        // Flag and mask are the same constant, so only the hardware-acceleration bit of the window
        // flags changes.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        Intent intent = getIntent();
        // With no intent, mNewsId stays null, and loadUrl and every request are then built with a
        // null id.
        if (null != intent) {
            mNewsId = intent.getStringExtra("keyNewsId");
            mUrl = intent.getStringExtra("keyUrl");
        }
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.News_Detail;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_news_detail_activity;
    }

    @Override
    protected String getToolbarTitle() {
        // The toolbar text is filled later from the article title in queryNewsDetail.
        return null;
    }

    @Override
    public void initView() {
        toolbarTitle.setSelected(true);
        // The adapter gets the keyboard's own emoticon click listener, so picking an emoticon goes
        // back into the same keyboard's input.
        ekBar.setAdapter(CommEmoticonsUtil.getCommonAdapter(ekBar.getEmoticonClickListener()));
        CommEmoticonsUtil.initEmoticonsEditText(ekBar.getEtPostsInput());
        //加载网址
        loadUrl();
        // Both dialogs must exist before the details response arrives, because onSuccess calls
        // mShareDialog.shareUrl without a null check.
        mShareDialog = ShareDialog.create(this);
        mReportDialog = new ReportDialog(this, true);
        // The report dialog reports a collect tap back through onClickCollect.
        mReportDialog.setClickCallBack(this);
    }

    @Override
    public void initData() {
        // Only the details are requested here; the comment list is built inside that request's
        // success callback.
        queryNewsDetail();
    }

    @Override
    public void initListener() {
        ekBar.setSendBtnClickListener(mSendCommentClickListener);
        ekBar.setEmoticonsKeyBoardResetListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    protected boolean isShowBottomDivision() {
        return true;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Before the details arrive there is no comment fragment, so load-more does nothing to the
        // comments.
        if (null != mCommentListFragment) {
            mCommentListFragment.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        //webView刷新
        if (null != mCjWebViewFragment) {
            // The page and the comments refresh independently, from one pull gesture.
            mCjWebViewFragment.reload();
        }
        //评论区刷新
        if (null != mCommentListFragment) {
            mCommentListFragment.onRefresh(refreshLayout);
        }
    }

    @NeedLogin(filterIds = {R.id.iv_share})
    @OnClick({R.id.iv_more, R.id.iv_share})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_more:
                // Skipped while already showing; the current collect state is pushed in on each
                // open so the dialog reflects the latest isCollect.
                if (null != mReportDialog && !mReportDialog.isShowing()) {
                    mReportDialog.setCollect(isCollect);
                    mReportDialog.show();
                }
                break;
            case R.id.iv_share:
                mShareDialog.show();
                // The listener is set again on every share click, replacing the previous one.
                // Tracking is skipped if the details have not loaded yet.
                mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                    @Override
                    public void onSharePlatform(String sharePlatform) {
                        if (null == mNewsListResult) {
                            return;
                        }
                        AliQtTracker.trackShareClick(
                                SourceType.INFO_PAGE, mNewsListResult.getArticleId()
                                , mNewsListResult.getTitle(), "资讯"
                                , "", "", "", sharePlatform);
                    }
                });
                break;
        }
    }

    /**
     * 加载web页面
     */
    private void loadUrl() {
        WebViewPageBean bean = new WebViewPageBean();
        // The page URL comes only from mNewsId; mUrl is not used here.
        bean.setUrl(RequestUrlConfig.H5_NEWS.getH5InnerCompletionUrl(mNewsId));
        mCjWebViewFragment = CjWebViewFragment.getInstance(bean);
        // Uses add, so it is meant to run once; initView is the only caller.
        FragmentUtils.add(getSupportFragmentManager(), mCjWebViewFragment, R.id.fl_webview_container);
    }

    /**
     * 查询是否收藏
     */
    private void isCollectArticleRequest() {
        //已经收藏的不判断
        if (isCollect) return;

        BaseNewsRequest request = new BaseNewsRequest(RequestUrlConfig.GET_IS_COLLECT_ARTICLE);
        request.setArticleId(mNewsId);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult>(false, false) {


            @Override
            public void onSuccess(BaseResult baseResult) {
                Object data = baseResult.getData();
                // Any non-Boolean data, including null, leaves isCollect unchanged.
                if (data instanceof Boolean) {
                    isCollect = (boolean) data;
                }
            }
        });
    }

    /**
     * 收藏
     */

    private void collectArticleRequest() {

        BaseNewsRequest request = new BaseNewsRequest(RequestUrlConfig.POST_COLLECT_ARTICLE);
        request.setArticleId(mNewsId);
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult>() {

            @Override
            public void onSuccess(BaseResult baseResult) {
                // Tracking needs the loaded details, but the collect state below is updated even
                // if they are missing.
                if (null != mNewsListResult) {
                    AliQtTracker.trackCollectionClick(
                            TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                            mNewsListResult.getArticleId(),
                            mNewsListResult.getTitle(), "资讯", "", "");
                }
                isCollect = true;
                mReportDialog.setCollect(isCollect);
                // setCollect alone does not redraw; updateView refreshes the dialog so an open
                // dialog shows the collected state at once.
                mReportDialog.updateView();
            }
        });
    }

    @Override
    public void onClickCollect() {
        //收藏
        collectArticleRequest();
    }
    /**
     * 查询资讯详情
     */
    private void queryNewsDetail() {
        BaseNewsRequest request = new BaseNewsRequest(RequestUrlConfig.GET_FIND_ARTICLE_BY_ID);
        request.setArticleId(mNewsId);

        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<NewsListResult>>() {

            @Override
            public void onSuccess(BaseResult<NewsListResult> baseResult) {
                // Later steps read fields of this result directly.
                mNewsListResult = baseResult.getData();
                //是否禁止转发
                ivShare.setEnabled(mNewsListResult.isCanShare());
                AliQtTracker.trackInfoPage(mNewsListResult.getArticleId()
                        , mNewsListResult.getTitle(), ""
                        , mNewsListResult.getOrigin());
                //标题
                toolbarTitle.setText(mNewsListResult.getTitle());
                //分享
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_NEWS_URL,
                        mNewsListResult.getArticleId(), mNewsListResult.getTitle(),
                        mNewsListResult.getIntroduce());
                //是否禁止转发,禁止后将不能分享
                sharePanelLayout.setCanShare(mNewsListResult.isCanShare());
                //分享栏
                sharePanelLayout.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_NEWS_URL,
                        mNewsListResult.getArticleId(), mNewsListResult.getTitle(),
                        mNewsListResult.getIntroduce());
                sharePanelLayout.setIShareOut(new SharePanelLayout.IShareOut() {
                    @Override
                    public void onSharePlatform(String platform) {
                        // Reads mNewsListResult when the panel is tapped, which is only after this
                        // callback has set it.
                        AliQtTracker.trackShareClick(
                                SourceType.INFO_PAGE, mNewsListResult.getArticleId()
                                , mNewsListResult.getTitle(), "资讯"
                                , "", "", "", platform);
                    }
                });
                // When canSpeak is true, the article's blockComments flag decides whether the
                // keyboard disables commenting; when false, commenting is left enabled whatever
                // the article says.
                if (HomeConfigManager.getInstance().canSpeak()) {
                    ekBar.setDisableComment(mNewsListResult.getBlockComments());
                } else {
                    ekBar.setDisableComment(false);
                }

                //评论列表
                CommentPageRequest request = new CommentPageRequest(2, true);
                request.setArticleId(mNewsId);
                // Auto loading is off, so the fragment loads only through the explicit onRefresh
                // call below.
                request.setAutoInitData(false);
                mCommentListFragment = CommentFragment.getInstance(request);
                // Uses replace, so a repeated details query (as sendCommentRequest can trigger)
                // swaps in a new comment fragment instead of stacking another.
                FragmentUtils.replace(getSupportFragmentManager(), mCommentListFragment,
                        R.id.fl_comment_container);

                // Passes the same refresh layout that pull-to-refresh uses, or null if the view is
                // gone.
                if (null != smartRefreshLayout) {
                    mCommentListFragment.onRefresh(smartRefreshLayout);
                } else {
                    mCommentListFragment.onRefresh(null);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        // Paired with onPageStart in onResume, so each visible period is tracked as one page view.
        AliQtTracker.onPageEnd("info_page");
        super.onPause();
    }

    @Override
    protected void onResume() {
        AliQtTracker.onPageStart("info_page");
        // Stores the page name that getCurrentPageName reads when tracking collect and comment
        // events.
        CjSpUtils.put("currentPageName", "资讯详情页");
        super.onResume();
        // Runs after super.onResume on every resume, so a collect made elsewhere is picked up on
        // return.
        isCollectArticleRequest();
    }

    /**
     * An empty firstCommentId means a top-level comment with photos allowed. Otherwise it is a
     * reply to that comment, with the user name as hint and photos disabled. The top-level branch
     * clears refCommentId, as sending and resetting the keyboard do.
     */
    @Override
    public void clickComment(boolean isApplied, String userName, String parentId,
                             String firstCommentId) {

            //禁止评论
            if (mNewsListResult.getBlockComments()) {
                // For a blocked article the keyboard is not focused, and refCommentId keeps its
                // previous value.
                return;
            }
            if (StringUtils.isEmpty(firstCommentId)) {
                refCommentId = null;
                ekBar.setHint(null, false);
                //获取键盘焦点弹出键盘
                ekBar.setRequestFocus();
                ekBar.setDisablePhoto(false);
            } else {
                refCommentId = firstCommentId;
                ekBar.setHint(userName, false);
                //获取键盘焦点弹出键盘
                ekBar.setRequestFocus();
                ekBar.setDisablePhoto(true);
            }

    }
    /**
     * 提交回复请求
     */
    final void sendCommentRequest() {
        //提交评论
        if (null == mNewsListResult) {
            // Before the details load, a send does nothing, and the keyboard keeps its text.
            return;
        }
        NewsCommentRequest request = new NewsCommentRequest(RequestUrlConfig.POST_ADD_ARTICLE_COMMENT);
        request.setContent(ekBar.getText());
        request.setArticleId(mNewsListResult.getArticleId());
        // Null means a top-level comment; a value makes this a reply under that first-level
        // comment.
        request.setFirstLevelCommentId(refCommentId);
        // Sends the keyboard's selected image URL; clickComment disables photos for replies.
        request.setResourceUrl(ekBar.getSelectCommentImageUrl());
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseRequest>(true, true, false) {


            @Override
            public void onSuccess(BaseRequest baseResult) {
                AliQtTracker.trackCommentClick(
                        TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                        mNewsListResult.getArticleId()
                        , mNewsListResult.getTitle(), "资讯", "", "", "");
                // The keyboard is reset and the reply target cleared, so the next send is a
                // top-level comment unless a comment is tapped again.
                ekBar.recoverInit(false);
                refCommentId = null;
                //刷新评论区
                if (null != mCommentListFragment) {
                    // The comment list refreshes 500 ms after success instead of at once.
                    ekBar.postDelayed(() -> {
                        runOnUiThread(() -> {
                            if (null != smartRefreshLayout) {
                                mCommentListFragment.onRefresh(smartRefreshLayout);
                            } else {
                                mCommentListFragment.onRefresh(null);
                            }
                        });
                    }, 500);
                } else {
                    // No comment fragment exists yet, so the details are queried again; that
                    // request's success creates the fragment and refreshes it.
                    queryNewsDetail();
                }
            }
        });
    }

    @Override
    public void onEmoticonsKeyBoardReset() {
        // A keyboard reset drops the reply hint and target, so the next send is top-level.
        if (null != ekBar) {
            ekBar.setHint(null, false);
            refCommentId = null;
        }
    }
}
