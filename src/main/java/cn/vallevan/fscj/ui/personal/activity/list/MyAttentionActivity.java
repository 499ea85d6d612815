/*
 * Lists the topics the logged-in user follows, with pull-to-refresh and load-more, and lets each
 * one be unfollowed after a confirm dialog. A single BaseRequest holds the paging state and is
 * reused for both the list request and the unfollow request, so each call sets its own code and
 * data before posting. List pages arrive through CheckLoginStateHttpPostCallback, which adds a
 * login flag, and are appended into resultLists, the same list the adapter was built with. When
 * the list is empty, the adapter's blank view offers a button that closes this screen and switches
 * to the first tab. Pressing back also sends an INVITATION event.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyAttentionAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.CommonDialog;
import cn.vallevan.fscj.http.CheckLoginStateHttpPostCallback;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseDataBean;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.MyAttentionListResult;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.base.bean.BaseResult;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyAttentionActivity extends BaseLoadingDialogActivity implements OnRefreshLoadMoreListener, OnCancelListener {
    private RecyclerView rvMyAttention;
    private SmartRefreshLayout srlLayout;
    protected BaseRequest baseRequest;
    protected Gson mGson;
    /**
     * Backing list shared with the adapter; rows are added and removed here, then the adapter is
     * notified.
     */
    private List<MyAttentionListResult.DataBean> resultLists = new ArrayList<>();
    private MyAttentionAdapter myAttentionAdapter;
    private CommonDialog showCancelDialog;
    /**
     * In this code isFirst is only cleared inside initData, so the first call always loads
     * directly and autoRefresh is reached only if initData runs again on the same instance.
     */
    private boolean isFirst = true;
    private OnCheckClickListener mGoLookClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View view) {
            finish();
            Event.sendEvent(EventId.SWITCHTABLE, 0);
        }
    };

    @Override
    protected void initData() {
        rvMyAttention = (RecyclerView) findViewById(R.id.rvMyAttention);
        srlLayout = (SmartRefreshLayout) findViewById(R.id.srlLayout);

        rvMyAttention.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(this, 1);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerViewDecoration.setMarginRight(15);
        rvMyAttention.addItemDecoration(recyclerViewDecoration);
        mGson = new Gson();
        baseRequest = new BaseRequest();
        srlLayout.setOnRefreshLoadMoreListener(this);
        myAttentionAdapter = new MyAttentionAdapter(resultLists);
        rvMyAttention.setAdapter(myAttentionAdapter);

        // 首次直接请求数据，之后通过下拉刷新加载
        if (isFirst) {
            isFirst = false;
            // The first load runs without the refresh header animation.
            getDatas();
        } else {
            srlLayout.autoRefresh();

        }
        myAttentionAdapter.setOnCancelListener(this);
        BlankViewEnum blankViewEnum = BlankViewEnum.Blank_MyAttention;
        View blankView = blankViewEnum.getView(this, blankViewEnum, mGoLookClickListener);
        // The adapter shows this view when it has no rows; its button runs mGoLookClickListener,
        // which finishes and sends SWITCHTABLE with 0.
        myAttentionAdapter.setEmptyView(blankView);
    }

    private void getDatas() {
        // The code and data are set again on every call because cancelAttentionRequest overwrites
        // both on this shared request.
        baseRequest.setCode(RequestCode.CODE_MY_ATTENTION.code);
        BaseDataBean baseDataBean = new BaseDataBean();
        baseDataBean.setUserinfoId(Configure.getLoginUid());
        baseRequest.setData(baseDataBean);
        HttpUtils.getInstance().postString(RequestCode.CODE_MY_ATTENTION.url, baseRequest.toJson(), new CheckLoginStateHttpPostCallback(this, mGson) {
            @Override
            public void onPostFailure(String errorMessage) {
                showShortToast(errorMessage);
                // The refresh layout is stopped on failure as well as on a reply, so the spinner
                // never stays up.
                finishRequest(srlLayout);
                baseRequest.finishRefreshOrLoadMore(true);
            }

            @Override
            public void onPostResponse(boolean isLogined, String responseString) {
                finishRequest(srlLayout);
                if (isLogined) {
                    MyAttentionListResult myAttentionListResult = mGson.fromJson(responseString, MyAttentionListResult.class);

                    List<MyAttentionListResult.DataBean> myAttentionLists = myAttentionListResult.getData();
                    // When this returns true the page is not appended; what counts as finished is
                    // decided in BaseRequest.
                    if (baseRequest.finishRefreshOrLoadMore(myAttentionLists, resultLists, srlLayout)) {
                        return;
                    }

                    // Appending, not replacing, is what makes load-more pages build on earlier
                    // ones.
                    resultLists.addAll(myAttentionLists);
                    myAttentionAdapter.notifyDataSetChanged();


                } else {
                    baseRequest.finishRefreshOrLoadMore(true);
                }
            }
        });
    }


    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // The page is moved forward before getDatas reads it from the same baseRequest.
        baseRequest.setLoadMorePage();
        getDatas();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The paging is reset to the first page before reloading.
        baseRequest.setRefreshPage();
        getDatas();
    }

    private void showCancelDialog(final int position, final String TopicId) {
        showCancelDialog = CommonDialog.create(this).setMessage("您确定取消关注该话题?").
                initCancelButton(true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).initConfirmButton(true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog closes before the request, so the row stays visible until the
                        // server confirms.
                        showCancelDialog.dismiss();
                        cancelAttentionRequest(position, TopicId);
                    }
                })
                .showDialog();
    }

    //    取消关注请求
    private void cancelAttentionRequest(final int position, String TopicId) {
        // The row object is captured now and later removed by object rather than index, so a list
        // change before the reply cannot remove the wrong row.
        final MyAttentionListResult.DataBean item = resultLists.get(position);
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("userinfoId", Configure.getLoginUid());
        // The key is sent as "TopicId" exactly, with a capital T.
        stringMap.put("TopicId", TopicId);
        baseRequest.setCode(RequestCode.CODE_CANCEL_ATTENTION.code);
        baseRequest.setData(stringMap);
        HttpUtils.getInstance().postString(RequestCode.CODE_CANCEL_ATTENTION.url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                showShortToast(errorMessage);
            }

            @Override
            public void onPostResponse(String responseString) {
                BaseResult baseResult = mGson.fromJson(responseString, BaseResult.class);
                if (baseResult.isSuccess()) {
                    // Rows are removed only on success, but the server message is shown either
                    // way.
                    resultLists.remove(item);
                    myAttentionAdapter.notifyDataSetChanged();
                }
                showShortToast(baseResult.getMsg());
            }
        });
    }


    @Override
    public void onCancel(int position, String id) {
        // Called by the adapter when a row's unfollow control is tapped, with that row's position
        // and topic id.
        showCancelDialog(position, id);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Sent after super.onBackPressed, so the event fires once the screen has begun to close.
        Event.sendEvent(EventId.INVITATION);
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_attention;
    }
}
