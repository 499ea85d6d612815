/*
 * Shows the user's subscribed programs in a three-column grid with pull-to-refresh, an edit mode
 * for cancelling subscriptions, and unread dots. getDatas loads a page of subscriptions, and when
 * rows were appended it calls queryUnReadMessage. That query fetches unread type "40" messages and
 * marks every subscription whose id equals a message's correlationId. One BaseRequest object
 * carries every request here, and each request overwrites its code and data before posting.
 * Tapping a row posts a message-state request if it has a dot, sends a SUBSCRIPTIONPROGRAM event
 * with the title and closes the screen, while push events from the Event bus redraw matching rows.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.os.Build;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MySubscriptionAdapter;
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
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.ui.personal.bean.MySubscriptionListResult;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.bean.BaseResult;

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
 * 我的订阅
 */
public class MySubscriptionActivity extends BaseLoadingDialogActivity implements OnRefreshLoadMoreListener, OnCancelListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    private RecyclerView rvMySubscription;
    private MySubscriptionAdapter mySubscriptionAdapter;
    /**
     * Shared with MySubscriptionAdapter. Positions coming from the adapter are used as indexes
     * into it by onItemClick and calcelSubscriptionRequest, and the event listener scans it by
     * index.
     */
    private List<MySubscriptionListResult.DataBean> resultLists = new ArrayList<>();
    protected Gson mGson;
    /**
     * Reused by getDatas, queryUnReadMessage, calcelSubscriptionRequest and refreshMessageState.
     * Each overwrites the request code and data, and the list request also carries the paging
     * state moved by onRefresh and onLoadMore.
     */
    private BaseRequest baseRequest;
    private SmartRefreshLayout srlLayout;
    /**
     * Holds the most recently built dialog so the confirm button's listener can dismiss it before
     * posting the cancellation.
     */
    private CommonDialog showCancelDialog;
    private TextView tvManager;
    /**
     * While true, initData loads directly through getDatas without the refresh animation; once it
     * is cleared, autoRefresh is used instead.
     */
    private boolean isFirst = true;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_mysubscription;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Paired with removeListener in onDestroy so the listener is registered only for this
        // activity's lifetime.
        Event.addListener(this.mEventListener);
        tvManager = (TextView) getView(R.id.tvManager);
        srlLayout = findViewById(R.id.srlLayout);
        rvMySubscription = (RecyclerView) getView(R.id.rvMySubscription);
        mGson = new Gson();
        baseRequest = new BaseRequest<>();
        // Three programs per row.
        rvMySubscription.setLayoutManager(new GridLayoutManager(this, 3));
        mySubscriptionAdapter = new MySubscriptionAdapter(resultLists);
        rvMySubscription.setAdapter(mySubscriptionAdapter);

        if (isFirst) {
            isFirst = false;
            getDatas();
        } else {
            srlLayout.autoRefresh();
        }

        srlLayout.setOnRefreshLoadMoreListener(this);
        tvManager.setOnClickListener(onClickListener);
        mySubscriptionAdapter.setOnCancelListener(this);
        mySubscriptionAdapter.setOnItemClickListener(this);

        BlankViewEnum blankViewEnum = BlankViewEnum.Blank_MySubscription;
        // Unlike the message screen, this empty view gets a listener that closes the screen and
        // switches tabs.
        View emptyView = blankViewEnum.getView(this, blankViewEnum, mGoListenClickListener);
        mySubscriptionAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(this.mEventListener);
    }

    private void getDatas() {
        // A BaseDataBean carrying userinfoId is the payload here. clearEmptyExclusionFields runs
        // before every list post, after queryUnReadMessage may have called
        // setExclusionFields("limit") on this same object.
        baseRequest.setRequestCode(RequestCode.CEDE_GET_MY_SUBSCRIPTION_LIST);
        BaseDataBean data = new BaseDataBean();
        data.setUserinfoId(Configure.getLoginUid());
        baseRequest.setData(data);
        baseRequest.clearEmptyExclusionFields();
        HttpUtils.getInstance().postString(baseRequest, new CheckLoginStateHttpPostCallback(this, mGson) {
            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
                finishRequest(srlLayout);
                baseRequest.finishRefreshOrLoadMore(true);
            }

            @Override
            public void onPostResponse(boolean success, String response) {
                finishRequest(srlLayout);
                if (success) {
                    MySubscriptionListResult mySubscriptionListResult = mGson.fromJson(response, MySubscriptionListResult.class);
                    List<MySubscriptionListResult.DataBean> data = mySubscriptionListResult.getData();
                    // Appended rows are not redrawn here; queryUnReadMessage notifies the adapter
                    // in both of its callbacks after setting dots. When finishRefreshOrLoadMore
                    // returns true, no unread query is made.
                    if (!baseRequest.finishRefreshOrLoadMore(data, resultLists, srlLayout)) {
                        resultLists.addAll(data);

                        queryUnReadMessage();
                    }
                    // The manage button is shown only while at least one subscription is loaded.
                    tvManager.setVisibility(resultLists != null && resultLists.size() > 0 ? View.VISIBLE : View.GONE);
                } else {
                    baseRequest.finishRefreshOrLoadMore(true);
                }
            }
        });
    }

    /**
     * 查询未读消息
     */
    private void queryUnReadMessage() {
        // Switches the shared request to the message list, filtered to type "40" and status "10"
        // for the logged-in user, and marks "limit" as an exclusion field; getDatas clears
        // exclusions before its next post.
        baseRequest.setRequestCode(RequestCode.CODE_GET_MESSAGE_LIST);
        HashMap<String, Object> data = new HashMap<>();
        data.put("receptionId", Configure.getLoginUid());
        data.put("type", "40");
        data.put("status", "10");
        baseRequest.setExclusionFields("limit");
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(baseRequest, new CheckLoginStateHttpPostCallback(this, mGson) {
            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
                mySubscriptionAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPostResponse(boolean success, String response) {
                if (success) {
                    MyMessageListResult myMessageListResult = mGson.fromJson(response, MyMessageListResult.class);
                    List<MyMessageListResult.DataBean> data = myMessageListResult.getData();

                    // Example: subscriptions with ids "A" and "B" and one unread message with
                    // correlationId "B" leave "A" unchanged and set B's dot. The inner loop stops
                    // at the first match, and this method only ever sets dots, never clears them.
                    for (MySubscriptionListResult.DataBean resultList : resultLists) {
                        for (MyMessageListResult.DataBean messageListResult : data) {
                            if (resultList.getId().equals(messageListResult.getCorrelationId())) {
                                resultList.setShowDot(true);
                                break;
                            }
                        }
                    }
                }
                // The adapter is notified on every response and on failure, so newly appended rows
                // appear even when the unread query fails.
                mySubscriptionAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setLoadMorePage();
        getDatas();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setRefreshPage();
        getDatas();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvManager:
                    // With nothing loaded, the tap is ignored so edit mode cannot be entered on an
                    // empty grid.
                    if (resultLists.size() == 0) {
                        return;
                    }
                    boolean bCurCanceIsShow = mySubscriptionAdapter.getCurCancelBtnIsShow();
                    // Flips the adapter's cancel-button flag: edit mode labels the button "完成",
                    // otherwise "管理", and the full redraw shows or hides each row's cancel button.
                    bCurCanceIsShow = !bCurCanceIsShow;
                    tvManager.setText(bCurCanceIsShow ? "完成" : "管理");
                    mySubscriptionAdapter.isShowCancelBtn(bCurCanceIsShow);

                    mySubscriptionAdapter.notifyDataSetChanged();
                    break;
            }
        }
    };

    /**
     * The confirm button dismisses the stored dialog and then posts the cancellation; the cancel
     * button's listener does nothing itself.
     */
    private void showCancelDialog(int position, String id) {
        showCancelDialog = CommonDialog.create(this)
                .setMessage("您确定取消订阅该节目?")
                .initCancelButton(true, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .initConfirmButton(true, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCancelDialog.dismiss();
                        calcelSubscriptionRequest(position, id);
                    }
                })
                .showDialog();

    }

    private void calcelSubscriptionRequest(int position, String id) {
        // The row is looked up from the position once, before the request; the position is not
        // used after this.
        final MySubscriptionListResult.DataBean item = resultLists.get(position);
        HashMap<String, Object> uploadPageData = new HashMap<>();
        uploadPageData.put("userinfoId", Configure.getLoginUid());
        uploadPageData.put("programId", id);
        baseRequest.setRequestCode(RequestCode.CODE_CANCEL_SUBSCTIPTION);
        baseRequest.setData(uploadPageData);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {

            @Override
            public void onPostResponse(String result) {
                // The CANCEL_SUBSCRIPTION event goes out on every response, before success is
                // checked, and the server's message is shown whether or not it succeeded.
                Event.sendEvent(EventId.CANCEL_SUBSCRIPTION);
                BaseResult baseResult = mGson.fromJson(result, BaseResult.class);
                if (baseResult.isSuccess()) {
                    // The row itself is removed, so rows that moved during the request don't matter.
                    resultLists.remove(item);
                    mySubscriptionAdapter.notifyDataSetChanged();
                }
                showShortToast(baseResult.getMsg());
            }

            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    @Override
    public void onCancel(int position, String id) {
        showCancelDialog(position, id);
    }

    private void refreshMessageState(String correlationId) {
        // Posts the subscription id as "content" with type "40" and Configure.getUserId() as
        // receptionId, while the other requests here use getLoginUid. The response is ignored, and
        // only a transport failure shows a toast. ArrayMap is used from KitKat on and HashMap
        // before it, and both serve as the same Map.
        baseRequest.setRequestCode(RequestCode.CODE_UNREAD_MESSAGE_STATE);
        Map<String, Object> data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            data = new ArrayMap<>();
        } else {
            data = new HashMap<>();
        }
        data.put("content", correlationId);
        data.put("type", "40");
        data.put("receptionId", Configure.getUserId());
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String result) {

            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // In edit mode, row taps are ignored so that cancelling goes through onCancel and its
        // confirmation dialog.
        if (mySubscriptionAdapter.getCurCancelBtnIsShow())
            return;
        MySubscriptionListResult.DataBean dataBean = resultLists.get(position);
        // Only rows showing a dot post the state update. The activity then finishes at once
        // without waiting for that response.
        if (dataBean.isShowDot()) {
            refreshMessageState(dataBean.getId());
        }

        // Passes the program title to the SUBSCRIPTIONPROGRAM listeners before this screen closes.
        Event.sendEvent(EventId.SUBSCRIPTIONPROGRAM, dataBean.getTitle());
        finish();
    }

    /**
     * Last program id received from an UM_PUSH_SUBSCRIPTION_PROGRAM_ID event.
     */
    private String programId;

    private Event.OnEventListener mEventListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId event, Object[] arg1) {
            if (EventId.UM_PUSH_SUBSCRIPTION_PROGRAM_ID == event) {
                // The first event argument is cast to String. Every row whose id equals it is
                // redrawn with payload 1, so the adapter can do a partial rebind, and with an
                // empty list the event only updates programId.
                programId = (String) arg1[0];
                if (resultLists.size() > 0) {
                    MySubscriptionListResult.DataBean dataBean;
                    for (int i = 0; i < resultLists.size(); i++) {
                        dataBean = resultLists.get(i);
                        if (programId.equals(dataBean.getId())) {
                            mySubscriptionAdapter.notifyItemChanged(i, 1);
                        }
                    }
                }
            }
        }
    };

    /**
     * 空页面去听点击监听
     */
    private OnCheckClickListener mGoListenClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View v) {
            // Closes this screen first and then sends SWITCHTABLE with tab index 2.
            MySubscriptionActivity.this.finish();
            // 切换至听Tab
            final int toTabIndex = 2;
            Event.sendEvent(EventId.SWITCHTABLE, toTabIndex);
        }
    };
}
