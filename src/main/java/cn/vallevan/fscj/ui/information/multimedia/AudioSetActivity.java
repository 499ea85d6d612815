/*
 * Shows a grid of audio sets with pull-to-refresh and load-more, and opens AudioDetailActivity for
 * a tapped set. initData builds one shared request for the set list endpoint with size 20 and
 * loads the first page; refresh resets it to page 1, and load-more reuses the page number and time
 * value left by the last successful response. Each response replaces or extends the adapter data,
 * adds the end footer on the last page, and switches the SmartRefreshLayout's load-more state.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseMultimediaAudioRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.ui.information.multimedia.adapter.MultimediaAudioAdapter;
import cn.vallevan.fscj.widget.decoration.GridSpacingItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class AudioSetActivity extends BaseToolbarActivity implements OnItemClickListener, OnRefreshLoadMoreListener {
    @BindView(R.id.rv_audio_set)
    RecyclerView rvAudioSet;
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    private MultimediaAudioAdapter multimediaAudioSetAdapter;
    private BaseMultimediaAudioRequest baseMultimediaAudioRequest;
    private int audioSetPosition = 1;

    @Override
    protected String getToolbarTitle() {
        return "精选";
    }

    public static void toAudioSetActivity(Context context) {
        Intent intent = new Intent(context, AudioSetActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        rvAudioSet.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 8));
        multimediaAudioSetAdapter = new MultimediaAudioAdapter();

        rvAudioSet.addItemDecoration(new GridSpacingItemDecoration(3, 15, true));
        rvAudioSet.setAdapter(multimediaAudioSetAdapter);
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        multimediaAudioSetAdapter.setOnItemClickListener(this);
    }

    @Override
    public void initData() {
        // Created with the set list endpoint, then sort false and size 20 are set before the first
        // load; later loads only change the page number and time value.
        baseMultimediaAudioRequest = new BaseMultimediaAudioRequest(RequestUrlConfig.GET_AUDIO_SET_LIST, 10);
        baseMultimediaAudioRequest.setSort(false);
        baseMultimediaAudioRequest.setSize(20);
        queryAudioSetList(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_multimedia_audio_set_activity;
    }

    @Override
    public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
        MultimediaAudioResult multimediaAudioResult = multimediaAudioSetAdapter.getData().get(position);
        AudioDetailActivity.toAudioDetailActivity(this, multimediaAudioResult);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        queryAudioSetList(refreshLayout);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        baseMultimediaAudioRequest.setCurrent(1);
        queryAudioSetList(refreshLayout);
    }

    private void queryAudioSetList(RefreshLayout refreshLayout) {
        CjHttpRequest.getInstance()
                .get(this, baseMultimediaAudioRequest, new JsonCallback<BaseResult<BaseListResult<MultimediaAudioResult>>>(false, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // null on the first load from initData, where no spinner needs closing.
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
                            if (current == 1 && !multimediaAudioSetAdapter.getData().isEmpty()) {
                                // On a page-1 response with rows already shown, the data, empty
                                // view and every footer are removed, so the end footer from an
                                // earlier full load is not duplicated.
                                multimediaAudioSetAdapter.getData().clear();
                                multimediaAudioSetAdapter.removeEmptyView();
                                multimediaAudioSetAdapter.removeAllFooterView();
                                multimediaAudioSetAdapter.notifyDataSetChanged();
                            }

                            //更新Item类型
                            for (MultimediaAudioResult record : records) {
                                // Records here are tagged with item type 2 before being added to
                                // the shared adapter class.
                                record.setItemType(2);
                            }

                            multimediaAudioSetAdapter.addData(records);
                            // With no rows at all load-more is switched off. Traced: a response
                            // reporting size 20 with 20 records enables load-more and moves to
                            // current + 1; 12 records mean the last page, so load-more stops and
                            // the end footer is appended.
                            if (multimediaAudioSetAdapter.getData().isEmpty()) {
                                if (!multimediaAudioSetAdapter.getData().isEmpty()) {
                                    multimediaAudioSetAdapter.getData().clear();
                                }
                                setRefreshState(RefreshState.DISABLE_LOAD_MORE);
                            } else {
                                if (requestSize < size) {
                                    setRefreshState(RefreshState.NO_MORE_DATA);
                                    View footView = getLayoutInflater().inflate(R.layout.comm_footview, null);
                                    multimediaAudioSetAdapter.addFooterView(footView);
                                } else {
                                    setRefreshState(RefreshState.CAN_LOAD_MORE);
                                    // The response's timeMillis is carried into the next page
                                    // request together with the page number.
                                    baseMultimediaAudioRequest.setCurrent(current + 1);
                                    baseMultimediaAudioRequest.setTimeMillis(timeMillis);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Maps each state onto SmartRefreshLayout; NO_MORE_DATA and DISABLE_LOAD_MORE both turn
     * load-more off, and only CAN_LOAD_MORE clears the no-more-data flag.
     */
    private void setRefreshState(RefreshState refreshState) {
        switch (refreshState) {
            case DISABLE_LOAD_MORE:
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case NO_MORE_DATA:
                smartRefreshLayout.setNoMoreData(true);
                smartRefreshLayout.setEnableLoadMore(false);
                break;
            case CAN_LOAD_MORE:
                smartRefreshLayout.setNoMoreData(false);
                smartRefreshLayout.setEnableLoadMore(true);
                break;
        }
    }
}
