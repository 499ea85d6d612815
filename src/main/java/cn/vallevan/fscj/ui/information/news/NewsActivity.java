/*
 * Shows every news category as a tab over a ViewPager of NewsListFragment pages, with one shared
 * pull-to-refresh layout above them. toNewsActivity passes the category list through the intent.
 * init reads it back, prepends a hot tab, and builds the parallel tabs and fragments lists that
 * initView hands to the pager adapter. The page change listener keeps curPosition on the visible
 * page. Refresh and load-more events go to that page's fragment when it implements
 * OnRefreshLoadMoreListener.
 */
package cn.vallevan.fscj.ui.information.news;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseQMUIViewPagerAdapter;
import cn.vallevan.fscj.data_model.information.news.result.NewsClassesResult;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：用于用户显示资讯所有分类
 */
public class NewsActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * tabs and fragments are filled in the same loop, so index i in both lists refers to the same
     * category.
     */
    private List<String> tabs = new ArrayList<>();
    private List<QMUIFragment> fragments = new ArrayList<>();
    private List<NewsClassesResult> mNewsClassesResultList;
    /**
     * Index of the selected page; it is updated only by mOnPageChangeListener and is used to route
     * refresh and load-more events.
     */
    private int curPosition = 0;

    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            curPosition = position;
        }
    };

    /**
     * Does nothing for a null or empty list, so the activity is never opened without categories.
     * The cast requires an ArrayList; any other List implementation throws ClassCastException.
     */
    public static void toNewsActivity(Context context, List<NewsClassesResult> newsClassesResultList) {
        if (newsClassesResultList != null && !newsClassesResultList.isEmpty()) {
            Intent intent = new Intent(context, NewsActivity.class);
            intent.putParcelableArrayListExtra("keyNewsClassesList", (ArrayList<? extends Parcelable>) newsClassesResultList);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_news_activity;
    }


    @Override
    protected int getTitleLocation() {
        return 1;
    }

    @Override
    protected String getToolbarTitle() {
        return "全部资讯";
    }

    @Override
    public void init() {
        List<NewsClassesResult> newsClassesResultList = getIntent().getParcelableArrayListExtra("keyNewsClassesList");
        mNewsClassesResultList = newsClassesResultList;
        if (mNewsClassesResultList != null && !mNewsClassesResultList.isEmpty()) {
            // A synthetic hot category with an empty category id is inserted at index 0. For
            // example, categories [A, B] give tabs [热门, A, B], and the hot list becomes the first
            // page.
            NewsClassesResult hotNewsClassesResult = new NewsClassesResult();
            hotNewsClassesResult.setName("热门");
            hotNewsClassesResult.setArticleCategoryId("");
            mNewsClassesResultList.add(0, hotNewsClassesResult);

            for (NewsClassesResult newsClassesResult : mNewsClassesResultList) {
                tabs.add(newsClassesResult.getName());
                fragments.add(NewsListFragment.getInstance(newsClassesResult));
            }
        }
    }

    @Override
    public void initView() {
        BaseQMUIViewPagerAdapter mPagerAdapter = new BaseQMUIViewPagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(mPagerAdapter);
        stlTab.setViewPager(viewPager);
        // Selects the tab at curPosition, which starts at 0, the hot tab.
        stlTab.setCurrentTab(curPosition);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The single refresh layout is shared by all pages, so the event goes to the fragment on
        // the visible page; a fragment that does not implement the listener ignores it.
        QMUIFragment fragment = fragments.get(curPosition);
        if (fragment instanceof OnRefreshLoadMoreListener) {
            OnRefreshLoadMoreListener onLoadMoreListener = (OnRefreshLoadMoreListener) fragment;
            onLoadMoreListener.onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        QMUIFragment fragment = fragments.get(curPosition);
        if (fragment instanceof OnRefreshLoadMoreListener) {
            OnRefreshLoadMoreListener onLoadMoreListener = (OnRefreshLoadMoreListener) fragment;
            onLoadMoreListener.onRefresh(refreshLayout);
        }
    }

    @Override
    protected int getRootViewBackground() {
        return R.color.comm_white_bg;
    }

}
