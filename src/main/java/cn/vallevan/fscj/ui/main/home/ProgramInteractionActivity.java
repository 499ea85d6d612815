/*
 * Runs the program interaction screen: a scaled, centre-snapping carousel of today's programs, a
 * header for the centred program, and a three-tab pager of posts, audio review and video playback.
 * queryTodayProgramList fills the carousel. When an item settles in the centre,
 * updateCurSelectProgram redraws the header, looks up that program's goods entry and refreshes the
 * tab fragments. Every action reads the selected program through getCurSelectItem, which depends
 * on the layout manager's current position. Playback stages from StarrySky drive the play button,
 * and EventBus messages handle subscription, reward and banner changes. initListener uses the
 * adapter and layout manager that initData creates, so initData must run first.
 */
package cn.vallevan.fscj.ui.main.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.IRefreshStateListener;
import cn.bravalin.module_base.listener.OnProgramLivePlayBackRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnProgramPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnProgramReviewRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.ProgramPlayState;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.activities.activities_924.Activities924ShoppingDialog;
import cn.vallevan.fscj.activities.aggregate.ActivitiesFloatDialog;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.manager.ProgramManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayType;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.ProgramEventTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.data_model.activities.Activities924ShoppingListResult;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomState;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.request.QueryProgramLiveListRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.request.SchedulIdRequest;
import cn.vallevan.fscj.data_model.program.result.NineGoodsResult;
import cn.vallevan.fscj.data_model.program.result.ProgramInfoHeadResult;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.data_model.program.result.PunchCardResult;
import cn.vallevan.fscj.data_model.websocket.WebSocketModel;
import cn.vallevan.fscj.ui.information.posts.SendPostsActivity;
import cn.vallevan.fscj.ui.live.play.LivePlayActivity;
import cn.vallevan.fscj.ui.live.start.ProgramLiveListActivity;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.ui.program.AudioReviewFragment;
import cn.vallevan.fscj.ui.program.MoreProgramActivity;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.ui.program.RankActivity;
import cn.vallevan.fscj.ui.program.VideoPlayBackFragment;
import cn.vallevan.fscj.ui.program.adapter.ScaleProgramListAdapter;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.ProgramIntroductionDialog;
import cn.vallevan.fscj.widget.dialog.PunchCardDialog;
import cn.vallevan.fscj.widget.dialog.RewardDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.layoumanager.scale.CenterSnapHelper;
import cn.vallevan.fscj.widget.layoumanager.scale.ScaleLayoutManager;
import cn.vallevan.fscj.widget.layoumanager.scale.ViewPagerLayoutManager;
import cn.vallevan.fscj.widget.music.MusicJukeBoxBackgroundLayout;
import cn.vallevan.fscj.widget.tablayout.OnTabSelectListener;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;
import cn.vallevan.fscj.widget.tablayout.UnreadMsgUtils;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 节目互动页
 */
@BindEventBus
public class ProgramInteractionActivity extends BaseActivity implements OnItemChildClickListener, OnRefreshLoadMoreListener, OnItemClickListener {

