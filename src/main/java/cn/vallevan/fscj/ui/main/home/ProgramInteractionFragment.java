/*
 * Drives a program interaction screen: a horizontal list of today's programs, a collapsible header
 * describing the selected program, and a pager with a posts tab and a review-list tab. The
 * adapter's data and its selected position are the shared state; a list tap, an EventBus event, a
 * result from MoreProgramActivity or a delayed jump to the live program changes the selection
 * through refreshAdapterState, which redraws the header. updateFragment then passes the selected
 * program id to the two tabs. Pull-to-refresh reloads the program list and the shopping count,
 * while load-more goes only to the visible tab. Each tab reports its paging state back through
 * onRefreshState, and the outer refresh layout copies it. StarrySky playback states drive the play
 * button, retry failed playback and are re-posted on EventBus.
 */
package cn.vallevan.fscj.ui.main.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnProgramPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnProgramReviewRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.listener.impl.AppBarStateChangeListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.ProgramPlayState;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.activities.activities_924.Activities924ShoppingDialog;
import cn.vallevan.fscj.application.websocket.WebSocketListener;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.ProgramManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.request.SchedulIdRequest;
import cn.vallevan.fscj.data_model.program.result.NineGoodsResult;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.data_model.program.result.PunchCardResult;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.NewGuideActivity;
import cn.vallevan.fscj.ui.main.home.adapter.DanmuControl;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.ui.program.MoreProgramActivity;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.ui.program.ProgramReviewListFragment;
import cn.vallevan.fscj.ui.program.RankActivity;
import cn.vallevan.fscj.ui.program.adapter.ProgramListAdapter;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.PunchCardDialog;
import cn.vallevan.fscj.widget.dialog.RewardDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.layoumanager.SmoothScrollLayoutManager;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.lzx.starrysky.StarrySky;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import master.flame.danmaku.ui.widget.DanmakuView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 节目互动页
 */
@BindEventBus
public class ProgramInteractionFragment extends BaseFragment implements OnItemClickListener, OnRefreshLoadMoreListener, OnRefreshStateListener {

