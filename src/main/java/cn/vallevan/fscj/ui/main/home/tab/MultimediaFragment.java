/*
 * Shows three child pages (audio, video and live replay) in a ViewPager driven by a sliding tab
 * strip, and passes home "stick" (back to top) and "refresh" events only to the page currently
 * shown. mCurPosition links the parts: the page-change listener sets it, and both the event
 * handler and refreshScrollState read it. Child pages report through onScrollState whether they
 * sit at the top, and the result is cached per page index. On every page switch or report, the
 * current page's cached state is passed up to the parent fragment.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.util.SparseBooleanArray;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaAudioFragment;
import cn.vallevan.fscj.ui.information.multimedia.MultimediaVideoFragment;
import cn.vallevan.fscj.ui.main.callback.OnPositionScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;
import cn.vallevan.fscj.ui.main.callback.OnStickOrRefreshCallback;
import cn.vallevan.fscj.ui.main.home.HomeLiveRecordFragment;
import cn.vallevan.fscj.widget.tablayout.OnTabSelectListener;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MultimediaFragment extends BaseTabFragment implements OnPositionScrollStateCallback {
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Kept in step with mFragments by index: the title at index i labels the page at index i, and
     * the tab listener reads titles by position.
     */
    private final List<String> mTabs = new ArrayList<>();
    private final List<Fragment> mFragments = new ArrayList<>();

    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;

    /**
     * Index of the selected page; it starts at 0 and only onPageSelected changes it, so it keeps
     * its value when the view is rebuilt.
     */
    private int mCurPosition = 0;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage message) {
        switch (message.getEventId()) {
            case TYPE_UPDATE_HOME_LIST_STICK:
                //点击首页二级tab
                PageType stickPageType = ((HomeStickEvent) message.getData()).getPageType();
                // Events for other page types end the whole method here, since return leaves the
                // method and not just the switch.
                if (stickPageType != PageType.PAGE_TYPE_HOME_MULTIMEDIA) {
                    return;
                }
                // Relies on initView having filled mFragments; mCurPosition always falls inside it
                // once the three pages are added.
                Fragment stickFragment = mFragments.get(mCurPosition);
                // Only pages that implement OnStickOrRefreshCallback react; any other page ignores
                // the event.
                if (stickFragment instanceof OnStickOrRefreshCallback) {
                    ((OnStickOrRefreshCallback) stickFragment).onStick();
                }
                break;
            case TYPE_UPDATE_HOME_LIST_REFRESH:
                //点击首页二级tab，双击刷新列表
                PageType refreshPageType = ((HomeStickEvent) message.getData()).getPageType();
                if (refreshPageType != PageType.PAGE_TYPE_HOME_MULTIMEDIA) {
                    return;
                }
                Fragment refreshFragment = mFragments.get(mCurPosition);
                if (refreshFragment instanceof OnStickOrRefreshCallback) {
                    ((OnStickOrRefreshCallback) refreshFragment).onRefresh();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_multimedia;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void initView(View view) {
        super.initView(view);

        // The lists are cleared first so a second initView call, for a rebuilt view, does not
        // append duplicates (three entries would become six).
        if (!mTabs.isEmpty()) {
            mTabs.clear();
        }
        if (!mFragments.isEmpty()) {
            mFragments.clear();
        }

        mTabs.add("音频");
        mTabs.add("视频");
        mTabs.add("直播回放");

        // Each getInstance argument equals the page's index in mFragments.
        mFragments.add(MultimediaAudioFragment.getInstance(0));
        mFragments.add(MultimediaVideoFragment.getInstance(1));
        mFragments.add(HomeLiveRecordFragment.getInstance(2));


        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        stlTab.setViewPager(viewPager);
        // Restores the saved page when the view is rebuilt, not always the first tab.
        stlTab.setCurrentTab(mCurPosition);

        // Stores the title of the starting tab under this key before any tap, so the stored value
        // exists from the first display.
        CjSpUtils.put("keySelectAUDIOVIDEONewschannellv2", mTabs.get(mCurPosition));
        stlTab.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Each tab tap overwrites the stored title, then sends a channel-click tracking
                // event with the stored home title and the tapped tab's title.
                CjSpUtils.put("keySelectAUDIOVIDEONewschannellv2", mTabs.get(position));
                AliQtTracker.trackChannelClick(SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), mTabs.get(position));
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // The limit is size minus one (3 - 1 = 2), so every page stays alive off screen and is not
        // rebuilt on a swipe.
        viewPager.setOffscreenPageLimit(mFragments.size() - 1);
    }

    @Override
    public void initListener() {
        super.initListener();

        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // The position is updated before refreshScrollState so that the report uses the
                // new page's cached state.
                mCurPosition = position;
                refreshScrollState();
            }

        });
    }

    @Override
    public void onScrollState(int position, boolean isToTop) {
        CjLog.i("index:" + position, "isToTop:" + isToTop);
        mScrollStateCache.put(position, isToTop);

        refreshScrollState();
    }

    /**
     * SparseBooleanArray.get returns false for a key never put, so a page that has not reported
     * yet counts as not at the top.
     */
    private final SparseBooleanArray mScrollStateCache = new SparseBooleanArray();

    private void refreshScrollState() {
        // requireParentFragment throws IllegalStateException unless this fragment is nested in
        // another one.
        Fragment parentFragment = requireParentFragment();

        if (parentFragment instanceof OnScrollStateCallback) {
            ((OnScrollStateCallback) parentFragment).onScrollState(PageType.PAGE_TYPE_HOME_MULTIMEDIA, mScrollStateCache.get(mCurPosition));
        }
    }
}
