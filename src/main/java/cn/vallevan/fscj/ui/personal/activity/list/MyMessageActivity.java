/*
 * Shows the logged-in user's messages in a pull-to-refresh list, with a banner that leads to the
 * app's system settings page when notifications are disabled. Every onResume re-checks the
 * notification setting and triggers an automatic refresh. Refresh and load-more both move the page
 * held in the shared BaseRequest and then call getDatas. Its callback lets BaseRequest decide
 * whether to stop before rows are appended to the list that backs the adapter. Tapping a row opens
 * the message detail screen with that row's id, and the "all read" button posts a separate request
 * through the same BaseRequest object.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.MyMessageAdapter;
import cn.vallevan.fscj.constant.BlankViewEnum;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.CheckLoginStateHttpPostCallback;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.MyMessageListResult;
import cn.vallevan.fscj.utils.CheckClickUtils;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.RecyclerViewDecoration;
import cn.vallevan.library.base.bean.BaseResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@Deprecated
public class MyMessageActivity extends BaseLoadingDialogActivity implements View.OnClickListener, OnRefreshLoadMoreListener, com.chad.library.adapter.base.listener.OnItemClickListener {

    private RecyclerView rvMyMessage;
    private MyMessageAdapter myMessageAdapter;
    /**
     * This exact list instance is handed to MyMessageAdapter in initData, so new rows are added
     * here and the adapter is then notified; assigning a new list to this field would leave the
     * adapter showing the old one.
     */
    private List<MyMessageListResult.DataBean> resultLists = new ArrayList<>();
    protected Gson mGson;
    private SmartRefreshLayout srlLayout;
    /**
     * One request object is reused by getDatas and messageAllRead, and each of them overwrites its
     * code and data before posting. Its page state is moved by onRefresh and onLoadMore, so the
     * page sent by getDatas depends on which of those ran last.
     */
    private BaseRequest baseRequest;
    private TextView tvMessageAllRead;
    private String TAG = "MyMessageActivity";
    private ConstraintLayout linear;
    private View headView;
    private Button btnMessageOpen;
    private ImageView ivTipClose;
    /**
     * Intent action that the notification banner's button uses to open this app's details page in
     * system settings.
     */
    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        rvMyMessage = (RecyclerView) findViewById(R.id.rvMyMessage);
        rvMyMessage.setLayoutManager(new LinearLayoutManager(this));
        srlLayout = (SmartRefreshLayout) findViewById(R.id.srlLayout);
        tvMessageAllRead = (TextView) findViewById(R.id.tvMessageAllRead);
        linear = findViewById(R.id.linear);
        headView = findViewById(R.id.headView);
        btnMessageOpen = findViewById(R.id.btnMessageOpen);
        ivTipClose = findViewById(R.id.ivTipClose);
        RecyclerViewDecoration recyclerViewDecoration = new RecyclerViewDecoration(this,LinearLayoutManager.VERTICAL);
        recyclerViewDecoration.setMarginLeft(15);
        recyclerViewDecoration.setMarginRight(15);
        rvMyMessage.addItemDecoration(recyclerViewDecoration);
        mGson = new Gson();
        baseRequest = new BaseRequest();
        // The adapter receives the field's list itself, which is why getDatas only needs addAll
        // followed by notifyDataSetChanged to show new rows.
        myMessageAdapter = new MyMessageAdapter(resultLists);
        rvMyMessage.setAdapter(myMessageAdapter);
        srlLayout.setOnRefreshLoadMoreListener(this);
        myMessageAdapter.setOnItemClickListener(this);
        tvMessageAllRead.setOnClickListener(this);
        btnMessageOpen.setOnClickListener(this);
        ivTipClose.setOnClickListener(this);

        // The empty-state view is built with a null click listener, so on this screen it is
        // display-only.
        BlankViewEnum blankViewEnum = BlankViewEnum.Blank_MyMessage;
        View emptyView = blankViewEnum.getView(this, blankViewEnum, null);
        myMessageAdapter.setEmptyView(emptyView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The setting is read on every resume, so coming back from system settings after enabling
        // notifications hides the banner without any extra callback.
        NotificationManagerCompat notification = NotificationManagerCompat.from(MyMessageActivity.this);
        boolean isOpened = notification.areNotificationsEnabled();
        LogUtils.i(TAG, "通知开关是否开启:" + isOpened);
        if (!isOpened) {
            headView.setVisibility(View.VISIBLE);
        } else {
            headView.setVisibility(View.GONE);
        }
        // autoRefresh fires onRefresh on the refresh layout's listener, which resets the page and
        // reloads, so the list is fetched again each time the screen returns to the foreground.
        srlLayout.autoRefresh();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvMessageAllRead:
                //消息全部已读
                messageAllRead();
                break;
            case R.id.btnMessageOpen:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
                    // Builds a "package:" URI from this app's package name so the settings screen
                    // opens on this app, where the user can turn notifications on.
                    startActivity(new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null)));
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    startActivity(new Intent().setAction(SETTINGS_ACTION).setData(Uri.fromParts("package", getApplicationContext().getPackageName(), null)));
                }
                break;
            case R.id.ivTipClose:
                // Closing the tip only hides it until the next onResume, which shows it again
                // while notifications remain disabled.
                headView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 消息全部已读
     */
    private void messageAllRead() {
        // The loading dialog is dismissed in both callbacks. A toast appears only when the parsed
        // BaseResult reports success, and the message list is not reloaded afterwards.
        showLoadingDialog();
        baseRequest.setCode(RequestCode.CODE_MESSAGE_ALL_READ.code);
        HashMap<String, Object> data = new HashMap<>();
        data.put("receptionId", Configure.getLoginUid());
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(RequestCode.CODE_MESSAGE_ALL_READ.url, baseRequest.toJson(), new CheckLoginStateHttpPostCallback(this) {

            @Override
            public void onPostResponse(boolean success, String result) {
                dimissLoadingDialog();
                // The body is parsed without looking at the success flag, which the failure path
                // does not receive at all.
                BaseResult baseResult = mGson.fromJson(result, BaseResult.class);
                if (baseResult.isSuccess()) {
                    showShortToast("请求成功");
                }
            }

            @Override
            public void onPostFailure(String errorMsg) {
                dimissLoadingDialog();
                showShortToast(errorMsg);
            }
        });
    }

    private void getDatas() {
        // Posts whatever page onRefresh or onLoadMore last set on baseRequest, for the logged-in
        // user's receptionId.
        baseRequest.setCode(RequestCode.CODE_GET_MESSAGE_LIST.code);
        HashMap<String, Object> data = new HashMap<>();
        data.put("receptionId", Configure.getLoginUid());
        baseRequest.setData(data);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_LIST.url, baseRequest.toJson(), new CheckLoginStateHttpPostCallback(this, mGson) {

            @Override
            public void onPostResponse(boolean success, String result) {
                // The refresh or load-more animation is stopped first, on success and on an
                // unsuccessful response alike.
                finishRequest(srlLayout);
                if (success) {
                    MyMessageListResult myMessageListResult = mGson.fromJson(result, MyMessageListResult.class);
                    List<MyMessageListResult.DataBean> data = myMessageListResult.getData();
                    // When finishRefreshOrLoadMore returns true the fetched rows are not appended;
                    // otherwise they are added to the shared list and the whole adapter is
                    // redrawn.
                    if (baseRequest.finishRefreshOrLoadMore(data, resultLists, srlLayout))
                        return;
                    resultLists.addAll(data);
                    myMessageAdapter.notifyDataSetChanged();
                } else {
                    // An unsuccessful response and a transport failure both end with the
                    // one-argument finishRefreshOrLoadMore(true).
                    baseRequest.finishRefreshOrLoadMore(true);
                }
            }

            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
                finishRequest(srlLayout);
                baseRequest.finishRefreshOrLoadMore(true);
            }
        });
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advances the page before fetching, while onRefresh resets it, so the two only differ in
        // the page they send.
        baseRequest.setLoadMorePage();
        getDatas();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        baseRequest.setRefreshPage();
        getDatas();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The detail screen opens only when isFastClick returns true. The position indexes
        // resultLists directly because the adapter displays that same list.
        if (CheckClickUtils.isFastClick()) {
            String id = resultLists.get(position).getId();
            Intent intentDetails = new Intent(this, MessageDetaileActivity.class);
            intentDetails.putExtra("id", id);
            startActivity(intentDetails);
        }
    }
}
