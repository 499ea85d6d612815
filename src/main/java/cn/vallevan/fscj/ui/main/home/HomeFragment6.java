/*
 * Builds a five-tab home screen: a sliding tab strip drives a pager whose page index selects a
 * child list fragment, a tracking title and a PageType. Child pages report whether their list is
 * scrolled to the top through onScrollState. The result is cached per PageType, and the flag for
 * the page now showing is passed on to the host activity when it implements the same callback.
 * Stick and refresh events from the event bus are re-sent as list-update events tagged with the
 * current page's type. Tab titles, fragments and the position switches must stay in the same
 * order, because they are matched by index.
 */
package cn.vallevan.fscj.ui.main.home;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.qrcode.CjScanQrCodeBuild;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.ui.information.news.NewsFragment;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.home.tab.MultimediaFragment;
import cn.vallevan.fscj.ui.main.home.tab.NewPostsFragment;
import cn.vallevan.fscj.ui.main.home.tab.RecommendFragment;
import cn.vallevan.fscj.ui.main.home.tab.RoadConditionFragment;
import cn.vallevan.fscj.widget.gray.GrayImageView;
import cn.vallevan.fscj.widget.tablayout.OnTabSelectListener;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.BarUtils;
import com.donkingliang.consecutivescroller.ConsecutiveViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Child tab pages call this fragment as an OnScrollStateCallback. It then forwards the flag for
 * the visible page, not necessarily the reporting page, to the activity.
 */
@BindEventBus
public class HomeFragment6 extends BaseTabFragment implements OnScrollStateCallback {
    @BindView(R.id.spaceStatueBar)
    Space spaceStatueBar;
    @BindView(R.id.stlTab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ConsecutiveViewPager viewPager;
    @BindView(R.id.tvScan)
    TextView tvScan;
    @BindView(R.id.tvSearch)
    TextView tvSearch;
    @BindView(R.id.ivLogo)
    GrayImageView ivLogo;
    /**
     * Holds the title last returned by selectTrackTitle; it is empty when that method got a
     * position outside 0..4.
     */
    String trackTabTitle = "";
    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;
    /**
     * Index of the selected page. It starts at 0 and is updated only by the page-change listener,
     * and it is read by onPostsEvent and refreshScrollState through getPageType.
     */
    private int mCurPosition = 0;
    private List<String> mTabs = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Per-page "list is at the top" flags. initTab seeds them and onScrollState overwrites them.
     */
    private final HashMap<PageType, Boolean> mStateCache = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home_6;
    }