    @BindView(R.id.ivBack)
    ImageView ivBack;
    @BindView(R.id.ivPlayBtn)
    CjCommTextView ivPlayBtn;
    @BindView(R.id.tvHZB)
    CjCommTextView tvHZB;
    @BindView(R.id.tvProgramName)
    TextView tvProgramName;
    @BindView(R.id.tvProgramCompere)
    TextView tvProgramCompere;
    @BindView(R.id.tvSubscription)
    TextView tvSubscription;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;
    @BindView(R.id.ivTopic)
    ImageView ivTopic;
    @BindView(R.id.rvProgramList)
    RecyclerView rvProgramList;
    @BindView(R.id.tvTJM)
    CjCommTextView tvTJM;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.tvClickSendPosts)
    CjCommTextView tvClickSendPosts;
    @BindView(R.id.tvDK)
    CjCommTextView tvDK;
    @BindView(R.id.tvDS)
    CjCommTextView tvDS;
    @BindView(R.id.tvPM)
    CjCommTextView tvPM;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.ivProgramIcon)
    CjCommImageView ivProgramIcon;
    @BindView(R.id.ivProgramMusicAnim)
    VoiceWaveView ivProgramMusicAnim;
    @BindView(R.id.ivStickyMusicAnim)
    VoiceWaveView ivStickyMusicAnim;
    /**
     * This request object is reused for every today-list query. queryTodayProgramList only resets
     * its URL config before each call. queryNiceGoods builds its own local request under the same
     * name.
     */
    private BaseProgramRequest baseProgramRequest = new BaseProgramRequest();
    /**
     * Header shown while the tab strip is not pinned. The sticky listener in initListener swaps it
     * with clSticky.
     */
    @BindView(R.id.clNoSticky)
    ConstraintLayout clNoSticky;
    @BindView(R.id.ivStickyProgramIcon)
    ImageView ivStickyProgramIcon;
    @BindView(R.id.tvStickyProgramName)
    TextView tvStickyProgramName;
    @BindView(R.id.stlTab)
    SlidingTabLayout stlTab;
    /**
     * Compact pinned header with the program icon and name. It is visible only while stlTab is the
     * sticky view.
     */
    @BindView(R.id.clSticky)
    ConstraintLayout clSticky;
    @BindView(R.id.viewPager)
    ConsecutiveViewPager viewPager;
    @BindView(R.id.scrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;
    @BindView(R.id.tvProgramPlayState)
    TextView tvProgramPlayState;
    @BindView(R.id.clProgramPlayState)
    ConstraintLayout clProgramPlayState;
    @BindView(R.id.clProgramInfo)
    ConstraintLayout clProgramInfo;
    /**
     * Its background cover is set from the selected program's logo. updateProgramInfo also treats
     * a null clLayout as a signal to stop before touching any other view.
     */
    @BindView(R.id.clLayout)
    MusicJukeBoxBackgroundLayout clLayout;
    @BindView(R.id.guideLine)
    Guideline guideLine;
    /**
     * Created on the first share tap and reused after that.
     */
    private ShareDialog mShareDialog;
    /**
     * Live-only controls. updateProgramInfo shows them only when the program state is NOW_PLAY.
     */
    @BindView(R.id.groupProgramLiveBtn)
    Group groupProgramLiveBtn;
    @BindView(R.id.clBottom)
    ConstraintLayout clBottom;
    @BindView(R.id.clToolbar)
    ConstraintLayout clToolbar;
    /**
     * Holds the BannerFragment. A TYPE_BANNER_CLOSE event toggles its visibility.
     */
    @BindView(R.id.fl_924_banner)
    FrameLayout fl924Banner;
    /**
     * Badge whose count comes from the shopping list total in getShoppingList.
     */
    @BindView(R.id.msgView)
    TextView msgView;
    @BindView(R.id.viewVerticalLine)
    View viewVerticalLine;
    /**
     * Created on the first tap of tvDS, then reused with its program id updated. It is dismissed
     * when a TYPE_REWARD_SUCCESS event arrives.
     */
    private RewardDialog mRewardDialog;
    /**
     * Created on the first list shown with isShowUI set. Later calls pass the new records through
     * updateList.
     */
    private Activities924ShoppingDialog mActivities924ShoppingDialog;
    private BannerFragment mBannerFragment;
    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;

    @BindView(R.id.clProgramList)
    ConstraintLayout clProgramList;
    @BindView(R.id.clMore)
    CjCommConstraintLayout clMore;

    /**
     * Created lazily and reused. It is shown only after its introduction query succeeds.
     */
    ProgramIntroductionDialog mProgramIntroductionDialog;

    /**
     * Visible only while the gift animation runs. The animation's end listener hides it again.
     */
    @BindView(R.id.ivBigGift)
    ImageView ivBigGift;
    /**
     * Shown only when the cached goods entry for the centred program has a cover picture.
     */
    @BindView(R.id.iv_nice_goods)
    ImageView ivNiceGoods;
    /**
     * Built once, on the first gift, around the view passed in at that time. Later calls only
     * restart it.
     */
    private AnimatorSet mAnimatorSet;
    private PunchCardDialog mPunchCardDialog;
    /**
     * Program passed to the trackers. It is set on item click and after each list load, and it can
     * be null when getItemOrNull finds no item at the chosen index.
     */
    ProgramListResult resultTrack;


    /**
     * Puts the id under "keyProgramId", which init reads back into mSelectProgramId. The first
     * list load uses it to choose the starting carousel item.
     */
    public static void toProgramInteractionActivity(Context mContext, String mSelectProgramId) {
        Intent intent = new Intent(mContext, ProgramInteractionActivity.class);
        intent.putExtra("keyProgramId", mSelectProgramId);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.program_interaction_activity;
    }

    /**
     * Delivered on the main thread, so the handlers can touch views directly. Event ids other than
     * these three are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_REFRESH_SUBSCRIPTION_STATE:
                // The event's program id only gates the update. The button state comes from the
                // centred item's isSubscibe flag.
                String programId = (String) eventMessage.getData();
                ProgramListResult programListResult = getCurSelectItem();
                if (programId != null && programListResult != null) {
                    refreshSubscription(programListResult.isSubscibe());
                }
                break;
            case TYPE_REWARD_SUCCESS:
                WebSocketModel model = (WebSocketModel) eventMessage.getData();
                // The gift image is shown by loadGift, and an open reward dialog is closed after a
                // successful reward.
                //显示打赏的礼物
                loadGift(model.getMap().getGiftUrl());
                if (mRewardDialog != null) {
                    mRewardDialog.dismiss();
                }
                break;
            case TYPE_BANNER_CLOSE:
                // true shows the banner container. false sets it to GONE, so it also takes no
                // layout space.
                boolean visibleFlag = (boolean) eventMessage.getData();
                fl924Banner.setVisibility(visibleFlag ? View.VISIBLE : View.GONE);
                break;
        }

    }


    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.color_221F2F;
    }

    /**
     * A missing intent leaves mSelectProgramId null.
     */
    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            mSelectProgramId = intent.getStringExtra("keyProgramId");
        }
    }

    /**
     * Read only on the first list load, when the adapter is still in its init state.
     */
    private String mSelectProgramId;

    @Override
    public void initView() {
        super.initView();
        tvTJM.setVisibility(View.GONE);
        ivShare.setVisibility(View.GONE);
        ivProgramMusicAnim
                .addBody(50)
                .addBody(80)
                .addBody(65);

        // Posted on clBottom with a 100 ms delay, so the call runs after the current frame.
        // setNavigationBarColor is applied only on API 21 and later.
        clBottom.postDelayed(() -> {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setNavigationBarColor(getNavigationBarColor());
            }
        }, 100);

        //未读消息数UI设置
        msgView.setBackground(CommShape.shapeBgRadius(this, R.color.color_F3414E,999,999,0,999));
        //不需要加悬浮效果的样式
        clNoSticky.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));
        // Rounded shapes are built in code rather than in XML. The subscription button gets a
        // two-colour selector that follows its selected state.
        ivPlayBtn.setBackground(CommShape.shapeBgRadius(this, R.color.color_99FFFFFF, 4));
        tvSubscription.setBackground(CommShape.selectorBgRadius(this, R.color.color_1AFF7C3A, R.color.color_1AFFFFFF, 999));
        clMore.setBackground(CommShape.shapeBgRadius(this, R.color.color_1AFFFFFF, 4,0,4,0));

        tvClickSendPosts.setBackground(CommShape.shapeBgRadius(this, R.color.transparent_80, 4));
        // The toolbar's top margin is set to the status bar height so the toolbar starts below the
        // status bar.
        clBottom.setBackground(getResources().getDrawable(R.drawable.bg_bottom));
        //默认不显示回直播
        tvHZB.setVisibility(View.GONE);
        ((ConstraintLayout.LayoutParams) clToolbar.getLayoutParams()).topMargin = BarUtils.getStatusBarHeight();

        // Load-more stays off until the first program list arrives. queryTodayProgramList turns it
        // on.
        smartRefreshLayout.setEnableLoadMore(false);
        mBannerFragment = BannerFragment.getInstance(60);
        // Replaces whatever is in fl_924_banner with the banner fragment.
        FragmentUtils.replace(getSupportFragmentManager(), mBannerFragment, R.id.fl_924_banner);
        new ActivitiesFloatDialog(ProgramInteractionActivity.this);
    }

    /**
     * The carousel and its adapter are built before the tabs, and both exist before the first
     * query, whose callback uses the adapter and mFragments. true makes the first load show a
     * loading indicator.
     */
    @Override
    public void initData() {
        super.initData();
        initProgramList();
        initTab();
        queryTodayProgramList(true, null);
    }


    /**
     * Uses preload(), so Glide loads into no view. The image reaches ivBigGift only through
     * onResourceReady, which shows it and starts the animation. Returning false lets Glide finish
     * its normal handling. If loading fails, nothing is shown.
     */
    private void loadGift(String giftUrl) {

        Glide.with(this)
                .load(giftUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        ivBigGift.setVisibility(View.VISIBLE);
                        ivBigGift.setImageDrawable(resource);
                        initBigGiftAnim(ivBigGift);
                        return false;
                    }
                })
                .preload();


    }

    @Override
    protected void onResume() {
        // Stores the page name so the subscription click can later map it to a SourceType.
        // onResume and onPause pair the tracker's page start and end.
        CjSpUtils.put("currentPageName", "节目互动页");
        AliQtTracker.onPageStart("program_interaction_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("program_interaction_page");
        super.onPause();
    }

    /**
     * Plays a pop-and-wiggle animation: scale 0 → 1.5 → 1 on both axes while the rotation swings
     * 0, 10, 0, -10, 0 degrees. AnimatorSet.setDuration(3000) overrides each child's 500 ms, so
     * all three run for 3 s together. The end listener hides the gift view.
     */
    private void initBigGiftAnim(View target) {
        if (mAnimatorSet == null) {
            mAnimatorSet = new AnimatorSet();
            ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(target, View.SCALE_Y, 0F, 1.5F, 1.0F).setDuration(500);
            ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(target, View.SCALE_X, 0F, 1.5F, 1.0F).setDuration(500);
            ObjectAnimator objectAnimator_rotation = ObjectAnimator.ofFloat(target, "rotation", 0, 10, 0, -10, 0).setDuration(500);
            mAnimatorSet.playTogether(objectAnimatorY, objectAnimatorX, objectAnimator_rotation);
            mAnimatorSet.setDuration(3000);
            mAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (ivBigGift != null) {
                        ivBigGift.setVisibility(View.GONE);
                    }
                }
            });
        }

        // A running set is cancelled first. Cancelling also fires onAnimationEnd, which hides the
        // view, so the view is made visible again before the restart.
        if (mAnimatorSet.isRunning()) {
            mAnimatorSet.cancel();
            target.setVisibility(View.VISIBLE);
        }
        mAnimatorSet.start();
    }

    private ScaleLayoutManager mScaleLayoutManager;
    private ScaleProgramListAdapter mScaleProgramListAdapter;
    /**
     * Standalone State object that is only passed to the layout manager's smoothScrollToPosition.
     */
    private RecyclerView.State mState;
    /**
     * mTabs and mFragments are parallel lists, so index i is the same tab in both and in the
     * pager.
     */
    private List<String> mTabs = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Index of the selected tab. updateFragment and resetSmartRefreshLayoutState use it to pick
     * the fragment.
     */
    private int mCurPosition = 0;
    /**
     * Number of automatic replays after a playback error. It is reset to 0 on PLAYING.
     */
    private int mReloadPlay = 0;

    private void initProgramList() {

        // The snap helper below always settles one item in the centre, and getCurrentPosition
        // reports that centred item as the selected program.
        mScaleLayoutManager = new ScaleLayoutManager(this, 12);
        mScaleLayoutManager.setMaxVisibleItemCount(5);
        rvProgramList.setLayoutManager(mScaleLayoutManager);

        CenterSnapHelper snapHelper = new CenterSnapHelper();
        snapHelper.attachToRecyclerView(rvProgramList);
        mState = new RecyclerView.State();
        mScaleProgramListAdapter = new ScaleProgramListAdapter();
        rvProgramList.setAdapter(mScaleProgramListAdapter);
    }

    @Override
    public void initListener() {
        mScaleProgramListAdapter.setOnItemClickListener(this);
        mScaleProgramListAdapter.setOnItemChildClickListener(this);
        // The sticky offset follows the footer's drag offset, so the pinned views move with the
        // footer while load-more is pulled.
        smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onFooterMoving(RefreshFooter footer, boolean isDragging, float percent, int offset, int footerHeight, int maxDragHeight) {
                //解决numberProgress 高度问题
                if (scrollerLayout != null) {
                    scrollerLayout.setStickyOffset(offset);
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);

        // A null sticky view means nothing is pinned, so the full header is shown. Only the tab
        // strip becoming sticky switches to the compact header. Other sticky views leave both as
        // they are.
        scrollerLayout.setOnStickyChangeListener((oldStickyView, newStickyView) -> {
            CjLog.i("setOnStickyChangeListener newStickyView:" + newStickyView);
            if (newStickyView == null) {
                //固定区域，没有吸顶
                clNoSticky.setVisibility(View.VISIBLE);
                clSticky.setVisibility(View.GONE);
            } else {
                //吸顶
                if (newStickyView.getId() == stlTab.getId()) {
                    clSticky.setVisibility(View.VISIBLE);
                    clNoSticky.setVisibility(View.GONE);
                }
            }
        });

        // Records the new tab before resetting the refresh layout, because the reset reads the
        // fragment at mCurPosition.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                mCurPosition = position;
                resetSmartRefreshLayoutState();
            }
        });
        mScaleLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.OnPageChangeListener() {
            //上一次选中的位置
            int mmPrePosition = -1;

            @Override
            public void onPageSelected(int mPosition) {
                // A selection counts only when the reported position is inside the visible range
                // and differs from the previous one. mmPrePosition starts at -1, so the first real
                // selection always passes. For example, settling on 3 twice updates only once.
                int firstPosition = mScaleLayoutManager.findFirstVisibleItemPosition();
                int lastPosition = mScaleLayoutManager.findLastVisibleItemPosition();
                CjLog.iTag("onScrollStateChanged.Tag", "position:" + mPosition, "firstVisibleItemPosition:" + firstPosition, "lastVisibleItemPosition:" + lastPosition);
                if (mPosition >= firstPosition && mPosition <= lastPosition) {
                    if (mmPrePosition != mPosition) {
                        mmPrePosition = mPosition;
                        updateCurSelectProgram(mPosition);
                    }

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }


        });
        // playbackState is observed with this activity as the lifecycle owner, so updates stop
        // when the activity is destroyed. A null player control means no observer is registered.
        PlayerControl playerControl = StarrySky.with();
        if (playerControl != null) {
            playerControl.playbackState().observe(this, playbackStage -> {
                //处理播放状态
                CjLog.iTag(MusicActivity.Tag, "playbackStage:" + playbackStage.getStage(), "songInfo:" + GsonConvert.toJson(playbackStage.getSongInfo()));
                switch (playbackStage.getStage()) {
                    // The button shows playing only if the music now playing belongs to the
                    // centred program. Playing some other program's audio leaves it showing play.
                    case "PLAYING":
                        //播放
                        mReloadPlay = 0;
                        ProgramListResult curSelectItem123 = getCurSelectItem();
                        if (curSelectItem123 != null) {
                            String programId = curSelectItem123.getProgramId();
                            updatePlayBtnState(MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(programId));
                        }
                        break;
                    case "IDLE":
                    case "PAUSE":
                        //空闲、暂停
                        updatePlayBtnState(false);
                        break;
                    case "ERROR":
                        //错误
                        CjLog.e(MusicActivity.Tag + ".error", "errorMessage:" + playbackStage.getErrorMsg(), "songInfo:" + GsonConvert.toJson(playbackStage.getSongInfo()), "stage:" + playbackStage.getStage());
                        updatePlayBtnState(false);
                        //重试处理，最多重试两次
                        PlayerControl playerControl1 = StarrySky.with();
                        if (playerControl1 != null && !playerControl1.isPlaying() && playbackStage.getSongInfo() != null) {
                            if (mReloadPlay < 2) {
                                mReloadPlay++;
                                playerControl1.playMusicByInfo(playbackStage.getSongInfo());
                            }
                        }
                        break;
                }
                // Every stage except an empty one or NONE is forwarded on EventBus as
                // TYPE_MUSIC_PLAY_STATE_NOTIFICATION.
                if (!StringUtils.isEmpty(playbackStage.getStage()) && !playbackStage.getStage().equals("NONE")) {
                    //非NONE事件才通知
                    EventMessage<String> msg = new EventMessage<>(EventId.TYPE_MUSIC_PLAY_STATE_NOTIFICATION);
                    msg.setData(playbackStage.getStage());
                    EventBus.getDefault().post(msg);
                }
            });
        }
    }

    private void initTab() {
        mTabs.add("互动");
        mTabs.add("音频重温");
        mTabs.add("视频回放");

        // isAutoInitData is false, so the posts fragment waits for updateFragment to give it a
        // program id instead of loading data by itself.
        PostsPageBean postsPageBean = new PostsPageBean(PageType.PAGE_TYPE_POSTS_PROGRAM);
        postsPageBean.isShowTopic = false;
        postsPageBean.isAutoInitData = false;
        mFragments.add(PostsFragment.getInstance(postsPageBean));
        mFragments.add(new AudioReviewFragment());
        mFragments.add(new VideoPlayBackFragment());

        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        // With three pages, a limit of 3 covers every other page, so all fragments stay attached
        // while the user switches tabs.
        viewPager.setOffscreenPageLimit(3);
        stlTab.setViewPager(viewPager);
        stlTab.setCurrentTab(mCurPosition);

        stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                // The selected tab's title is saved under keySelectProgramInterationTitle and
                // reported with resultTrack.
                CjSpUtils.put("keySelectProgramInterationTitle", mTabs.get(position));
                ProgramEventTracker.trackProgramBtnClick(resultTrack,mTabs.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Stores the title of the initial tab, index 0, before any tab is selected.
        CjSpUtils.put("keySelectProgramInterationTitle", mTabs.get(mCurPosition));
    }

    @OnClick({R.id.ivPlayBtn, R.id.tvSubscription, R.id.ivBack, R.id.ivShare, R.id.tvPM, R.id.tvDS, R.id.tvTJM, R.id.tvDK, R.id.tvHZB, R.id.tvClickSendPosts, R.id.clMore, R.id.ivProgramIcon, R.id.iv_nice_goods})
    @NeedLogin(filterIds = {R.id.ivPlayBtn, R.id.ivShare, R.id.ivBack, R.id.clMore, R.id.tvHZB, R.id.ivProgramIcon, R.id.iv_nice_goods})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                finish();
                break;
            // Returns early when no program is centred or its ids are empty. Same program and
            // playing: stop and report the listened seconds. Same program but stopped: rebuild the
            // one-item playlist, play it and bump the listen count. Different program: switch to
            // it without bumping the count.
            case R.id.ivPlayBtn:
                String programId = getProgramId();
                String schedulId = getSchedulId();
                ProgramListResult curSelectItem = getCurSelectItem();
                if (curSelectItem == null || StringUtils.isEmpty(programId) || StringUtils.isEmpty(schedulId)) {
                    return;
                }
                
                ProgramEventTracker.trackProgramBtnClick(curSelectItem,"播放");
                if (MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(programId)) {
                    if (MusicPlayManager.getInstance().isPlayMusic()) {
                        //停止播放
                        MusicPlayManager.getInstance().stopPlayMusic();
                        // The tracked seconds are capped at the program's length taken from its
                        // start and end times. For example, 4000 s tracked for a 3600 s program is
                        // reported as 3600.
                        Integer second = TrackerUtil.INSTANCE.pauseMusic();
                        //获取节目时长
                        Integer duration = TrackerUtil.INSTANCE.getDurationInSeconds(curSelectItem.getStartTime(), curSelectItem.getEndTime());
                        //播放时长不超过节目时长
                        if (second > duration) {
                            second = TrackerUtil.INSTANCE.getDurationInSeconds(curSelectItem.getStartTime(), curSelectItem.getEndTime());
                        }
                        String statusDescription = getStatusDescription(curSelectItem.getStatus());
                        //提交音频埋点。
                        AliQtTracker.trackAudioPlay(SourceType.PROGRAM_INTERACTION_PAGE, curSelectItem.getProgramId(), curSelectItem.getProgramName(), "节目音频", curSelectItem.getTopicId(), curSelectItem.getTopicName(), curSelectItem.getCompereId(), curSelectItem.getCompereName(), duration, second, statusDescription, curSelectItem.getStartTime(), curSelectItem.getEndTime());
                    } else {
                        //开始播放
                        MusicPlayManager.getInstance().updatePlayList(curSelectItem);
                        MusicPlayManager.getInstance().playMusicByIndex(0);
                        updateProgramListenerCount(programId, schedulId);
                        //开启播放埋点。
                        TrackerUtil.INSTANCE.startMusic();
                    }
                } else {
                    //播放当前节目。
                    MusicPlayManager.getInstance().updatePlayList(curSelectItem);
                    MusicPlayManager.getInstance().playMusicByIndex(0);
                    //开启播放埋点。
                    TrackerUtil.INSTANCE.startMusic();
                }

                break;

            case R.id.clMore:
                // The returned intent carries the chosen program under keySelectProgram. Only a
                // ProgramListResult is acted on, through skipToAssignProgram.
                MoreProgramActivity.toMoreProgramActivity(this, (requestCode, resultCode, data) -> {
                    //处理其他节目的显示
                    if (data == null) {
                        return;
                    }
                    Serializable ss = data.getSerializableExtra("keySelectProgram");
                    if (ss instanceof ProgramListResult) {
                        skipToAssignProgram((ProgramListResult) ss);
                    }
                });
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"更多节目");
                break;
            case R.id.tvHZB:
                // getCurLiveProgramIndex(null) gives the index of the program considered live.
                // smoothScrollToPosition ignores it if that item is already centred.
                smoothScrollToPosition(mScaleProgramListAdapter.getCurLiveProgramIndex(null), true);
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"回直播");
                break;
            case R.id.tvTJM:
                // Opens the shopping dialog without a loading indicator. The same call also
                // refreshes the badge and tvTJM.
                getShoppingList(false, true);
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"推荐买");
                break;
            case R.id.ivShare:
                String shareURL = RequestUrlConfig.H5_SHARE_APP.getCompletionUrl();
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(this);
                }
                // The same dialog is reused. Its share-track callback is replaced on each tap and
                // reads the program centred when a platform is picked.
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_APP, shareURL, "快上车！跟佛山350万车主一起玩耍", "畅驾有靠谱的车主服务，有好玩的DJ，还有脑洞大开的老司机……")
                        .show();
                mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                    @Override
                    public void onSharePlatform(String platformType) {
                        // 分享埋点
                        ProgramListResult curSelectItem12 = getCurSelectItem();
                        AliQtTracker.trackShareClick(SourceType.PROGRAM_INTERACTION_PAGE, curSelectItem12.getProgramId(), curSelectItem12.getProgramName(), "节目", "", curSelectItem12.getTopicName(), getStatusDescription(curSelectItem12.getStatus()), platformType);
                    }
                });
                break;
            case R.id.ivProgramIcon:
                ProgramListResult mProgramListResult = getCurSelectItem();
                if (mProgramListResult == null) {
                    return;
                }
                if (mProgramIntroductionDialog == null) {
                    mProgramIntroductionDialog = new ProgramIntroductionDialog(ProgramInteractionActivity.this);
                }
                // The dialog appears only after the query succeeds, and not once the activity has
                // started finishing.
                mProgramIntroductionDialog.queryProgramIntroduction(mProgramListResult.isSubscibe(), mProgramListResult.getProgramId(), new JsonCallback<BaseResult<ProgramInfoHeadResult>>() {
                    @Override
                    public void onSuccess(BaseResult<ProgramInfoHeadResult> response) {
                        if (isFinish) {
                            return;
                        }
                        ProgramInfoHeadResult headResult = response.getData();
                        mProgramIntroductionDialog.show();
                        mProgramIntroductionDialog.refreshView(headResult);
                    }
                });
                break;
            case R.id.iv_nice_goods:
                String currSelectId = getProgramId();
                if (StringUtils.isEmpty(currSelectId)) {
                    return;
                }
                // Reads only the cache that queryNiceGoods fills. Nothing happens unless an entry
                // exists for the centred program and has a skip URL.
                NineGoodsResult niceGoods = mNiceGoodsMapCache.get(currSelectId);
                if (niceGoods == null || StringUtils.isEmpty(niceGoods.getSkipUrl())) {
                    return;
                }
                WebViewPageBean bean = new WebViewPageBean();
                bean.setUrl(niceGoods.getSkipUrl());
                bean.setTitle(niceGoods.getName());
                CjWebViewActivity.toCjWebViewActivity(this, bean);
                break;
            case R.id.tvClickSendPosts:
                SendPostsActivity.toSendPostsActivity(this, PageType.PAGE_TYPE_MAIN_PLUS_PROGRAM_INTERACTION, null);
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"发帖");
                break;
            case R.id.tvDK:
                String programId1 = getProgramId();
                String schedulId1 = getSchedulId();
                // Clock-in needs both the program id and the schedule id of the centred program.
                if (StringUtils.isEmpty(programId1) || StringUtils.isEmpty(schedulId1)) {
                    return;
                }

                punchCardRequest(programId1, schedulId1);

                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"打卡");
                break;
            case R.id.tvDS:
                String programId12 = getProgramId();
                if (StringUtils.isEmpty(programId12)) {
                    return;
                }
                // One reward dialog is kept. Later taps only point it at the current program id
                // before showing it again.
                if (mRewardDialog == null) {
                    String url = RequestUrlConfig.H5_REWARD.getCompletionUrl();
                    mRewardDialog = RewardDialog.getInstance(url, programId12);
                } else {
                    mRewardDialog.setProgramId(programId12);
                }
                mRewardDialog.show(getSupportFragmentManager(), null);
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"打赏");
                break;
            case R.id.tvPM:
                String programId2 = getProgramId();
                String schedulId2 = getSchedulId();
                if (StringUtils.isEmpty(programId2) || StringUtils.isEmpty(schedulId2)) {
                    return;
                }
                RankActivity.toRankActivity(this, programId2, schedulId2);
                ProgramEventTracker.trackProgramBtnClick(getCurSelectItem(),"排名");
                break;
            case R.id.tvSubscription:
                ProgramListResult mmProgramListResult = getCurSelectItem();
                if (mmProgramListResult == null) {
                    return;
                }
                String mProgramId = mmProgramListResult.getProgramId();
                boolean subscibe = mmProgramListResult.isSubscibe();
                // The tracker event is sent only when subscribing. The button itself changes only
                // when onEvent receives TYPE_REFRESH_SUBSCRIPTION_STATE and calls
                // refreshSubscription.
                if (!subscibe) {
                    // 点击VPP_获取关注
                    SourceType currentPageName = TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName"));
                    AliQtTracker.trackVppAttentionClick(currentPageName, mmProgramListResult.getProgramId(), mmProgramListResult.getTopicName(), mmProgramListResult.getCompereId(), mmProgramListResult.getCompereName());
                }
                UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(!subscibe, mProgramId, null);
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Scrolls to the tapped item and records it as resultTrack. The header update comes later,
        // from the page listener, when the item settles in the centre.
        smoothScrollToPosition(position, true);
        resultTrack = mScaleProgramListAdapter.getData().get(position);
        String compereId = resultTrack.getCompereId();
        String compereName = resultTrack.getCompereName();
        String topicName = resultTrack.getTopicName();
        AliQtTracker.trackContentClick(SourceType.PROGRAM_INTERACTION_PAGE, "", "", compereId, compereName, "节目", "", "", topicName, compereId, compereName);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        int id = view.getId();
        // Only the clTopLive child reacts. It looks up the rooms now live for that row's program.
        if (id == R.id.clTopLive) {
            //跳转到直播间
            ProgramListResult listResult = mScaleProgramListAdapter.getData().get(position);
            queryProgramLiveList(listResult.getProgramId());
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more goes only to the current tab's fragment, because shouldShowLoading is false.
        updateFragment(false, false, false, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the whole program list. The second-refresh path in the callback
        // then refreshes the fragments.
        queryTodayProgramList(false, refreshLayout);
    }

    /**
     * Queries LIVE_NOW rooms for one program. No rooms shows a toast, exactly one room is entered
     * directly, and several rooms open a chooser list.
     */
    private void queryProgramLiveList(String programId) {

        if (StringUtils.isEmpty(programId)) {
            return;
        }

        QueryProgramLiveListRequest baseRequest = new QueryProgramLiveListRequest(RequestUrlConfig.GET_PROGRAM_LIVE_LIST);
        //查询当前节目的直播间列表
        baseRequest.setProgramIdList(programId);
        baseRequest.setStatus(LiveRoomState.LIVE_NOW);

        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<LiveRoomBean>>>() {
            @Override
            public void onSuccess(BaseResult<List<LiveRoomBean>> result) {
                if (isFinish) {
                    return;
                }
                List<LiveRoomBean> data = result.getData();
                if (data == null || data.isEmpty()) {
                    CjToast.showShort("未查询到直播间,请下拉刷新数据后重试");
                } else {
                    if (data.size() == 1) {
                        LiveRoomBean roomBean = data.get(0);
                        //直接进入直播间
                        enterLiveRequest(roomBean);
                    } else {
                        //进入直播间选择列表
                        ProgramLiveListActivity.toProgramLiveListActivity(ProgramInteractionActivity.this, data);
                    }
                }


            }
        });
    }

    /**
     * Sends the enter request for the room, then opens LivePlayActivity full screen with the
     * response.
     */
    private void enterLiveRequest(LiveRoomBean liveRoomBean) {
        LiveRequest liveRequest = new LiveRequest(RequestUrlConfig.POST_LIVE_ENTER);
        liveRequest.setPlayType(2);
        liveRequest.setRoomId(liveRoomBean.getId());
        CjHttpRequest.getInstance().post(this, liveRequest, new JsonCallback<BaseResult<LiveResponse>>() {

            @Override
            public void onSuccess(BaseResult<LiveResponse> response) {
                if (isFinish) {
                    return;
                }
                LiveResponse liveResponse = response.getData();
                liveResponse.setFullScreen(true);
                LivePlayActivity.startToLivePlayActivity(ProgramInteractionActivity.this, liveResponse);
            }
        });
    }


    /**
     * The total drives the badge and shows tvTJM only when it is above 0. isShowUI decides whether
     * the dialog opens. A background refresh therefore updates only the counts.
     */
    private void getShoppingList(boolean showLoading, boolean isShowUI) {

        Activities924Request.getInstance().getShoppingList(this, true, showLoading, new JsonCallback<BaseListResult<Activities924ShoppingListResult>>() {

            @Override
            public void onSuccess(BaseListResult<Activities924ShoppingListResult> result) {
                if (isFinish) {
                    return;
                }
                List<Activities924ShoppingListResult> records = result.getRecords();
                int total = result.getTotal();

                UnreadMsgUtils.showMsgCount(msgView, total);
                if (tvTJM != null) {
                    tvTJM.setVisibility(total > 0 ? View.VISIBLE : View.GONE);
                }
                if (isShowUI) {
                    if (mActivities924ShoppingDialog == null) {
                        mActivities924ShoppingDialog = new Activities924ShoppingDialog(ProgramInteractionActivity.this, total, records);
                    } else {
                        mActivities924ShoppingDialog.updateList(total, records);
                    }
                    mActivities924ShoppingDialog.show();
                }
            }
        });
    }

    private void punchCardRequest(String programId, String schedulId) {
        SchedulIdRequest schedulIdRequest = new SchedulIdRequest(RequestUrlConfig.POST_CLOKE_IN, programId, schedulId);
        CjHttpRequest.getInstance().post(this, schedulIdRequest, new JsonCallback<BaseResult<PunchCardResult>>() {
            @Override
            public void onSuccess(BaseResult<PunchCardResult> result) {
                if (isFinish) {
                    return;
                }
                // A response with no data shows nothing. Otherwise one dialog instance is reused
                // with the new result.
                PunchCardResult cardResult = result.getData();
                if (cardResult != null) {
                    if (mPunchCardDialog == null) {
                        mPunchCardDialog = new PunchCardDialog(ProgramInteractionActivity.this, cardResult);
                    } else {
                        mPunchCardDialog.setPunchCardResult(cardResult);
                    }

                    mPunchCardDialog.show();
                }
            }
        });
    }

    /**
     * refreshLayout is null for the first load and the RefreshLayout for pull-to-refresh. Both the
     * refresh and the load-more state are finished on success and on error.
     */
    private void queryTodayProgramList(boolean showLoading, RefreshLayout refreshLayout) {
        baseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_TODAY_PROGRAM_LIST);
        CjHttpRequest.getInstance().get(this, baseProgramRequest, new JsonCallback<BaseResult<List<ProgramListResult>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<ProgramListResult>> result) {
                if (isFinish) {
                    return;
                }
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
                // The bottom bar and load-more are both enabled on the first successful response.
                if (clBottom != null && clBottom.getVisibility() == View.GONE) {
                    clBottom.setVisibility(View.VISIBLE);
                }
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableLoadMore(true);
                }
                mScaleProgramListAdapter.setList(result.getData());

                // The share icon appears once a non-empty list has arrived. It is never hidden
                // again here.
                if(result.getData() != null && !result.getData().isEmpty() && ivShare != null){
                    ivShare.setVisibility(View.VISIBLE);
                }
                // First load: the start index comes from mSelectProgramId. The scroll is posted
                // 100 ms later so the new items are laid out. setInit(false) runs in the same task
                // after the scroll starts, so later selections take the non-init branches of
                // smoothScrollToPosition and updateCurSelectProgram.
                if (mScaleProgramListAdapter.isInit()) {
                    //第一次初始化。
                    int position = mScaleProgramListAdapter.getCurLiveProgramIndex(mSelectProgramId);
                    resultTrack = mScaleProgramListAdapter.getItemOrNull(position);
                    if (rvProgramList != null) {
                        rvProgramList.postDelayed(() -> {
                            smoothScrollToPosition(position, position == 0);
                            mScaleProgramListAdapter.setInit(false);
                        }, 100L);
                    }
                } else {
                    //二次刷新。
                    int curPosition = mScaleLayoutManager.getCurrentPosition();
                    if (curPosition >= mScaleProgramListAdapter.getData().size()) {
                        int position = mScaleProgramListAdapter.getCurLiveProgramIndex(null);
                        resultTrack = mScaleProgramListAdapter.getItemOrNull(position);
                        if (rvProgramList != null) {
                            rvProgramList.postDelayed(() -> {
                                smoothScrollToPosition(position, true);
                            }, 100L);
                        }
                    } else {
                        //更新下节目。
                        resultTrack = mScaleProgramListAdapter.getItemOrNull(curPosition);
                        //更新节目列表
                        mScaleProgramListAdapter.refreshUi(curPosition);
                        //刷新数据
                        if (refreshLayout != null) {
                            updateFragment(false, true, showLoading, refreshLayout);
                        }
                    }
                }
                ProgramEventTracker.trackProgramPage(resultTrack);
                //首次要处理自动播放
                if (mScaleProgramListAdapter.getData() != null) {
                    // Switches audio to the live program only if a program stream is playing, the
                    // live index is above 0 and within the list, and that program is not already
                    // the one playing.
                    int position = mScaleProgramListAdapter.getCurLiveProgramIndex(null);
                    if (MusicPlayManager.getInstance().isPlayMusic() && position > 0 && position < mScaleProgramListAdapter.getData().size()) {
                        if (MusicPlayManager.getInstance().getMusicPlayType() == MusicPlayType.TYPE_PROGRAM_STREAM) {
                            //只有节目音频才自动切换。
                            ProgramListResult curSelectItem1 = mScaleProgramListAdapter.getData().get(position);
                            String programId = curSelectItem1.getProgramId();
                            String schedulId = curSelectItem1.getSchedulId();
                            //只有当前播放的音频和节目不一致时 才需要更新播放列表，进行播放。
                            if (!MusicPlayManager.getInstance().isCurrMusicIsPlayingMusic(programId)) {
                                MusicPlayManager.getInstance().updatePlayList(curSelectItem1);
                                MusicPlayManager.getInstance().playMusicByIndex(0);
                                updateProgramListenerCount(programId, schedulId);
                            }
                        }
                    }
                }
                // Refreshes the badge and tvTJM without opening the shopping dialog.
                getShoppingList(true, false);
            }

            @Override
            public void onError(Response<BaseResult<List<ProgramListResult>>> response) {
                super.onError(response);
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * Only reports that a listen started. The callback ignores the response.
     */
    private void updateProgramListenerCount(String programId, String scheduldId) {
        SchedulIdRequest schedulIdRequest = new SchedulIdRequest(RequestUrlConfig.GET_UPDATE_PROGRAM_LISTEN_COUNT, programId, scheduldId);
        CjHttpRequest.getInstance().get(this, schedulIdRequest, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onSuccess(BaseResult response) {

            }
        });
    }

    /**
     * Keyed by program id. A null result is stored as well, so that program is not queried again
     * and its icon stays hidden. The cache is cleared in onDestroy.
     */
    private final HashMap<String, NineGoodsResult> mNiceGoodsMapCache = new HashMap<>();

    private void queryNiceGoods(String programId) {
        //获取当前节目的 好物
        if (StringUtils.isEmpty(programId)) {
            return;
        }

        // A cached entry, even a null one, updates the icon without a network call.
        if (mNiceGoodsMapCache.containsKey(programId)) {
            updateNiceGoodsViewVisibility(programId);
            return;
        }
        BaseProgramRequest baseProgramRequest = new BaseProgramRequest();
        baseProgramRequest.setRequestUrlConfig(RequestUrlConfig.GET_NICE_GOODS_LIST);
        baseProgramRequest.programId = programId;
        CjHttpRequest.getInstance().get(this, baseProgramRequest, new JsonCallback<BaseResult<NineGoodsResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<NineGoodsResult> response) {
                if (isFinish) {
                    return;
                }
                mNiceGoodsMapCache.put(programId, response.getData());
                updateNiceGoodsViewVisibility(programId);
            }

            @Override
            public void onError(Response<BaseResult<NineGoodsResult>> response) {
                super.onError(response);
                // Errors hide the icon but cache nothing, so the next selection of this program
                // queries again.
                if (ivNiceGoods != null) {
                    ivNiceGoods.setVisibility(View.GONE);
                }
            }
        });

    }

    private void skipToAssignProgram(ProgramListResult resultTrack) {
        // A program missing from today's list is appended and scrolled to. For example, with 6
        // items it becomes index 6.
        int index = mScaleProgramListAdapter.getIndexWithProgramId(resultTrack.getProgramId());
        if (index >= 0) {
            smoothScrollToPosition(index, true);
        } else {
            mScaleProgramListAdapter.addData(resultTrack);
            smoothScrollToPosition(mScaleProgramListAdapter.getData().size() - 1, true);
        }
    }

    private void updateNiceGoodsViewVisibility(String programId) {
        NineGoodsResult data = mNiceGoodsMapCache.get(programId);
        // Visibility depends only on the cover picture. The click handler separately needs a skip
        // URL.
        boolean shouldShow = data != null && !StringUtils.isEmpty(data.getCoverPic());
        if (ivNiceGoods != null) {
            ivNiceGoods.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
            if (shouldShow) {
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivNiceGoods, data.getCoverPic(), SizeUtils.dp2px(4));
            }
        }
    }

    private void updateProgramInfo(ProgramListResult programListResult) {
        boolean subscibe = programListResult.isSubscibe();
        String logoUrl = programListResult.getLogoUrl();
        String programName = programListResult.getProgramName();
        String compereName = programListResult.getCompereName();
        String topicName = programListResult.getTopicName();
        ProgramPlayState programPlayState = programListResult.getProgramState();
        String programId = programListResult.getProgramId();

        // The fields are read first, but no view is touched when clLayout is null.
        if (clLayout == null) {
            return;
        }

        // The live controls and tvHZB are complementary: live programs show the controls, and any
        // other state offers tvHZB instead.
        groupProgramLiveBtn.setVisibility(programPlayState == ProgramPlayState.NOW_PLAY ? View.VISIBLE : View.GONE);
        //是否显示回直播
        tvHZB.setVisibility(programPlayState == ProgramPlayState.NOW_PLAY ? View.GONE : View.VISIBLE);

        clLayout.setBackgroundCover(logoUrl, 100, true);

        tvProgramName.setText(programName);
        tvProgramCompere.setText(compereName);
        if (tvTopicName.getVisibility() == View.GONE) {
            tvTopicName.setVisibility(View.VISIBLE);
        }
        tvTopicName.setText(topicName);
        ivPlayBtn.setVisibility(programPlayState == ProgramPlayState.NOW_PLAY ? View.VISIBLE : View.GONE);
        //检测当前播放是否在播放按钮
        updatePlayBtnState(MusicPlayManager.getInstance().isPlayMusic() && MusicPlayManager.getInstance().getNowPlayingSongId().equals(programId));
        //处理关注状态
        refreshSubscription(subscibe);
        //处理悬浮
        ImageLoadUtils.loadCircleWithBorderImage(this, logoUrl, ivStickyProgramIcon, 2, R.color.black_70);


        // The pinned header mirrors the program's logo and name.
        tvStickyProgramName.setText(programName);

        // NOW_PLAY gets the orange badge, the fixed live label and a running wave animation. Every
        // other state shows its getStateDesc label and stops the wave.
        switch (programPlayState) {
            case NOW_PLAY:
                clProgramPlayState.setBackground(CommShape.shapeBgRadius(this, R.color.color_FF7C3A, 2));
                tvProgramPlayState.setText("直播中");
                ivProgramMusicAnim.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadCircleWithBorderImage(this, logoUrl, ivProgramIcon, 2, R.color.color_33FF7C3A);
                ivProgramMusicAnim.start();
                break;
            default:
                ivProgramMusicAnim.setVisibility(View.GONE);
                clProgramPlayState.setBackground(CommShape.shapeBgRadius(this, R.color.color_C6C7CC, 2));
                tvProgramPlayState.setText(programPlayState.getStateDesc());
                ImageLoadUtils.loadCircleWithBorderImage(this, logoUrl, ivProgramIcon, 2, R.color.black_70);
                ivProgramMusicAnim.stop();
                break;
        }
    }

    /**
     * The selected state drives the selector background set in initView. The icon and its 3 dp
     * padding appear only while not subscribed.
     */
    private void refreshSubscription(boolean subscibe) {
        tvSubscription.setSelected(subscibe);
        tvSubscription.setCompoundDrawablesWithIntrinsicBounds(subscibe ? 0 : R.drawable.nav_icon_dy, 0, 0, 0);
        tvSubscription.setCompoundDrawablePadding(!subscibe ? SizeUtils.dp2px(3) : 0);
        tvSubscription.setText(subscibe ? "已订阅" : "订阅");
    }


    /**
     * isSmooth true means refresh and false means load more. shouldShowLoading true visits every
     * fragment, while false visits only mCurPosition. For example, onLoadMore on tab 1 calls
     * onLoadMore on the audio review fragment alone. Each branch also saves the program id in
     * ProgramManager.
     */
    private void updateFragment(boolean listScrollTop, boolean isSmooth, boolean shouldShowLoading, RefreshLayout refreshLayout) {

        if (isSmooth) {
            //有可能 分页的真的 被刷新 后会重新恢复可上拉加载
            // 所以访问需要重置一下状态
            if (smartRefreshLayout != null) {
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }

        for (int i = 0; i < mFragments.size(); i++) {
            //不要求全部刷新时只处理当前页
            if (!shouldShowLoading) {
                if (i != mCurPosition) {
                    continue;
                }
            }

            Fragment fragment = mFragments.get(i);
            //刷新Fragment
            ProgramListResult curSelectItem = getCurSelectItem();
            // The whole method returns, not just this iteration, when no program is centred, for
            // example while the list is empty.
            if (curSelectItem == null) {
                return;
            }
            String programId = getProgramId();
            // Fragments are matched by the listener interface they implement. A fragment that
            // implements none is skipped.
            if (fragment instanceof OnProgramPostsRefreshLoadMoreListener) {
                OnProgramPostsRefreshLoadMoreListener loadMoreListener = (OnProgramPostsRefreshLoadMoreListener) fragment;
                ProgramManager.getInstance().saveSelectProgramId(programId);// 存储当前的节目
                CjLog.i("updateFragment programId:" + programId);
                if (isSmooth) {
                    loadMoreListener.onRefresh(listScrollTop, programId, refreshLayout);
                } else {
                    loadMoreListener.onLoadMore(programId, refreshLayout);
                }
            } else if (fragment instanceof OnProgramReviewRefreshLoadMoreListener) {
                OnProgramReviewRefreshLoadMoreListener loadMoreListener = (OnProgramReviewRefreshLoadMoreListener) fragment;
                String compereName = curSelectItem.getCompereName();
                ProgramManager.getInstance().saveSelectProgramId(programId);// 存储当前的节目
                if (isSmooth) {
                    loadMoreListener.onRefresh(listScrollTop, false, programId, "", "", compereName, refreshLayout);
                } else {
                    loadMoreListener.onLoadMore(programId, refreshLayout);
                }

            } else if (fragment instanceof OnProgramLivePlayBackRefreshLoadMoreListener) {
                OnProgramLivePlayBackRefreshLoadMoreListener loadMoreListener = (OnProgramLivePlayBackRefreshLoadMoreListener) fragment;
                ProgramManager.getInstance().saveSelectProgramId(programId);// 存储当前的节目
                if (isSmooth) {
                    loadMoreListener.onRefresh(listScrollTop, programId, "", refreshLayout);
                } else {
                    loadMoreListener.onLoadMore(programId, "", refreshLayout);
                }
            }
        }
    }

    /**
     * Restores the footer state the newly selected fragment reports. A fragment without
     * IRefreshStateListener counts as CAN_LOAD_MORE. NO_MORE_DATA leaves the load-more enable flag
     * as it was.
     */
    public void resetSmartRefreshLayoutState() {
        Fragment curFragment = mFragments.get(mCurPosition);
        RefreshState curState;
        if (curFragment instanceof IRefreshStateListener) {
            curState = ((IRefreshStateListener) curFragment).getRefreshState();
        } else {
            curState = RefreshState.CAN_LOAD_MORE;
        }

        CjLog.i("refreshState:" + curState);
        switch (curState) {
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                break;
        }
    }

    /**
     * Positions at or past the end of the list are ignored. After initialisation, scrolling to the
     * already centred item does nothing, including no adapter refresh.
     */
    private void smoothScrollToPosition(int position, boolean isRefreshAdapter) {

        CjLog.i("position:" + position + " isRefreshAdapter:" + isRefreshAdapter);
        if (mScaleLayoutManager == null || position >= mScaleProgramListAdapter.getData().size()) {
            return;
        }
        if (!mScaleProgramListAdapter.isInit()) {
            int curSelectPosition = getCurSelectProgramPosition();
            if (position == curSelectPosition) {
                return;
            }
        } else {
            if (position == 0) {
                //父类不会回调 所有要手动回调一次
                updateCurSelectProgram(position);
            }
        }
        // isRefreshAdapter redraws the adapter's selection at once instead of waiting for the
        // scroll to settle.
        mScaleLayoutManager.smoothScrollToPosition(rvProgramList, mState, position);
        if (isRefreshAdapter) {
            mScaleProgramListAdapter.refreshUi(position);
        }
    }

    /**
     * Redraws the adapter only after initialisation. It then updates the header, the goods icon
     * and every tab fragment, with no RefreshLayout to finish.
     */
    private void updateCurSelectProgram(int position) {
        if (mScaleProgramListAdapter == null) {
            return;
        }
        if (!mScaleProgramListAdapter.isInit()) {
            mScaleProgramListAdapter.refreshUi(position);
        }

        ProgramListResult curResult = mScaleProgramListAdapter.getData().get(position);
        if (curResult != null) {
            //节目信息UI切换

            updateProgramInfo(curResult);

            queryNiceGoods(curResult.getProgramId());
            //刷新数据和头部节目信息
            updateFragment(false, true, true, null);
        }
    }


    /**
     * The layout manager's current position is the centred item and the single source of the
     * selection.
     */
    private int getCurSelectProgramPosition() {
        return mScaleLayoutManager.getCurrentPosition();
    }

    /**
     * Returns null when the position lies past the data. For example, an empty list with position
     * 0 gives null.
     */
    final ProgramListResult getCurSelectItem() {
        int curPosition = getCurSelectProgramPosition();
        List<ProgramListResult> data = mScaleProgramListAdapter.getData();
        if (curPosition < data.size()) {
            return data.get(curPosition);
        } else {
            return null;
        }
    }

    private String getProgramId() {
        ProgramListResult curSelectItem = getCurSelectItem();
        return curSelectItem != null ? curSelectItem.getProgramId() : null;
    }

    private String getSchedulId() {
        ProgramListResult curSelectItem = getCurSelectItem();
        return curSelectItem != null ? curSelectItem.getSchedulId() : null;
    }


    /**
     * The selected state switches the button's look, and the text follows the same flag.
     */
    private void updatePlayBtnState(boolean playing) {
        if (ivPlayBtn != null) {
            ivPlayBtn.setSelected(playing);
            ivPlayBtn.setText(playing ? "暂停" : "播放");
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears scroll listeners and cached goods so nothing from this screen outlives it.
        if (rvProgramList != null) {
            rvProgramList.clearOnScrollListeners();
        }

        if (!mNiceGoodsMapCache.isEmpty()) {
            mNiceGoodsMapCache.clear();
        }
    }

    /**
     * Set in finish(). Network callbacks check it first so late responses do not show dialogs or
     * update views.
     */
    boolean isFinish = false;

    @Override
    public void finish() {
        isFinish = true;
        super.finish();
    }

    /**
     * Maps status codes to tracker labels: 30 gives "待开始", 20 gives "直播中", 10 gives "已结束", and any
     * other value gives "未知状态". It is used for audio-play and share tracking.
     */
    final String getStatusDescription(int status) {
        String statusDescription;
        switch (status) {
            case 30:
                statusDescription = "待开始";
                break;
            case 20:
                statusDescription = "直播中";
                break;
            case 10:
                statusDescription = "已结束";
                break;
            default:
                statusDescription = "未知状态";
                break;
        }
        return statusDescription;
    }
}
