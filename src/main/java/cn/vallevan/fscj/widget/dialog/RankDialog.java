/*
 * Presents a bottom dialog at 70% of screen height with three ranking tabs, each a RankFragment
 * created with a query type (10, 20 or 30), the current rank type and the program and schedule
 * ids. The ids go through fragment arguments, so a fragment recreated through the no-argument
 * constructor gets them back in initView. Pulling to refresh reloads only the visible tab. Picking
 * a new rank type from the dropdown reloads all three tabs. The check-in count shows only for rank
 * type 0, and it is updated on page selection or through onUpdateRankCount, but only when the
 * reported query type matches the visible tab.
 */
package cn.vallevan.fscj.widget.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.OnRankRefreshListener;
import cn.bravalin.module_base.listener.OnUpdateRankCountListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.dialog.BaseDialogFragment;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.ui.program.RankFragment;
import cn.vallevan.fscj.widget.popwindow.SelectRankTypePopWindow;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RankDialog extends BaseDialogFragment implements OnRefreshListener, OnUpdateRankCountListener {

    @BindView(R.id.ivTopBg)
    ImageView ivTopBg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.view_placeholder)
    TextView viewPlaceholder;
    @BindView(R.id.stl_tab)
    SlidingTabLayout stlTab;
    @BindView(R.id.tv_rank_count)
    TextView tvRankCount;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;

    /**
     * mTabs and mFragments are filled in parallel, so index i in both refers to the same page.
     */
    private BaseFragmentStatePagerAdapter mBaseFragmentStatePagerAdapter;
    private final List<String> mTabs = new ArrayList<>();
    private final List<QMUIFragment> mFragments = new ArrayList<>();
    /**
     * Index of the visible page into mFragments; stays correct only because onPageSelected updates
     * it.
     */
    private int mCurPosition = 0;
    /**
     * Starts at 0 and changes only through the dropdown callback; it is passed to every fragment
     * when the fragment is created or refreshed.
     */
    private int mRankType;

    private SelectRankTypePopWindow mSelectRankTypePopWindow;
    /**
     * Groups thousands, so 12345 becomes "12,345".
     */
    private final DecimalFormat mDecimalFormat = new DecimalFormat("#,###");
    private String mProgramId;
    private String mSchedulId;


    /**
     * The framework needs a no-argument constructor to recreate the fragment; the ids are then
     * read back from the arguments.
     */
    public RankDialog() {
        super(Gravity.BOTTOM);
    }

    public RankDialog(String id, String schedulId) {
        super(Gravity.BOTTOM);
        this.mProgramId = id;
        this.mSchedulId = schedulId;
        // Reuses any existing arguments bundle so that keys already set there are kept.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        args.putString("keyProgramId", id);
        args.putString("keySchedulId", schedulId);
        setArguments(args);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_rank;
    }

    @Override
    protected int getWindowHeight() {
        // Example: a screen height of 2000 px gives a window 1400 px tall, with the fraction
        // truncated by the int cast.
        return (int) ((double) ScreenUtils.getScreenHeight() * 0.7);
    }


    @Override
    protected void initView() {
        // Arguments override the fields, so the ids survive recreation through the no-argument
        // constructor.
        Bundle args = getArguments();
        if (args != null) {
            mProgramId = args.getString("keyProgramId");
            mSchedulId = args.getString("keySchedulId");
        }

        clLayout.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.comm_white_bg, 8));

        //加载ImageView圆角和居中裁切
        loadRoundedCornersAndCenterCrop(ivTopBg, R.drawable.phb_img_bg, SizeUtils.dp2px(8));
        // Must come after the ids are restored, because each page fragment copies them into its
        // arguments.
        initViewPager();
        // Only pull-to-refresh is enabled; there is no paging by load-more.
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(this);
    }

    /**
     * 加载ImageView圆角和居中裁切
     */
    private void loadRoundedCornersAndCenterCrop(ImageView targetImageView, Object sourceDrawableId, int radius) {
        //圆角
        RoundedCornersTransformation roundedCornersTransformation = new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.TOP);
        //居中裁切
        Glide.with(targetImageView).load(sourceDrawableId)
                .transform(new MultiTransformation(new CenterCrop(), roundedCornersTransformation))
                .into(new DrawableImageViewTarget(targetImageView) {
                    @Override
                    protected void setResource(Drawable resource) {
                        // Sets the result as the background rather than the image source, so the
                        // centre-cropped image with rounded top corners fills the view's bounds.
                        view.setBackground(resource);
                    }
                });
    }

    private void initViewPager() {
        // Tab order here must match the fragment order below, because the adapter pairs the two
        // lists by index.
        mTabs.add("日榜");
        mTabs.add("周榜");
        mTabs.add("总榜");

        // Query types 10, 20 and 30 pair with tab positions 0, 1 and 2; all three pages start with
        // the same mRankType.
        mFragments.add(getRankFragment(mRankType, 10, mSchedulId, mProgramId));
        mFragments.add(getRankFragment(mRankType, 20, mSchedulId, mProgramId));
        mFragments.add(getRankFragment(mRankType, 30, mSchedulId, mProgramId));
        mBaseFragmentStatePagerAdapter = new BaseFragmentStatePagerAdapter(getChildFragmentManager(), mFragments, mTabs);
        viewPager.setAdapter(mBaseFragmentStatePagerAdapter);
        // With only three pages, a limit of 3 keeps every page fragment alive while the user
        // swipes between them.
        viewPager.setOffscreenPageLimit(3);
        // The pager's own state isn't saved with the view hierarchy, so it isn't restored on top
        // of the freshly built list.
        viewPager.setSaveEnabled(false);
        stlTab.setViewPager(viewPager);
        // Selects the tab at mCurPosition, which is 0 on first build.
        stlTab.setCurrentTab(mCurPosition);
        viewPager.addOnPageChangeListener(new OnPageChangeListenerImpl() {
            @Override
            public void onPageSelected(int position) {
                // Must be set before updateRankNumber, which reads the fragment at this index.
                mCurPosition = position;
                updateRankNumber();
            }
        });
    }

    /**
     * The argument order is (schedulId, id), the reverse of the constructor's, so callers must
     * pass them in this order.
     */
    private RankFragment getRankFragment(int rankType, int rankQueryType, String schedulId, String id) {
        RankFragment rankFragment = new RankFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyRankType", rankType);
        bundle.putInt("keyRankQueryType", rankQueryType);
        bundle.putString("keyProgramId", id);
        bundle.putString("keySchedulId", schedulId);
        rankFragment.setArguments(bundle);
        return rankFragment;
    }


    @OnClick({R.id.toolbar_title})
    public void clickView(View view) {
        //打开展示排行榜类型的Pop
        if (mSelectRankTypePopWindow == null) {
            // Created once and reused; the callback ignores a pick equal to the current type, and
            // otherwise shows the count only for type 0, retitles the toolbar and refreshes every
            // tab.
            mSelectRankTypePopWindow = new SelectRankTypePopWindow(getContext(), (title, rankType) -> {
                CjLog.i("更改排行榜查询类型", "当前类型:" + mRankType, "选择类型:" + rankType);
                if (mRankType != rankType) {
                    this.mRankType = rankType;
                    tvRankCount.setVisibility(mRankType == 0 ? View.VISIBLE : View.GONE);
                    toolbarTitle.setText(title);
                    updateRank();
                }
            });
        }

        // Anchored below the placeholder view, and passes the current type to the window.
        mSelectRankTypePopWindow.showAsDropDown(viewPlaceholder, mRankType);
    }

    /**
     * 选择切换排行榜类型更新Fragment数据
     */
    private void updateRank() {
        // Passes no refresh layout because this refresh comes from a type change, not a pull
        // gesture.
        for (int i = 0; i < mFragments.size(); i++) {
            updateFragmentRefresh(i, null);
        }
    }

    private void updateRankNumber() {
        // Counts only apply to rank type 0, the only type whose count view is made visible.
        if (mRankType == 0) {
            // The cast holds because initViewPager adds only RankFragment instances.
            RankFragment rankFragment = (RankFragment) mFragments.get(mCurPosition);
            if (rankFragment == null) return;
            int rankNumber = rankFragment.getRankNumber();
            int rankQueryType = rankFragment.getRankQueryType();
            CjLog.i("更新打卡人数", "rankType:" + mRankType, "rankNumber:" + rankNumber, "rankQueryType:" + rankQueryType);
            onUpdateRankCount(rankQueryType, rankNumber);
        }
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Hands the refresh layout to the visible tab's fragment; the other tabs are left alone.
        updateFragmentRefresh(mCurPosition, refreshLayout);
    }

    private void updateFragmentRefresh(int position, RefreshLayout refreshLayout) {
        QMUIFragment qmuiFragment = mFragments.get(position);
        // A fragment that doesn't implement OnRankRefreshListener is skipped with no effect.
        if (qmuiFragment instanceof OnRankRefreshListener) {
            ((OnRankRefreshListener) qmuiFragment).onRankRefresh(mRankType, refreshLayout);
        }
    }

    @Override
    public void onUpdateRankCount(int rankQueryType, int rankNumber) {
        // Counts may arrive from any tab; only the visible one may change the label.
        RankFragment rankFragment = (RankFragment) mFragments.get(mCurPosition);
        if (rankFragment == null) return;
        // Example: with the tab for query type 20 visible, an update carrying 10 is ignored.
        if (rankFragment.getRankQueryType() == rankQueryType) {
            // Example: rankNumber 12345 shows as "已打卡 12,345 人".
            tvRankCount.setText(String.format("已打卡 %s 人", mDecimalFormat.format(rankNumber)));
        }
    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        // Closes the whole dialog from the back icon.
        dismiss();
    }
}
