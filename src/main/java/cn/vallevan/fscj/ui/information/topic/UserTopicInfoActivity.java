/*
 * Shows one user's community profile: a header filled from an HTTP request, and a ViewPager with a
 * posts tab and a topics tab. init must run before initData, because the user id and head-frame
 * URL read from the launching Intent are passed to both fragments and to the request. A single
 * SmartRefreshLayout wraps the pager. Its pull-to-refresh and load-more events are forwarded to
 * the fragment at curPosition, and its load-more flags are reset from that fragment's RefreshState
 * whenever the page changes or onRefreshState reports a matching page type. As the app bar
 * collapses, the toolbar title and small avatar fade in.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.posts.result.TagBean;
import cn.vallevan.fscj.data_model.information.topic.result.TopicUserInfoResult;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;
import cn.vallevan.fscj.widget.tag.UserTagView;

import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户社区信息页
 */
public class UserTopicInfoActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener, OnRefreshStateListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar_topic_image)
    IdentityImageView ivToolbarTopicImage;

    @BindView(R.id.iv_user_head)
    IdentityImageView ivUserHead;
    @BindView(R.id.ivSmallIcon)
    ImageView ivSmallIcon;

    @BindView(R.id.space)
    Space space;
    @BindView(R.id.view_bottom_bg)
    View viewBottomBg;   //白色圆角背景view

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ivHeadFrame)
    ImageView ivHeadFrame;
    @BindView(R.id.tv_goodcount)
    TextView tvGoodcount;
    @BindView(R.id.tv_goodcount_text)
    TextView tvGoodcountText;
    @BindView(R.id.tv_comcount)
    TextView tvComcount;
    @BindView(R.id.tv_comcount_text)
    TextView tvComcountText;
    @BindView(R.id.tv_acceptcount)
    TextView tvAcceptcount;
    @BindView(R.id.userTagView)
    UserTagView userTagView;

    @BindView(R.id.stl_tab)
    SlidingTabLayout tablayout;
    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout coordinatorLayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.toolbarLayout)
    CollapsingToolbarLayout toolbarLayout;

    @BindView(R.id.tvIpLocation)
    TextView tvIpLocation;

    /**
     * Id of the profile owner, or null if the Intent lacked the extra; it goes into both fragments
     * and into the info request.
     */
    private String mUserId;
    /**
     * When null or empty, the avatar is drawn with a circular border and no frame image is loaded.
     */
    private String mHeadFrameUrl;

    /**
     * Parallel to tabs: index 0 is the posts fragment and index 1 the topics fragment, matching
     * ViewPager positions and the casts in resetSmartRefreshLayoutState.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> tabs = new ArrayList<>();

    /**
     * Starts at 0, matching setCurrentTab(0), and changes only in onPageSelected; every delegation
     * method indexes fragments with it.
     */
    private int curPosition;//当前显示的fragment position

    /**
     * The extra keys written here must match the ones read back in init.
     */
    public static void toUserTopicInfoActivity(Context context, String userId, String headFrameUrl) {
        Intent intent = new Intent(context, UserTopicInfoActivity.class);
        intent.putExtra("keyUserId", userId);
        intent.putExtra("keyHeadFrameUrl", headFrameUrl);
        context.startActivity(intent);
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.phb_icon_close1;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isShowTopBgImage() {
        return true;
    }

    @Override
    protected int getTopBgImageRes() {
        return R.drawable.phb_img_bg;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public ToolbarType getToolbarType() {
        return ToolbarType.User_Topic;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_user_topic_info_activity;
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // With no Intent both fields stay null, so the request and the fragments run with a null
        // user id.
        if (intent != null) {
            this.mUserId = intent.getStringExtra("keyUserId");
            mHeadFrameUrl = intent.getStringExtra("keyHeadFrameUrl");
        }
    }

    @Override
    public void initView() {
        viewBottomBg.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 10, 10, 0, 0));
    }

    @Override
    public void initListener() {
        // verticalOffset is 0 when the bar is fully expanded and grows negative as it collapses.
        // With a total scroll range of 300, an offset of -150 gives alpha 0.5, and -300 gives 1,
        // so the toolbar title and avatar become fully visible only once the header is collapsed.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int allScrollHeight = appBarLayout.getTotalScrollRange(); //appBarLayout最大滚动距离
            //然后取绝对值
            float absOffset = Math.abs(verticalOffset * 1.0f);
            float offset = absOffset / allScrollHeight;

            toolbarTitle.setAlpha(offset);
            ivToolbarTopicImage.setAlpha(offset);
        });

        // The activity receives refresh and load-more events itself and hands them to whichever
        // fragment is showing.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    public void initData() {
        // Tab titles must be added in the same order as fragments below, since the adapter pairs
        // them by index.
        tabs.add("帖子");
        tabs.add("话题");

        //帖子
        PostsPageBean postsPageBean = new PostsPageBean();
        postsPageBean.pageType = PageType.PAGE_TYPE_USER_POSTS_LIST;
        postsPageBean.userId = mUserId;

        fragments.add(PostsFragment.getInstance(postsPageBean));
        //话题
        fragments.add(TopicListFragment.getInstance(PageType.PAGE_TYPE_USER_TOPIC_LIST, mUserId));

        BaseFragmentStatePagerAdapter pagerAdapter = new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), fragments, tabs);
        viewPager.setAdapter(pagerAdapter);
        // The tab strip is attached after the adapter is set, so it can read the page count and
        // titles from the pager.
        tablayout.setViewPager(viewPager);
        tablayout.setCurrentTab(0);

        queryUserInfo();
    }

    @Override
    protected void onResume() {
        // Records the current page name in shared preferences and starts page tracking; onPause
        // ends the same tracked page name.
        CjSpUtils.put("currentPageName", "个人社区信息页");
        AliQtTracker.onPageStart("personal_comm_info_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("personal_comm_info_page");
        super.onPause();
    }

    /**
     * 页面切换监听
     */
    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            // curPosition is updated before the reset, because resetSmartRefreshLayoutState reads
            // it to pick the fragment.
            curPosition = position;
            resetSmartRefreshLayoutState();
        }
    };

    //查询用户信息
    private void queryUserInfo() {
        RequestUrlConfig configUrl;
        // The user's own profile uses one endpoint and anyone else's uses another; if getUserId_2
        // returns null, the other-user endpoint is chosen.
        if (getUserId_2() != null && getUserId_2().equals(mUserId)) {
            configUrl = RequestUrlConfig.GET_POSTS_USERINFO;
        } else {
            configUrl = RequestUrlConfig.GET_POSTS_OTHER_USERINFO;
        }
        BaseUserIdRequest request = new BaseUserIdRequest(configUrl);
        request.setUserId(mUserId);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<TopicUserInfoResult>>() {
            @Override
            public void onSuccess(BaseResult<TopicUserInfoResult> response) {
                TopicUserInfoResult data = response.getData();
                // A response without data leaves the header exactly as the layout drew it.
                if (data != null) {
                    tvGoodcount.setText(String.valueOf(data.getGoodClickCount()));
                    tvComcount.setText(String.valueOf(data.getCommentCount()));
                    tvAcceptcount.setText(String.valueOf(data.getAcceptCount()));
                    String userNickName = data.getNickName();
                    tvName.setText(userNickName);
                    toolbarTitle.setText(userNickName);

                    AliQtTracker.trackPersonalCommInfoPage(data.getUserId(), userNickName);

                    String ipLocation = data.getIpPosition();
                    boolean isIpLocationEmpty = StringUtils.isEmpty(ipLocation);
                    // The label is hidden when the location is empty, but its text is still
                    // formatted, with the empty value.
                    tvIpLocation.setVisibility(isIpLocationEmpty ? View.GONE : View.VISIBLE);
                    tvIpLocation.setText(String.format(ResUtils.getString(R.string.ip_location_user_homepage_prefix), ipLocation));

                    String avatar = data.getAvatar();
                    String icon = data.getIcon();
                    List<TagBean> tag = data.getTag();
                    // Without a head-frame URL the avatar gets a white border of width 2. With
                    // one, the avatar is set at size 75 and the frame image is loaded over it.
                    if (StringUtils.isEmpty(mHeadFrameUrl)) {
                        ivUserHead.setUserIconCircleBorder(avatar, 2, R.color.white);
                    } else {
                        //显示头像+头像框
                        ivUserHead.setUserIcon(75, avatar);
                        ImageLoadUtils.loadImageNoPlaceholder(mHeadFrameUrl, ivHeadFrame);
                    }

                    //顶部默认头像
                    ivToolbarTopicImage.setUserIconForRoundedCorners(25, avatar);
                    //加载右下角标志
                    if (StringUtils.isTrimEmpty(icon)) {
                        ivSmallIcon.setVisibility(View.GONE);
                    } else {
                        ivSmallIcon.setVisibility(View.VISIBLE);
                        ImageLoadUtils.loadImageNoPlaceholder(icon, ivSmallIcon);
                    }
                    // The toolbar avatar receives the icon value even when it is empty or blank.
                    ivToolbarTopicImage.setSmallIcon(icon);
                    //标签
                    userTagView.setUserTagList(tag);
                }
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 上拉加载
        Fragment activeFragment = fragments.get(curPosition);
        if (activeFragment instanceof OnRefreshLoadMoreListener) {
            ((OnRefreshLoadMoreListener) activeFragment).onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 下拉刷新
        Fragment activeFragment = fragments.get(curPosition);
        if (activeFragment instanceof OnRefreshLoadMoreListener) {
            ((OnRefreshListener) activeFragment).onRefresh(refreshLayout);
        }
    }

    @Override
    public void onRefreshState(PageType pageType, RefreshState refreshState) {
        // A state change reported by a fragment that isn't showing is ignored; it is picked up
        // later when that page is selected and onPageSelected resets the layout.
        if (pageType == getCurPageType()) {
            resetSmartRefreshLayoutState();
        }
    }

    private PageType getCurPageType() {
        PageType pageType;
        // Only position 1 maps to the topic page type; every other position, including 0, maps to
        // the user posts page type.
        switch (curPosition) {
            case 1:
                pageType = PageType.PAGE_TYPE_TOPIC_LIST;
                break;
            default:
                pageType = PageType.PAGE_TYPE_USER_POSTS_LIST;
        }
        return pageType;
    }

    //重置刷新控件的状态
    public void resetSmartRefreshLayoutState() {
        RefreshState refreshState;
        Fragment fragment = fragments.get(curPosition);
        // The casts rely on initData's order: position 1 holds a TopicListFragment and any other
        // position a PostsFragment.
        switch (curPosition) {
            case 1:
                refreshState = ((TopicListFragment) fragment).getRefreshState();
                break;
            default:
                refreshState = ((PostsFragment) fragment).getRefreshState();
        }
        CjLog.i("refreshState:" + refreshState);

        // Any RefreshState other than these three cases leaves the layout's flags unchanged.
        switch (refreshState) {
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                break;
            // Only load-more is disabled here; the no-more-data flag keeps whatever value it had.
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false); //若不重置，则上拉加载不生效
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }
}
