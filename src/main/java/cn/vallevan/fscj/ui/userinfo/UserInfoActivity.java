/*
 * Shows one of three personal screens, chosen by an int passed in the start intent: system
 * messages, followed topics or program subscriptions. init reads that type, and every later hook
 * and callback branches on it. The two list types load from the server through CjHttpRequest into
 * their own adapter. Removals go through UserInteractionInfoManager and change the adapter only in
 * the success callback. The message type sends no list request. Instead, onResume shows or hides a
 * banner that leads to the app's notification settings.
 */
package cn.vallevan.fscj.ui.userinfo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.data_model.program.result.SubscriptionListResult;
import cn.vallevan.fscj.ui.information.topic.TopicDetailActivity;
import cn.vallevan.fscj.ui.userinfo.adapter.AttentionAdapter;
import cn.vallevan.fscj.ui.userinfo.adapter.SubscriptionAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class UserInfoActivity extends BaseToolbarActivity implements OnRefreshLoadMoreListener, OnItemChildClickListener {
    /**
     * These are the page types carried in the start intent under key keyUserInfoPageType. Every
     * branch in this class compares pageType against these three values.
     */
    public static final int TYPE_MIME_MESSAGE = 1;
    public static final int TYPE_MIME_ATTENTION = 2;
    public static final int TYPE_MIME_SUBSCRIPTION = 3;
    /**
     * Intent action for the system app-details settings screen, which the btnMessageOpen button
     * opens for this package.
     */
    private static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";
    @BindView(R.id.smart_refresh_layout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv_user_info)
    RecyclerView rvUserInfo;
    @BindView(R.id.headView)
    View headView;
    @BindView(R.id.btnMessageOpen)
    Button btnMessageOpen;
    @BindView(R.id.ivTipClose)
    ImageView ivTipClose;
    @BindView(R.id.toolbar_right_btn)
    TextView toolbarRightBtn;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    /**
     * Set in init. If the activity has no intent it stays 0, which matches no branch: no title, no
     * list setup, no request and no onResume work.
     */
    private int pageType;
    private SubscriptionAdapter mSubscriptionAdapter;
    private AttentionAdapter mAttentionAdapter;
    /**
     * One request object is shared by both queries. Each query resets it with queryAll and sets
     * its own URL just before sending.
     */
    private BaseUserIdListRequest baseUserIdListRequest = new BaseUserIdListRequest();
    /**
     * Action for the empty-state views. On the subscription page it posts a jump-to-program event,
     * and on the message page a jump-to-home event. The attention page posts nothing. In every
     * case the activity then closes.
     */
    private View.OnClickListener mGoListenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (pageType == TYPE_MIME_SUBSCRIPTION) {
                EventBus.getDefault().post(new EventMessage<>(EventId.TYPE_SKIP_TO_PROGRAM));
            } else if (pageType == TYPE_MIME_MESSAGE) {
                EventBus.getDefault().post(new EventMessage<>(EventId.TYPE_SKIP_TO_HOME));
            }
            finish();
        }
    };

    /**
     * Static entry point. pageType should be one of the TYPE_MIME_ constants, because any other
     * value leaves the screen with no title and no list.
     */
    public static void toUserInfoActivity(Context context, int pageType) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("keyUserInfoPageType", pageType);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is missing, the page falls back to the message type.
            pageType = intent.getIntExtra("keyUserInfoPageType", TYPE_MIME_MESSAGE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.user_info_activity;
    }

    @Override
    protected String getToolbarTitle() {
        // Returns null for any value other than the three page types.
        switch (pageType) {
            case TYPE_MIME_MESSAGE:
                return "系统消息";
            case TYPE_MIME_ATTENTION:
                return "我的关注";
            case TYPE_MIME_SUBSCRIPTION:
                return "我的订阅";
        }
        return null;
    }

    @Override
    protected int getTopBgImageRes() {
        return R.drawable.shape_mime_top_bg;
    }

    @Override
    protected boolean isShowTopBgImage() {
        return true;
    }

    @Override
    protected int getTopBgImageHeight() {
        return SizeUtils.dp2px(200);
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

    @Override
    public void initView() {
        initRecyclerView();
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        //修改右侧文本颜色
        DarkModeViewColor.changeTextViewColor(isNightMode, toolbarRightBtn);
    }

    @Override
    public void initData() {
        smartRefreshLayout.setOnRefreshLoadMoreListener(this);
        if (pageType == TYPE_MIME_ATTENTION) {
            AliQtTracker.trackAttentionPage();
        } else if (pageType == TYPE_MIME_SUBSCRIPTION) {
            AliQtTracker.trackMySubPage();
        }
    }

    /**
     * Builds the list for the current page type: a vertical list for followed topics and a
     * three-column grid for subscriptions. Attention allows pull-to-refresh but not load-more.
     * Subscription allows neither, so its list is filled only by the call at the end. The message
     * type gets no layout manager or adapter here.
     */
    private void initRecyclerView() {
        switch (pageType) {
            case TYPE_MIME_ATTENTION:
                rvUserInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                mAttentionAdapter = new AttentionAdapter();
                rvUserInfo.setAdapter(mAttentionAdapter);
                mAttentionAdapter.setEmptyView(BlankViewEnum.Blank_MyAttention.getView(this, mGoListenClickListener));
                rvUserInfo.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 10, 10, 0, 0));
                smartRefreshLayout.setEnableLoadMore(false);
                mAttentionAdapter.setOnItemChildClickListener(this);
                break;
            case TYPE_MIME_SUBSCRIPTION:
                rvUserInfo.setLayoutManager(new GridLayoutManager(this, 3));
                mSubscriptionAdapter = new SubscriptionAdapter();
                rvUserInfo.setAdapter(mSubscriptionAdapter);
                mSubscriptionAdapter.setEmptyView(BlankViewEnum.Blank_MySubscription.getView(this, mGoListenClickListener));
                rvUserInfo.setBackground(CommShape.shapeBgRadius(this, R.color.comm_white_bg, 10, 10, 0, 0));
                // The manage button stays hidden until the subscription query returns at least one
                // record.
                toolbarRightBtn.setVisibility(View.GONE);
                toolbarRightBtn.setText("管理");
                ClickUtils.applyPressedBgDark(toolbarRightBtn);
                smartRefreshLayout.setEnableLoadMore(false);
                smartRefreshLayout.setEnableRefresh(false);
                mSubscriptionAdapter.setOnItemChildClickListener(this);
                break;
        }
        // Starts the first load with a null refresh layout, so no callback has a refresh animation
        // to finish.
        sendRefreshWithPageType(null, true);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        sendRefreshWithPageType(refreshLayout, false);
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        sendRefreshWithPageType(refreshLayout, true);
    }

    /**
     * Dispatches to the query for the current page type and passes the layout through so the
     * attention callback can end the refresh animation. The message type matches no case and sends
     * nothing.
     */
    private void sendRefreshWithPageType(RefreshLayout refreshLayout, boolean refresh) {
        switch (pageType) {
            case TYPE_MIME_ATTENTION:
                queryUserInteractionList(refreshLayout);
                break;
            case TYPE_MIME_SUBSCRIPTION:
                queryUserSubscriptionList(refreshLayout);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.toolbar_right_btn, R.id.btnMessageOpen, R.id.ivTipClose})
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.toolbar_right_btn:
                if (pageType == TYPE_MIME_SUBSCRIPTION) {
                    // Flips the adapter's cancel mode and then redraws every item, because the
                    // flag affects all items rather than a single position.
                    mSubscriptionAdapter.setShowCancelSubscription(!mSubscriptionAdapter.isShowCancelSubscription());
                    mSubscriptionAdapter.notifyDataSetChanged();
                }
                break;
            case R.id.btnMessageOpen:
                Intent localIntent = new Intent();
                localIntent.setAction(SETTINGS_ACTION);
                // The package: scheme URI points the settings screen at this app's own details
                // page. When the user comes back, onResume checks the notification setting again.
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                localIntent.setData(uri);
                startActivity(localIntent);
                break;
            case R.id.ivTipClose:
                // On the message page the banner comes back at the next onResume if notifications
                // are still off.
                headView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
        if (pageType == TYPE_MIME_ATTENTION) {
            if (view.getId() == R.id.ivSwipeDelete) {
                TopicListItemBean topicListItemBean = mAttentionAdapter.getData().get(position);
                // The topic is removed locally only after the server confirms the unfollow. Its
                // position is looked up again when the reply arrives.
                UserInteractionInfoManager.getInstance().attentionTopicRequest(true, false, topicListItemBean.getTopicId(), new JsonCallback<List<TopicListItemBean>>() {

                    @Override
                    public void onSuccess(List<TopicListItemBean> data) {
                        int index = mAttentionAdapter.getData().indexOf(topicListItemBean);
                        // The topic may already be gone, for example after a full reload replaced
                        // the list. In that case indexOf returns -1 and the reply is ignored
                        // rather than passed to remove.
                        if (index < 0) {
                            return;
                        }
                        mAttentionAdapter.getData().remove(index);
                        mAttentionAdapter.notifyItemRemoved(index);
                        // Re-evaluates the divider and the empty state, since this removal may
                        // have emptied the list.
                        refreshItemDecoration();
                    }
                });
            } else if (view.getId() == R.id.content) {
                TopicListItemBean topicListItemBean = mAttentionAdapter.getData().get(position);
                if (topicListItemBean != null) {
                    TopicDetailActivity.toTopicDetailActivity(this, topicListItemBean);
                }
            }
        } else if (pageType == TYPE_MIME_SUBSCRIPTION) {
            if (view.getId() == R.id.ivCancelSubscriptionBg) {
                // The position is taken at click time and handed to the cancel callback, which
                // removes that index when the server replies.
                SubscriptionListResult subscriptionListResult = mSubscriptionAdapter.getData().get(position);
                cancleSubscription(position, subscriptionListResult.getProgramId());
            }
        }
    }

    /**
     * 获取当前用户所有关注
     */
    private void queryUserInteractionList(RefreshLayout refreshLayout) {
        // Replaces the whole attention list on success. Old items are cleared and the footers
        // dropped only when the adapter holds data, and then the response is appended, so a reload
        // never duplicates topics.
        baseUserIdListRequest.queryAll();
        baseUserIdListRequest.setRequestUrlConfig(RequestUrlConfig.GET_MY_INTERACTION_LIST);
        CjHttpRequest.getInstance().get(this,
                baseUserIdListRequest, new JsonCallback<BaseResult<List<TopicListItemBean>>>(false, true) {
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // This is null on the first load from initRecyclerView. For a pull
                        // gesture, it ends the refresh animation once the request finishes.
                        if (refreshLayout != null) {
                            refreshLayout.finishRefresh();
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult<List<TopicListItemBean>> responseBody) {
                        if (!mAttentionAdapter.getData().isEmpty()) {
                            mAttentionAdapter.getData().clear();
                            mAttentionAdapter.notifyDataSetChanged();
                            mAttentionAdapter.removeAllFooterView();
                        }
                        // Whatever the response holds, refreshItemDecoration then decides whether
                        // the list shows a divider or resets to an empty list.
                        mAttentionAdapter.addData(responseBody.getData());
                        refreshItemDecoration();
                    }
                });
    }

    /**
     * Keeps at most one divider decoration, at index 0. It is added only when the count is zero
     * and removed only when the list is empty. For example, removing the last followed topic
     * leaves the data empty, so the divider at index 0 is removed and the adapter gets a fresh
     * empty list.
     */
    private void refreshItemDecoration() {
        if (mAttentionAdapter.getData().isEmpty()) {
            if (rvUserInfo.getItemDecorationCount() > 0) {
                rvUserInfo.removeItemDecorationAt(0);
            }
            mAttentionAdapter.setList(new ArrayList<>());
        } else {
            if (rvUserInfo.getItemDecorationCount() == 0) {
                rvUserInfo.addItemDecoration(new RecyclerViewLinearItemDecoration(LinearLayoutManager.VERTICAL,
                        SizeUtils.dp2px(1), getResources().getColor(R.color.division_color)).setMarginStart(15).setMarginEnd(15));
            }
        }
    }

    /**
     * 获取当前用户所有订阅列表
     */
    private void queryUserSubscriptionList(RefreshLayout refreshLayout) {
        // A successful response appends records without clearing the adapter. This query runs
        // once, from initRecyclerView, because refresh and load-more are both disabled for this
        // page.
        baseUserIdListRequest.queryAll();
        baseUserIdListRequest.setRequestUrlConfig(RequestUrlConfig.GET_MY_SUBSCIBE_LIST);
        CjHttpRequest.getInstance().get(this, baseUserIdListRequest,
                new JsonCallback<BaseResult<BaseListResult<SubscriptionListResult>>>(false, true) {
                    @Override
                    public void onSuccess(BaseResult<BaseListResult<SubscriptionListResult>> responseBody) {
                        // The records may be null or empty. Either case hides the manage button
                        // and leaves the adapter unchanged.
                        List<SubscriptionListResult> result = responseBody.getData().getRecords();
                        if (result == null || result.isEmpty()) {
                            toolbarRightBtn.setVisibility(View.GONE);
                        } else {
                            toolbarRightBtn.setVisibility(View.VISIBLE);

                            mSubscriptionAdapter.addData(result);
                        }
                    }
                });
    }

    /**
     * Unsubscribes on the server first and removes the local item at the clicked position only on
     * success. When the last item is removed, the manage button is hidden because nothing is left
     * to manage.
     */
    private void cancleSubscription(int position, String programId) {
        UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(false,
                programId, new JsonCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> data) {
                        mSubscriptionAdapter.getData().remove(position);
                        mSubscriptionAdapter.notifyItemRemoved(position);
                        if (mSubscriptionAdapter.getData().isEmpty()) {
                            toolbarRightBtn.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every return to the screen, including the return from the settings page, so
        // the banner follows the current notification setting.
        if (pageType == TYPE_MIME_MESSAGE) {
            boolean isNotifyOpen = NotificationManagerCompat.from(UserInfoActivity.this).areNotificationsEnabled();
            CjLog.i("通知开关是否开启:" + isNotifyOpen);
            if (!isNotifyOpen) {
                headView.setVisibility(View.VISIBLE);
            } else {
                headView.setVisibility(View.GONE);
            }
        } else if (pageType == TYPE_MIME_ATTENTION) {
            // Page-time tracking: each onPageStart here is matched by an onPageEnd with the same
            // name in onPause.
            AliQtTracker.onPageStart("attention_page");
        } else if (pageType == TYPE_MIME_SUBSCRIPTION) {
            AliQtTracker.onPageStart("subscription_page");
        }
    }

    @Override
    protected void onPause() {
        // Tracking ends before super.onPause, mirroring onResume, where it starts after
        // super.onResume.
        if (pageType == TYPE_MIME_ATTENTION) {
            AliQtTracker.onPageEnd("attention_page");
        } else if (pageType == TYPE_MIME_SUBSCRIPTION) {
            AliQtTracker.onPageEnd("subscription_page");
        }
        super.onPause();
    }
}
