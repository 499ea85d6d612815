/*
 * Shows news categories as tabs over a pager. It fetches the category list, puts a fixed "热门"
 * entry with an empty category id in front, and creates one list page per entry. It listens on the
 * event bus for stick-to-top and refresh requests aimed at the news list page type and forwards
 * them to the page now shown. Scroll states reported by the pages are cached per page index, and
 * the selected page's state is passed up to the parent fragment, which must exist. The selected
 * tab's name is saved under a shared key that the list pages read when tracking clicks.
 */
package cn.vallevan.fscj.ui.information.news;

import android.util.SparseBooleanArray;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.adaper.BaseQMUIViewPagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.data_model.information.news.result.NewsClassesResult;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.widget.tablayout.OnTabSelectListener;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.qmuiteam.qmui.arch.QMUIFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯Fragment
 *
 */
@BindEventBus
public class NewsFragment extends BaseFragment implements OnPositionScrollStateCallback {
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles and pages are filled together in initTab, so index i in each list refers to the
     * same category.
     */
    private final List<String> mTabs = new ArrayList<>();
    private final List<QMUIFragment> mFragments = new ArrayList<>();

    /**
     * Index of the selected page, updated by page-change events and used to pick the page that
     * receives stick and refresh requests.
     */
    private int mCurPosition = 0;
    /**
     * Maps a page index to whether that page's list is at its top; entries start true, and an
     * index never stored reads as false.
     */
    private final SparseBooleanArray mScrollStateCache = new SparseBooleanArray();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage message) {
        // Both cases ignore events for other page types and expect the data to be a
        // HomeStickEvent.
        switch (message.getEventId()) {
            case TYPE_UPDATE_HOME_LIST_STICK:
                HomeStickEvent stickEvent = (HomeStickEvent) message.getData();
                if (stickEvent.getPageType() != PageType.PAGE_TYPE_NEWS_LIST) {
                    return;
                }
                // The bounds check covers events that arrive before the categories have loaded,
                // when no pages exist yet.
                QMUIFragment fragment = mCurPosition < mFragments.size() ? mFragments.get(mCurPosition) : null;
                if (fragment instanceof OnStickOrRefreshCallback) {
                    ((OnStickOrRefreshCallback) fragment).onStick();
                }
                break;
            case TYPE_UPDATE_HOME_LIST_REFRESH:
                HomeStickEvent refreshEvent = (HomeStickEvent) message.getData();
                if (refreshEvent.getPageType() != PageType.PAGE_TYPE_NEWS_LIST) {
                    return;
                }
                QMUIFragment currentFragment = mCurPosition < mFragments.size() ? mFragments.get(mCurPosition) : null;
                if (currentFragment instanceof OnStickOrRefreshCallback) {
                    ((OnStickOrRefreshCallback) currentFragment).onRefresh();
                }
                break;
            default:
                break;
        }
    }

    public static NewsFragment getInstance() {
        return new NewsFragment();
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }

    @Override
    public void initListener() {
        // Clearing first keeps a repeated call from registering the same listener twice.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    private final OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            // Switching pages reports the new page's cached scroll state, so the parent reflects
            // the visible page.
            mCurPosition = position;
            refreshScrollState();
        }
    };

    @Override
    public void initData() {
        super.initData();
        // Reloading starts from empty lists, so a second load does not append duplicate tabs and
        // pages.
        if (!mTabs.isEmpty()) {
            mTabs.clear();
        }
        if (!mFragments.isEmpty()) {
            mFragments.clear();
        }
        queryInformationClasses();
    }

    private void queryInformationClasses() {
        BaseRequest baseRequest = new BaseRequest(RequestUrlConfig.GET_ARTICLE_CATEGORY);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<NewsClassesResult>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<NewsClassesResult>> response) {
                initTab(response.getData());
            }
        });
    }

    private void initTab(List<NewsClassesResult> listClasses) {
        // A null or empty category list leaves the screen without tabs or pages.
        if (Objects.isNull(listClasses) || listClasses.isEmpty()) {
            return;
        }
        NewsClassesResult newsClassesResult = new NewsClassesResult();
        newsClassesResult.setName("热门");
        newsClassesResult.setArticleCategoryId("");
        newsClassesResult.setPagerIndex(0);
        // The inserted entry takes index 0 and shifts the server categories right; for example,
        // two server categories become indexes 1 and 2 once the loop renumbers them.
        listClasses.add(0, newsClassesResult);
        for (int i = 0; i < listClasses.size(); i++) {
            NewsClassesResult item = listClasses.get(i);
            item.setPagerIndex(i);
            // Every page is taken to start at its top until it reports otherwise.
            mScrollStateCache.put(item.getPagerIndex(), true);
            mTabs.add(item.getName());
            mFragments.add(NewsListFragment.getInstance(item));
        }
        initViewPager();
        // Records the first tab, which is selected at start, as the current channel.
        CjSpUtils.put("keySelectNewschannellv2", mTabs.get(0));
    }

    @Override
    public void onScrollState(int index, boolean isToTop) {
        CjLog.i("index:" + index, "isToTop:" + isToTop);
        // Pages report with their own index, so a background page's report only updates its cache
        // entry; the parent still gets the selected page's state.
        mScrollStateCache.put(index, isToTop);
        refreshScrollState();
    }

    private void refreshScrollState() {
        // requireParentFragment throws if this fragment is not nested in a parent fragment.
        Fragment fragment = requireParentFragment();
        if (fragment instanceof OnScrollStateCallback) {
            ((OnScrollStateCallback) fragment).onScrollState(PageType.PAGE_TYPE_NEWS_LIST, mScrollStateCache.get(mCurPosition));
        }
    }

    private void initViewPager() {
        viewPager.setAdapter(new BaseQMUIViewPagerAdapter(getChildFragmentManager(), mFragments, mTabs));
        stlTab.setViewPager(viewPager);
        stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                CjLog.i(position);
                // Each tab selection overwrites the saved channel name with that tab's title.
                CjSpUtils.put("keySelectNewschannellv2", mTabs.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // mCurPosition stays 0 unless a page was selected earlier.
        stlTab.setCurrentTab(mCurPosition);
        // Keeps two pages on each side of the current one alive, so nearby lists keep their loaded
        // data.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            viewPager.clearOnPageChangeListeners();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_news_fragment;
    }


}
