/*
 * Wraps a PostsFragment child in a pull-to-refresh layout and a consecutive scroller, and keeps
 * the list hidden behind a placeholder while location permission is missing. When permission is
 * granted, initView requests a single location. On success the location goes to the user-info
 * manager and the child, and the list refreshes. On error the list also refreshes. Refresh and
 * load-more only forward to the child. mIsLoadData records that a refresh has started, so onResume
 * stops forcing new ones. When scrolling stops, the parent fragment is told whether the list is at
 * the top.
 */
package cn.vallevan.fscj.ui.main.home.tab;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjLocationHelper;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.data_model.home.HomeStickEvent;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.ui.main.callback.OnScrollStateCallback;

import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class NewPostsFragment extends BaseTabFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout consecutiveScrollerLayout;
    @BindView(R.id.flContainer)
    View flContainer;
    @BindView(R.id.vsPlaceHolder)
    ViewStub vsPlaceHolder;

    /**
     * Both stay null until the ViewStub is first inflated by showPlaceHolder.
     */
    private ImageView mIvPlaceholderIcon;
    private View mPlaceHolderView;

    /**
     * Found or created in initView; onLoadMore and onRefresh forward to it without a null check.
     */
    private PostsFragment mPostsFragmentNew;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent(EventMessage message) {
        switch (message.getEventId()) {
            case TYPE_UPDATE_HOME_LIST_STICK:
                //首页二级tab处  点击任意一个时 回到顶部
                PageType stickPageType = ((HomeStickEvent) message.getData()).getPageType();
                // The null checks cover events that arrive while the bound views are cleared; only
                // the PAGE_TYPE_POSTS_HOME_NEW type reacts.
                if (consecutiveScrollerLayout != null && stickPageType == PageType.PAGE_TYPE_POSTS_HOME_NEW) {
                    //子列表回到顶部
                    consecutiveScrollerLayout.scrollTo(0, 0);
                }
                break;
            case TYPE_UPDATE_HOME_LIST_REFRESH:
                //首页二级tab处  双击刷新 下拉刷新
                PageType refreshPageType = ((HomeStickEvent) message.getData()).getPageType();

                if (smartRefreshLayout != null && refreshPageType == PageType.PAGE_TYPE_POSTS_HOME_NEW) {
                    // Starts a refresh that reaches onRefresh through the listener set in
                    // initListener.
                    smartRefreshLayout.autoRefresh();
                }
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_posts_new_container;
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
    public void initView(View view) {
        super.initView(view);

        // Stays hidden until showPlaceHolder(false) makes it visible, either after the permission
        // check or after a location result.
        flContainer.setVisibility(View.GONE);

        PostsPageBean postsPageBean = new PostsPageBean();
        postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_HOME_NEW;
        // A child already in the container is reused so that a rebuilt view does not add a second
        // PostsFragment.
        mPostsFragmentNew = (PostsFragment) getChildFragmentManager().findFragmentById(R.id.flContainer);
        if (mPostsFragmentNew == null) {
            mPostsFragmentNew = PostsFragment.getInstance(postsPageBean);
            FragmentUtils.add(getChildFragmentManager(), mPostsFragmentNew, R.id.flContainer);
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) flContainer.getLayoutParams();
        // The margin is written into the container's existing layout params as 7 dp converted to
        // pixels.
        layoutParams.topMargin = SizeUtils.dp2px(7);

        //执行定位
        if (hasLocationPermission()) {
            requestLocation();
        }
    }

    @Override
    public void initListener() {
        super.initListener();

        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        consecutiveScrollerLayout.setOnVerticalScrollChangeListener((view, scrollY, oldScrollY, scrollState) -> {
            // Reports only when scrolling has stopped; scrollY of 0 means the top, so any other
            // value reports false.
            if (scrollState == ConsecutiveScrollerLayout.SCROLL_STATE_IDLE) {
                CjLog.i("scrollY:" + scrollY);
                boolean isToTop = scrollY == 0;
                Fragment parentFragment = requireParentFragment();
                if (parentFragment instanceof OnScrollStateCallback) {
                    ((OnScrollStateCallback) parentFragment).onScrollState(PageType.PAGE_TYPE_POSTS_HOME_NEW, isToTop);
                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        mPostsFragmentNew.onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before forwarding so that onResume no longer forces a refresh once any refresh has
        // run.
        mIsLoadData = true;
        mPostsFragmentNew.onRefresh(refreshLayout);
    }

    private boolean mIsLoadData;

    @Override
    public void onResume() {
        super.onResume();

        // Keeps trying to refresh on each resume while permission is granted and no refresh has
        // run, for example after permission is granted from the system settings.
        if (hasLocationPermission() && !mIsLoadData) {
            if (smartRefreshLayout != null) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightModel) {
        super.notifyNightModeChange(isNightModel);

        // Called only for its side effect of showing or hiding the placeholder; the result is
        // ignored.
        hasLocationPermission();

        if (mIvPlaceholderIcon != null) {
            // Sets the icon again so that it takes the drawable for the new mode.
            mIvPlaceholderIcon.setImageResource(R.drawable.home_qxy_kqdw);
        }
    }

    private boolean hasLocationPermission() {
        // isGranted returns true only if every listed permission is granted, so both fine and
        // coarse location are needed.
        boolean hasLocationPermission = PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

        showPlaceHolder(!hasLocationPermission);

        return hasLocationPermission;
    }

    private void requestLocation() {
        // Asks for a single fix and asks for permission with the tip text if needed; build(this)
        // ties the request to this fragment.
        CjLocationHelper.with()
                .isSingleLocation(true)
                .setOnLocationSuccessCallback(locationBean -> {
                    //用户的定位信息
                    CjUserInfoManager.getInstance().setCurLocationBean(locationBean);

                    if (mPostsFragmentNew != null) {
                        mPostsFragmentNew.onLocationSuccess(locationBean);
                    }

                    // A location result proves the list can be shown, so the placeholder goes away
                    // before the refresh.
                    showPlaceHolder(false);

                    if (smartRefreshLayout != null) {
                        smartRefreshLayout.autoRefresh();
                    }
                })
                .setOnLocationErrorCallback(() -> {
                    // A failed location still shows the list, loading it without a location.
                    showPlaceHolder(false);

                    if (smartRefreshLayout != null) {
                        // This path sets the flag at once; the success path leaves it to onRefresh
                        // when the refresh fires.
                        mIsLoadData = true;
                        smartRefreshLayout.autoRefresh();
                    }
                })
                .setPermissionTipContent("为了向您提供路况报料，附近帖子等服务，我们会申请获取您的地理位置信息；您有权拒绝或随时在系统设置中取消授权")
                .isRequestPermission(true)
                .build(this);
    }

    /**
     * The placeholder is inflated from the ViewStub on its first show in each view, and later shows
     * only toggle visibility. Its button retries requestLocation.
     */
    private void showPlaceHolder(boolean isShow) {
        if (isShow) {
            // After inflate the stub is removed from its parent, so a stub that still has a parent
            // belongs to a new view and must be inflated again, even if an older placeholder
            // exists.
            if (vsPlaceHolder != null && (mPlaceHolderView == null || vsPlaceHolder.getParent() != null)) {
                mPlaceHolderView = vsPlaceHolder.inflate();
                mIvPlaceholderIcon = mPlaceHolderView.findViewById(R.id.ivPlaceholderIcon);
                View tvPlaceholderBtn = mPlaceHolderView.findViewById(R.id.tvPlaceholderBtn);
                tvPlaceholderBtn.setOnClickListener(view -> requestLocation());
            } else {
                // The placeholder already exists in this view, so only its visibility changes.
                mPlaceHolderView.setVisibility(View.VISIBLE);
            }

            if (flContainer != null) {
                flContainer.setVisibility(View.GONE);
            }

            if (smartRefreshLayout != null) {
                // Pull-to-refresh and load-more are turned off so that no load can start while the
                // list is hidden.
                smartRefreshLayout.setEnableRefresh(false);
                smartRefreshLayout.setEnableLoadMore(false);
            }
        } else {
            if (flContainer != null) {
                flContainer.setVisibility(View.VISIBLE);
            }

            // The parent check skips a placeholder left over from an earlier view.
            if (mPlaceHolderView != null && mPlaceHolderView.getParent() != null) {
                mPlaceHolderView.setVisibility(View.GONE);
            }

            if (smartRefreshLayout != null) {
                smartRefreshLayout.setEnableRefresh(true);
                smartRefreshLayout.setEnableLoadMore(true);
            }
        }
    }
}
