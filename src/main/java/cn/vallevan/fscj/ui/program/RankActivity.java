/*
 * Hosts three ranking tabs in a ViewPager, with one RankFragment each for the daily, weekly and
 * total query types, inside a pull-to-refresh layout. The rank type is picked from a drop-down pop
 * window opened from the toolbar title. Changing the type asks every tab to reload through
 * OnRankRefreshListener, while a pull refreshes only the visible tab. The check-in count text
 * shows only for rank type 0. It is updated from the current tab on a page change, or when a tab
 * reports a new count through onUpdateRankCount.
 */
package cn.vallevan.fscj.ui.program;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.OnRankRefreshListener;
import cn.bravalin.module_base.listener.OnUpdateRankCountListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.widget.popwindow.SelectRankTypePopWindow;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.qmuiteam.qmui.arch.QMUIFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜页面
 */
public class RankActivity extends BaseToolbarActivity implements OnRefreshListener, OnUpdateRankCountListener {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;
    private List<String> mTabs = new ArrayList<>();
    private List<QMUIFragment> mFragments = new ArrayList<>();
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_placeholder)
    TextView viewPlaceHolder;
    @BindView(R.id.tv_rank_count)
    TextView tvRankCount;
    private SelectRankTypePopWindow mSelectRankTypePopWindow;
    /**
     * Starts at 0, the type that shows the check-in count. It is passed to each fragment when the
     * fragment is created and on every refresh.
     */
    private int mRankType;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    private String mProgramId;
    private String mSchedulId;
    /**
     * Index of the visible tab. It also indexes mFragments, so tab order and fragment order must
     * match.
     */
    private int mCurPosition = 0;

    /**
     * Sends the program and schedule ids as extras, which init reads back, and replaces the enter
     * animation with a slide from the bottom.
     */
    public static void toRankActivity(Activity from, String mProgramId, String mSchedulId) {
        Intent intent = new Intent(from, RankActivity.class);
        intent.putExtra("keyProgramId", mProgramId);
        intent.putExtra("keySchedulId", mSchedulId);
        from.startActivity(intent);
        from.overridePendingTransition(R.anim.anim_show_from_bottom, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // 覆盖activity退出动画
        overridePendingTransition(0, R.anim.anim_hiden_from_top);
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.RANK;
    }

    @Override
    protected int getTopBgImageRes() {
        return R.drawable.phb_img_bg;
    }

    @Override
    protected int getRootViewBackground() {
        return R.color.comm_white_bg;
    }

    @Override
    protected boolean isShowTopBgImage() {
        return true;
    }

    @Override
    protected String getToolbarTitle() {
        return "";
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.phb_icon_close1;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }


    @Override
    public int getLayoutId() {
        return R.layout.program_rank_activity;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        mProgramId = intent.getStringExtra("keyProgramId");
        mSchedulId = intent.getStringExtra("keySchedulId");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        initViewPager();
        // Load-more is turned off, so the layout offers only pull-to-refresh, and onRefresh sends
        // that to the visible tab.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    private void initViewPager() {
        mTabs.add("日榜");
        mTabs.add("周榜");
        mTabs.add("总榜");

        // 查询类型：10=日榜，20=周榜，30=总榜
        mFragments.add(getRankFragment(mRankType, 10, mSchedulId, mProgramId));
        mFragments.add(getRankFragment(mRankType, 20, mSchedulId, mProgramId));
        mFragments.add(getRankFragment(mRankType, 30, mSchedulId, mProgramId));

        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(),
                mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        // A limit of 3 with three pages keeps every tab attached, including those not on screen.
        viewPager.setOffscreenPageLimit(3);
        stlTab.setViewPager(viewPager);
        stlTab.setCurrentTab(mCurPosition);
        // Selecting a page records its index and refreshes the check-in count text from that tab.
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                mCurPosition = position;
                updateRankNumber();
            }

        });

    }

    private RankFragment getRankFragment(int rankType, int rankQueryType, String schedulId, String programId) {
        RankFragment fragment = new RankFragment();
        Bundle bundle = new Bundle();
        // The arguments carry the current rank type, the query type and both ids, under the same
        // key names the activity uses for its own extras.
        bundle.putInt("keyRankType", rankType);
        bundle.putInt("keyRankQueryType", rankQueryType);
        bundle.putString("keyProgramId", programId);
        bundle.putString("keySchedulId", schedulId);
        fragment.setArguments(bundle);
        return fragment;
    }


    @OnClick({R.id.toolbar_title})
    public void clickView(View view) {
        // The pop window is created once and reused. Its callback acts only when a different type
        // is chosen: it shows or hides the count, sets the title and reloads every tab.
        if (mSelectRankTypePopWindow == null) {
            mSelectRankTypePopWindow = new SelectRankTypePopWindow(this, (title, rankType) -> {
                CjLog.i("更改排行榜查询类型", "当前类型:" + mRankType, "选择类型:" + rankType);

                if (mRankType != rankType) {
                    mRankType = rankType;
                    // 只有节目排行榜（类型 0）显示打卡人数
                    tvRankCount.setVisibility(rankType == 0 ? View.VISIBLE : View.GONE);
                    toolbarTitle.setText(title);
                    updateRank();
                }
            });
        }

        mSelectRankTypePopWindow.showAsDropDown(viewPlaceHolder, mRankType);
    }

    private void updateRank() {

        int count = mFragments.size();

        for (int i = 0; i < count; i++) {
            // A null layout means there is no pull animation to finish for tabs reloaded this way.
            updateFragmentRefresh(i, null);
        }
    }

    private void updateRankNumber() {
        // Only rank type 0 shows the count, so other types skip the lookup.
        if (mRankType == 0) {
            RankFragment rankFragment = (RankFragment) mFragments.get(mCurPosition);
            if (rankFragment != null) {
                int mRankNumber = rankFragment.getRankNumber();
                int mRankQueryType = rankFragment.getRankQueryType();
                CjLog.i("更新打卡人数", "rankType:" + mRankType, "rankNumber:" + mRankNumber, "rankQueryType:" + mRankQueryType);
                onUpdateRankCount(mRankQueryType, mRankNumber);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        updateFragmentRefresh(mCurPosition, refreshLayout);
    }

    private void updateFragmentRefresh(int position, RefreshLayout refreshLayout) {
        QMUIFragment fragment = mFragments.get(position);
        // Fragments that do not implement OnRankRefreshListener are skipped.
        if (fragment instanceof OnRankRefreshListener) {
            OnRankRefreshListener listener = (OnRankRefreshListener) fragment;
            listener.onRankRefresh(mRankType, refreshLayout);
        }
    }


    @Override
    public void onUpdateRankCount(int queryType, int number) {
        // A count is applied only when it matches the visible tab's query type, so a tab that
        // finishes loading while hidden cannot overwrite the text. The number is passed through
        // FormatStringUtil.strAddComma before being shown.
        RankFragment rankFragment = (RankFragment) mFragments.get(mCurPosition);
        if (rankFragment != null && rankFragment.getRankQueryType() == queryType) {
            tvRankCount.setText(String.format("已打卡 %s 人", FormatStringUtil.strAddComma(number)));
        }
    }
}
