/*
 * Shows a bottom-anchored dialog fragment, 70% of the screen high, that hosts a PostsFragment
 * listing posts for either a program live room or a topic. The room type, program id and topic id
 * come in through the constructor and are also written to the saved-state bundle, so they survive
 * re-creation through the no-arg constructor. initView builds a PostsPageBean from these values
 * and adds the fragment to flContainer. Pull-to-refresh and load-more from the SmartRefreshLayout
 * go through updateFragment into that fragment.
 */
package cn.vallevan.fscj.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialogFragment;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.posts.PostsPageBean;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.ui.main.home.tab.PostsFragment;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.FragmentUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

public class PostsDialog extends BaseDialogFragment implements OnRefreshLoadMoreListener {
    @BindView(R.id.flContainer)
    FrameLayout flContainer;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.clLayout)
    ConstraintLayout clLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;

    private LiveRoomType mLiveRoomType;
    private String mProgramId;
    private String mTopicId;

    private PostsFragment mPostsFragment;

    /**
     * The platform recreates fragments through a public no-arg constructor; in that case the
     * fields stay null until onCreate restores them from the bundle.
     */
    public PostsDialog() {
        super(Gravity.BOTTOM);
    }

    public PostsDialog(LiveRoomType roomType, String programId, String topicId) {
        super(Gravity.BOTTOM);
        mLiveRoomType = roomType;
        mProgramId = programId;
        mTopicId = topicId;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs only on re-creation; on a first launch the constructor arguments are kept as they
        // are.
        if (savedInstanceState != null) {
            mLiveRoomType = (LiveRoomType) savedInstanceState.get("liveRoomType");
            mProgramId = (String) savedInstanceState.get("programId");
            mTopicId = (String) savedInstanceState.get("topicId");
        }
    }

    @Override
    protected int getWindowHeight() {
        // The cast truncates, so for example a screen height of 2400 gives 1680 and a height of
        // 1001 gives 700.
        return (int) (ScreenUtils.getScreenHeight() * 0.7);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("liveRoomType", mLiveRoomType);
        outState.putString("programId", mProgramId);
        outState.putString("topicId", mTopicId);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_posts;
    }

    @Override
    protected void initView() {
        PostsPageBean postsPageBean;
        // Any room type other than PROGRAM_LIVE_TYPE, null included, gets the topic page keyed by
        // mTopicId.
        if (mLiveRoomType == LiveRoomType.PROGRAM_LIVE_TYPE) {
            postsPageBean = new PostsPageBean();
            postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_PROGRAM;
            postsPageBean.programId = mProgramId;
        } else {
            postsPageBean = new PostsPageBean();
            postsPageBean.pageType = PageType.PAGE_TYPE_POSTS_TOPIC_NEW;
            postsPageBean.topicId = mTopicId;
        }
        postsPageBean.isShowTopic = false;
        mPostsFragment = PostsFragment.getInstance(postsPageBean);
        // The child fragment manager ties the posts fragment's lifecycle to this dialog.
        FragmentUtils.add(getChildFragmentManager(), mPostsFragment, R.id.flContainer);

        // Blocks touches on the list while a refresh or load-more is running.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // Only a non-program room in day mode gets the white background and dark title; program
        // rooms always use the dark palette.
        if (mLiveRoomType != LiveRoomType.PROGRAM_LIVE_TYPE && !isNightMode) {
            tvTitle.setTextColor(ColorUtils.getColor(R.color.color_2A2929));
            clLayout.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.white, 8));
        } else {
            tvTitle.setTextColor(ColorUtils.getColor(R.color.white));
            clLayout.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.color_221F2F, 8));
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both listener callbacks pass isStatusChange as false; only the refresh flag differs
        // between them.
        updateFragment(false, false, refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        updateFragment(false, true, refreshLayout);
    }

    private void updateFragment(boolean isStatusChange, boolean isRefresh, RefreshLayout refreshLayout) {
        // A program room loads nothing without a programId. Both indicators are finished
        // so the spinner does not stay on.
        if (mLiveRoomType == LiveRoomType.PROGRAM_LIVE_TYPE && StringUtils.isEmpty(mProgramId)) {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
            return;
        }
        if (mPostsFragment != null) {
            // A program refresh passes the program id to the fragment, a topic refresh relies on
            // the fragment's own page bean, and load-more is the same call for both.
            if (isRefresh) {
                if (mLiveRoomType == LiveRoomType.PROGRAM_LIVE_TYPE) {
                    mPostsFragment.onRefresh(isStatusChange, mProgramId, refreshLayout);
                } else {
                    mPostsFragment.onRefresh(refreshLayout);
                }
            } else {
                mPostsFragment.onLoadMore(refreshLayout);
            }
        }
    }
}
