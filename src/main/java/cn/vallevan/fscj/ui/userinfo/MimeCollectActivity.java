/*
 * Shows the user's collected items as two tabs, audio and video, each in its own fragment inside a
 * ViewPager linked to a sliding tab strip. initView first inflates a top background stub and sizes
 * it, then builds the pager, rounds the content panel's background and records a page view.
 * onResume and onPause mark the start and end of the same named page for the tracker.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.ui.userinfo.fragment.AudioCollectFragment;
import cn.vallevan.fscj.ui.userinfo.fragment.VideoCollectFragment;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的收藏
 */
public class MimeCollectActivity extends BaseToolbarActivity {

    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.vs_top_placeholder)
    ViewStub vsTopPlaceHolder;
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    /**
     * mTabs and mFragments are matched by index, so the title at position i labels the fragment at
     * position i.
     */
    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;
    private List<String> mTabs = new ArrayList<>();
    private List<Fragment> mFragments = new ArrayList<>();
    /**
     * Keeps its default of 0 in this class, so the first tab is selected at start.
     */
    private int mCurPosition;

    @Override
    public int getLayoutId() {
        return R.layout.user_info_mine_collect_activity;
    }

    @Override
    public void initView() {
        // The base initView runs before the stub is inflated.
        super.initView();
        // A ViewStub can be inflated only once, and this replaces it in the layout with its
        // content, whose layout params are changed next.
        View view = vsTopPlaceHolder.inflate();
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // The height is given in dp and converted to pixels, so it scales with screen density.
        layoutParams.height = SizeUtils.dp2px(258);
        view.setBackgroundResource(R.drawable.shape_page_top_bg);

        initViewPager();
        // The variable is reused for the content panel; the stub's view is not changed after this.
        view = clLayout;
        view.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 8, 8, 0, 0));
        AliQtTracker.trackMyCollectPage();
    }

    @Override
    protected void onResume() {
        // Uses the same page name as onPause, so each start has a matching end.
        AliQtTracker.onPageStart("collection_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("collection_page");
        super.onPause();
    }

    private void initViewPager() {
        mTabs.add("音频");
        mTabs.add("视频");

        // Added in the same order as the titles above: audio first, then video.
        mFragments.add(new AudioCollectFragment());
        mFragments.add(new VideoCollectFragment());

        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);

        // The tab strip is linked only after the adapter is set, so it can read the page titles.
        stlTab.setViewPager(viewPager);
        stlTab.setCurrentTab(mCurPosition);
        // With two pages, a limit of 2 keeps both fragments alive while switching tabs.
        viewPager.setOffscreenPageLimit(2);
    }

    @Override
    protected String getToolbarTitle() {
        return "我的收藏";
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

}
