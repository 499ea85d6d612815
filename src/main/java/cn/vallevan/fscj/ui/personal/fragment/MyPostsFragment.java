package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyPostsAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.release.activity.FreshActivity;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.listvideo.CallBack;
import cn.vallevan.fscj.utils.listvideo.ListCalculator;
import cn.vallevan.fscj.utils.listvideo.MyQSVideoView;
import cn.vallevan.fscj.utils.listvideo.RecyclerViewGetter;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.song.videoplayer.ConfigManage;

public class MyPostsFragment extends BaseFragment implements CallBack {
    private RecyclerView recyclerView;
    private OnRefreshLoadMoreListener mOnRefreshLoadMoreListener;
    private String TAG = "MyInteractionActivityTAG.MyPostsFragment";
    private List<HotInfo> mDataList;
    private LinearLayout emptyView;
    private SmartRefreshLayout smartRefreshLayout;
    private int itemPosition;
    private MyQSVideoView myQSVideoView;
    private MyPostsAdapter mNineImageAdapter;
    private boolean isFirst = true;
    private List<HotInfo> dataList = new ArrayList<>();
    ListCalculator calculator;

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener onRefreshLoadMoreListener) {
        LogUtils.i(TAG, "setOnRefreshLoadMoreListener");
        mOnRefreshLoadMoreListener = onRefreshLoadMoreListener;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void initData() {
        LogUtils.i(TAG, "initData");
        Event.addListener(mOnlisten);
        emptyView = (LinearLayout) getView(R.id.emptyView);
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        View blankView = BlankViewEnum.Blank_MyPosts.getView(getContext(), BlankViewEnum
                .Blank_MyPosts, v -> {
            Intent intent = new Intent(getContext(), FreshActivity.class);
            intent.putExtra("type", "0");
            intent.putExtra("hasTopic", true);
            startActivity(intent);
        });
        emptyView.addView(blankView);
        emptyView.setVisibility(View.VISIBLE);
        if (isFirst) {
            isFirst = false;
        } else {
            smartRefreshLayout.autoRefresh();
        }

        isLoadMore(false);
        if (null != mOnRefreshLoadMoreListener) {
            smartRefreshLayout.setOnRefreshLoadMoreListener(mOnRefreshLoadMoreListener);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
                getContext());
        recyclerView.setLayoutManager(linearLayoutManager);
        calculator = new ListCalculator(new RecyclerViewGetter(linearLayoutManager, recyclerView),
                this);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int newState = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                this.newState = newState;
                if (this.newState == RecyclerView.SCROLL_STATE_IDLE) {
                    calculator.onScrolled(100);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                calculator.onScrolling(newState);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnlisten);
    }

    @Override
    public void activeOnScrolled(View v, int position) {
        myQSVideoView = (MyQSVideoView) v.findViewById(R.id.qs_video);
        if (null != myQSVideoView && !TextUtils.isEmpty(myQSVideoView.getUrl())) {
            ConfigManage.releaseOther(myQSVideoView);
            myQSVideoView.setMute(true);
            myQSVideoView.play();
        }
    }

    @Override
    public void activeOnScrolling(View v, int i) {
    }

    @Override
    public void deactivate(View v, int i) {
        myQSVideoView = (MyQSVideoView) v.findViewById(R.id.qs_video);
        if (null != myQSVideoView) {
            myQSVideoView.releaseInThread();
        }
    }

    public void setData(List<HotInfo> data, int currentPage) {
        LogUtils.i(TAG, "setData");
        if (data == null || (data.size() == 0 && currentPage == 1)) {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        if (currentPage == 1) {
            dataList.clear();
        }
        if (data != null && data.size() != 0) {
            dataList.addAll(data);
            if (null == mNineImageAdapter) {
                mNineImageAdapter = new MyPostsAdapter(getContext(), dataList, calculator);
                if (recyclerView != null)
                    recyclerView.setAdapter(mNineImageAdapter);
            } else {
                mNineImageAdapter.notifyDataSetChanged();
            }
        }
    }

    public void finishRequest() {
        if (null != smartRefreshLayout && smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (null != smartRefreshLayout && smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    public void isLoadMore(boolean b) {
        if (null != smartRefreshLayout) {
            smartRefreshLayout.setEnableLoadMore(b);
        }
    }

    Event.OnEventListener mOnlisten = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId id, Object[] param) {
            if (id == EventId.ITEM_PISITION) {
                itemPosition = (int) param[0];
            } else if (id == EventId.MYCLICK) {
                if (mDataList != null) {
                    if (itemPosition < mDataList.size() && itemPosition < mDataList.size() && mNineImageAdapter != null) {
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }

                }
            } else if (id == EventId.SUCCESSCOMMENT) {
                if (mDataList != null && itemPosition < mDataList.size()) {
                    if (((int) param[0]) == 0) {
                        if (mNineImageAdapter != null) {
                            mNineImageAdapter.notifyItemChanged(itemPosition);
                        }
                    }
                }
            } else if (id == EventId.MORE) {
                mDataList = (List<HotInfo>) param[0];
            } else if (id == EventId.SHARE) {
                if (mDataList != null) {
                    if (itemPosition < mDataList.size() && itemPosition < mDataList.size() && mNineImageAdapter != null) {
                        Toast.makeText(getActivity(), "分享成功", Toast.LENGTH_SHORT).show();
                        mNineImageAdapter.notifyItemChanged(itemPosition);
                    }
                }
            }
        }
    };

    @Override
    public void onDestroyView() {
        Event.removeListener(mOnlisten);
        super.onDestroyView();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_interaction;
    }
}