    /**
     * Outer refresh layout for the whole screen; load-more starts disabled and is switched on once
     * a program list has loaded, then kept in step with the visible tab by
     * resetSmartRefreshLayoutState.
     */
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    /**
     * Hosts the two child fragments from mFragments: index 0 is the posts tab and index 1 the
     * review-list tab, the order getCurPageType and resetSmartRefreshLayoutState rely on.
     */
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.cl_toolbar)
    ConstraintLayout clToolbar;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    /**
     * Shows the selected program's picture; its measured height plus the status bar height gives
     * mClToolHeight, the scroll distance past which the small toolbar icons appear.
     */
    @BindView(R.id.audio_play_view)
    ImageView audioPlayView;
    @BindView(R.id.iv_music_anim)
    VoiceWaveView ivMusicAnim;
    @BindView(R.id.iv_program_icon)
    ImageView ivProgramIcon;
    @BindView(R.id.tv_program_name)
    TextView tvProgramName;
    @BindView(R.id.tv_play_number)
    TextView tvPlayNumber;
    @BindView(R.id.tvProgramTime)
    TextView tvProgramTime;
    @BindView(R.id.tvProgramCompere)
    TextView tvProgramCompere;
    @BindView(R.id.tv_topic_name)
    CjCommTextView tvTopicName;
    @BindView(R.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R.id.cl_now_play)
    View clNowPlay;
    @BindView(R.id.iv_nice_goods)
    ImageView ivNiceGoods;
    @BindView(R.id.iv_play)
    CjCommImageView ivPlay;
    @BindView(R.id.tv_shopping_total)
    TextView tvShoppingTotal;
    @BindView(R.id.iv_924_shopping)
    ImageView iv924Shopping;
    @BindView(R.id.iv_zt_small)
    ImageView ivZtSmall;
    @BindView(R.id.iv_ph_small)
    ImageView ivPhSmall;
    @BindView(R.id.iv_ds)
    CjCommImageView ivDs;
    @BindView(R.id.tv_ds)
    CjCommTextView tvDs;
    @BindView(R.id.iv_ph)
    CjCommImageView ivPh;
    @BindView(R.id.tv_ph)
    CjCommTextView tvPh;
    @BindView(R.id.iv_zt)
    CjCommImageView ivZt;
    @BindView(R.id.tv_zt)
    CjCommTextView tvZt;
    @BindView(R.id.iv_share)
    CjCommImageView ivShare;
    @BindView(R.id.tv_more_program)
    CjCommTextView tvMoreProgram;
    @BindView(R.id.rv_more_program)
    RecyclerView rvMoreProgram;
    @BindView(R.id.view_toolbar_divider)
    View viewToolbarDivider;
    @BindView(R.id.group_toolbar_default)
    Group groupToolbarDefault;
    @BindView(R.id.group_icon_small)
    Group groupIconSmall;
    @BindView(R.id.cl_unnow_play)
    View clUnnowPlay;
    @BindView(R.id.tv_go_back_live_program)
    TextView tvGoBackLiveProgram;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.view_danmu)
    DanmakuView viewDanMu;
    @BindView(R.id.fl_924_banner)
    FrameLayout fl924Banner;
    @BindView(R.id.tv_phb)
    TextView tvPhb;


    /**
     * Created on the first request that asks for the dialog, then reused by passing new data to
     * updateList.
     */
    private Activities924ShoppingDialog mActivities924ShoppingDialog;
    /**
     * Pixel threshold set once in initView; the app bar listener compares the absolute scroll
     * offset with it.
     */
    private int mClToolHeight;


    /**
     * Page 0 of the pager; created with the program posts page type so getCurPageType can match
     * its refresh reports.
     */
    private PostsFragment mPostsFragment = PostsFragment.getInstance(new PostsPageBean(PageType.PAGE_TYPE_POSTS_PROGRAM));
    /**
     * Order must stay posts first, reviews second, because resetSmartRefreshLayoutState casts
     * index 0 to PostsFragment and any other index to ProgramReviewListFragment.
     */
    private List<Fragment> mFragments;

    private SmoothScrollLayoutManager mSmoothScrollLayoutManager;
    /**
     * A separate State object kept only for calls to smoothScrollToPosition on the program list.
     */
    private RecyclerView.State mState;
    private ProgramListAdapter mProgramListAdapter;//节目列表适配器

    private ShareDialog mShareDialog;
    private PunchCardDialog mPunchCardDialog;

    /**
     * 当前位置
     */
    private int curPosition;
    /**
     * Page 1 of the pager; refreshAdapterState may also give it a "keyProgramId" argument.
     */
    private ProgramReviewListFragment mProgramReviewListFragment = ProgramReviewListFragment.getInstance();
    /**
     * One request object shared by queryTodayProgramList and queryNiceGoods; each call sets its
     * URL on it just before sending.
     */
    private BaseProgramRequest baseProgramRequest = new BaseProgramRequest();
    private BannerFragment mBannerFragment;
    /**
     * Topic id of the selected program, copied by updateTopProgramInfo; while it is empty, tapping
     * the topic label does nothing.
     */
    private String mTopicId;

    private String tag = "ProgramInteractionFragment_AAA";
    /**
     * Link behind the goods image; set only when a goods cover is returned, otherwise emptied so
     * the click does nothing.
     */
    private String skipUrl;
    private RewardDialog rewardDialog;
    /**
     * Controls the overlay on viewDanMu: it receives pushed messages in onEvent and follows the
     * fragment through pause, resume and destroy.
     */
    private DanmuControl danmuControl;

    private WebSocketListener mWebSocketListener;
    /**
     * Set when an event asks for a specific program, so that showing the fragment again reselects
     * that program instead of the live one; a tap on a list item clears it.
     */
    private boolean mIsSkipToAssignProgram;
    private ProgramListResult mSelectAssignProgramListResult;
    /**
     * Counts playback retries after an ERROR state; a PLAYING state resets it to 0, and at most 2
     * retries happen in a row.
     */
    private int reloadPlay = 0;

    @Override
    public int getLayoutId() {
        return R.layout.home_program_interaction_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    /**
     * Collapsed switches the toolbar to its compact layout and expanded restores it. While
     * scrolling, the small icons show once the absolute offset exceeds mClToolHeight; for example,
     * with a threshold of 300 an offset of -350 gives 350, which shows them, and -200 hides them.
     */
    private AppBarStateChangeListener mAppBarStateChangeListener = new AppBarStateChangeListener() {
        @Override
        public void onStateChanged(AppBarLayout appBarLayout, State state, int offsetY) {
            if (state == State.COLLAPSED) {
                refreshUI(true);
            } else if (state == State.EXPANDED) {
                refreshUI(false);
            } else if (state == State.SCROLL) {
                int offset = Math.abs(offsetY);
                CjLog.i("offset:" + offsetY, "mClToolHeight:" + mClToolHeight);
                boolean isShow = offset > mClToolHeight ? true : false;
                startAudioIcon(isShow);
            }
        }
    };

    /**
     * Remembers the visible tab and copies that tab's paging state into the outer refresh layout,
     * so load-more matches the page the user is on.
     */
    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            curPosition = position;
            resetSmartRefreshLayoutState();
        }
    };


    @Override
    public void initView(View view) {
        smartRefreshLayout.setEnableLoadMore(false);
        int statusBarHeight = BarUtils.getStatusBarHeight();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clToolbar.getLayoutParams();
        // Pushes the toolbar down by the status bar height so its content sits below the status
        // bar.
        layoutParams.topMargin = statusBarHeight;

        tvSubscription.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_70_33313F, 999));
        tvTopicName.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_20_FC9851, 999));
        tvReview.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_030B1E, 10));
        tvGoBackLiveProgram.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_030B1E, 10));
        tvPhb.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_030B1E, 10));

        // The list scrolls horizontally through SmoothScrollLayoutManager, which lets
        // refreshAdapterState animate the list to a newly selected program.
        mProgramListAdapter = new ProgramListAdapter(3);
        rvMoreProgram.setAdapter(mProgramListAdapter);
        mSmoothScrollLayoutManager = new SmoothScrollLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        rvMoreProgram.setLayoutManager(mSmoothScrollLayoutManager);
        mState = new RecyclerView.State();
        rvMoreProgram.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 15, 0, 10));
        smartRefreshLayout.setEnableLoadMore(false);
        // Measures the picture view now, because the app bar listener needs this threshold before
        // any scroll event arrives.
        mClToolHeight = SizeUtils.getMeasuredHeight(audioPlayView) + BarUtils.getStatusBarHeight();

        //初始化弹幕控制器
        danmuControl = new DanmuControl();
        // Binds the controller to the overlay view before any message can reach onEvent.
        danmuControl.setDanmakuView(viewDanMu);


    }

    /**
     * Handles app-wide events on the main thread, because every case touches views or the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            // The event payload only has to be a non-null String; the label is redrawn from the
            // selected item's own subscribed flag, so that item must already hold the new value. A
            // selected position past the end of the data skips the update.
            case TYPE_REFRESH_SUBSCRIPTION_STATE:
                String data1 = (String) eventMessage.getData();
                if (data1 != null) {
                    if (mProgramListAdapter != null) {
                        int curSelectProgramPosition = mProgramListAdapter.getCurSelectProgramPosition();
                        ProgramListResult programListResult = curSelectProgramPosition < mProgramListAdapter.getData().size() ? mProgramListAdapter.getData().get(curSelectProgramPosition) : null;
                        if (programListResult != null) {
                            refreshSubscription(programListResult.isSubscibe());
                        }
                    }
                }
                break;
            // Moves the selection back to the program that is currently live.
            case TYPE_SKIP_TO_STREAM_PROGRAM:
                queryNowPlayProgram();
                break;
            // Stores the target program before jumping so onHiddenChanged can apply it again the
            // next time the fragment is shown.
            case TYPE_SKIP_TO_ASSIGN_PROGRAM:
                mIsSkipToAssignProgram = true;
                mSelectAssignProgramListResult = (ProgramListResult) eventMessage.getData();
                skipToAssignProgram(mSelectAssignProgramListResult);
                break;
            // A payload of true makes the banner container visible and false hides it.
            case TYPE_BANNER_CLOSE:
                boolean isClose = (boolean) eventMessage.getData();
                if (isClose) {
                    fl924Banner.setVisibility(View.VISIBLE);
                } else {
                    fl924Banner.setVisibility(View.GONE);
                }
                break;
            // Closes any open reward dialog; a WebSocketModel payload is then added to the overlay
            // as a new message, and other payload types are ignored.
            case TYPE_REWARD_SUCCESS:
                if (rewardDialog != null) {
                    rewardDialog.dismiss();
                }
                Object data = eventMessage.getData();
                //处理websocket推送的弹幕通知
                if (data instanceof WebSocketModel) {
                    WebSocketModel webSocketModel = (WebSocketModel) data;
                    if (danmuControl != null) {
                        danmuControl.addDanmu(webSocketModel);
                    }
                }

                break;
        }
    }

    /**
     * Must run after initView, because it uses the adapter created there. It connects the app bar,
     * list, refresh and pager listeners and starts watching StarrySky playback states.
     */
    @Override
    public void initListener() {
        appBarLayout.addOnOffsetChangedListener(mAppBarStateChangeListener);
        mProgramListAdapter.setOnItemClickListener(this);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
        try {
            // A failure while registering the observer is only printed, so the rest of the screen
            // still works without playback updates.
            StarrySky.with().playbackState().observe(this, stage -> {
                CjLog.iTag(MusicActivity.Tag, "playbackStage:" + stage.getStage(), "songInfo:" + GsonConvert.toJson(stage.getSongInfo()));
                switch (Objects.requireNonNull(stage.getStage())) {
                    // A successful start clears the retry count. The play button is selected only
                    // when the audio now playing belongs to the program selected in the list.
                    case "PLAYING":
                        reloadPlay = 0;
                        ProgramListResult curProgramItem = getCurProgramItem();
                        if (curProgramItem != null) {
                            String programId = curProgramItem.getProgramId();
                            boolean currMusicIsPlayingMusic = MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(programId);
                            ivPlay.setSelected(currMusicIsPlayingMusic);
                        }
                        break;
                    case "PAUSE":
                    case "IDLE":
                        ivPlay.setSelected(false);
                        break;
                    // If the player reports that it is not playing and the failed song info is
                    // known, the same song is started again. With three errors in a row, the first
                    // two retry (reloadPlay goes 1, then 2) and the third does not.
                    case "ERROR":
                        CjLog.e(MusicActivity.Tag + ".error", "errorMessage:" + stage.getErrorMsg(), "songInfo:" + GsonConvert.toJson(stage.getSongInfo()), "stage:" + stage.getStage());
                        ivPlay.setSelected(false);
                        //播放器认为不处于播放状态
                        if (!StarrySky.with().isPlaying()) {
                            if (stage.getSongInfo() != null) {
                                //只重试2次
                                if (reloadPlay < 2) {
                                    ++reloadPlay;
                                    StarrySky.with().playMusicByInfo(stage.getSongInfo());
                                }
                            }
                        }
                        break;
                }
                // Every non-empty stage except "NONE" is re-posted as a music play state
                // notification, including the states the switch ignores.
                if (!StringUtils.isEmpty(stage.getStage()) && !stage.getStage().equals("NONE")) {
                    EventMessage message = new EventMessage(EventId.TYPE_MUSIC_PLAY_STATE_NOTIFICATION);
                    message.setData(stage.getStage());
                    EventBus.getDefault().post(message);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the two pager tabs with titles in the same order as mFragments, then starts the first
     * data requests.
     */
    @Override
    public void initData() {
        mFragments = new ArrayList<>();
        List<String> mTitles = new ArrayList<>();
        mFragments.add(mPostsFragment);
        mFragments.add(mProgramReviewListFragment);

        mTitles.add("互动");
        mTitles.add("精选重温");

        BaseFragmentStatePagerAdapter baseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(
                getChildFragmentManager(), mFragments, mTitles);
        viewPager.setAdapter(baseFragmentStatePagerAdapter);
        stlTab.setViewPager(viewPager);

        //初始化请求
        getShoppingList(true, false);
        queryTodayProgramList(true, null);
    }

    /**
     * Runs only when the fragment becomes visible and isInit is still true. After one second it
     * reapplies a pending jump to a specific program if there is one, otherwise it sends message
     * 16 so mHandler selects the live program. It also checks the guide and places a new banner.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isInit) {
            mHandler.postDelayed(() -> {
                if (mIsSkipToAssignProgram) {
                    if (mSelectAssignProgramListResult != null) {
                        skipToAssignProgram(mSelectAssignProgramListResult);
                        return;
                    }
                }
                // Message 16 is the one what-value mHandler reacts to; it leads to
                // queryNowPlayProgram.
                mHandler.sendEmptyMessage(16);
            }, 1000);
            enterNewGuide();
            // Places the banner so a 70 dp wide icon ends at the right margin. For example, a 1080
            // px wide screen, 210 px for 70 dp and a right margin of 30 px give a left margin of
            // 840 px.
            CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) fl924Banner.getLayoutParams();
            int width = ScreenUtils.getAppScreenWidth();
            int iconW = SizeUtils.dp2px(70f);
            lp.leftMargin = width - iconW - lp.rightMargin;
            // A new BannerFragment replaces whatever the banner container held, each time this
            // branch runs.
            mBannerFragment = BannerFragment.getInstance(60);
            FragmentUtils.replace(getChildFragmentManager(), mBannerFragment, R.id.fl_924_banner);
        }

    }

    /**
     * Each click reads the selected program from the adapter. Branches that need a program check
     * that the selected position is inside the data and do nothing otherwise.
     */
    @OnClick({R.id.tv_topic_name, R.id.tv_review, R.id.tv_go_back_live_program, R.id.tv_subscription, R.id.iv_924_shopping, R.id.iv_share, R.id.tv_more_program,
            R.id.iv_play, R.id.iv_ph_small, R.id.iv_zt_small, R.id.iv_nice_goods,
            R.id.iv_ph, R.id.tv_ph, R.id.iv_zt, R.id.tv_zt, R.id.iv_ds, R.id.tv_ds, R.id.tv_phb})
    @NeedLogin(filterIds = {R.id.iv_share, R.id.iv_play, R.id.tv_topic_name, R.id.tv_review, R.id.tv_more_program, R.id.tv_go_back_live_program, R.id.iv_924_shopping, R.id.iv_nice_goods, R.id.tv_phb})
    @SingleClick
    public void onViewClicked(View view) {
        List<ProgramListResult> data = mProgramListAdapter.getData();
        int curSelectProgramPosition = mProgramListAdapter.getCurSelectProgramPosition();
        switch (view.getId()) {
            // Fetches the shopping list again and opens or updates the dialog with the result.
            case R.id.iv_924_shopping:
                getShoppingList(false, true);

                break;
            case R.id.tv_topic_name:

                if (StringUtils.isEmpty(mTopicId)) {
                    return;
                }
                TopicDetailActivity.toTopicDetailActivity(requireContext(), mTopicId);
                break;
            case R.id.iv_nice_goods:
                // Opens the goods link in the in-app web view only when queryNiceGoods stored one.
                if (!TextUtils.isEmpty(skipUrl)) {
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setUrl(skipUrl);
                    CjWebViewActivity.toCjWebViewActivity(requireContext(), webViewPageBean);
                }
                break;
            // Four views lead to the same place: RankActivity, opened with the selected program's
            // id and schedule id.
            case R.id.iv_ph_small:
            case R.id.tv_ph:
            case R.id.iv_ph:
            case R.id.tv_phb:
                if (curSelectProgramPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curSelectProgramPosition);
                    String programId = programListResult.getProgramId();
                    String schedulId = programListResult.getSchedulId();
                    RankActivity.toRankActivity(requireActivity(), programId, schedulId);
                }
                break;
            // Sends the check-in request for the selected program and schedule; the dialog appears
            // only after the server replies.
            case R.id.iv_zt_small:
            case R.id.iv_zt:
            case R.id.tv_zt:
                if (curSelectProgramPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curSelectProgramPosition);
                    String programId = programListResult.getProgramId();
                    String schedulId = programListResult.getSchedulId();
                    punchCardRequest(programId, schedulId);
                }
                break;
            case R.id.iv_ds:
            case R.id.tv_ds:
                if (curSelectProgramPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curSelectProgramPosition);
                    String programId = programListResult.getProgramId();
                    //打赏
                }
                break;

            // If the audio currently loaded belongs to this program, the button toggles it: when
            // it is not playing, the playlist is rebuilt from this program, track 0 starts and one
            // listen is reported; when it is playing, playback stops. Choosing a different program
            // rebuilds the playlist and starts track 0 without reporting a listen.
            case R.id.iv_play:
                if (curSelectProgramPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curSelectProgramPosition);
                    String programId = programListResult.getProgramId();
                    String schedulId = programListResult.getSchedulId();
                    if (MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(programId)) {
                        if (!MusicPlayManager.getInstance().isPlayMusic()) {
                            MusicPlayManager.getInstance().updatePlayList(programListResult);
                            MusicPlayManager.getInstance().playMusicByIndex(0);
                            updateProgramListenerCount(programId, schedulId);
                        } else {
                            MusicPlayManager.getInstance().stopPlayMusic();
                        }
                    } else {
                        MusicPlayManager.getInstance().updatePlayList(programListResult);
                        MusicPlayManager.getInstance().playMusicByIndex(0);
                    }
                }
                break;
            // The share dialog is created once and reused; each click shares the app's H5 share
            // URL with a fixed title and description.
            case R.id.iv_share:
                String url = RequestUrlConfig.H5_SHARE_APP.getCompletionUrl();
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(requireContext());
                }
                String title = "快上车！跟佛山350万车主一起玩耍";
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_APP, url, title, "畅驾有靠谱的车主服务，有好玩的DJ，还有脑洞大开的老司机……").show();
                break;

            // A result without an Intent is ignored. Otherwise the "keySelectProgram" extra is
            // read as a ProgramListResult and selected the same way as an event-driven jump.
            case R.id.tv_more_program:
                MoreProgramActivity.toMoreProgramActivity((AppCompatActivity) getActivity(), new StartForResultListener() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (data == null) {
                            return;
                        }
                        Serializable serializableExtra = data.getSerializableExtra("keySelectProgram");
                        ProgramListResult programListResult = (ProgramListResult) serializableExtra;
                        skipToAssignProgram(programListResult);
                    }
                });
                break;
            case R.id.tv_go_back_live_program:
                queryNowPlayProgram();
                break;
            // Switches to the review tab and collapses the header. Moving the behaviour's offset
            // by the full bar height also places the bar fully collapsed right away.
            case R.id.tv_review:
                //切换精选重温
                viewPager.setCurrentItem(1);
                //收起头部
                appBarLayout.setExpanded(false);
                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset(-appBarLayout.getHeight());
                }
                break;
            // Sends the opposite of the selected program's current subscribed flag; the label is
            // not changed here.
            case R.id.tv_subscription:
                if (curSelectProgramPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curSelectProgramPosition);
                    String programId = programListResult.getProgramId();
                    boolean subscibe = programListResult.isSubscibe();
                    UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(!subscibe, programId, null);
                }

                break;
        }
    }


    /**
     * Tapping the program that is already selected does nothing. Any other tap cancels a pending
     * jump to a specific program, selects the tapped item and refreshes both tabs from the first
     * page.
     */
    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        boolean curSelect = mProgramListAdapter != null && mProgramListAdapter.getCurSelectProgramPosition() == position;
        if (curSelect) {
            return;
        }
        mIsSkipToAssignProgram = false;
        mSelectAssignProgramListResult = null;
        refreshAdapterState(position);
        updateFragment(true, true, true, null);
    }

    /**
     * Load-more is sent only to the visible tab, with isRefresh false so the tab appends to its
     * data.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onLoadMore");
        updateFragment(false, false, false, refreshLayout);
    }

    /**
     * Reloads the program list with isAllRefresh false, so only the visible tab is refreshed after
     * it arrives. The banner refreshes only when one exists and should be shown, and the shopping
     * count is fetched again.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        CjLog.iTag(tag, "onRefresh");
        queryTodayProgramList(false, refreshLayout);
        if (mBannerFragment != null) {
            if (Activities924Request.getInstance().isShow924Banner()) {
                mBannerFragment.onRefresh(refreshLayout);
            }
        }
        getShoppingList(true, false);
    }

    /**
     * Falls back to the first program when the selected position lies past the end of the data,
     * and returns null for an empty list.
     */
    @Nullable
    private ProgramListResult getCurProgramItem() {
        int curSelectProgramPosition = mProgramListAdapter.getCurSelectProgramPosition();
        List<ProgramListResult> data = mProgramListAdapter.getData();
        if (data != null && !data.isEmpty()) {
            if (curSelectProgramPosition >= data.size()) {
                return data.get(0);
            } else {
                return data.get(mProgramListAdapter.getCurSelectProgramPosition());
            }
        }
        return null;
    }

    /**
     * 更新片段事件
     *
     * @param reset
     * @param isRefresh
     * @param updateAll
     * @param refreshLayout
     */
    private void updateFragment(boolean reset, boolean isRefresh, boolean updateAll, RefreshLayout refreshLayout) {

        // With updateAll false, only the tab at curPosition is updated; for example, curPosition 1
        // updates just the review fragment. Each tab receives the selected program id, which is
        // also saved through ProgramManager.
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = null;
            if (updateAll) {
                fragment = mFragments.get(i);
            } else {//仅加载当前
                if (i == curPosition) {
                    fragment = mFragments.get(i);
                } else {
                    continue;
                }
            }
            int curSelectProgramPosition = mProgramListAdapter.getCurSelectProgramPosition();
            if (fragment instanceof OnProgramPostsRefreshLoadMoreListener) {
                OnProgramPostsRefreshLoadMoreListener onRefreshLoadMore = (OnProgramPostsRefreshLoadMoreListener) fragment;
                // A selected position past the end of the data skips this tab entirely, so neither
                // the program id nor the refresh is sent.
                if (curSelectProgramPosition < mProgramListAdapter.getData().size()) {
                    ProgramListResult programListResult = mProgramListAdapter.getData().get(curSelectProgramPosition);
                    if (programListResult != null) {
                        String programId = programListResult.getProgramId();
                        ProgramManager.getInstance().saveSelectProgramId(programId);
                        if (isRefresh) {
                            onRefreshLoadMore.onRefresh(reset, programId, refreshLayout);
                        } else {
                            onRefreshLoadMore.onLoadMore(programId, refreshLayout);
                        }
                    }
                }
            } else if (fragment instanceof OnProgramReviewRefreshLoadMoreListener) {
                OnProgramReviewRefreshLoadMoreListener onRefreshLoadMore = (OnProgramReviewRefreshLoadMoreListener) fragment;
                if (curSelectProgramPosition < mProgramListAdapter.getData().size()) {
                    ProgramListResult programListResult = mProgramListAdapter.getData().get(curSelectProgramPosition);
                    if (programListResult != null) {
                        String programId = programListResult.getProgramId();
                        String programName = programListResult.getProgramName();
                        String compereName = programListResult.getCompereName();
                        ProgramManager.getInstance().saveSelectProgramId(programId);
                        if (isRefresh) {
                            onRefreshLoadMore.onRefresh(reset, false, programId, "", "", compereName, refreshLayout);
                        } else {
                            onRefreshLoadMore.onLoadMore(programId, refreshLayout);
                        }
                    }
                }
            }
        }
    }

    /**
     * 刷新状态
     */
    private void refreshUI(boolean refreshState) {
        // true gives the compact toolbar: the wave animation and divider show, the default group
        // hides, the icon shrinks to 32 dp and the name is placed after the wave. false restores
        // the 40 dp icon with the name placed after it.
        ivMusicAnim.setVisibility(refreshState ? View.VISIBLE : View.GONE);
        groupToolbarDefault.setVisibility(refreshState ? View.GONE : View.VISIBLE);
        viewToolbarDivider.setVisibility(refreshState ? View.VISIBLE : View.GONE);
        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) ivProgramIcon.getLayoutParams();
        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) tvProgramName.getLayoutParams();
        if (refreshState) {
            layoutParams3.width = SizeUtils.dp2px(32);
            layoutParams3.height = SizeUtils.dp2px(32);
            layoutParams2.leftToRight = ivMusicAnim.getId();
        } else {
            layoutParams3.width = SizeUtils.dp2px(40);
            layoutParams3.height = SizeUtils.dp2px(40);
            layoutParams2.leftToRight = ivProgramIcon.getId();
        }
        ivProgramIcon.setLayoutParams(layoutParams3);
        tvProgramName.setLayoutParams(layoutParams2);
    }

    /**
     * 开始音效图标
     */
    private void startAudioIcon(boolean isShow) {
        // The small icons show only past the scroll threshold while the selected program is live.
        // The wave animates only when live playback is also on; otherwise the animation stops and
        // the icons hide.
        if (isShow && mProgramListAdapter.curSelectLive()) {
            if (!ivMusicAnim.isStart()) {
                if (mProgramListAdapter.isLivePlay()) {
                    ivMusicAnim.start();
                }
            }
            if (groupIconSmall.getVisibility() == View.GONE) {
                groupIconSmall.setVisibility(View.VISIBLE);
            }
        } else {
            if (ivMusicAnim.isStart()) {
                ivMusicAnim.stop();
            }
            if (groupIconSmall.getVisibility() == View.VISIBLE) {
                groupIconSmall.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Subscribed shows the subscribed text with no icon or padding; not subscribed shows the
     * subscribe icon with 3 dp padding and the subscribe text.
     */
    private void refreshSubscription(boolean state) {
        tvSubscription.setCompoundDrawablesWithIntrinsicBounds(state ? 0 : R.drawable.nav_icon_dy, 0, 0, 0);
        tvSubscription.setCompoundDrawablePadding(state ? 0 : SizeUtils.dp2px(3));
        tvSubscription.setText(state ? "已订阅" : "订阅");
    }

    /**
     * 返回类型到直播
     */
    private void queryNowPlayProgram() {
        // When the adapter reports -1, meaning no program is live, the first program is selected
        // instead.
        int curLiveProgram = mProgramListAdapter.getCurLiveProgram();
        int index = curLiveProgram == -1 ? 0 : curLiveProgram;
        refreshAdapterState(index);
    }

    /**
     * Starts true. It is set to false only in refreshAdapterState, when an out-of-range index
     * passes the current program id to the review fragment. While it is true, a first full load
     * and each show of the fragment jump to the live program.
     */
    private boolean isInit = true;

    /**
     * The goods request runs first for the item at index; an out-of-range index makes that lookup
     * throw, and the exception is only printed. For an out-of-range index with a valid current
     * selection, the current program id goes to the review fragment as an argument and nothing
     * else changes.
     */
    private void refreshAdapterState(int index) {
        LogUtils.i("refreshAdapterState index:" + index);
        try {
            queryNiceGoods(mProgramListAdapter.getData().get(index).getProgramId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (index >= mProgramListAdapter.getData().size()) {
            int curSelectProgramPosition = mProgramListAdapter.getCurSelectProgramPosition();
            if (curSelectProgramPosition < mProgramListAdapter.getData().size()) {
                String programId = mProgramListAdapter.getData().get(curSelectProgramPosition).getProgramId();
                if (mProgramReviewListFragment != null) {
                    Bundle bundle = new Bundle();
                    CjLog.iTag("program_aaa", "refreshAdapterState mProgramId:" + programId);
                    bundle.putString("keyProgramId", programId);
                    mProgramReviewListFragment.setArguments(bundle);
                    isInit = false;
                }
                return;
            }
        }

        // The list scrolls to the new program before the selection is stored; notifyDataSetChanged
        // redraws both the old and the new selected item.
        mSmoothScrollLayoutManager.smoothScrollToPosition(rvMoreProgram, mState, index);
        mProgramListAdapter.setCurSelectProgramPosition(index);
        mProgramListAdapter.notifyDataSetChanged();

        //更新头部信息
        updateTopProgramInfo(index);
    }

    /**
     * Copies the program at index into the header; an index past the end of the data leaves the
     * header unchanged.
     */
    private void updateTopProgramInfo(int index) {
        if (index >= mProgramListAdapter.getData().size()) {
            return;
        }
        ProgramListResult programListResult = mProgramListAdapter.getData().get(index);
        mTopicId = programListResult.getTopicId();
        String pictureUrl = programListResult.getPictureUrl();
        String logoUrl = programListResult.getLogoUrl();
        boolean subscibe = programListResult.isSubscibe();
        int listenCount = programListResult.getListenCount();
        String programName = programListResult.getProgramName();
        String programTimeBucket = programListResult.getProgramTimeBucket();
        String compereName = programListResult.getCompereName();
        String topicName = programListResult.getTopicName();
        ProgramPlayState programState = programListResult.getProgramState();
        // A program that has already aired shows its picture at 0.2 alpha; every other state shows
        // it fully opaque.
        audioPlayView.setAlpha(programState == ProgramPlayState.ALREADY_PLAY ? 0.2f : 1f);
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(audioPlayView, pictureUrl, 0);
        ImageLoadUtils.loadCircleWithBorderImage(getContext(), logoUrl, ivProgramIcon, 1, R.color.color_70_33313F);

        refreshSubscription(subscibe);
        tvPlayNumber.setText(String.valueOf(listenCount));
        tvProgramName.setText(programName);
        tvProgramTime.setText(programTimeBucket);
        tvProgramCompere.setText(compereName);

        if (tvTopicName.getVisibility() == View.GONE) {
            tvTopicName.setVisibility(View.VISIBLE);
        }

        tvTopicName.setText(String.format("话题 | %s", topicName));
        // Only a program that is on air now shows the now-playing group, the play button and the
        // message overlay. Every other state shows the other group and the tvPhb label.
        clNowPlay.setVisibility(programState == ProgramPlayState.NOW_PLAY ? View.VISIBLE : View.GONE);
        ivPlay.setVisibility(programState == ProgramPlayState.NOW_PLAY ? View.VISIBLE : View.GONE);
        clUnnowPlay.setVisibility(programState != ProgramPlayState.NOW_PLAY ? View.VISIBLE : View.GONE);
        tvPhb.setVisibility(programState == ProgramPlayState.NOW_PLAY ? View.GONE : View.VISIBLE);

        if (programState == ProgramPlayState.NOW_PLAY) {
            viewDanMu.show();
        } else {
            viewDanMu.hide();
        }
    }


    /**
     * 外部跳转到指定节目
     *
     * @param programListResult
     */
    final void skipToAssignProgram(ProgramListResult programListResult) {
        // cacheSelectProgram gives the program's index in the adapter; a negative index leaves
        // everything unchanged. Otherwise both tabs refresh without a reset.
        if (mProgramListAdapter != null) {
            int index = mProgramListAdapter.cacheSelectProgram(programListResult);
            CjLog.iTag(tag, "index:" + index);
            if (index >= 0) {
                refreshAdapterState(index);
                updateFragment(false, true, true, null);
            }
        }
    }

    /**
     * 924 购物清单
     *
     * @param isRefresh
     * @param isShowDialog
     */
    private void getShoppingList(boolean isRefresh, boolean isShowDialog) {
        // The count and shopping icon are hidden when the total is 0 or less; a total of 3 shows
        // both with the text "3". The null checks skip views that are no longer bound when the
        // reply arrives.
        Activities924Request.getInstance().getShoppingList(this, true, isRefresh, new JsonCallback<BaseListResult<Activities924ShoppingListResult>>() {
            @Override
            public void onSuccess(BaseListResult<Activities924ShoppingListResult> listResult) {

                List<Activities924ShoppingListResult> records = listResult.getRecords();
                int total = listResult.getTotal();

                if (null != tvShoppingTotal) {
                    tvShoppingTotal.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
                }
                if (null != iv924Shopping) {
                    iv924Shopping.setVisibility(total <= 0 ? View.GONE : View.VISIBLE);
                }
                if (null != tvShoppingTotal) {
                    tvShoppingTotal.setText(String.valueOf(total));
                }
                // Only a click asks for the dialog. It is built on first use and later updated
                // with the new total and records before being shown.
                if (isShowDialog) {
                    if (mActivities924ShoppingDialog == null) {
                        mActivities924ShoppingDialog = new Activities924ShoppingDialog(requireContext(), total, records);
                    } else {
                        mActivities924ShoppingDialog.updateList(total, records);
                    }
                    mActivities924ShoppingDialog.show();
                }

            }
        });
    }

    /**
     * Pauses the message overlay while the fragment is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        CjLog.i("节目互动 onPause");

        if (danmuControl != null) {
            danmuControl.pause();
        }

    }

    /**
     * Resumes the overlay that onPause paused.
     */
    @Override
    public void onResume() {
        super.onResume();
        CjLog.i("节目互动 onResume");
        if (danmuControl != null) {
            danmuControl.resume();
        }


    }

    /**
     * Removes pending messages, including the delayed jump to the live program, so none reach the
     * handler after destruction, then releases the overlay.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeCallbacksAndMessages(null);
        if (danmuControl != null) {
            danmuControl.destroy();
        }
    }


    /**
     * Runs on the main looper so its work can touch views; message 16 is sent by onHiddenChanged.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 16) {
                queryNowPlayProgram();
            }
        }
    };

    /**
     * 请求今日节目
     *
     * @param isAllRefresh
     * @param refreshLayout
     */
    private void queryTodayProgramList(boolean isAllRefresh, RefreshLayout refreshLayout) {
        // The URL has to be set on every call because queryNiceGoods changes the same request
        // object.
        baseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_TODAY_PROGRAM_LIST);
        CjHttpRequest.getInstance().get(this, baseProgramRequest, new JsonCallback<BaseResult<List<ProgramListResult>>>(false, false) {
            @Override
            public void onError(Response<BaseResult<List<ProgramListResult>>> response) {
                super.onError(response);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(BaseResult<List<ProgramListResult>> listBaseResult) {

                // The list is rebuilt from scratch; each item gets item type 0 before it is added,
                // and load-more is enabled now that data can be paged.
                if (!mProgramListAdapter.getData().isEmpty()) {
                    mProgramListAdapter.getData().clear();
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                List<ProgramListResult> data = listBaseResult.getData();
                for (ProgramListResult programListResult : data) {
                    programListResult.setItemType(0);
                    mProgramListAdapter.addData(programListResult);
                }
                // Only the first full load, while isInit is still true, moves the selection to the
                // live program.
                if (isInit && isAllRefresh) {
                    queryNowPlayProgram();
                }
                // Called after the list is rebuilt, so the adapter works on the new data.
                mProgramListAdapter.addCacheSelectProgramToProgramList();
                // An empty reply just ends the refresh and load-more animations. Otherwise the
                // tabs are updated, both on a first load and only the visible one on
                // pull-to-refresh.
                if (data.isEmpty()) {
                    if (refreshLayout != null) {
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }
                } else {
                    updateFragment(false, true, isAllRefresh, refreshLayout);
                }

            }
        });
    }

    /**
     * Sets the program id on the shared request object. The goods image shows only when a cover
     * picture comes back; an error or an empty cover hides it and clears the link.
     */
    private void queryNiceGoods(String programId) {
        baseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_NICE_GOODS_LIST);
        baseProgramRequest.programId = programId;
        CjHttpRequest.getInstance().get(this, baseProgramRequest, new JsonCallback<BaseResult<NineGoodsResult>>(false, false) {

            @Override
            public void onError(Response<BaseResult<NineGoodsResult>> response) {
                super.onError(response);
                skipUrl = "";
                ivNiceGoods.setVisibility(View.GONE);

            }

            @Override
            public void onSuccess(BaseResult<NineGoodsResult> listBaseResult) {

                NineGoodsResult data = listBaseResult.getData();
                if (data != null && !TextUtils.isEmpty(data.getCoverPic())) {
                    skipUrl = data.getSkipUrl();
                    ivNiceGoods.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadRoundedCorners(ivNiceGoods, data.getCoverPic(), SizeUtils.dp2px(10));
                } else {
                    skipUrl = "";
                    ivNiceGoods.setVisibility(View.GONE);

                }

            }
        });
    }

    /**
     * The check-in dialog is built on first use and reused; a reply without data shows nothing.
     */
    private void punchCardRequest(String programId, String schedulId) {
        SchedulIdRequest punchCardRequest = new SchedulIdRequest(RequestUrlConfig.POST_CLOKE_IN, programId, schedulId);
        CjHttpRequest.getInstance().post(this, punchCardRequest, new JsonCallback<BaseResult<PunchCardResult>>() {
            @Override
            public void onSuccess(BaseResult<PunchCardResult> listBaseResult) {
                PunchCardResult punchCardResult = listBaseResult.getData();
                if (punchCardResult != null) {
                    if (mPunchCardDialog == null) {
                        mPunchCardDialog = new PunchCardDialog(requireContext(), punchCardResult);
                    } else {
                        mPunchCardDialog.setPunchCardResult(punchCardResult);
                    }
                    mPunchCardDialog.show();
                }
            }
        });
    }

    /**
     * After the server accepts the listen, the count is raised by one locally instead of reloading
     * the list; for example, 99 becomes 100, and the header is redrawn for the selected program.
     */
    private void updateProgramListenerCount(String programId, String schedulId) {
        SchedulIdRequest punchCardRequest = new SchedulIdRequest(RequestUrlConfig.GET_UPDATE_PROGRAM_LISTEN_COUNT, programId, schedulId);
        CjHttpRequest.getInstance().get(this, punchCardRequest, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onSuccess(BaseResult entityResult) {
                int curPosition = mProgramListAdapter.getCurSelectProgramPosition();
                List<ProgramListResult> data = mProgramListAdapter.getData();
                if (curPosition < data.size()) {
                    ProgramListResult programListResult = data.get(curPosition);
                    int listenCount = programListResult.getListenCount();
                    programListResult.setListenCount(++listenCount);
                    updateTopProgramInfo(curPosition);
                }
            }
        });
    }

    /**
     * The flag defaults to true, so the guide opens whenever the preference is unset or true;
     * nothing here sets it to false.
     */
    private void enterNewGuide() {
        // 是否已进入过引导页
        if (SPUtils.getInstance().getBoolean("guide_type_program", true)) {
            Handler handler = new Handler();
            // After the 500 ms delay the guide opens only if the fragment is still attached; a
            // fade transition is applied when the context is an Activity.
            handler.postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                // 延迟进入引导页
                NewGuideActivity.toNewGuideActivity(getContext(), 2);
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }, 500);
        }
    }

    /**
     * Reports from a tab that is not visible are ignored, so the outer layout always reflects the
     * visible tab.
     */
    @Override
    public void onRefreshState(PageType pageType, RefreshState refreshState) {
        if (pageType == getCurPageType()) {
            resetSmartRefreshLayoutState();
        }
    }

    /**
     * Tab 1 maps to the review page type; every other position maps to the posts page type.
     */
    private PageType getCurPageType() {
        if (curPosition != 1) {
            return PageType.PAGE_TYPE_POSTS_PROGRAM;
        } else {
            return PageType.PAGE_TYPE_PROGRAM_REVIEW_LIST;
        }
    }

    /**
     * Copies the visible tab's paging state into the outer layout. NO_MORE_DATA sets only the
     * no-more flag and leaves the load-more switch as it was; CAN_LOAD_MORE clears that flag and
     * turns load-more back on.
     */
    public void resetSmartRefreshLayoutState() {
        RefreshState refreshState;
        Fragment fragment = mFragments.get(curPosition);
        if (curPosition != 0) {
            ProgramReviewListFragment fragment1 = (ProgramReviewListFragment) fragment;
            refreshState = fragment1.getRefreshState();
        } else {
            PostsFragment fragment1 = (PostsFragment) fragment;
            refreshState = fragment1.getRefreshState();
        }
        CjLog.i("refreshState:" + refreshState);
        switch (refreshState) {
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }
}
