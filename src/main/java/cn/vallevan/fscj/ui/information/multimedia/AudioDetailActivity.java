/*
 * Shows an audio album's detail page: a collapsing header filled from a MultimediaAudioResult
 * passed in the launching Intent, over a two-tab ViewPager holding a program list and an intro.
 * init reads the extra, and initView then fills the header and builds the tabs; both of these
 * dereference that object, so the extra must be present. Refresh and load-more gestures on the one
 * shared SmartRefreshLayout are forwarded to the fragment on the current tab. The layout's
 * load-more state is copied from the AudioListFragment's RefreshState on each tab switch and on
 * every onRefreshState call. Page start and end events are reported in onResume and onPause.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseQMUIViewPagerAdapter;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qmuiteam.qmui.arch.QMUIFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class AudioDetailActivity extends BaseToolbarActivity
        implements OnRefreshLoadMoreListener, OnRefreshStateListener {

    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_audio_image)
    AssignImageSizeView ivAudioImage;
    @BindView(R.id.tv_audio_name)
    TextView tvAudioName;
    @BindView(R.id.iv_audio_set_img)
    ImageView ivAudioSetImg;
    @BindView(R.id.toolbar_image)
    ImageView toolbarImage;
    @BindView(R.id.tv_audio_set_name)
    TextView tvAudioSetName;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;

    private MultimediaAudioResult multimediaAudioResult;
    private int curPosition = 0;
    private List<QMUIFragment> mFragments = new ArrayList<>();

    /**
     * The result travels as a Serializable extra; the key must match the one read in init.
     */
    public static void toAudioDetailActivity(Context mContext, MultimediaAudioResult multimediaAudioResult) {
        Intent intent = new Intent(mContext, AudioDetailActivity.class);
        intent.putExtra("keyMultimediaAudioResult", multimediaAudioResult);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.multimedia_audio_detail;
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.Audio_Detail;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.htxq_icon_fh;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    protected boolean isShowTopBgImage() {
        return true;
    }

    @Override
    protected int getTopBgImageRes() {
        return R.color.black_30;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, the field stays null.
            multimediaAudioResult = (MultimediaAudioResult) intent.getSerializableExtra("keyMultimediaAudioResult");
        }
    }

    @Override
    public void initView() {
        // Load-more starts disabled; it is switched on only by resetSmartRefreshLayoutState when
        // the list fragment reports CAN_LOAD_MORE.
        smartRefreshLayout.setEnableLoadMore(false);
        clBottom.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 10, 10, 0, 0));
        initDetail();
        initTab();
    }


    @Override
    public void initListener() {

        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //计算toolbar的透明度
            int totalScrollRange = appBarLayout.getTotalScrollRange();
            // Alpha follows how far the bar has collapsed. Example: with a total scroll range of
            // 300 and an offset of -150, alpha is 0.5; fully collapsed at -300, it is 1.
            float alpha = Math.abs((verticalOffset * 1.0f) / totalScrollRange);
            toolbarTitle.setAlpha(alpha);
            toolbarImage.setAlpha(alpha);
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);


    }

    @Override
    protected void onResume() {
        // The try block covers the tracking call, which reads fields of the result passed in
        // through the Intent.
        CjSpUtils.put("currentPageName", "专辑页");
        AliQtTracker.onPageStart("album_page");
        try {
            AliQtTracker.trackAlbumPage(multimediaAudioResult.getAudioSetId(), multimediaAudioResult.getName(), multimediaAudioResult.getAudioId(), multimediaAudioResult.getAuthor());
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("album_page");
        super.onPause();
    }

    /**
     * Tab 1 (the intro) has nothing to refresh, so both gestures are disabled. Returning to tab 0
     * re-enables refresh and restores load-more from the list fragment's state instead of just
     * switching it on.
     */
    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            curPosition = position;
            if (curPosition == 1) {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableRefresh(false);
                    smartRefreshLayout.setEnableLoadMore(false);
                }
            } else {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.setEnableRefresh(true);
                }
                resetSmartRefreshLayoutState();
            }
        }
    };

    /**
     * 顶部tab
     */
    private void initTab() {
        // Title order must match the order of mFragments: index 0 is the program list and index 1
        // is the intro, and curPosition indexes both.
        List<String> titles = new ArrayList<>();
        titles.add("节目");
        titles.add("简介");
        AudioListFragment audioListFragment = AudioListFragment.getInstance(multimediaAudioResult.getAudioSetId(), multimediaAudioResult.getAudioCount());
        mFragments.add(audioListFragment);
        AudioIntroFragment audioIntroFragment = AudioIntroFragment.getInstance(multimediaAudioResult.getIntro(), multimediaAudioResult.getSynopsis());
        mFragments.add(audioIntroFragment);

        viewPager.setAdapter(new BaseQMUIViewPagerAdapter(getSupportFragmentManager(),
                mFragments, titles));
        tablayout.setViewPager(viewPager);
        // curPosition is still 0 here, so the page opens on the program list.
        tablayout.setCurrentTab(curPosition);
    }


    private void initDetail() {
        String audioName = multimediaAudioResult.getName();
        String picUrl = multimediaAudioResult.getImgUrl();
        String authorPic = multimediaAudioResult.getAuthorPicture();
        String authorName = multimediaAudioResult.getAuthor();
        tvAudioName.setText(audioName);
        toolbarTitle.setText(audioName);
        ImageLoadUtils.loadBlurImageForBackground(picUrl, ivTopBg, 40, 2);
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivAudioImage, picUrl, SizeUtils.dp2px(5));
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(toolbarImage, picUrl, SizeUtils.dp2px(5));
        ImageLoadUtils.loadCircleImage(authorPic, ivAudioSetImg);
        tvAudioSetName.setText(authorName);
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        updateFragmentRefresh(curPosition, false, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        updateFragmentRefresh(curPosition, true, refreshlayout);
    }

    /**
     * A fragment that does not implement OnRefreshLoadMoreListener silently ignores the gesture.
     * The RefreshLayout is passed along so the fragment can finish the refresh or load itself.
     */
    private void updateFragmentRefresh(int curViewPagerItem, boolean isRefresh, RefreshLayout refreshLayout) {
        QMUIFragment fragment = mFragments.get(curViewPagerItem);
        if (fragment instanceof OnRefreshLoadMoreListener) {
            OnRefreshLoadMoreListener loadMoreListener = (OnRefreshLoadMoreListener) fragment;
            if (isRefresh) {
                loadMoreListener.onRefresh(refreshLayout);
            } else {
                loadMoreListener.onLoadMore(refreshLayout);
            }
        }
    }


    //节目刷新
    public void resetSmartRefreshLayoutState() {
        // The result is null when the current tab is not the AudioListFragment, in which case the
        // layout is left as it is.
        RefreshState refreshState = getCurRefreshState();
        CjLog.i("refreshState:" + refreshState);
        if (refreshState == null) return;
        switch (refreshState) {
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case NO_MORE_DATA:
                // NO_MORE_DATA only marks the end of the list and leaves the enabled flag
                // unchanged; DISABLE_LOAD_MORE turns the gesture off instead.
                smartRefreshLayout.setNoMoreData(true);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }

    private RefreshState getCurRefreshState() {
        QMUIFragment fragment = mFragments.get(curPosition);
        if (fragment instanceof AudioListFragment) {
            return ((AudioListFragment) fragment).getRefreshState();
        }
        return null;
    }

    @Override
    public void onRefreshState(PageType pageType, RefreshState reFreshState) {
        resetSmartRefreshLayoutState();
    }
}
