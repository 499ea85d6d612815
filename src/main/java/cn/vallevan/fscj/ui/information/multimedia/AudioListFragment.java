/*
 * Pages through the audio items of one audio set and lists them, with a button that flips the sort
 * direction. init reads the set id and item count from the arguments, initView builds the adapter,
 * and initData creates the shared request and loads page 1. Refresh, load-more and the sort button
 * all reuse that one request object, changing its page number, sort flag and time value before
 * calling queryAudioList. Each response either replaces or extends the adapter data and yields a
 * RefreshState that is passed on to the hosting activity, while playback changes observed from
 * StarrySky redraw the list.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseMultimediaAudioRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.ui.information.multimedia.adapter.MultimediaAudioAdapter;
import cn.vallevan.fscj.ui.program.MusicActivity;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.comm.CjCommImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.manager.PlaybackStage;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioListFragment extends BaseFragment implements OnRefreshLoadMoreListener, OnItemClickListener {
    @BindView(R.id.tv_audio_count)
    TextView tvAudioCount;
    @BindView(R.id.iv_sort)
    CjCommImageView ivSort;
    @BindView(R.id.rv_audio_list)
    RecyclerView rvAudioList;
    /**
     * Sort direction sent with every request; false at start, flipped only by the sort button, and
     * shown by rotating ivSort.
     */
    private boolean isSequenceSort;
    //用于标记当前数据加载完的状态
    private RefreshState mRefreshState;
    private MultimediaAudioAdapter multimediaAudioAdapter;
    private String audioSetId;
    /**
     * Total shown in the header text; it comes from the arguments, not from the loaded pages.
     */
    private int audioCount;
    /**
     * One request object shared by all loads; it keeps the next page number and time value between
     * calls, so initData must run before any refresh, load-more or sort click.
     */
    private BaseMultimediaAudioRequest baseMultimediaAudioRequest;

    /**
     * Keys here must match those read in init; without arguments audioSetId stays null and
     * audioCount stays 0.
     */
    public static AudioListFragment getInstance(String audioSetId, int audioCount) {
        Bundle bundle = new Bundle();
        bundle.putString("keyAudioSetId", audioSetId);
        bundle.putInt("keyAudioCount", audioCount);
        AudioListFragment audioListFragment = new AudioListFragment();
        audioListFragment.setArguments(bundle);
        return audioListFragment;
    }

    @Override
    public void init() {
        super.init();

        Bundle bundle = getArguments();
        if (bundle != null) {
            audioSetId = bundle.getString("keyAudioSetId");
            audioCount = bundle.getInt("keyAudioCount");
        }
    }

    @Override
    public void initView(View rootView) {
        multimediaAudioAdapter = new MultimediaAudioAdapter();
        rvAudioList.setAdapter(multimediaAudioAdapter);

        // The shared footer layout is attached under the list when the adapter has no footer yet.
        if (multimediaAudioAdapter.getFooterLayoutCount() == 0) {
            View footView = getLayoutInflater().inflate(R.layout.comm_footview, null);
            multimediaAudioAdapter.addFooterView(footView);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        // The empty-state view is rebuilt for the current mode on each night mode change; this
        // uses the adapter, so it relies on initView having created it.
        multimediaAudioAdapter.setEmptyView(BlankViewEnum.Blane_Comm_NODATA
                .setDarkMode(isNightMode)
                .setTipText("暂无数据")
                .setMainMarginTopDp(100)
                .getView(requireContext()));
    }

    @Override
    public void initData() {
        // Creates the shared request for the audio list endpoint before the first load; the page
        // number then only moves forward inside queryAudioList.
        baseMultimediaAudioRequest = new BaseMultimediaAudioRequest(RequestUrlConfig.GET_AUDIO_LIST, 10);
        updateAudioCount();
        queryAudioList(null);
    }

    @Override
    public void initListener() {
        multimediaAudioAdapter.setOnItemClickListener(this);
        PlayerControl playerControl = StarrySky.with();
        if (playerControl != null) {
            // Observed with this fragment as lifecycle owner, so updates stop when it is
            // destroyed.
            playerControl.playbackState().observe(this, playbackStage -> {
                switch (playbackStage.getStage()) {
                    case PlaybackStage.PLAYING:
                        // Only the PLAYING stage is handled, and only while MusicPlayManager
                        // reports music playing; then every row is rebound so the list can reflect
                        // the current track.
                        if (MusicPlayManager.getInstance().isPlayMusic()) {
                            if (multimediaAudioAdapter != null) {
                                multimediaAudioAdapter.notifyDataSetChanged();
                            }
                        }
                        break;

                }
            });
        }

    }

    private void updateAudioCount() {
        // For example audioCount 12 gives "共 12 期".
        tvAudioCount.setText(String.format("共 %s 期", audioCount));
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    private void queryAudioList(RefreshLayout refreshLayout) {
        // Set id and sort flag are copied into the request on every call, so a sort change reaches
        // the next fetch.
        baseMultimediaAudioRequest.setAudioSetId(audioSetId);
        baseMultimediaAudioRequest.setSort(isSequenceSort);
        CjHttpRequest.getInstance()
                .get(AudioListFragment.this, baseMultimediaAudioRequest, new JsonCallback<BaseResult<BaseListResult<MultimediaAudioResult>>>(false, false) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // refreshLayout is null for the first load and for sort clicks; for
                        // refresh and load-more it is closed in onFinish rather than in onSuccess.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                            refreshLayout.finishLoadMore();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult<BaseListResult<MultimediaAudioResult>> baseResult) {
                        BaseListResult<MultimediaAudioResult> labelResultBaseListResult = baseResult.getData();
                        if (labelResultBaseListResult != null) {
                            String timeMillis = baseResult.getTimeMillis();
                            int current = labelResultBaseListResult.getCurrent();
                            int size = labelResultBaseListResult.getSize();
                            List<MultimediaAudioResult> records = labelResultBaseListResult.getRecords();
                            int requestSize = records.size();

                            //刷新
                            if (current == 1 && !multimediaAudioAdapter.getData().isEmpty()) {
                                // On a page-1 response the old rows are replaced only when the new
                                // page has records; an empty page 1 keeps the previous rows.
                                if (requestSize > 0) {
                                    multimediaAudioAdapter.setList(new ArrayList<>());
                                }
                            }

                            //更新Item类型
                            for (MultimediaAudioResult record : records) {
                                // Every record in this list is tagged with item type 4 before
                                // reaching the adapter; AudioSetActivity tags records for the same
                                // adapter class with 2.
                                record.setItemType(4);
                            }

                            // Records are appended; for a non-empty page 1 the list was emptied
                            // just before, so this acts as a replacement.
                            multimediaAudioAdapter.addData(records);
                            // State choice, traced: if the adapter is still empty the state is
                            // DISABLE_LOAD_MORE; if the response reports size 10 and 7 records
                            // came back, NO_MORE_DATA; with 10 of 10, CAN_LOAD_MORE and the
                            // request moves to current + 1, carrying the response's timeMillis.
                            if (multimediaAudioAdapter.getData().isEmpty()) {
                                setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                            } else {
                                if (requestSize < size) {
                                    setRefreshState(RefreshState.NO_MORE_DATA);
                                } else {
                                    setRefreshState(RefreshState.CAN_LOAD_MORE);
                                    baseMultimediaAudioRequest.setCurrent(current + 1);
                                    baseMultimediaAudioRequest.setTimeMillis(timeMillis);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Stores the state for getRefreshState and forwards it to the activity only when that activity
     * implements OnRefreshStateListener; the first argument passed is always null here.
     */
    public void setRefreshState(RefreshState refreshState) {
        mRefreshState = refreshState;
        FragmentActivity activity = getActivity();
        if (activity instanceof OnRefreshStateListener) {
            OnRefreshStateListener activityWorker = (OnRefreshStateListener) activity;
            activityWorker.onRefreshState(null, refreshState);
        }
    }

    public RefreshState getRefreshState() {
        return mRefreshState;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Load-more uses the page number and time value left in the request by the previous
        // successful response.
        queryAudioList(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Refresh resets the page to 1 so the response is handled as a replacement in
        // queryAudioList.
        baseMultimediaAudioRequest.setCurrent(1);
        queryAudioList(refreshLayout);
    }

    @OnClick(R.id.iv_sort)
    public void onViewClicked() {
        // With an empty list there is nothing to reorder, so the flag stays unchanged.
        if (multimediaAudioAdapter.getData().isEmpty()) {
            return;
        }

        isSequenceSort = !isSequenceSort;

        if (isSequenceSort) {
            // 180 degrees marks sequence sort, 0 the other direction.
            ivSort.setRotation(180);
        } else {
            ivSort.setRotation(0);
        }
        // The loaded items are reversed locally at once, then the list is fetched again from
        // page 1 with the new flag.
        Collections.reverse(multimediaAudioAdapter.getData());
        multimediaAudioAdapter.notifyDataSetChanged();
        baseMultimediaAudioRequest.setCurrent(1);
        queryAudioList(null);
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        // Opens MusicActivity with the record at the clicked position of the adapter data.
        MultimediaAudioResult multimediaAudioResult = multimediaAudioAdapter.getData().get(position);
        MusicActivity.multimediaAudioToMusicActivity(requireContext(), multimediaAudioResult);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_multimedia_audio_list_fragment;
    }
}
