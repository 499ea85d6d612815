/*
 * Watches a RecyclerView's scrolling to manage video playback inside list rows. While the list
 * moves, it releases the shared player when the playing adapter position leaves the visible range,
 * then rebinds that row. When scrolling settles, it walks the visible positions, works out how
 * much of each video row lies inside the RecyclerView, and starts the first row that shows more
 * than half. Two adapter kinds are handled the same way; they differ only in the data type and the
 * view id that holds the player. Playback state is read from the GSYVideoManager singleton and
 * matched against the play tag that VideoSetting assigns.
 */
package cn.vallevan.fscj.widget.video.listener;

import android.app.Activity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.ui.main.home.tab.adapter.PostsListAdapter;
import cn.vallevan.fscj.ui.main.home.tab.adapter.RoadConditionAdapter;
import cn.vallevan.fscj.widget.NineRecycleView;
import cn.vallevan.fscj.widget.video.ListVideoView;
import cn.vallevan.fscj.widget.video.setting.VideoSetting;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * @Description: 列表滚动监听
 * 1.当列表为video类型的列表时，使用此逻辑
 * 2.用于配合RecycleView 和 Adapter使用
 */
public class VideoListScrollListenerImpl extends RecyclerView.OnScrollListener {

    private int thisPosition = -1;
    private BaseQuickAdapter mBaseQuickAdapter;
    private LinearLayoutManager mLinearLayoutManager;
    /**
     * Refreshed on every onScrolled call and read only there.
     */
    private int firstVisibleItem, lastVisibleItem;
    /**
     * Used only to ask GSYVideoManager whether playback is currently full screen.
     */
    private Activity mActivity;

    /**
     * Visible positions come from this layout manager rather than from the RecyclerView argument,
     * so it must be the one attached to the list being observed.
     */
    public VideoListScrollListenerImpl(Activity mActivity, LinearLayoutManager linearLayoutManager, BaseQuickAdapter baseQuickAdapter) {
        mLinearLayoutManager = linearLayoutManager;
        mBaseQuickAdapter = baseQuickAdapter;
        this.mActivity = mActivity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Positions are adapter indices. For example, with 5..9 visible and position 3 playing,
        // the player is released, but only if its play tag equals VideoSetting.TAG, so players
        // belonging to other lists are left alone.
        firstVisibleItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        lastVisibleItem = mLinearLayoutManager.findLastVisibleItemPosition();

        //大于等于0说明有播放
        if (GSYVideoManager.instance().getPlayPosition() >= 0) {
            //当前播放的位置
            int position = GSYVideoManager.instance().getPlayPosition();
            //对应的播放列表TAG
            if (GSYVideoManager.instance().getPlayTag().equals(VideoSetting.TAG)
                    && (position < firstVisibleItem || position > lastVisibleItem)) {
                // In full screen nothing is released, even if the row has scrolled out of view, so
                // playback continues.
                if (GSYVideoManager.isFullState(mActivity)) {
                    return;
                }
                //滑出上面或下面时释放播放的视频资源
                GSYVideoManager.releaseAllVideos();
                // Rebinding the row at the old play position lets the adapter redraw it now that
                // the player has been released.
                mBaseQuickAdapter.notifyItemChanged(position);
            }
        }
    }

