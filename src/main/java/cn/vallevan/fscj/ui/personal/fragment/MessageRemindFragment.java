/*
 * Shows the current user's reminder messages in a lazily loaded pull-to-refresh list and opens the
 * topic or post each one points to. lazyLoad binds the views and adapter, then either queries at
 * once (first time) or starts a refresh. onRefresh and onLoadMore change the page on the shared
 * baseRequest before calling queryMessageRemid, whose callback appends rows to resultLists, the
 * list the adapter shows. A tap on a row's content goes to queryMessageDetail directly for topic
 * reminders, or through getInvitation first to fetch the post's subjectId. Cancelling a row
 * removes it locally and then asks the server to delete it.
 */
package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MessageRemindAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.LoadingDialog;
import cn.vallevan.fscj.http.CheckLoginStateHttpPostCallback;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.invitation.upload.InvitationUpload;
import cn.vallevan.fscj.ui.personal.bean.MessageDetaileResult;
import cn.vallevan.fscj.ui.personal.bean.MessageRemindResult;
import cn.vallevan.fscj.ui.personal.bean.PostUserInfoUpload;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.ui.release.bean.InvitationInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.LazyLoadFragment;
import cn.vallevan.library.utils.PLog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 消息的提醒
 */
public class MessageRemindFragment extends LazyLoadFragment implements OnRefreshLoadMoreListener, OnCancelListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView rvMyMessage;
    private MessageRemindAdapter messageRemindAdapter;
    /**
     * Backing list shared with messageRemindAdapter; it is mutated in place and the adapter is
     * notified, so the reference must never be replaced.
     */
    private List<MessageRemindResult.DataBean> resultLists = new ArrayList<>();
    private Gson mGson = new Gson();
    /**
     * One request object reused for every list query, so it carries the paging state between
     * refresh and load-more calls.
     */
    private BaseRequest<Object> baseRequest = new BaseRequest<>();
    private LoadingDialog loadingDialog;
    /**
     * Cleared after the first lazyLoad, so only the first load queries without the refresh
     * animation.
     */
    private boolean isFirst = true;
    /**
     * Set by startRefresh so a later lazyLoad does not start a second refresh on top of one
     * already requested.
     */
    private boolean isRefreshNow;

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * 开始刷新
     */
    public void startRefresh() {
        if (smartRefreshLayout != null) {
            isRefreshNow = true;
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    protected void lazyLoad() {
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.srlLayout);
        rvMyMessage = (RecyclerView) findViewById(R.id.rvMyMessage);
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(getContext(), LinearLayoutManager.VERTICAL);
        recyclerViewDecoration.setMarginLeft(68);
        rvMyMessage.setLayoutManager(new LinearLayoutManager(getContext()));
        rvMyMessage.addItemDecoration(recyclerViewDecoration);
        messageRemindAdapter = new MessageRemindAdapter(resultLists);
        messageRemindAdapter.setOnCancelListener(this);
        rvMyMessage.setAdapter(messageRemindAdapter);

        //设置没有更多
        smartRefreshLayout.setEnableLoadMore(false);
        // The adapter shows this blank view itself whenever resultLists is empty.
        messageRemindAdapter.setEmptyView(BlankViewEnum.Blank_MyRemind.getView(getContext(), BlankViewEnum.Blank_MyRemind, null));
        messageRemindAdapter.setOnItemChildClickListener(this);
        loadingDialog = new LoadingDialog(getContext());
        // First call: query directly. Later calls: trigger autoRefresh (which goes through
        // onRefresh) unless startRefresh has already done so.
        if (isFirst) {
            queryMessageRemid();
            isFirst = false;
        } else {
            if (!isRefreshNow) {
                smartRefreshLayout.autoRefresh();
            }
        }
    }

    /**
     * 获取消息的提示
     */
    private void queryMessageRemid() {
        // Code, URL and body are set on the shared baseRequest, so the page chosen by onRefresh or
        // onLoadMore is sent with them.
        baseRequest.setCode(RequestCode.CODE_GET_MESSAGE_LIST.code);
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 20);
        // The receiver is the logged-in user, so only that user's reminders are listed.
        map.put("receptionId", Configure.getUserId());
        baseRequest.setData(map);
        HttpUtils.getInstance().
                postString(RequestCode.CODE_GET_MESSAGE_LIST.url,
                        baseRequest.toJson(),
                        new CheckLoginStateHttpPostCallback(getActivity(), mGson) {
                            @Override
                            public void onPostFailure(String error) {
                                PLog.out("获取提醒失败");
                                showShortToast(error);
                                // Stops the spinner and reports the failed request to baseRequest
                                // so its paging can react.
                                finishRequest();
                                baseRequest.finishRefreshOrLoadMore(true);
                            }

                            @Override
                            public void onPostResponse(boolean isLogin, String response) {
                                PLog.out("获取提醒成功" + response);
                                // The spinner is stopped before parsing, so it ends whatever the
                                // response holds.
                                finishRequest();
                                MessageRemindResult messageRemindResult = mGson.fromJson(response, MessageRemindResult.class);
                                List<MessageRemindResult.DataBean> data = messageRemindResult.getData();
                                // Page and end-of-data handling is left to baseRequest; when it
                                // returns true the page is not appended.
                                if (baseRequest.finishRefreshOrLoadMore(data, resultLists, smartRefreshLayout))return;
                                resultLists.addAll(data);
                                messageRemindAdapter.notifyDataSetChanged();
                            }
                        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page on the shared request; the query reuses it.
        baseRequest.setLoadMorePage();
        queryMessageRemid();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Resets the page before the query so the next response starts the list over.
        baseRequest.setRefreshPage();
        queryMessageRemid();
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_message;
    }

    protected void finishRequest() {
        // Only finishes the state that is running.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    /**
     * 跳转帖子详情
     *
     * @param position 适配器位置
     */
    private void getInvitation(final int position) {
        // The dialog stays open for the post fetch and the detail request that follows;
        // queryMessageDetail's callbacks close it.
        loadingDialog.show();
        // Captured as final so the callback works with this row even if the list changes
        // meanwhile.
        final MessageRemindResult.DataBean item = resultLists.get(position);
        InvitationUpload uploadBean = new InvitationUpload();
        // The request code is turned into a string for this upload type.
        uploadBean.setCode(RequestCode.CODE_Invitation.code + "");
        uploadBean.data.setId(item.getCorrelationId());
        uploadBean.data.setIsDelete(0);
        uploadBean.data.setPortType(0);
        uploadBean.data.setUserInfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Invitation.url, uploadBean.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
                loadingDialog.dismiss();
            }

            @Override
            public void onPostResponse(String response) {
                Type type = new TypeToken<BasicResult<InvitationInfo>>() {}.getType();
                BasicResult<InvitationInfo> basicResult = new Gson().fromJson(response, type);
                // On success the post's subjectId is passed on and the dialog is left open for the
                // next request; otherwise it closes here with the server message.
                if (basicResult.isSuccess()) {
                    queryMessageDetail(item,basicResult.getData().getSubjectId());
                }else {
                    showShortToast(basicResult.getMsg());
                    loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取提醒详细内容，成功后跳转话题或帖子详情
     * @param item 提醒
     * @param subjectId 话题id
     */
    private void queryMessageDetail(final MessageRemindResult.DataBean item,final String subjectId) {
        //如果是话题提醒，则在获取成功后需要跳转到话题详情，此时打开对话框，请求结束后关闭对话框
        if (isTopicWithRemindType(item.getRemindType())){
            loadingDialog.show();
        }
        String id = item.getId();
        // The row is held, not its index, so the branch after the response does not depend on
        // later list changes.
        final int remindType = item.getRemindType();
        final String correlationId = item.getCorrelationId();
        // A fresh request object is used so the shared baseRequest's paging is left untouched.
        BaseRequest<Object> request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_GET_MESSAGE_DETAILE.code);
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id );
        request.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_DETAILE.url, new Gson().toJson(request), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
                loadingDialog.dismiss();
            }

            @Override
            public void onPostResponse(String response) {
                // Closed on any response, so a failed detail lookup ends silently without
                // navigating.
                loadingDialog.dismiss();
                MessageDetaileResult detaileResult = new Gson().fromJson(response, MessageDetaileResult.class);
                if (detaileResult.isSuccess()) {
                    // Rebinds only this row with a payload instead of redrawing the whole list; a
                    // row cancelled meanwhile has none.
                    int position = resultLists.indexOf(item);
                    if (position >= 0) {
                        messageRemindAdapter.notifyItemChanged(position, MessageRemindAdapter.Refresh_Message_State);
                    }
                    // For a topic the subjectId is the row's correlationId (see onItemChildClick);
                    // for a post it is the subjectId fetched by getInvitation.
                    if (isTopicWithRemindType(remindType)){
                        Intent intent = new Intent(getContext(), TopicInfoActivity.class);
                        intent.putExtra("subjectId",subjectId);
                        startActivity(intent);
                    }else {
                        // The post screen gets the post id, the current user, its topic and type
                        // "0".
                        Intent intent = new Intent();
                        intent.putExtra("id", correlationId);
                        intent.putExtra("userInfoId", Configure.getUserId());
                        intent.putExtra("subjectId", subjectId);
                        intent.putExtra("type", "0");
                        intent.setClass(getContext(), InvitationActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 取消了提醒
     *
     * @param position 位置
     */
    @Override
    public void onCancel(int position, String id) {
        // The row is removed and redrawn before the server call, so a failed delete only shows a
        // toast and the row is not restored.
        resultLists.remove(position);
        messageRemindAdapter.notifyDataSetChanged();
        removeMessageRemind(id);
    }

    /**
     * 删除提醒
     *
     * @param id id
     */
    private void removeMessageRemind(String id) {
        // Delete request carrying the reminder id, the login token and zero paging values.
        PostUserInfoUpload postUserInfoUpload = new PostUserInfoUpload();
        postUserInfoUpload.setCode(RequestCode.CODE_REMOVE_MESSAGE.code + "");
        postUserInfoUpload.data.setId(id);
        postUserInfoUpload.setLimit(0);
        postUserInfoUpload.setPage(0);
        postUserInfoUpload.setToken(Configure.getLoginToken());
        HttpUtils.getInstance().postString(RequestCode.CODE_REMOVE_MESSAGE.url, postUserInfoUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String response) {
                // Only isSuccess is read from this response, which is parsed with the detail
                // result type.
                MessageDetaileResult detaileResult = new Gson().fromJson(response, MessageDetaileResult.class);
                if (detaileResult.isSuccess()) {
                    PLog.out("删除消息成功");
                }
            }
        });
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only taps on the content child are handled; other child views fall through to default.
        switch (view.getId()) {
            case R.id.content:
                // Example: a row with remindType Type_4 goes straight to queryMessageDetail with
                // its correlationId as subjectId; any other type goes through getInvitation first.
                if (isTopicWithRemindType(resultLists.get(position).getRemindType())){
                    queryMessageDetail(resultLists.get(position), resultLists.get(position).getCorrelationId());
                }else {
                    getInvitation(position);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断是否是话题详情提醒
     * @param remindType 提醒类型
     * @return 是否为话题提醒
     */
    private boolean isTopicWithRemindType(int remindType){
        // Only these two adapter types count as topic reminders; every other type is handled as a
        // post reminder.
        return remindType == MessageRemindAdapter.Type_4 || remindType == MessageRemindAdapter.Type_5;
    }
}
