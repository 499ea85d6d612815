/*
 * Shows one discussion topic: a collapsing header with the topic's cover, creator, follower and
 * post counts, and a pager of two post lists, hot and newest, inside a pull-to-refresh container.
 * A static launcher starts it with either a full topic item or only an id. init copies that into
 * the detail request and the shared topic bean; initData paints whatever bean is already known,
 * then fetches fresh details, whose callback repaints through refreshTopicItem. Refresh and
 * load-more gestures are forwarded to the post fragment at curPosition, and fragments report their
 * paging state back through onRefreshState so the container's load-more switches follow the
 * visible tab.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnPostsRefreshLoadMoreListener;
import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.listener.impl.OnPageChangeListenerImpl;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.adaper.BaseFragmentStatePagerAdapter;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.information.topic.request.TopicDetailRequest;
import cn.vallevan.fscj.ui.information.posts.SendPostsActivity;
import cn.vallevan.fscj.ui.information.search.SearchActivity;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.CoverView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.SelectorFactory;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;
import cn.vallevan.fscj.widget.tablayout.SlidingTabLayout;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题详情界面
 */
@BindEventBus
public class TopicDetailActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener, OnRefreshStateListener {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.iv_top_bg)
    ImageView ivTopBg;
    @BindView(R.id.toolbar_topic_image)
    IdentityImageView ivToolbarTopicImage;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.toolbar_attention)
    TextView tvToolbarAttention;
    @BindView(R.id.tv_topic_create_user)
    TextView tvTopicCreateUser;
    @BindView(R.id.tv_attention)
    CjCommTextView tvAttention;
    @BindView(R.id.coverview_user_photo)
    CoverView coverviewUserPhoto;
    @BindView(R.id.tv_attention_number)
    TextView tvAttentionNumber;
    @BindView(R.id.tv_post_number)
    TextView tvPostNumber;
    @BindView(R.id.iv_topic_image)
    AssignImageSizeView ivTopicImage;
    @BindView(R.id.iv_topic_class)
    CjCommImageView ivCollect;
    @BindView(R.id.tv_topic_context)
    ExpandableTextView tvTopicContext;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.cl_bottom)
    ConstraintLayout clBottom;
    @BindView(R.id.btn_create_topic)
    CjCommImageView btnCreateTopic;


    /**
     * Built once with the detail URL; init sets its topic id, and every queryTopicDetail call
     * reuses it.
     */
    private TopicDetailRequest mTopicDetailRequest = new TopicDetailRequest(RequestUrlConfig.TOPIC_DETAIL);

    private String mTopicId;
    /**
     * Shared topic state: filled from the launch intent or replaced by each detail response, read
     * by the click handlers and changed in place by the send-posts event. It is null until one of
     * those supplies it.
     */
    private TopicListItemBean mTopicListItemBean;

    /**
     * Index 0 is the hot list and index 1 the newest list, in the same order as the tab titles;
     * getCurPageType and the casts in resetSmartRefreshLayoutState depend on that order.
     */
    private List<Fragment> mFragments = new ArrayList<>();

    /**
     * Only the id-based launcher can set this; when it is true the send-posts button stays hidden
     * whatever the topic allows.
     */
    private boolean mIsRoadOfficial; //是否是道路安全官方
    /**
     * Index of the visible tab, updated by the page listener and read by load-more, refresh and
     * getCurPageType.
     */
    private int curPosition = 0;
    /**
     * 页面跳转
     */
    public static void toTopicDetailActivity(Context context, String topicId) {
        // An id-only launch defaults to a non-official topic.
        toTopicDetailActivity(context, topicId, false);
    }

    public static void toTopicDetailActivity(Context context, TopicListItemBean topicListItemBean) {
        // Warms the image cache with the avatar list so the cover row can show it soon after the
        // page opens; a null list is skipped.
        preloadAvatars(context, topicListItemBean.getAvatar());
        Intent intent = new Intent(context, TopicDetailActivity.class);
        // init reads this back with getSerializableExtra, and the item path takes precedence over
        // any id extra.
        intent.putExtra("keyTopicItem", topicListItemBean);
        context.startActivity(intent);
    }

    private static void preloadAvatars(Context context, List<String> avatars) {
        if (avatars != null) {
            for (String avatar : avatars) {
                Glide.with(context).load(avatar).preload();
            }
        }
    }
    /**
     * Passes only the id, so the header stays empty until queryTopicDetail returns; the official
     * flag controls the send-posts button.
     */
    public static void toTopicDetailActivity(Context context, String topicId, boolean isRoadOfficial) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra("keyTopicId", topicId);
        intent.putExtra("keyIsRoadOfficial", isRoadOfficial);
        context.startActivity(intent);
    }

    @Override
    protected BaseToolbarActivity.ToolbarType getToolbarType() {
        return BaseToolbarActivity.ToolbarType.Topic_Detail;
    }

    @SingleClick
    @NeedLogin(filterIds = {R.id.iv_topic_class, R.id.ivSearch})
    @OnClick({R.id.btn_create_topic, R.id.tv_attention, R.id.toolbar_attention, R.id.iv_topic_class, R.id.ivSearch})
    public void onViewClicked(View view) {
        // Both attention views share one branch so the header button and the collapsed-toolbar
        // button act the same.
        switch (view.getId()) {
            case R.id.ivSearch:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.toolbar_attention:
            case R.id.tv_attention:
                //关注
                if(mTopicListItemBean == null){
                    return;
                }

                // The follow event is tracked only when the click is about to follow, not
                // unfollow; the page name comes from the value onResume stores.
                if (!mTopicListItemBean.isAttention()) {
                    AliQtTracker.trackVppAttentionClick(
                            TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                            mTopicListItemBean.getTopicId(),
                                mTopicListItemBean.getTopicName(),
                            "", mTopicListItemBean.getNickName());
                }
                // Requests the opposite of the current attention state; the views change only
                // after the request succeeds.
                attentionTopic(mTopicListItemBean.getFocusFlag(),!mTopicListItemBean.isAttention(),mTopicListItemBean.getTopicId());
                break;
            case R.id.iv_topic_class:
                //话题分类
                SelectTopicActivity.toSelectTopicActivity(this, PageType.PAGE_TYPE_TOPIC_DETAIL_ALL_TOPIC);
                if (mTopicListItemBean != null) {
                    AliQtTracker.trackTdpButtonClick(mTopicListItemBean.getTopicName(),
                            "", "话题分类");
                }
                break;
            case R.id.btn_create_topic:
                // Posting needs a topic bean to hand to the compose screen, so the click does
                // nothing before one is known.
                if(mTopicListItemBean == null){
                    return;
                }
                //发帖
                SendPostsActivity.toSendPostsActivity(this, PageType.PAGE_TYPE_TOPIC_DETAIL_SEND_POSTS, mTopicListItemBean);
                AliQtTracker.trackTdpButtonClick(mTopicListItemBean.getTopicName(),
                        "", "发帖");
                break;
            default:
                break;
        }
    }

    /**
     * Visible only when the topic is not official and its post flag is set; for example an
     * official topic with the flag true still hides the button.
     */
    private void isShowSendPostsBtn(boolean isPostFlag) {
        int visible = View.GONE;
        if (!mIsRoadOfficial && isPostFlag) {
            visible = View.VISIBLE;
        }
        btnCreateTopic.setVisibility(visible);
    }



    private void attentionTopic(boolean focusFlag,boolean isAttentionTopic,String topicId){
        // The success callback ignores the returned list and sets both attention views to the
        // requested state.
        UserInteractionInfoManager.getInstance().attentionTopicRequest(focusFlag, isAttentionTopic, topicId, new JsonCallback<List<TopicListItemBean>>() {
            @Override
            public void onSuccess(List<TopicListItemBean> t) {
                changeAttentionSelectState(isAttentionTopic);
            }
        });
    }

    /**
     * Keeps the header and toolbar attention views in step: selected means the followed text and
     * the followed icon from the shared selectors.
     */
    private void changeAttentionSelectState(boolean isSelect) {
        tvAttention.setSelected(isSelect);
        tvToolbarAttention.setSelected(isSelect);
        tvAttention.setText(isSelect ? R.string.text_ygz : R.string.text_gz);
        tvToolbarAttention.setText(!isSelect ? R.string.text_gz : R.string.text_ygz);
    }

    private void setTopicContext(String context) {
        // The topic remark fills both the toolbar title shown when collapsed and the expandable
        // text in the header.
        toolbarTitle.setText(context);
        tvTopicContext.setContent(context);
    }

    private void setTopicImage(String topicImageUrl) {
        // The same URL feeds three views: a blurred header background, the small rounded toolbar
        // icon and the larger rounded header image.
        ImageLoadUtils.loadBlurImageForBackground(topicImageUrl, ivTopBg, 40, 2);
        ivToolbarTopicImage.setUserIconForRoundedCorners(25, topicImageUrl);
        ivTopicImage.loadRoundedCornersAndCenterCrop(65, topicImageUrl, 8);
    }

    private void setCreateUser(String nickName, String topicName) {
        // An empty or null creator name hides the line instead of showing the label with nothing
        // after it.
        if (StringUtils.isEmpty(nickName)) {
            tvTopicCreateUser.setVisibility(View.GONE);
        } else {
            tvTopicCreateUser.setVisibility(View.VISIBLE);
            tvTopicCreateUser.setText("话题发起人:" + String.format("%s", nickName));
        }
        tvTopicName.setText(String.format("%s", topicName));
    }

    private void setPostAndAttentionNumber(int post, int attention) {
        // The counts are formatted into the strings, for example 12 followers gives "12人已关注".
        tvAttentionNumber.setText(String.format("%s人已关注", attention));
        setPostNumber(post);
    }

    private void setPostNumber(int post) {
        tvPostNumber.setText(String.format("%s帖子", post));
    }

    private void setCoverUserPhoto(List<String> photoUrls) {
        coverviewUserPhoto.setData(photoUrls, R.color.white);
    }

    private void queryTopicDetail() {
        // The response replaces the bean even when its data is null; in that case refreshTopicItem
        // leaves the views as they were.
        CjHttpRequest.getInstance().get(this,mTopicDetailRequest, new JsonCallback<BaseResult<TopicListItemBean>>() {
            @Override
            public void onSuccess(BaseResult<TopicListItemBean> data) {
                mTopicListItemBean = data.getData();
                // Wrapped so that a null topic in the response cannot stop the rest of the
                // callback.
                try {
                    AliQtTracker.trackTopicDetailPage(mTopicListItemBean.getTopicName(),  "");
                }catch (Exception e){
                    e.printStackTrace();
                }
                if (mTopicListItemBean != null) {
                    preloadAvatars(TopicDetailActivity.this, mTopicListItemBean.getAvatar());
                }
                refreshTopicItem();
            }
        });
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        // A full item gives both the id and the first bean to paint; the official flag is read
        // only on the id path, so it stays false here.
        TopicListItemBean item = (TopicListItemBean) intent.getSerializableExtra("keyTopicItem");
        if(item != null){
            mTopicId = item.getTopicId();
            mTopicListItemBean = item;
        }else{
            mTopicId = intent.getStringExtra("keyTopicId");
            mIsRoadOfficial = intent.getBooleanExtra("keyIsRoadOfficial",false);
        }

        // queryTopicDetail sends this id, so it must be set before the first detail request.
        mTopicDetailRequest.setTopicId(mTopicId);
    }



    @Override
    public void initView() {
        // The blurred cover reaches down behind the transparent header, dimmed so the header's light
        // texts read on a light cover too.
        ((ConstraintLayout.LayoutParams) ivTopBg.getLayoutParams()).bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        ivTopBg.setColorFilter(0x99000000);
        tvTopicName.setSelected(true);
        clBottom.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 10, 10, 0, 0));
        // One pill-shaped background used by both attention views, so their selected state always
        // looks the same.
        StateListDrawable drawable = SelectorFactory.newShapeSelector()
                .setDefaultBgColor(getResources().getColor(R.color.color_FC9851))
                .setSelectedStrokeColor(getResources().getColor(R.color.white))
                .setSelectedBgColor(getResources().getColor(R.color.color_60_white))
                .setCornerRadius(999)
                .create();
        StateListDrawable selectorDrawable = CommShape.selectorDrawable(getResources().getDrawable(R.drawable.icon_attention)
                , getResources().getDrawable(R.drawable.icon_alreadyattention));

        tvAttention.setBackground(drawable);
        tvAttention.setCompoundDrawablesWithIntrinsicBounds(selectorDrawable, null, null, null);
        tvToolbarAttention.setBackground(drawable);
        tvToolbarAttention.setCompoundDrawablesWithIntrinsicBounds(selectorDrawable, null, null, null);


        ivCollect.setBackground(CommShape.shapeBgRadius(this, R.color.black_40, 999, 0, 999, 0));
        coverviewUserPhoto.setBackground(CommShape.shapeBgRadius(this, R.color.color_20_EDF6FF, 999, 0, 999, 0));
        // Gives each tappable header and toolbar view a scale effect while pressed.
        ClickUtils.applyPressedViewScale(btnCreateTopic, ivCollect,tvToolbarAttention,tvAttention,ivSearch);

    }

    @Override
    public void initListener() {

        // Toolbar title, icon and attention button fade in as the header collapses: the offset
        // runs from 0 down to minus the total scroll range, so with a range of 300 an offset of
        // -150 gives alpha 0.5 and full collapse gives 1.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // AppBarLayout 的偏移量
            float alpha = Math.abs(verticalOffset * 1.0f) / appBarLayout.getTotalScrollRange();
            toolbarTitle.setAlpha(alpha);
            ivToolbarTopicImage.setAlpha(alpha);
            tvToolbarAttention.setAlpha(alpha);
        });
        // Pull gestures arrive here and are handed on to the fragments.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        viewPager.addOnPageChangeListener(mOnPageChangeListener);
    }

    @Override
    protected void onResume() {
        // Stores the page name that the attention click reads back for tracking.
        CjSpUtils.put("currentPageName","话题详情页");
        AliQtTracker.onPageStart("topic_detail_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AliQtTracker.onPageEnd("topic_detail_page");
        super.onPause();
    }

    @Override
    public void initData() {
        // Paints the launch item at once when there is one, before the network result replaces it.
        refreshTopicItem();
        queryTopicDetail();
        List<String> titles = new ArrayList<>();
        //初始化数据
        PostsPageBean postsHotPageBean = new PostsPageBean();
        postsHotPageBean.pageType = PageType.PAGE_TYPE_POSTS_TOPIC_HOT;
        postsHotPageBean.topicId = mTopicId;
        // Both tabs get the topic id so each fragment loads posts for this topic only.
        mFragments.add(PostsFragment.getInstance(postsHotPageBean));

        PostsPageBean postsNewPageBean = new PostsPageBean();
        postsNewPageBean.pageType = PageType.PAGE_TYPE_POSTS_TOPIC_NEW;
        postsNewPageBean.topicId = mTopicId;
        mFragments.add(PostsFragment.getInstance(postsNewPageBean));

        titles.add("热门");
        titles.add("最新");
        viewPager.setAdapter(new BaseFragmentStatePagerAdapter(getSupportFragmentManager(), mFragments, titles));
        //和ViewPager一起使用
        tablayout.setViewPager(viewPager);
        // Selects the tab stored in curPosition, which starts at 0.
        tablayout.setCurrentTab(curPosition);
    }

    /**
     * Does nothing while the bean is null, so it is safe to call before any data arrives.
     */
    private void refreshTopicItem() {
        if (mTopicListItemBean != null) {
            setTopicImage(mTopicListItemBean.getTopicAvatar());
            isShowSendPostsBtn(mTopicListItemBean.isPostFlag());
            setCreateUser(mTopicListItemBean.getNickName(), mTopicListItemBean.getTopicName());
            changeAttentionSelectState(mTopicListItemBean.isAttention());
            setTopicContext(mTopicListItemBean.getRemark());
            setPostAndAttentionNumber(mTopicListItemBean.getForumCount(), mTopicListItemBean.getFollow());
            setCoverUserPhoto(mTopicListItemBean.getAvatar());
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Forwards only to the fragment on the visible tab.
        Fragment fragment = mFragments.get(curPosition);
        if (fragment instanceof OnRefreshLoadMoreListener) {
            ((OnPostsRefreshLoadMoreListener) fragment).onLoadMore(refreshLayout);
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        updateFragmentRefresh(refreshLayout,false);
    }

    /**
     * With isForce false only the fragment at curPosition refreshes; with true every fragment
     * refreshes, and the event handler passes a null layout in that case.
     */
    private void updateFragmentRefresh(RefreshLayout refreshLayout,boolean isForce) {
        for (int i = 0; i < mFragments.size(); i++) {
            if (!isForce) {
                if (curPosition != i) {
                    continue;
                }
            }
            Fragment fragment = mFragments.get(i);
            if (fragment instanceof OnRefreshLoadMoreListener) {
                ((OnPostsRefreshLoadMoreListener) fragment).onRefresh(refreshLayout);
            }
        }
    }

    private OnPageChangeListenerImpl mOnPageChangeListener = new OnPageChangeListenerImpl() {
        @Override
        public void onPageSelected(int position) {
            // Stores the new tab before syncing, since resetSmartRefreshLayoutState reads the
            // fragment at curPosition.
            curPosition = position;
            resetSmartRefreshLayoutState();
        }
    };

    private PageType getCurPageType() {
        PageType pageType = PageType.PAGE_TYPE_POSTS_TOPIC_HOT;
        // Position 1 maps to the newest list and any other position to hot, matching the order of
        // mFragments.
        if (curPosition != 1) {
            pageType = PageType.PAGE_TYPE_POSTS_TOPIC_HOT;
        } else {
            pageType = PageType.PAGE_TYPE_POSTS_TOPIC_NEW;
        }
        return pageType;
    }

    public void resetSmartRefreshLayoutState() {
        // Both entries of mFragments are PostsFragment instances, which this cast relies on.
        PostsFragment postsFragment = (PostsFragment) mFragments.get(curPosition);
        RefreshState refreshState = postsFragment.getRefreshState();
        CjLog.i("refreshState:" + refreshState);
        switch (refreshState) {
            case CAN_LOAD_MORE:
                // A page that can load more clears any earlier no-more-data mark, so switching
                // back to it reopens loading.
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
            case NO_MORE_DATA:
                // Marks the end without disabling load-more, so the footer can show that no more
                // data is left.
                smartRefreshLayout.setNoMoreData(true);
                break;
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage eventMessage) {
        switch (eventMessage.getEventId()) {
            // An attention change re-fetches the topic and refreshes both lists.
            case TYPE_ATTENTION:
                queryTopicDetail();
                updateFragmentRefresh(null,true);
                break;
            case TYPE_SEND_POSTS:
                if(mTopicListItemBean != null){
                    // Adds one to the cached count locally rather than re-querying; nothing
                    // happens if no bean is loaded yet.
                    int post = mTopicListItemBean.getForumCount() + 1;
                    mTopicListItemBean.setForumCount(post);
                    setPostNumber(post);
                }
                break;
        }
    }

    @Override
    public void onRefreshState(PageType pageType, RefreshState refreshState) {
        CjLog.i("pageType:" + pageType, "curPageType:" + getCurPageType(), "refreshState:" + refreshState);
        // States reported by a hidden tab are ignored; they are applied when that tab is selected.
        if (pageType == getCurPageType()) {
            resetSmartRefreshLayoutState();
        }
    }
    @Override
    protected String getToolbarTitle() {
        // The toolbar title view gets its text from setTopicContext instead.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_topic_detail_activity;
    }

    @Override
    protected int getTopBgImageRes() {
        // The dark top background goes with the light status-bar icons chosen below.
        return R.color.black_30;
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
    public int getLeftBackRes() {
        return R.drawable.htxq_icon_fh;
    }

}
