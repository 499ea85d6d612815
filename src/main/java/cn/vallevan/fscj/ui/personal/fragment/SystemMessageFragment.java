/*
 * Shows system messages for the logged-in user, fetched page by page from the server into
 * resultLists, which the adapter shares. The field baseRequest holds the paging state. onRefresh
 * and onLoadMore set its page and then call getDatas, whose callbacks end the spinner and hand the
 * result to baseRequest before appending. Removing a row deletes it locally first and then asks
 * the server to remove it. Tapping a row's content requests the message detail and, on success,
 * opens the linked information screen.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyMessageAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.fscj.http.CheckLoginStateHttpPostCallback;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.personal.bean.MessageDetaileResult;
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.ui.personal.bean.PostUserInfoUpload;
import cn.vallevan.fscj.utils.CheckClickUtils;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.base.fragment.LazyLoadFragment;
import cn.vallevan.library.utils.PLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * ************************************************************
 * <p>
 * desc:系统消息Fragment
 *
 **************************************************************
 */

public class SystemMessageFragment extends LazyLoadFragment implements OnRefreshLoadMoreListener, OnCancelListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private SmartRefreshLayout srlLayout;
    private RecyclerView rvMyMessage;
    private MyMessageAdapter myMessageAdapter;
    /**
     * One Gson instance, used to parse list responses and passed to the login-check callback.
     */
    private Gson mGson = new Gson();
    /**
     * Reused across requests so its page number persists between refresh and load-more.
     */
    private BaseRequest<Object> baseRequest = new BaseRequest<>();
    /**
     * The adapter holds this same list, so changes are made in place and then notified.
     */
    private List<MyMessageListResult.DataBean> resultLists = new ArrayList<>();
    private LoadingDialog loadingDialog;


    @Override
    protected int setContentView() {
        return R.layout.fragment_message;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }



    /**
     * Starts the spinner, which calls onRefresh; does nothing before lazyLoad.
     */
    public void startRefresh(){
        if(srlLayout !=null) {
            srlLayout.autoRefresh();
        }
    }
    @Override
    protected void lazyLoad() {
        srlLayout = (SmartRefreshLayout) findViewById(R.id.srlLayout);
        rvMyMessage = (RecyclerView) findViewById(R.id.rvMyMessage);
        rvMyMessage.setLayoutManager(new LinearLayoutManager(getContext()));

        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), 1);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerViewDecoration.setMarginRight(15);
        rvMyMessage.addItemDecoration(recyclerViewDecoration);
        // Adapter built over resultLists; its child clicks and cancel requests come back to this
        // fragment.
        myMessageAdapter = new MyMessageAdapter(resultLists);
        myMessageAdapter.setOnCancelListener(this);
        rvMyMessage.setAdapter(myMessageAdapter);

        // Load-more starts disabled; the layout is passed to baseRequest after each successful
        // response.
        srlLayout.setEnableLoadMore(false);
        srlLayout.setOnRefreshLoadMoreListener(this);
        myMessageAdapter.setOnItemChildClickListener(this);
        loadingDialog = new LoadingDialog(getContext());
        BlankViewEnum blankViewEnum = BlankViewEnum.Blank_MyMessage;
        View view = blankViewEnum.getView(getContext(), blankViewEnum, null);
        myMessageAdapter.setEmptyView(view);
        // The first page is requested as soon as the views exist.
        getDatas();
    }


    private void getDatas() {
        this.baseRequest.setCode(RequestCode.CODE_GET_MESSAGE_LIST.code);
        Map<String, Object> data = new HashMap<>();
        // Request body holds type 10 and the logged-in user's id as receptionId; paging is set on
        // baseRequest by onRefresh and onLoadMore.
        data.put("type", 10);
        data.put("receptionId", Configure.getUserId());
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_LIST.url, this.baseRequest.toJson(), new CheckLoginStateHttpPostCallback(this.getActivity(), this.mGson) {
            @Override
            public void onPostFailure(String errorMsg) {
                PLog.out("获取系统消息失败");
                showShortToast(errorMsg);
                // On failure this shows the message, ends whichever spinner runs, and passes true
                // to baseRequest.finishRefreshOrLoadMore, as the unsuccessful branch below also
                // does.
                finishRequest(srlLayout);
                baseRequest.finishRefreshOrLoadMore(true);
            }

            @Override
            public void onPostResponse(boolean isSuccess, String response) {
                PLog.out("获取系统消息成功" + response);
                finishRequest(srlLayout);
                if (isSuccess) {
                    // When finishRefreshOrLoadMore returns true, the data is not appended here.
                    // Otherwise the new page is added after the rows already held.
                    List<MyMessageListResult.DataBean> datas = mGson.fromJson(response, MyMessageListResult.class).getData();
                    if (baseRequest.finishRefreshOrLoadMore(datas, resultLists, srlLayout))
                        return;
                    resultLists.addAll(datas);
                    myMessageAdapter.notifyDataSetChanged();
                } else {
                    baseRequest.finishRefreshOrLoadMore(true);
                }

            }
        });

    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Both handlers change only the page held by baseRequest and then reuse getDatas.
        this.baseRequest.setLoadMorePage();
        getDatas();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        this.baseRequest.setRefreshPage();
        getDatas();
    }


    /**
     * Ends only the mode that is running. The layout is used without a null check, so this must
     * not run before lazyLoad.
     */
    private void finishRequest(SmartRefreshLayout smartRefreshLayout) {
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void onCancel(int position,String messageId) {
        // The row is removed before the server call; if that call fails, only a toast shows and
        // the row stays gone. position must match resultLists.
        resultLists.remove(position);
        myMessageAdapter.notifyDataSetChanged();
        removeMessageRemind(messageId);
    }

    private void removeMessageRemind(String id) {
        PostUserInfoUpload postUserInfoUpload = new PostUserInfoUpload();
        // Built from PostUserInfoUpload with page and limit set to 0 and the login token attached,
        // unlike the list request.
        postUserInfoUpload.setCode(RequestCode.CODE_REMOVE_MESSAGE.code+"");
        postUserInfoUpload.data.setId(id);
        postUserInfoUpload.setLimit(0);
        postUserInfoUpload.setPage(0);
        postUserInfoUpload.setToken(Configure.getLoginToken());

        HttpUtils.getInstance().postString(RequestCode.CODE_REMOVE_MESSAGE.url,
                postUserInfoUpload.toJson(), new PostHttp.HttpPostCallback() {

                    @Override
                    public void onPostFailure(String errorMsg) {
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onPostResponse(String response) {
                        // Only success is logged; an unsuccessful response has no visible effect.
                        MessageDetaileResult messageDetaileResult = (new Gson()).fromJson(response, MessageDetaileResult.class);
                        if (messageDetaileResult.isSuccess()) {
                            PLog.out("删除消息成功");
                        }
                    }
                });

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        switch (view.getId()) {
            case R.id.content:
                // The detail is requested only when CheckClickUtils.isFastClick returns true;
                // position i indexes resultLists.
                if (CheckClickUtils.isFastClick()) {
                    MyMessageListResult.DataBean dataBean = resultLists.get(i);
                    String correlationId = dataBean.getCorrelationId();
                    queryMessageDetail(dataBean.getId(), correlationId,i);
                }
                break;
        }

    }

    /**
     * @param correlationId 资讯的id
     */
    private void queryMessageDetail(String id, String correlationId, int position) {
        // The dialog is dismissed in both callbacks, so it stays up until the request ends.
        loadingDialog.show();
        // A local BaseRequest that shadows the field, so the list's paging state is not touched.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_GET_MESSAGE_DETAILE.code);
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_DETAILE.url, new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                loadingDialog.dismiss();
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                loadingDialog.dismiss();
                MessageDetaileResult messageDetaileResult = (new Gson()).fromJson(response, MessageDetaileResult.class);
                if (messageDetaileResult.isSuccess()) {
                    // On success the row is rebound with a payload to refresh only its state. Then
                    // the information screen opens with correlationId passed as its id.
                    myMessageAdapter.notifyItemChanged(position, MyMessageAdapter.Refresh_Message_State);
                    Intent intent = new Intent();
                    intent.putExtra("id", correlationId);
                    intent.setClass(getContext(), InformationInfoActivity.class);
                    startActivity(intent);
                }
            }
        });
    }
}
