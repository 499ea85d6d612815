/*
 * Shows the posts of one activity topic under a toolbar by hosting a PostsFragment, while this
 * activity owns the refresh layout and forwards its refresh and load-more events to the fragment.
 * The static launcher puts the title and topic id into the intent, init reads them back, initView
 * builds the page bean from the id and adds the fragment, and initListener hooks up the refresh
 * callbacks. Things have to run in that order: initView needs mTopicId from init, and the refresh
 * handlers use mPostsFragment, which stays null until initView has run.
 */
package cn.vallevan.fscj.ui.information.posts;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;

import com.blankj.utilcode.util.FragmentUtils;
import com.donkingliang.consecutivescroller.ConsecutiveScrollerLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * 活动话题帖子列表
 */
public class ActivitiesTopicPostsActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener {

    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.consecutiveScrollerLayout)
    ConsecutiveScrollerLayout consecutiveScrollerLayout;
    @BindView(R.id.flContainer)
    View flContainer;
    /**
     * Created in initView; the refresh handlers call it without a null check.
     */
    private PostsFragment mPostsFragment;
    /**
     * Both stay null when there is no intent or the extra is missing; a null topic id is still
     * passed on to the fragment.
     */
    private String mTitle;
    private String mTopicId;

    /**
     * @param title   标题
     * @param topicId 话题 id
     */
    public static void toActivitiesTopicPostsActivity(Context context, String title, String topicId) {
        // These extra keys must match the ones init reads; the topic id goes under keyTopicId.
        Intent intent = new Intent(context, ActivitiesTopicPostsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("keyTopicId", topicId);
        // No new-task flag is added, so the caller passes an Activity context.
        context.startActivity(intent);
    }

    private String topicId;

    @Override
    protected String getToolbarTitle() {
        return mTitle;
    }

    @Override
    public int getLayoutId() {
        // This layout must contain the three views the binding looks up, and flContainer is where
        // the fragment is placed.
        return R.layout.comm_refresh_container;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            mTitle = intent.getStringExtra("title");
            mTopicId = intent.getStringExtra("keyTopicId");
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        super.initView();
        PostsPageBean postsPageBean = new PostsPageBean();
        // The page type tells the fragment which kind of post list to show, and the topic id
        // travels as its topic category.
        postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_ACTIVITY_924;
        postsPageBean.topicCategoryID = mTopicId;
        mPostsFragment = PostsFragment.getInstance(postsPageBean);
        // Adds the fragment into flContainer inside the refresh layout, so the fragment's list
        // scrolls within the layout this activity controls.
        FragmentUtils.add(this.getSupportFragmentManager(), mPostsFragment, R.id.flContainer);
    }

    @Override
    public void initListener() {
        super.initListener();
        // One listener handles both pull-to-refresh and load-more.
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Passes the layout along so that loading the next page, and whatever state the layout is
        // left in, is handled by the fragment.
        mPostsFragment.onLoadMore(refreshLayout);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mPostsFragment.onRefresh(refreshLayout);
    }
}
