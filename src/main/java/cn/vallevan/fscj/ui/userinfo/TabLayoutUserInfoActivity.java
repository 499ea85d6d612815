/*
 * Shows five tabbed lists in a ViewPager under one toolbar. The first three pages share the outer
 * SmartRefreshLayout: its refresh and load-more callbacks are forwarded to whichever fragment
 * curPosition names. The layout's footer state is rebuilt from that fragment's RefreshState
 * whenever the page changes or that page reports a new state. The two collect pages have the outer
 * refresh and load-more switched off.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.ui.userinfo.fragment.AudioCollectFragment;
import cn.vallevan.fscj.ui.userinfo.fragment.MessageFragment;
import cn.vallevan.fscj.ui.userinfo.fragment.MyCommentFragment;
import cn.vallevan.fscj.ui.userinfo.fragment.VideoCollectFragment;

import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 消息中心：“系统消息”“@我”“我的评论”共用一个上下拉刷新控件；“音频收藏”“视频收藏”自带刷新控件
 */
public class TabLayoutUserInfoActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener, OnRefreshStateListener {

    private static final String[] MESSAGE_TITLES = {"系统消息", "@我", "我的评论", "音频收藏", "视频收藏"};

    private SmartRefreshLayout smartRefreshLayout;
    private ViewPager viewPager;
    /**
     * Indexed the same way as MESSAGE_TITLES; the adapter's count and tab titles both rely on
     * that.
     */
    private final Fragment[] fragments = new Fragment[MESSAGE_TITLES.length];
    /**
     * The page shown now. It is set from the intent, kept current by onPageSelected, and read by
     * every callback to pick its fragment.
     */
    private int curPosition;

    /**
     * @param pageType 页面类型，目前只有消息中心 PAGE_TYPE_MESSAGE
     * @param position 打开时显示的列表：0 系统消息，1 @我
     */
    public static void toTabLayoutUserInfoActivity(Context context, PageType pageType, int position) {
        Intent intent = new Intent(context, TabLayoutUserInfoActivity.class);
        intent.putExtra("keyPageType", pageType);
        intent.putExtra("keyPosition", position);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to the first page when the extra is absent.
            curPosition = intent.getIntExtra("keyPosition", 0);
        }
    }

    @Override
    public void initView() {
        smartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        viewPager = findViewById(R.id.viewPager);
        TabLayout tabLayout = findViewById(R.id.tabLayout);
        // The order must match MESSAGE_TITLES; for example, index 2 is titled 我的评论 and holds
        // MyCommentFragment.
        fragments[0] = MessageFragment.getInstance(PageType.PAGE_TYPE_SYSTEM_MESSAGE_LIST);
        fragments[1] = MessageFragment.getInstance(PageType.PAGE_TYPE_MESSAGE_MYSELF_LIST);
        fragments[2] = MyCommentFragment.getInstance(PageType.PAGE_TYPE_MY_COMMENT);
        fragments[3] = new AudioCollectFragment();
        fragments[4] = new VideoCollectFragment();
        // With this behaviour only the visible page is resumed, and the other pages stay started.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // 重建后由 FragmentManager 恢复的页面不会走 getItem，这里同步为实际显示的实例
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments[position] = fragment;
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return MESSAGE_TITLES[position];
            }
        });
        // Tab labels come from getPageTitle, so the tabs are set up only after the adapter is
        // attached.
        tabLayout.setupWithViewPager(viewPager);
        // Jumps to the requested page without animation.
        viewPager.setCurrentItem(curPosition, false);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // curPosition must change before the reset, because the reset reads the fragment
                // at curPosition.
                curPosition = position;
                resetSmartRefreshLayoutState();
            }
        });
    }

    /**
     * The cast expects the current page to implement OnRefreshLoadMoreListener; for the collect
     * pages, resetSmartRefreshLayoutState switches the outer refresh off.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        ((OnRefreshLoadMoreListener) fragments[curPosition]).onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        ((OnRefreshLoadMoreListener) fragments[curPosition]).onLoadMore(refreshLayout);
    }

    /**
     * A matching pageType only triggers a reread of the current fragment's own state through
     * resetSmartRefreshLayoutState. For example, while page 2 is shown, a report for
     * PAGE_TYPE_SYSTEM_MESSAGE_LIST fails both tests and changes nothing.
     */
    @Override
    public void onRefreshState(PageType pageType, RefreshState refreshState) {
        // 只有当前显示的列表决定刷新控件的状态
        Fragment fragment = fragments[curPosition];
        if (fragment instanceof MessageFragment && pageType == ((MessageFragment) fragment).getPageType()
                || fragment instanceof MyCommentFragment && pageType == ((MyCommentFragment) fragment).getPageType()) {
            resetSmartRefreshLayoutState();
        }
    }

    private void resetSmartRefreshLayoutState() {
        Fragment fragment = fragments[curPosition];
        // 收藏列表自带刷新控件，外层不刷新
        boolean shared = fragment instanceof MessageFragment || fragment instanceof MyCommentFragment;
        smartRefreshLayout.setEnableRefresh(shared);
        if (!shared) {
            // Load more is switched off here as well, so neither gesture reaches the collect
            // pages.
            smartRefreshLayout.setEnableLoadMore(false);
            return;
        }
        RefreshState refreshState = fragment instanceof MessageFragment ? ((MessageFragment) fragment).getRefreshState()
                : ((MyCommentFragment) fragment).getRefreshState();
        // NO_MORE_DATA leaves the load-more switch as it was, and only CAN_LOAD_MORE clears the
        // no-more-data flag. So moving from a finished list to one that can load more re-enables
        // the footer. A value not listed here changes nothing.
        switch (refreshState) {
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                break;
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_tab_layout_activity;
    }

    @Override
    protected String getToolbarTitle() {
        return "消息";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }
}
