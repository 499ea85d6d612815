/*
 * Hosts one SearchChildContentFragment per SearchTypeConfig value in a pager under a sliding tab
 * bar, so tab index i maps to SearchTypeConfig.values()[i]. A TYPE_START_SEARCH event that did not
 * come from a history pick selects the event's tab; it shows the tab bar and enables swiping only
 * for TYPE_ALL. While the tab bar is shown, selecting a page tells SearchActivity the new type and
 * starts that child's search if the child has not loaded yet. Child pages switch tabs through
 * onChangeTab. The position, tab visibility and paging state are kept in fields so initView can
 * restore them when the view is rebuilt.
 */
package cn.vallevan.fscj.ui.information.search;

import android.view.View;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.adaper.BaseQMUIViewPagerAdapter;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.data_model.information.search.SearchEventBean;
import cn.vallevan.fscj.data_model.information.search.SearchTypeConfig;
import cn.vallevan.fscj.ui.information.search.callback.OnChangeTabCallback;
import cn.vallevan.fscj.widget.NoScrollViewPager;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.qmuiteam.qmui.arch.QMUIFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class SearchContentFragment extends BaseFragment implements OnChangeTabCallback {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;

    /**
     * Filled once and kept for the life of the fragment, so a rebuilt view reuses the same child
     * fragments.
     */
    private List<String> mTabs = new ArrayList<>();
    private List<QMUIFragment> mFragments = new ArrayList<>();
    private int mCurPosition = 0;

    /**
     * Both stay false until the first non-history search. Until then paging stays enabled, and the
     * tab bar keeps the visibility set by its layout.
     */
    private boolean mIsShowTabLayout;
    private boolean mIsUiRefreshed;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            case TYPE_START_SEARCH:
                // The search is read from the event: this fragment is registered before the
                // activity, which stores it only after this call.
                startSearch((SearchEventBean) eventMessage.getData());
                break;
            default:
                break;
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // This guard stops a rebuilt view from adding duplicate tabs and children.
        if (mTabs.isEmpty() || mFragments.isEmpty()) {
            for (SearchTypeConfig searchTypeConfig : SearchTypeConfig.values()) {
                mTabs.add(searchTypeConfig.desc);
                mFragments.add(SearchChildContentFragment.getInstance(searchTypeConfig));
            }
        }
        viewPager.setAdapter(new BaseQMUIViewPagerAdapter(getChildFragmentManager(), mFragments, mTabs));
        stlTab.setViewPager(viewPager);
        // Restores the last selected page, tab bar and paging state when the view is recreated.
        stlTab.setCurrentTab(mCurPosition);
        // Before any refresh, paging is on; after one, paging follows the tab bar. For example,
        // after a TYPE_ALL search both flags are true and swiping works; after a search on another
        // type, swiping is off and the bar is hidden.
        viewPager.setPagingEnabled(mIsShowTabLayout || !mIsUiRefreshed);
        if (mIsUiRefreshed) {
            stlTab.setVisibility(mIsShowTabLayout ? View.VISIBLE : View.GONE);
        }
    }

    private void startSearch(SearchEventBean searchEventBean) {
        if (getActivity() instanceof SearchActivity) {
            //若不是选择历史搜索的关键字，则刷新表头数据
            if (!searchEventBean.isSelectHistorySearch) {
                SearchTypeConfig searchTypeConfig = searchEventBean.searchTypeConfig;
                // Converts the type to a tab index; changeCurrentTab ignores any index outside the
                // tabs.
                int position = SearchTypeConfig.getPosition(searchTypeConfig);
                refreshUi(searchTypeConfig == SearchTypeConfig.TYPE_ALL, position);
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int i) {
                super.onPageSelected(i);
                CjLog.i("OnPageChangeListenerImpl position:" + i + " mIsShowTabLayout:" + mIsShowTabLayout);
                // mCurPosition follows every page change, even while the tab bar is hidden, so
                // initView can restore it.
                mCurPosition = i;
                //切换Tab时触发搜索后的TAB
                if (mIsShowTabLayout) {
                    // The activity's type is changed first because the child's startSearch reads
                    // it, and the child loads only when that type equals its own.
                    if (getActivity() instanceof SearchActivity) {
                        ((SearchActivity) getActivity()).changeSearchTypeConfig(SearchTypeConfig.values()[i]);
                        QMUIFragment qmuiFragment = mFragments.get(i);
                        if (qmuiFragment instanceof SearchChildContentFragment) {
                            SearchChildContentFragment searchChildContentFragment = (SearchChildContentFragment) qmuiFragment;
                            // Pages that already loaded for this keyword keep their results
                            // instead of searching again.
                            if (!searchChildContentFragment.hasLoadData()) {
                                searchChildContentFragment.startSearch();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onChangeTab(SearchTypeConfig searchTypeConfig) {
        // Called from a child's "more" link or user-list button; a null type is ignored.
        if (searchTypeConfig != null) {
            changeCurrentTab(SearchTypeConfig.getPosition(searchTypeConfig));
        }
    }

    private void refreshUi(boolean isShowTabLayout, int position) {
        // Does nothing while the views are unbound and stlTab is null; the flags are then not
        // recorded either.
        if (stlTab != null) {
            mIsShowTabLayout = isShowTabLayout;
            mIsUiRefreshed = true;
            viewPager.setPagingEnabled(isShowTabLayout);
            stlTab.setVisibility(isShowTabLayout ? View.VISIBLE : View.GONE);
            changeCurrentTab(position);
        }
    }

    private void changeCurrentTab(int position) {
        // Rejects -1 and any index past the last tab, leaving the selection unchanged.
        if (position >= 0 && position < mTabs.size()) {
            mCurPosition = position;
            stlTab.setCurrentTab(mCurPosition);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_content_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }
}