    @Override
    protected boolean isSetStatusBar() {
        return true;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    @Override
    public void initView(View rootView) {
        super.initView(rootView);
        // INVISIBLE rather than GONE keeps the search view's space in the layout, so the rest of
        // the top bar does not shift when search is turned off.
        tvSearch.setVisibility(HomeConfigManager.getInstance().isShowHomeSearch() ? View.VISIBLE : View.INVISIBLE);
        initStatusBarHeight();
        initTab();
    }

    @Override
    public void initListener() {
        super.initListener();
        // On each page change the stored tab title is replaced, the stored second-level channel is
        // cleared, and the new page's cached scroll flag is sent to the activity, in that order.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                mCurPosition = position;
                CjSpUtils.put("keySelectHomeTitle", selectTrackTitle(position));
                CjSpUtils.put("keySelectchannellv2", "");
                refreshScrollState();
            }
        });
    }

    /**
     * Maps a page index to the same titles initTab adds, in the same order; for example 3 yields
     * the fourth title. Any other index yields an empty string. The result is also kept in
     * trackTabTitle.
     */
    private String selectTrackTitle(int pos) {
        String tit = "";
        switch (pos) {
            case 0:
                tit = "热门";
                break;
            case 1:
                tit = "路况";
                break;
            case 2:
                tit = "附近";
                break;
            case 3:
                tit = "资讯";
                break;
            case 4:
                tit = "音视频";
                break;
        }
        trackTabTitle = tit;
        return trackTabTitle;
    }

    /**
     * Runs on the main thread. Only the two event ids below are handled, and others are ignored.
     * Each is turned into a list-update event carrying a HomeStickEvent tagged with the current
     * page's type, so receivers can tell which tab the request is for.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        PageType pageType = getPageType(mCurPosition);
        // getPageType returns null for positions outside 0..4; nothing is sent then.
        if (pageType == null) {
            return;
        }
        switch (eventMessage.getEventId()) {
            case TYPE_HOME_STICK:
                EventMessage<HomeStickEvent> eventStick = new EventMessage(EventId.TYPE_UPDATE_HOME_LIST_STICK);
                HomeStickEvent homeStickEventStick = new HomeStickEvent(1);
                homeStickEventStick.setPageType(pageType);
                eventStick.setData(homeStickEventStick);
                EventBusUtils.sendEvent(eventStick);
                break;
            case TYPE_HOME_REFRESH:
                EventMessage<HomeStickEvent> eventRefresh = new EventMessage(EventId.TYPE_UPDATE_HOME_LIST_REFRESH);
                HomeStickEvent homeStickEventRefresh = new HomeStickEvent(1);
                homeStickEventRefresh.setPageType(pageType);
                eventRefresh.setData(homeStickEventRefresh);
                EventBusUtils.sendEvent(eventRefresh);
                break;
        }
    }

    private void initStatusBarHeight() {
        BarUtils.addMarginTopEqualStatusBarHeight(spaceStatueBar);
    }

    /**
     * Index i in mTabs, mFragments, selectTrackTitle and getPageType must refer to the same page;
     * adding or reordering a tab means changing all four together.
     */
    private void initTab() {
        mTabs.add("热门");
        mTabs.add("路况");
        mTabs.add("附近");
        mTabs.add("资讯");
        mTabs.add("音视频");

        // Seeds the stored title and clears the second-level channel for page 0 before any page
        // change happens, so tab-click tracking has a value from the start.
        CjSpUtils.put("keySelectHomeTitle", selectTrackTitle(0));
        CjSpUtils.put("keySelectchannellv2", "");

        mFragments.add(new RecommendFragment());
        mFragments.add(new RoadConditionFragment());
        mFragments.add(new NewPostsFragment());
        mFragments.add(NewsFragment.getInstance());
        mFragments.add(new MultimediaFragment());
        mBaseFragmentStatePagerAdapter =
                new BaseFragmentStatePagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        // 首次加载默认显示在最顶部
        for (int i = 0; i < mFragments.size(); i++) {
            // Every page starts as "at top", so refreshScrollState reports true for a page until
            // that page reports otherwise.
            mStateCache.put(getPageType(i), true);
        }

        // 灰色模式
        if (HomeConfigManager.getInstance().isOpenGrayMode()) {
            // In gray mode the gradient is set to all zeros and a plain gray indicator colour is
            // used instead.
            stlTab.setIndicatorGradientColor(0, 0, 0);
            stlTab.setIndicatorColor(Color.GRAY);
        }

        // The strip is bound to the pager after the adapter is set, then shows mCurPosition, which
        // is 0 at this point.
        stlTab.setViewPager(viewPager);
        stlTab.setCurrentTab(mCurPosition);

        stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                String pageTitle = mTabs.get(position);
                // Positions 0 to 2 are tracked with an empty second-level channel. Positions 3 and
                // 4 each read their own stored channel key. Any other position sends nothing.
                if (position == 1 || position == 0 || position == 2) {
                    AliQtTracker.trackChannelClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), "");
                } else if (position == 3) {
                    AliQtTracker.trackChannelClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), CjSpUtils.getString("keySelectNewschannellv2"));
                } else if (position == 4) {
                    AliQtTracker.trackChannelClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), CjSpUtils.getString("keySelectAUDIOVIDEONewschannellv2"));
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // A limit of 5 pages on each side of the current one covers all five tabs, so every child
        // fragment stays alive with its list and scroll state while the user switches tabs.
        viewPager.setOffscreenPageLimit(5);
    }

    /**
     * 滑动状态
     */
    @Override
    public void onScrollState(PageType pagerType, boolean isToTop) {
        CjLog.i("pagerType:" + pagerType, "isToTop:" + isToTop);
        mStateCache.put(pagerType, isToTop);
        refreshScrollState();
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        // Only the logo image depends on night mode here; the rest is left to the base class.
        super.notifyNightModeChange(isNightMode);
        ivLogo.setImageResource(isNightMode ? R.drawable.home_img_cj_dark : R.drawable.home_img_cj);
    }

    private void refreshScrollState() {
        // requireActivity throws if the fragment is not attached, so this must run only while the
        // fragment is attached.
        PageType pagerType = getPageType(mCurPosition);

        Activity activity = requireActivity();
        if (pagerType == null || !(activity instanceof OnScrollStateCallback)) {
            return;
        }

        // Boolean.TRUE.equals treats a missing entry as false instead of failing on unboxing null.
        boolean toTop = Boolean.TRUE.equals(mStateCache.get(pagerType));
        ((OnScrollStateCallback) activity).onScrollState(pagerType, toTop);
    }

    /**
     * Returns null for any position outside 0..4. Callers use that null to skip their work.
     */
    private PageType getPageType(int curPosition) {
        PageType pageType = null;
        switch (curPosition) {
            case 0: // 热门
                pageType = PageType.PAGE_TYPE_POSTS_HOME_HOT;
                break;
            case 1: // 路况
                pageType = PageType.PAGE_TYPE_POSTS_HOME_ROAD_LIST;
                break;
            case 2: // 附近
                pageType = PageType.PAGE_TYPE_POSTS_HOME_NEW;
                break;
            case 3: // 资讯
                pageType = PageType.PAGE_TYPE_NEWS_LIST;
                break;
            case 4: // 音视频
                pageType = PageType.PAGE_TYPE_HOME_MULTIMEDIA;
                break;
        }
        return pageType;
    }

    @OnClick({R.id.tvScan, R.id.tvSearch})
    @NeedLogin(filterIds = R.id.tvSearch)
    public void onClickView(View view) {
        // Scan starts the QR-code flow. Search opens SearchActivity with a shared-element
        // transition from the clicked view, using the transition name from the string resource.
        switch (view.getId()) {
            case R.id.tvScan:
                CjScanQrCodeBuild.with()
                        .build();
                break;
            case R.id.tvSearch:
                Bundle bundle = ActivityOptionsCompat.makeSceneTransitionAnimation(requireActivity(),
                        view, getString(R.string.shareElementSearchBtn))
                        .toBundle();
                startActivity(new Intent(requireContext(), SearchActivity.class), bundle);
                break;
            default:
                break;
        }
    }
}
