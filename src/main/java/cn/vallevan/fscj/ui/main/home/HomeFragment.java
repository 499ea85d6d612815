/*
 * Runs the home screen: a collapsing header with three banner containers, a search bar, a scan
 * icon and a small music widget, above a tabbed pager of post feeds. initViewPager fills the tab
 * titles, page types and fragments in matching index order, and refreshActivitiesTab then adds,
 * replaces or removes an optional activity tab at index 3 based on Activities924Request.
 * curPosition, set by the page listener or by events, picks which page receives refresh, load-more
 * and page-type lookups. A pull-to-refresh also refreshes each banner and re-queries the activity
 * state, whose success can rebuild the activity tab before that tab's own refresh is sent.
 * EventBus messages switch to the first tab or show and hide the music widget.
 */
package cn.vallevan.fscj.ui.main.home;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnBannerLoadCallback;
import cn.bravalin.module_base.listener.OnPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjCountManager;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayType;
import cn.vallevan.fscj.base.manager.qrcode.CjScanQrCodeBuild;
import cn.vallevan.fscj.data_model.activities.Activities924IsOverResult;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.NewGuideActivity;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.ui.main.home.tab.RoadConditionFragment;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.music.MusicJukeBoxViewSmall;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class HomeFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnBannerLoadCallback, OnRefreshStateListener {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.music_box_small)
    MusicJukeBoxViewSmall musicBoxSmall;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.viewSearch)
    View viewSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.fl_banner_information)
    FrameLayout flBannerInformation;
    @BindView(R.id.fl_banner_activity)
    FrameLayout flBannerActivity;
    @BindView(R.id.includeTopSearch)
    View includeTopSearch;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;

    /**
     * Pager pages indexed by tab position, in the same order as mTabs; passed to the adapter in
     * initViewPager, and later edits are followed by notifyDataSetChanged on both the adapter and
     * the tab strip.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> mTabs = new ArrayList<>();

    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;


    /*并行于mTabs  下标对应*/
    private List<PageType> mPostsPageTypeList = new ArrayList<>();
    /*会活动pageType*/
    private PageType activitiesPageType;
    /*当前显示位置  默认热门为第二个*/
    private int curPosition = 1;

    /*会活动位置*/
    private int mActivityPosition = 3;

    /**
     * On each page change, sends a count request (50 for tab 0, 80 for tabs 1 and 2, none for the
     * activity tab), then stores the index that later refresh and load-more calls use.
     */
    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {

        @Override
        public void onPageSelected(int position) {

            if (position == 0) {
                CjCountManager.sendCountRequest(50);
            } else if (position == 1 || position == 2) {
                CjCountManager.sendCountRequest(80);
            }


            // Must be set before updateShokeyTabBackground, which compares curPosition with
            // mActivityPosition to choose the selected or unselected tab image.
            curPosition = position;
            updateShokeyTabBackground();
            resetSmartRefreshLayoutState();
        }
    };
    /**
     * Created in initView with modes 20, 40 and 50; onBannerLoad switches on the same three
     * numbers to pick the container to show or hide.
     */
    private BannerFragment mHomeBannerFragment;
    private BannerFragment mHomeInformationBannerFragment;
    private BannerFragment mHomeActivityBannerFragment;

    @OnClick({R.id.viewSearch, R.id.music_box_small, R.id.ivScan})
    @NeedLogin(filterIds = {R.id.music_box_small, R.id.viewSearch})
    public void onClickView(View view) {

        // Search opens only when the home config allows it, using a shared-element transition from
        // the tapped view; the music widget routes by the current play type; the scan icon starts
        // the QR scanner builder.
        switch (view.getId()) {
            case R.id.viewSearch:
                // The config is read again at click time, so a tap after search has been turned
                // off does nothing even if the bar is still on screen.
                if (!HomeConfigManager.getInstance().isShowHomeSearch()) {
                    return;
                }
                ActivityOptionsCompat optionsToSearchPage = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), view, getString(R.string.shareElementSearchBtn));
                startActivity(new Intent(requireContext(), SearchActivity.class), optionsToSearchPage.toBundle());
                break;
            case R.id.music_box_small:
                handlerMusicBoxSmallClick(MusicPlayManager.getInstance().getMusicPlayType());
                break;
            case R.id.ivScan:
                CjScanQrCodeBuild.with().build();
                break;
        }

    }

    /**
     * Runs on the main thread; both road-post success events jump to tab 0, the road Q&A tab built
     * first in initViewPager.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_ASK_ROAD_SEND_SUCCESS:
            case TYPE_REPORT_ROAD_SEND_SUCCESS:
                // Skipped when the tab strip is not bound, so an event arriving outside the view's
                // lifetime changes nothing.
                if (stlTab != null) {
                    curPosition = 0;
                    stlTab.setCurrentTab(curPosition);
                }
                break;
            case TYPE_MUSIC_PLAY_STATE_NOTIFICATION:
                // The payload is cast to String; musicPlayStateUpdate acts only on PLAYING, PAUSE,
                // IDLE and ERROR.
                musicPlayStateUpdate((String) eventMessage.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }


    @Override
    public void initView(View view) {
        // Load-more is switched off on the layout, so the swipe gestures here reach onRefresh;
        // onLoadMore runs only if something turns it back on.
        smartRefreshLayout.setEnableLoadMore(false);

        mHomeBannerFragment = BannerFragment.getInstance(20);
        FragmentUtils.add(getChildFragmentManager(), mHomeBannerFragment, R.id.fl_banner);

        mHomeInformationBannerFragment = BannerFragment.getInstance(40);
        FragmentUtils.add(getChildFragmentManager(), mHomeInformationBannerFragment, R.id.fl_banner_information);

        mHomeActivityBannerFragment = BannerFragment.getInstance(50);
        FragmentUtils.add(getChildFragmentManager(), mHomeActivityBannerFragment, R.id.fl_banner_activity);

        // The pager is built before the status-bar padding and the delayed guide, so the tabs
        // exist by the time the guide activity opens.
        initViewPager();
        initStatusBarHeight();
        enterNewGuide();
    }

    @Override
    protected void notifyNightModeChange(boolean isNight) {
        super.notifyNightModeChange(isNight);
        // Night mode drops both header backgrounds; day mode restores the two drawables.
        if (isNight) {
            includeTopSearch.setBackground(null);
            ivTopBg.setBackground(null);
        } else {
            includeTopSearch.setBackgroundResource(R.drawable.cjcx_bg_01);
            ivTopBg.setBackgroundResource(R.drawable.cjcx_bg_02);
        }
    }


    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }


    /**
     * 初始化ViewPage显示数据
     */
    private void initViewPager() {

        // Tab 0 is the road-condition page; its page type is recorded at the same index so
        // getCurPageType can look it up.
        mTabs.add("路况问答");
        mPostsPageTypeList.add(PageType.PAGE_TYPE_POSTS_HOME_ROAD_LIST);
        fragments.add(new RoadConditionFragment());

        // Tab 1 is the default selection, matching the initial curPosition of 1.
        mTabs.add("热门");
        mPostsPageTypeList.add(PageType.PAGE_TYPE_POSTS_HOME_HOT);
        PostsPageBean postsPageBean = new PostsPageBean();
        postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_HOME_HOT;
        PostsFragment postsFragment = PostsFragment.getInstance(postsPageBean);
        fragments.add(postsFragment);

        mTabs.add("附近");
        mPostsPageTypeList.add(PageType.PAGE_TYPE_POSTS_HOME_NEW);
        PostsPageBean postsPageBean1 = new PostsPageBean();
        postsPageBean1.pageType = PageType.PAGE_TYPE_POSTS_HOME_NEW;
        PostsFragment postsFragment1 = PostsFragment.getInstance(postsPageBean1);
        fragments.add(postsFragment1);

        // Passes false because the adapter does not exist yet; at this point the list holds three
        // tabs, so an activity tab is appended at index 3 without any notify call.
        refreshActivitiesTab(false);

        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager(), fragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        // A limit of 3 keeps every page alive, since with at most four tabs no page is more than
        // three positions from the current one.
        viewPager.setOffscreenPageLimit(3);
        stlTab.setViewPager(viewPager);
        // Selects the default tab, then paints the activity tab image for that selection.
        stlTab.setCurrentTab(curPosition);
        updateShokeyTabBackground();

    }

    /*设置是否隐藏搜索*/
    private void initSearchUI() {
        // INVISIBLE rather than GONE keeps the header layout the same size; onResume calls this
        // each time so config changes show up when the screen returns.
        viewSearch.setVisibility(HomeConfigManager.getInstance().isShowHomeSearch() ? View.VISIBLE : View.INVISIBLE);
        tvSearch.setVisibility(HomeConfigManager.getInstance().isShowHomeSearch() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 小喇叭点击  音乐界面
     *
     * @param musicPlayType
     */
    private void handlerMusicBoxSmallClick(MusicPlayType musicPlayType) {
        // The stream type goes through an EventBus event, the two other known types open
        // MusicActivity directly, and any other type does nothing.
        switch (musicPlayType) {
            case TYPE_PROGRAM_STREAM:
                EventBus.getDefault().post(new EventMessage(EventId.TYPE_SKIP_TO_STREAM_PROGRAM));
                break;
            case TYPE_MULTIMEDIA_AUDIO:
                MusicActivity.multimediaAudioToMusicActivity(requireContext(), null);
                break;
            case TYPE_PROGRAM_REVIEW:
                MusicActivity.programReviewToMusicActivity(requireContext(), null);
                break;
            default:
                break;
        }
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Forwards only when the current page implements OnPostsRefreshLoadMoreListener; other
        // pages get no load-more.
        Fragment fragment = fragments.get(curPosition);
        if (fragment instanceof OnPostsRefreshLoadMoreListener) {
            ((OnPostsRefreshLoadMoreListener) fragment).onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The activity tab is not refreshed here, because queryIsOver924 may replace its fragment;
        // its refresh is sent from the success callback instead, so it does not happen if that
        // query never succeeds.
        if (curPosition != mActivityPosition) {
            updateFragmentRefresh(refreshLayout);
        }
        queryIsOver924(refreshLayout);
        // Each banner fragment is refreshed with the same layout as the feed page.
        if (mHomeBannerFragment instanceof OnRefreshListener) {
            mHomeBannerFragment.onRefresh(refreshLayout);
        }
        if (mHomeInformationBannerFragment instanceof OnRefreshListener) {
            mHomeInformationBannerFragment.onRefresh(refreshLayout);
        }
        if (mHomeActivityBannerFragment instanceof OnRefreshListener) {
            mHomeActivityBannerFragment.onRefresh(refreshLayout);
        }

    }

    private void updateFragmentRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reads curPosition at the moment of the call, so from the async callback it targets
        // whatever page is current when the response arrives.
        Fragment fragment = fragments.get(curPosition);
        if (fragment instanceof OnPostsRefreshLoadMoreListener) {
            ((OnPostsRefreshLoadMoreListener) fragment).onRefresh(refreshLayout);
        }
    }

    /**
     * 设置Head布局 是否显示
     *
     * @param mode
     * @param isShow
     */
    @Override
    public void onBannerLoad(int mode, boolean isShow) {
        // Returns early when the target container is not bound; an unknown mode changes no
        // container but still re-evaluates the header.
        switch (mode) {
            case 20:
                if (flBanner == null) {
                    return;
                }
                flBanner.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case 40:
                if (flBannerInformation == null) {
                    return;
                }
                flBannerInformation.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            case 50:
                if (flBannerActivity == null) {
                    return;
                }
                flBannerActivity.setVisibility(isShow ? View.VISIBLE : View.GONE);
                break;
            default:
                break;
        }
        // The collapsing toolbar hides only when all three containers are GONE: for example, mode
        // 40 with isShow false while 20 and 50 are already GONE hides it, and any later isShow
        // true shows it again.
        if (flBanner != null && flBanner.getVisibility() == View.GONE
                && flBannerInformation.getVisibility() == View.GONE
                && flBannerActivity.getVisibility() == View.GONE) {
            if (toolbarLayout.getVisibility() == View.VISIBLE) {
                toolbarLayout.setVisibility(View.GONE);
            }
        } else {
            if (toolbarLayout.getVisibility() == View.GONE) {
                toolbarLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    public SmartRefreshLayout getSmartRefreshLayout() {
        return smartRefreshLayout;
    }

    public void resetSmartRefreshLayoutState() {
    }

    private void enterNewGuide() {
        // The guide opens when the preference is true or missing, since the default is true.
        if (SPUtils.getInstance().getBoolean("guide_type_home", true)) {
            // The Handler is created on the calling thread, and the 500 ms delay runs the lambda
            // after initView; the isAdded check stops requireContext from throwing if the fragment
            // was detached meanwhile.
            new Handler().postDelayed(() -> {
                if (!isAdded()) {
                    return;
                }
                NewGuideActivity.toNewGuideActivity(requireContext(), 0);
                // Replaces the default activity transition with a fade.
                requireActivity().overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
            }, 500);
        }
    }

    /*音乐播放状态回调*/
    private void musicPlayStateUpdate(String state) {
        // PLAYING shows the widget, refreshes its front image and starts its animation; the three
        // stop states stop the animation and hide it only if it is visible; any other string is
        // ignored.
        switch (state) {
            case "PLAYING"://播放
                if (musicBoxSmall != null) {
                    musicBoxSmall.setVisibility(View.VISIBLE);
                    musicBoxSmall.updateMusicFront();
                    musicBoxSmall.startAnimator();
                }
                break;
            case "PAUSE"://暂停
            case "IDLE"://播放停止
            case "ERROR"://错误
                if (musicBoxSmall != null && musicBoxSmall.getVisibility() == View.VISIBLE) {
                    musicBoxSmall.stopAnimator(true);
                    musicBoxSmall.setVisibility(View.GONE);
                }
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initSearchUI();
        // Interaction data is queried on every resume, but only for a logged-in user.
        if (isLogin()) {
            UserInteractionInfoManager.getInstance().queryUserInteractionList();
        }
    }

    /**
     * 根据SmartRefreshLayout所在的布局刷新状态调用
     *
     * @param pageType
     * @param refreshState
     */
    @Override
    public void onRefreshState(PageType pageType, RefreshState refreshState) {
        // Acts only when the reported page type matches the type stored for the current tab index.
        if (pageType == getCurPageType()) {
            resetSmartRefreshLayoutState();
        }
    }

    /*获得当前item  PageType*/
    private PageType getCurPageType() {
        // Indexes the page-type list by curPosition, so it relies on that list having an entry at
        // the current tab index.
        return mPostsPageTypeList.get(curPosition);
    }

    /*查询回会活动是否结束*/
    private void queryIsOver924(RefreshLayout refreshLayout) {
        // On success re-evaluates the activity tab with notify on, then refreshes the activity
        // page if it is the one on screen.
        Activities924Request.getInstance().queryIsOver924(this, false, new JsonCallback<Activities924IsOverResult>() {
            @Override
            public void onSuccess(Activities924IsOverResult data) {
                refreshActivitiesTab(true);

                if (curPosition == mActivityPosition) {
                    updateFragmentRefresh(refreshLayout);
                }
            }
        });
    }

    private void refreshActivitiesTab(boolean isNotifyData) {
        // The page type is the 924 activity type when the request reports an activity, otherwise
        // null, which leads to removing the tab.
        if (Activities924Request.getInstance().isHas924Activities()) {
            activitiesPageType = PageType.PAGE_TYPE_POSTS_ACTIVITY_924;
        } else {
            activitiesPageType = null;
        }

        if (activitiesPageType != null) {
            String activityTabName;
            if (activitiesPageType == PageType.PAGE_TYPE_POSTS_ACTIVITY_SHOKEY) {
                activityTabName = "\t\t\t\t\t\t\t";
            } else {
                activityTabName = Activities924Request.getInstance().getActivitiesName();
            }

            // Three or fewer tabs means no activity tab yet, so one is appended at index 3, which
            // equals mActivityPosition.
            if (mTabs.size() <= 3) {
                mTabs.add(activityTabName);
                mPostsPageTypeList.add(activitiesPageType);
                PostsPageBean postsPageBean1 = new PostsPageBean();
                postsPageBean1.pageType = activitiesPageType;
                PostsFragment postsFragment1 = PostsFragment.getInstance(postsPageBean1);
                fragments.add(postsFragment1);
            } else {
                // With an activity tab present, the existing fragment's page type is compared with
                // the new one to decide whether to swap it.
                Fragment fragment = fragments.get(mActivityPosition);
                PageType temPageType = null;
                if (fragment instanceof PostsFragment) {
                    temPageType = ((PostsFragment) fragment).getPageType();
                }
                boolean isNeedReplace = true;
                if (temPageType != null) {
                    if (temPageType.equals(activitiesPageType)) {
                        isNeedReplace = false;
                        // The same page type is already shown, so the fragment is kept and no
                        // notify is needed even if the caller asked for one.
                        isNotifyData = false;
                    }
                }
                if (isNeedReplace) {
                    // Replaces title, page type and fragment at the same index so the three stay
                    // aligned.
                    mTabs.set(mActivityPosition, activityTabName);
                    mPostsPageTypeList.set(mActivityPosition, activitiesPageType);
                    PostsPageBean postsPageBean1 = new PostsPageBean();
                    postsPageBean1.pageType = activitiesPageType;
                    PostsFragment postsFragment1 = PostsFragment.getInstance(postsPageBean1);
                    fragments.set(mActivityPosition, postsFragment1);
                }
            }

            if (isNotifyData) {
                mBaseFragmentStatePagerAdapter.notifyDataSetChanged();
                stlTab.notifyDataSetChanged();
            }
        } else {
            // Removal happens only when the activity tab exists; with three tabs nothing changes
            // and no notify is sent.
            if (mTabs.size() >= 4) {
                mTabs.remove(mActivityPosition);
                fragments.remove(mActivityPosition);

                mBaseFragmentStatePagerAdapter.notifyDataSetChanged();
                stlTab.notifyDataSetChanged();
            }
        }

        // Runs after any tab change so the activity tab image matches the current selection.
        updateShokeyTabBackground();
    }

    /**
     * Does nothing without an activity tab; otherwise, for the image-tab type, shows the selected
     * image when the activity tab is current and the unselected one otherwise, skipping the tab if
     * it has no image view.
     */
    private void updateShokeyTabBackground() {
        if (activitiesPageType == null) {
            return;
        }
        if (activitiesPageType == PageType.PAGE_TYPE_POSTS_ACTIVITY_SHOKEY) {
            ImageView imageView = stlTab.getImageView(mActivityPosition);
            CjLog.iTag("ddd", "imageView:" + imageView);
            if (imageView != null) {
                imageView.setImageResource(curPosition == mActivityPosition ? R.drawable.home_img_sklm_sel : R.drawable.home_img_sklm_no);
            }
        }
    }

    /**
     * 顶部添加状态栏 占位高度
     */
    private void initStatusBarHeight() {
        // Adds half the status bar height to the header's height in its layout params, for example
        // a 72 px status bar adds 36 px.
        int statusBarHeight = BarUtils.getStatusBarHeight();

        int height = statusBarHeight / 2;

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) includeTopSearch.getLayoutParams();
        layoutParams.height = layoutParams.height + height;
    }
}