    /**
     * Acts only when scrolling settles (SCROLL_STATE_IDLE). It scans visible positions from top to
     * bottom and returns at the first video row that is more than 50% visible, so at most one
     * player is started per stop.
     */
    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        CjLog.i("onScrollStateChanged newState:" + newState);
        //当滚动停止时
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Taken from the RecyclerView itself because its getChildAt counts attached children
            // from the first visible one, which is why lookups below use i - firstPosition.
            final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            //获取滚动范围
            int firstPosition = mLinearLayoutManager.findFirstVisibleItemPosition();
            int lastPosition = mLinearLayoutManager.findLastVisibleItemPosition();
            // One visibility percentage per visible position, indexed by j = i - firstPosition.
            // For example, first 4 and last 7 give four slots; non-video rows leave their slot
            // null.
            Integer[] integers = new Integer[lastPosition - firstPosition + 1];
            // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, such
            // as for an empty list, and then there is nothing to scan.
            if (firstPosition < 0) {
                return;
            }
            //获取滚动范围段数据
            if (mBaseQuickAdapter instanceof PostsListAdapter) {
                for (int i = firstPosition, j = 0; i <= lastPosition; i++, j++) {
                    List<PostsListResult> data = ((PostsListAdapter) mBaseQuickAdapter).getData();
                    // A visible position past the end of the data list ends the whole scan without
                    // starting anything.
                    if (i >= data.size()) {
                        return;
                    }
                    PostsListResult postsListResult = data.get(i);

                    CjLog.i("resourceType:" + postsListResult.getFileType(), "postsListResult.isVideoType():" + postsListResult.isVideoType());

                    if (postsListResult.isVideoType()) {
                        View item = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                        //获取条目相对于RecycleView的位置
                        int[] location = new int[2];
                        int[] locationRecycleView = new int[2];
                        item.getLocationOnScreen(location);
                        recyclerView.getLocationOnScreen(locationRecycleView);
                        // Both locations are screen coordinates, so subtracting them gives the
                        // row's top relative to the RecyclerView's top, and any offsets shared by
                        // both cancel out.
                        int itemTop = location[1] - locationRecycleView[1];
                        //计算条目在屏幕内可见的百分比
                        if (itemTop < 0) {
                            // The row is cut off at the top, so the visible part is its height
                            // plus the negative top. Example: height 400 and top -100 give
                            // 300*100/400 = 75.
                            integers[j] = (item.getHeight() + itemTop) * 100 / item.getHeight();
                        } else if (itemTop + item.getHeight() < recyclerView.getHeight()) {
                            //条目在屏幕范围内
                            integers[j] = 100;
                        } else {
                            // The row is cut off at the bottom. Example: RecyclerView height 1000,
                            // top 800 and row height 400 give 200*100/400 = 50, which does not
                            // pass the check below.
                            int itemHeight = recyclerView.getHeight() - itemTop;
                            integers[j] = itemHeight * 100 / item.getHeight();
                        }
                        // The threshold is strict, so a row exactly half visible is not started.
                        if (integers[j] > 50) {
                            try {
                                //大于一半自动播放
                                if (GSYVideoManager.instance().getPlayPosition() != i) {
                                    // Runs only when this row is not already the play position,
                                    // which avoids restarting the current video. The player view
                                    // is found inside the attached child at offset i -
                                    // firstPosition.
                                    NineRecycleView nineRecycleView = layoutManager.getChildAt(i - firstPosition)
                                            .findViewById(R.id.rv_posts_resource);
                                    nineRecycleView.startPlayLogic();
                                }
                                // Returns even when the row was already playing, so rows further
                                // down are never considered once a qualifying row is found.
                                return;
                            } catch (NullPointerException e) {
                                // A missing child or player view is only logged, and the scan
                                // continues with the next visible position.
                                CjLog.e(e);
                            }
                        }
                    }
                }
            } else if (mBaseQuickAdapter instanceof RoadConditionAdapter) {

                // Same scan as the posts branch; here the player is looked up by the
                // video_item_player id as a ListVideoView.
                for (int i = firstPosition, j = 0; i <= lastPosition; i++, j++) {
                    List<RoadListResult> data = ((RoadConditionAdapter) mBaseQuickAdapter).getData();
                    if (i >= data.size()) {
                        return;
                    }
                    PostsListResult postsListResult = data.get(i);

                    CjLog.i("resourceType:" + postsListResult.getFileType(), "postsListResult.isVideoType():" + postsListResult.isVideoType());

                    if (postsListResult.isVideoType()) {
                        View item = recyclerView.findViewHolderForAdapterPosition(i).itemView;
                        //获取条目相对于RecycleView的位置
                        int[] location = new int[2];
                        int[] locationRecycleView = new int[2];
                        item.getLocationOnScreen(location);
                        recyclerView.getLocationOnScreen(locationRecycleView);
                        int itemTop = location[1] - locationRecycleView[1];
                        //计算条目在屏幕内可见的百分比
                        if (itemTop < 0) {
                            integers[j] = (item.getHeight() + itemTop) * 100 / item.getHeight();
                        } else if (itemTop + item.getHeight() < recyclerView.getHeight()) {
                            //条目在屏幕范围内
                            integers[j] = 100;
                        } else {
                            int itemHeight = recyclerView.getHeight() - itemTop;
                            integers[j] = itemHeight * 100 / item.getHeight();
                        }
                        if (integers[j] > 50) {
                            try {
                                //大于一半自动播放
                                if (GSYVideoManager.instance().getPlayPosition() != i) {
                                    ListVideoView nineRecycleView = layoutManager.getChildAt(i - firstPosition)
                                            .findViewById(R.id.video_item_player);
                                    nineRecycleView.startPlayLogic();
                                }
                                return;
                            } catch (NullPointerException e) {
                                CjLog.e(e);
                            }
                        }
                    }
                }
            }
        }
    }
}
