/*
 * Builds the home recommend tab as one vertically scrolling page of child fragments (banner, car
 * service, program live, video live and a hot posts list) inside a pull-to-refresh layout.
 * initView adds the children, initListener wires refresh, playback observation and scroll
 * reporting, and initData decides which sections show and starts the first posts load. A
 * pull-to-refresh goes to every child that implements OnRefreshListener, while load-more goes only
 * to the posts list. Event bus messages can scroll the page back to its top, trigger a refresh or
 * reload the video live section, and a small music box shows only while the player reports
 * PLAYING.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnBannerLoadCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.StartPreRequestManager;
import cn.vallevan.fscj.base.manager.music.LastPlayDataCache;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayType;
import cn.vallevan.fscj.base.manager.qrcode.CjScanQrCodeBuild;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.main.BannerFragment;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.home.ProgramInteractionActivity;
import cn.vallevan.fscj.ui.main.home.RecommendCarServiceFragment;
import cn.vallevan.fscj.ui.main.home.RecommendProgramLiveFragment;
import cn.vallevan.fscj.ui.main.home.RecommendVideoLiveFragment;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.ConsecutiveFrameLayout;
import cn.vallevan.fscj.widget.music.MusicJukeBoxViewSmall;

import com.blankj.utilcode.util.FragmentUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class RecommendFragment extends BaseTabFragment implements OnRefreshLoadMoreListener, OnBannerLoadCallback {

    private BannerFragment mHomeBannerFragment;
    /**
     * Kept in a field so initData can start the first posts load and onLoadMore can forward to it.
     */
    private PostsFragment mPostsFragmentHot;
    /**
     * Kept so a live-end event can reload only the video live section.
     */
    private RecommendVideoLiveFragment mRecommendVideoLiveFragment;

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.spaceBanner)
    Space spaceBanner;
    @BindView(R.id.flBanner)
    FrameLayout flBanner;
    @BindView(R.id.flCarServer)
    FrameLayout flCarServer;

    @BindView(R.id.flProgramLive)
    FrameLayout flProgramLive;
    @BindView(R.id.flVideoLive)
    FrameLayout flVideoLive;
    @BindView(R.id.music_box_small)
    MusicJukeBoxViewSmall musicBoxSmall;
    @BindView(R.id.flPosts)
    ConsecutiveFrameLayout flPosts;
    @BindView(R.id.scrollerLayout)
    ConsecutiveScrollerLayout scrollerLayout;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_recommend;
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
     * Runs on the main thread because every branch touches views or child fragments. Both
     * home-list events carry a HomeStickEvent and act only when its page type is the hot posts
     * page, so events meant for other tabs are ignored. The null checks cover events that arrive
     * after unbind has cleared the view fields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_UPDATE_HOME_LIST_STICK:
                PageType pageType = ((HomeStickEvent) eventMessage.getData()).getPageType();
                if (scrollerLayout != null) {
                    if (pageType == PageType.PAGE_TYPE_POSTS_HOME_HOT) {
                        if (spaceBanner != null) {
                            // Scrolling to the spacer above the banner brings the page back to its
                            // top section; without the spacer it falls back to the absolute
                            // origin.
                            scrollerLayout.scrollToChild(spaceBanner);
                        } else {
                            scrollerLayout.scrollTo(0, 0);
                        }

                    }
                }
                break;
            case TYPE_UPDATE_HOME_LIST_REFRESH:
                PageType pageType2 = ((HomeStickEvent) eventMessage.getData()).getPageType();
                if (smartRefreshLayout != null) {
                    if (pageType2 == PageType.PAGE_TYPE_POSTS_HOME_HOT) {
                        // autoRefresh shows the refresh header and calls onRefresh below, so every
                        // refreshable child reloads just as with a manual pull.
                        smartRefreshLayout.autoRefresh();
                    }
                }
                break;
            case TYPE_LIVE_END_REFRESH_LIVE:
                if (mRecommendVideoLiveFragment != null) {
                    // Only the video live child reloads here, and it is given the shared refresh
                    // layout as the refresh source.
                    mRecommendVideoLiveFragment.onRefresh(smartRefreshLayout);
                }
                break;

        }
    }

    /**
     * Children are added through the child fragment manager, so they follow this fragment's
     * lifecycle and can be found again by onRefresh when it iterates that manager's fragments.
     */
    @Override
    public void initView(@Nullable View rootView) {
        super.initView(rootView);
        mHomeBannerFragment = BannerFragment.getInstance(20);
        FragmentUtils.add(getChildFragmentManager(), mHomeBannerFragment,
                R.id.flBanner);

        //车管服务区
        FragmentUtils.add(getChildFragmentManager(), new RecommendCarServiceFragment(),
                R.id.flCarServer);

        //节目直播
        FragmentUtils.add(getChildFragmentManager(), new RecommendProgramLiveFragment(),
                R.id.flProgramLive);

        // Kept in a field, unlike the car service and program live fragments, because onPostsEvent
        // calls it directly.
        mRecommendVideoLiveFragment = new RecommendVideoLiveFragment();
        FragmentUtils.add(getChildFragmentManager(), mRecommendVideoLiveFragment,
                R.id.flVideoLive);

        //热门（推荐）
        PostsPageBean postsPageBean = new PostsPageBean();
        // This page type tags the list as the hot posts page, the same value that onPostsEvent
        // filters on and the scroll callback reports.
        postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_HOME_HOT;
        mPostsFragmentHot = PostsFragment.getInstance(postsPageBean);
        FragmentUtils.add(getChildFragmentManager(), mPostsFragmentHot,
                R.id.flPosts);
    }

    /**
     * Dereferences smartRefreshLayout and scrollerLayout without null checks, so it needs the
     * views to be bound already.
     */
    @Override
    public void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        // StarrySky.with may return null, so the playback observer is attached only when a player
        // control exists. The observer is tied to this fragment as lifecycle owner, and each stage
        // change is logged before it updates the music box.
        PlayerControl with = StarrySky.with();
        if (with != null) {
            with.playbackState().observe(this, playbackStage -> {
                CjLog.iTag(MusicActivity.Tag, "playbackStage:" + playbackStage.getStage(), "songInfo:" + GsonConvert.toJson(playbackStage.getSongInfo()));
                musicPlayStateUpdate(playbackStage.getStage());
            });
        }
        // once scrolling settles, tell the parent whether the list is back at the top
        scrollerLayout.setOnVerticalScrollChangeListener((scrollView, scrollY, oldScrollY, scrollState) -> {
            // Only idle states are reported, so the parent gets one update per settled scroll
            // instead of one per frame; a scrollY of 0 means the page is at its top.
            if (scrollState == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE) {
                // requireParentFragment throws if this fragment is not nested inside another
                // fragment, so this tab has to be hosted as a child fragment.
                Fragment parentFragment = requireParentFragment();
                if (parentFragment instanceof OnScrollStateCallback) {
                    OnScrollStateCallback callback = (OnScrollStateCallback) parentFragment;
                    callback.onScrollState(PageType.PAGE_TYPE_POSTS_HOME_HOT, scrollY == 0);
                }
            }
        });
    }

    /**
     * Section visibility is decided here from home config and pre-fetched banner data. The posts
     * list gets a null refresh layout because no refresh gesture started this first load.
     */
    @Override
    public void initData() {
        super.initData();
        refreshBanner();
        if (mPostsFragmentHot != null) {
            mPostsFragmentHot.onRefresh(null);
        }
        // Each live section is set to GONE, taking no space, when the home config turns it off.
        flProgramLive.setVisibility(HomeConfigManager.getInstance().isShowHomeProgramLive() ? View.VISIBLE : View.GONE);
        flVideoLive.setVisibility(HomeConfigManager.getInstance().isShowHomeVideoLive() ? View.VISIBLE : View.GONE);
    }

    /**
     * Dispatches on the clicked view's id after the login check; the music box branch reopens
     * whatever source was last playing.
     */
    @OnClick(R.id.music_box_small)
    @NeedLogin(filterIds = R.id.music_box_small)
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.music_box_small) {
            handlerMusicBoxSmallClick(MusicPlayManager.getInstance().getMusicPlayType());
        } else if (id == R.id.viewSearch) {
            // When the home config hides search, the click is ignored.
            if (!HomeConfigManager.getInstance().isShowHomeSearch()) {
                return;
            }
            //查询框
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(), v, getString(R.string.shareElementSearchBtn));
            startActivity(new Intent(requireContext(), SearchActivity.class), compat.toBundle());
        } else if (id == R.id.ivScan) {
            CjScanQrCodeBuild.with().build();
        }
    }

    /**
     * Load-more is passed only to the hot posts list; the other children are not told about it.
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (mPostsFragmentHot != null) {
            mPostsFragmentHot.onLoadMore(refreshLayout);
        }
    }

    /**
     * Sends the pull-to-refresh to every current child fragment that implements OnRefreshListener
     * and skips the rest. Section visibility is not recomputed here; refreshBanner and the
     * live-section checks run only from initData.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        for (Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof OnRefreshListener) {
                OnRefreshListener onRefreshListener = (OnRefreshListener) fragment;
                onRefreshListener.onRefresh(refreshLayout);
            }
        }
    }

    /**
     * Banner and spacer are toggled together from whether home banner data exists, and the car
     * service area separately from whether king-kong banner data exists. For example, with no home
     * banner but king-kong data present, both banner views are GONE and only the car service area
     * shows. The null checks allow calls after unbind.
     */
    private void refreshBanner() {
        boolean hasBanner = StartPreRequestManager.getInstance().hasBannerWithType(BannerTypeEnum.TYPE_HOME_BANNER);
        if (spaceBanner != null) {
            spaceBanner.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        }
        if (flBanner != null) {
            flBanner.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        }
        boolean hasKingKongBanner = StartPreRequestManager.getInstance().hasBannerWithType(BannerTypeEnum.TYPE_HOME_KING_KONG);
        if (flCarServer != null) {
            flCarServer.setVisibility(hasKingKongBanner ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onBannerLoad(int bannerType, boolean hasValidContent) {

    }

    /**
     * Reopens the screen that matches the last played source. The review and audio cases need
     * cached results and do nothing when the cache or its result is null, while the stream case
     * opens with no data. Other play types do nothing.
     */
    private void handlerMusicBoxSmallClick(MusicPlayType musicPlayType) {
        switch (musicPlayType) {
            case TYPE_PROGRAM_REVIEW:
                LastPlayDataCache lastPlayDataCache = MusicPlayManager.getInstance().getLastPlayDataCache();
                if (lastPlayDataCache != null) {
                    ProgramReviewResult programReviewResult = lastPlayDataCache.programReviewResult;
                    if (programReviewResult != null) {
                        MusicActivity.programReviewToMusicActivity(requireContext(), programReviewResult);
                    }
                }
                break;
            case TYPE_PROGRAM_STREAM:
                ProgramInteractionActivity.toProgramInteractionActivity(requireContext(), null);
                break;
            case TYPE_MULTIMEDIA_AUDIO:
                LastPlayDataCache audioCache = MusicPlayManager.getInstance().getLastPlayDataCache();
                if (audioCache != null) {
                    MultimediaAudioResult multimediaAudioResult = audioCache.multimediaAudioResult;
                    if (multimediaAudioResult != null) {
                        MusicActivity.multimediaAudioToMusicActivity(requireContext(), multimediaAudioResult);
                    }
                }
                break;
        }
    }

    /**
     * Matches the StarrySky stage name as a string. PLAYING shows the box, calls updateMusicFront
     * and starts its animation. IDLE, PAUSE and ERROR stop the animation and hide the box, but
     * only while it is visible, so repeated stop stages do nothing. Any other stage leaves the box
     * as it is.
     */
    private void musicPlayStateUpdate(String stage) {
        switch (stage) {
            case "PLAYING":

                if (musicBoxSmall != null) {
                    musicBoxSmall.setVisibility(View.VISIBLE);
                    musicBoxSmall.updateMusicFront();
                    musicBoxSmall.startAnimator();
                }
                break;
            case "IDLE":
            case "PAUSE":
            case "ERROR":
                if (musicBoxSmall != null && musicBoxSmall.getVisibility() == View.VISIBLE) {
                    musicBoxSmall.stopAnimator(true);
                    musicBoxSmall.setVisibility(View.GONE);
                }
                break;
        }
    }
}
