/*
 * Runs the anchor's side of a live broadcast. init reads a LiveResponse from the launching intent,
 * and initView uses it to fill the header, start a LivePusherImpl that streams into liveVideoView,
 * and open the shared CjWebSocketClient. Audience traffic arrives through
 * mLivePlayWebSocketListener, which routes each message type to the comment list, the notice
 * de-duplication, the gift animation or the stats line. App foreground and background changes send
 * resume or pause messages over the socket, and network changes restart the socket and the push.
 * Quitting goes from the confirm dialog to endLiveRequest and then destroyLive, and onDestroy runs
 * destroyLive again.
 */
package cn.vallevan.fscj.ui.live.push;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.websocket.CjWebSocketClient;
import cn.vallevan.fscj.application.websocket.LivePlayWebSocketListener;
import cn.vallevan.fscj.application.websocket.WebSocketMessageType;
import cn.vallevan.fscj.application.websocket.WebSocketPushServiceMessageType;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.Gift;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.data_model.live.request.QuitLiveRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.data_model.websocket.WebSocketLiveMessageModel;
import cn.vallevan.fscj.data_model.websocket.WebSocketPushServiceMessageModel;
import cn.vallevan.fscj.ui.live.play.LiveCommentAdapter;
import cn.vallevan.fscj.widget.GiftItemView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.AnchorShoppingListDialog;
import cn.vallevan.fscj.widget.dialog.LiveRoomPublicNoticeDialog;
import cn.vallevan.fscj.widget.dialog.PostsDialog;
import cn.vallevan.fscj.widget.dialog.RankDialog;
import cn.vallevan.fscj.widget.dialog.TipDialog;
import cn.vallevan.fscj.widget.live.FavorLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.vallevan.live.LiveVideoView;
import com.vallevan.live.push.LivePushBuild;
import com.vallevan.live.push.LivePushObserver;
import com.vallevan.live.push.LivePusherImpl;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as both the app-status and the network-status listener. initListener registers it for both,
 * and destroyLive unregisters it from both.
 */
@BindEventBus
public class LivePushActivity extends BaseActivity implements Utils.OnAppStatusChangedListener, NetworkUtils.OnNetworkStatusChangedListener {

    @BindView(R.id.clLiveInfo)
    ConstraintLayout clLiveInfo;
    @BindView(R.id.ivClose)
    CjCommImageView ivClose;
    @BindView(R.id.clLiveTopic)
    ConstraintLayout clLiveTopic;
    @BindView(R.id.ivLiveIcon)
    ImageView ivLiveIcon;
    @BindView(R.id.tvLiveName)
    TextView tvLiveName;
    @BindView(R.id.tvLiveCompere)
    TextView tvLiveCompere;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;
    /**
     * Preview surface that startLivePush hands to the pusher, and that onConnected hands over
     * again when pushing has stopped.
     */
    @BindView(R.id.liveVideoView)
    LiveVideoView liveVideoView;
    @BindView(R.id.favorLayout)
    FavorLayout favorLayout;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.tvPlayData)
    TextView tvPlayData;
    @BindView(R.id.tvBtnGoods)
    CjCommTextView tvBtnGoods;
    @BindView(R.id.tvBtnNotice)
    CjCommTextView tvBtnNotice;
    @BindView(R.id.tvBtnCameraOrientation)
    CjCommTextView tvBtnCameraOrientation;
    @BindView(R.id.tvLookPosts)
    CjCommTextView tvLookPosts;
    /**
     * Shows the small gift banner. addRewardData fills it first and feeds it the big image once
     * Glide has loaded it.
     */
    @BindView(R.id.giftItemView)
    GiftItemView giftItemView;
    @BindView(R.id.ivBigGift)
    ImageView ivBigGift;
    /**
     * Badge on the goods button that shows the shopping-list item count. showMsgCount sizes and
     * fills it.
     */
    @BindView(R.id.msgView)
    TextView msgView;
    /**
     * Banner shown while the socket is disconnected. Its tvRestWebSocket button calls
     * startWebSocket again.
     */
    @BindView(R.id.clSocketState)
    View clSocketState;
    @BindView(R.id.tvSocketTip)
    TextView tvSocketTip;
    @BindView(R.id.tvBtnRank)
    CjCommTextView tvBtnRank;
    //直播参数传递模型
    private LiveResponse mLiveResponse = new LiveResponse();
    /**
     * Stays null until startLivePush runs, so destroyLive and onConnected check it before use.
     */
    private LivePusherImpl mLivePusher;
    private LiveCommentAdapter mLiveCommentAdapter;
    //记录累计的点赞数量
    private int mClickGoodNumber;
    /**
     * Last online count from a stats message. The quit dialog shows it, clamped to at least 0.
     */
    private int mOnlineCount;
    private AnchorShoppingListDialog mAnchorShoppingListDialog;
    private final Map<String, String> mCacheIntroduction = new HashMap<>();//用于缓存直播间公告的内容，以及去重
    private LiveRoomPublicNoticeDialog mLiveNoticeDialog;
    /**
     * Singleton client taken from CjWebSocketClient.getInstance() in initWebSocket.
     */
    private CjWebSocketClient mWebSocketClient;
    /**
     * Set true in onOpen and false in onDisconnect. The 500 ms fallback in initView reads it to
     * decide whether to start the socket again.
     */
    private boolean mIsConnectWebSocket;
    /**
     * Created on the first quit request and reused afterwards, with only its text updated.
     * endLiveRequest checks it to decide whether to call finish.
     */
    private TipDialog mQuitTipDialog;

    /**
     * Puts the LiveResponse in as a Serializable extra under "keyLiveResponse", the same key init
     * reads back.
     */
    public static void toLivePushActivity(Context context, LiveResponse liveResponse) {
        Intent intent = new Intent(context, LivePushActivity.class);
        intent.putExtra("keyLiveResponse", liveResponse);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_push;
    }

    @Override
    protected boolean isSetAutoKeepScreen() {
        return true;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage msg) {
        switch (msg.getEventId()) {

        }
    }

    /**
     * Replaces the default empty LiveResponse only when the extra is really a LiveResponse. With
     * no intent or a wrong type, later getters run on the empty model instead of a null field.
     */
    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            Serializable liveResponseDataModel = intent.getSerializableExtra("keyLiveResponse");
            if (liveResponseDataModel instanceof LiveResponse) {
                mLiveResponse = (LiveResponse) liveResponseDataModel;
            }
        }
    }

    @Override
    public void initView() {
        //暂停音乐播放
        stopPlayMusic();
        //设置直播类型排位显示条件(只有节目直播才显示)
        tvBtnRank.setVisibility(mLiveResponse.getLiveType() == LiveRoomType.PROGRAM_LIVE_TYPE ? View.VISIBLE : View.GONE);
        //商品消息数提示的背景
        msgView.setBackground(CommShape.shapeBgRadius(this, R.color.color_F3414E, 999, 999, 0, 999));
        BarUtils.addMarginTopEqualStatusBarHeight(clLiveInfo);
        //设置半透明效果
        clLiveTopic.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));
        mLiveCommentAdapter = new LiveCommentAdapter();
        rvComment.setAdapter(mLiveCommentAdapter);
        rvComment.addItemDecoration(new RecyclerViewLinearItemDecoration(false, 0, 1, 6));
        // The dialog reports its item count through the lambda, so showMsgCount keeps the badge in
        // step with the list.
        mAnchorShoppingListDialog = new AnchorShoppingListDialog(false, mLiveResponse.getRoomId(), this, size -> showMsgCount(size));
        mAnchorShoppingListDialog.updateData();
        transparentNavigationBar();
        // refreshUi runs before startLivePush, so the header shows the room data while the pusher
        // and socket are still starting.
        refreshUi();
        // Also creates mWebSocketClient through initWebSocket. The delayed fallback below depends
        // on this, because it calls the client without a null check.
        startLivePush();
        ViewGroup.LayoutParams layoutParams = rvComment.getLayoutParams();
        // Caps the comment list at a fifth of the screen height. For example, a 2000 px screen
        // gives (int)(0.2 * 2000) = 400 px.
        layoutParams.height = (int) (0.2 * ScreenUtils.getScreenHeight());
        // This is a fallback: if onOpen has not set mIsConnectWebSocket within 500 ms, this
        // screen's client is started once more.
        rvComment.postDelayed(() -> {
            if (!mIsConnectWebSocket) {
                mWebSocketClient.startWebSocket();
            }
        }, 500);
        // The opening introduction is keyed by the current time, so addLiveNotice adds it once. A
        // later TYPE_NOTICE carrying a different updateTime adds its content as a new entry.
        String nowTimeString = TimeUtils.getNowString();
        addLiveNotice(nowTimeString, mLiveResponse.getIntroduction());
    }

    @Override
    public void initListener() {
        super.initListener();
        AppUtils.registerAppStatusChangedListener(this);
        NetworkUtils.registerNetworkStatusChangedListener(this);
    }

    /**
     * One handler serves every bottom button and the close icon. flipCamera depends on
     * mLivePusher, which initView has already created through startLivePush.
     */
    @SingleClick
    @OnClick({R.id.ivClose, R.id.tvBtnCameraOrientation, R.id.tvBtnGoods, R.id.tvBtnNotice, R.id.tvLookPosts, R.id.tvRestWebSocket, R.id.tvBtnRank})
    public void onClickView(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.ivClose:
                showQuitTipDialog();
                break;
            case R.id.tvBtnCameraOrientation:
                mLivePusher.flipCamera();
                break;
            case R.id.tvBtnGoods:
                mAnchorShoppingListDialog.show();
                break;
            case R.id.tvBtnNotice:
                String announcement = mLiveResponse.getIntroduction();
                // The notice dialog is built once. On confirm it writes the new text into
                // mLiveResponse and posts the whole room model, and the dialog closes only in that
                // request's onSuccess.
                if (mLiveNoticeDialog == null) {
                    mLiveNoticeDialog = new LiveRoomPublicNoticeDialog(this, announcement);
                    mLiveNoticeDialog.setOnClickConfirmNoticeListener(newNoticeContent -> {
                        mLiveResponse.setIntroduction(newNoticeContent);
                        updateLiveRoomRequest(true);
                    });
                } else {
                    // On reopening, the dialog is reset to the stored introduction, so text left
                    // unconfirmed in an earlier session is discarded.
                    mLiveNoticeDialog.setNoticeContent(announcement);
                }
                mLiveNoticeDialog.show();
                break;
            case R.id.tvRestWebSocket:
                if (mWebSocketClient != null) {
                    mWebSocketClient.startWebSocket();
                }
                break;
            case R.id.tvBtnRank:
                String programId = mLiveResponse.getProgramId();
                String scheduleId = mLiveResponse.getSchedulId();
                // A rank dialog needs both a program id and a schedule id. If either is empty the
                // click does nothing.
                if (StringUtils.isEmpty(programId) || StringUtils.isEmpty(scheduleId)) {
                    return;
                }
                new RankDialog(programId, scheduleId).show(getSupportFragmentManager(), null);
                break;
            case R.id.tvLookPosts:
                LiveRoomType liveType = mLiveResponse.getLiveType();
                String liveTopicProgramId = mLiveResponse.getProgramId();
                String liveTopicId = mLiveResponse.getTopicId();
                // Only the live type is required. The program and topic ids are passed to
                // PostsDialog as they are, even when null.
                if (liveType == null) {
                    return;
                }
                new PostsDialog(liveType, liveTopicProgramId, liveTopicId).show(getSupportFragmentManager(), "PostsDialog");
                break;
            default:
                break;
        }
    }

    /**
     * Every push setting comes from mLiveResponse. startPush binds the stream to liveVideoView
     * before the socket opens, so video starts before audience messages begin to arrive.
     */
    private void startLivePush() {
        mLivePusher = LivePushBuild.newBuilder()
                .setPushUrl(mLiveResponse.getPushUrl())
                .setAudioQuality(mLiveResponse.getAudioQuality())
                .setStreamType(mLiveResponse.getStreamType())
                .setIsFrontCamera(mLiveResponse.isFrontCamera())
                .setObserver(new LivePushObserver())
                .setIsOpenMicrophone(mLiveResponse.isOpenMicrophone())
                .build(LivePushActivity.this);
        mLivePusher.startPush(liveVideoView);
        initWebSocket();
    }

    /**
     * 初始化互动消息的WebSocket连接
     */
    private void initWebSocket() {
        mWebSocketClient = CjWebSocketClient.getInstance();
        // The listener is the anonymous mLivePlayWebSocketListener field, which has already been
        // initialized when the activity was constructed.
        mWebSocketClient.setWsStatusListener(mLivePlayWebSocketListener);
        mWebSocketClient.startWebSocket();
    }

    /**
     * 更新直播间信息
     */
    private void updateLiveRoomRequest(boolean isCancelDialog) {
        // Without a room id the server cannot tell which room to update, so a toast is shown and
        // no request is sent.
        if (StringUtils.isEmpty(mLiveResponse.getRoomId())) {
            CjToast.showShort("数据异常,暂不支持更新数据~");
            return;
        }
        // The whole LiveResponse is serialized with Gson as the body, so the changed introduction
        // travels together with the other room fields.
        CjHttpRequest.getInstance().post(this, RequestUrlConfig.POST_UPDATE_LIVE_ROOM, GsonConvert.toJson(mLiveResponse),
                new JsonCallback<BaseResult<Object>>() {
                    @Override
                    public void onSuccess(BaseResult<Object> result) {
                        // Only the notice flow passes true. The dismiss also checks that the
                        // dialog exists and is still showing.
                        if (isCancelDialog && mLiveNoticeDialog != null && mLiveNoticeDialog.isShowing()) {
                            mLiveNoticeDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * 结束直播请求
     */
    private void endLiveRequest() {
        // The end request names both the room and the stream so the server can close that
        // broadcast.
        QuitLiveRequest quitLiveRequest = new QuitLiveRequest(RequestUrlConfig.POST_END_LIVE);
        quitLiveRequest.setRoomId(mLiveResponse.getRoomId());
        quitLiveRequest.setStreamId(mLiveResponse.getStreamId());
        CjHttpRequest.getInstance().post(this, quitLiveRequest, new JsonCallback<BaseResult<Object>>(true, false) {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                // Only a successful end posts TYPE_ANCHOR_LIVE_END for other subscribers.
                EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_ANCHOR_LIVE_END));
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // destroyLive stops the pusher and the socket here. It runs again from onDestroy,
                // where its null checks guard the pusher and socket calls.
                destroyLive();
                if (mQuitTipDialog != null && mQuitTipDialog.isShowing()) {
                    mQuitTipDialog.dismiss();
                    // finish is called only inside the branch where the quit dialog was still
                    // showing.
                    finish();
                }
            }
        });
    }

    private void showQuitTipDialog() {
        // Negative counts show as 0. With 12 viewers the text starts with "有12" and the colored
        // span covers indices 1 to 3, exactly the digits "12".
        String onlineCount = String.valueOf(Math.max(mOnlineCount, 0));
        SpannableStringBuilder ssb = new SpannableStringBuilder(String.format("%s%s%s", "有", onlineCount, "人正在观看你的直播确定结束直播？"));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#FD4A00")), 1, onlineCount.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (mQuitTipDialog == null) {
            mQuitTipDialog = new TipDialog(this, ssb);
            mQuitTipDialog.setConfirmClickListener(view -> endLiveRequest());
        } else {
            mQuitTipDialog.updateContent(ssb);
        }
        mQuitTipDialog.show();
    }

    private void refreshUi() {
        //显示直播间封面
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivLiveIcon, mLiveResponse.getLiveCover(), SizeUtils.dp2px(4));
        tvLiveName.setText(mLiveResponse.getLiveTitle());
        String compereName = mLiveResponse.getHostName();
        tvLiveCompere.setText(compereName);
        tvTopicName.setText(mLiveResponse.getTopicName());
    }

    private final LivePlayWebSocketListener mLivePlayWebSocketListener = new LivePlayWebSocketListener() {

        @Override
        public void onOpen(Response response) {
            // Hides the reconnect banner only when it is not already gone. The null check guards
            // the bound view.
            if (clSocketState != null && clSocketState.getVisibility() != View.GONE) {
                clSocketState.setVisibility(View.GONE);
            }
            mIsConnectWebSocket = true;
            String roomId = mLiveResponse.getRoomId();
            String anchorUserId = UserInfoCacheManager.getUserId();
            // Right after the connection opens, a MESSAGE_ANCHOR_CONNECT message carrying the room
            // id and the anchor's user id is sent.
            String messageModel = WebSocketPushServiceMessageType.MESSAGE_ANCHOR_CONNECT.buildMessage(roomId,
                    new WebSocketPushServiceMessageModel.MessageDataModel().setAnchorUserId(anchorUserId));
            //建立连接后，将主播信息发送到服务端
            mWebSocketClient.sendMessage(messageModel);
        }

        @Override
        public void onMessage(WebSocketMessageType webSocketMessageType, WebSocketLiveMessageModel webSocketMessage) {
            // Every handled type reads from the same data bean. Types not listed in the switch are
            // dropped without any action.
            WebSocketLiveMessageModel.DataBean dataBean = webSocketMessage.getData();
            switch (webSocketMessageType) {
                case TYPE_USER_INTO_LIVE_ROOM:
                    mLiveCommentAdapter.addUserIntoLiveMessage(dataBean.tagUrl, dataBean.audienceName);
                    break;
                case TYPE_USER_SEND_MESSAGE:
                    mLiveCommentAdapter.addDanMuMessage(dataBean.tagUrl, dataBean.audienceName, dataBean.content);
                    break;
                case TYPE_NOTICE:
                    // Notices go through addLiveNotice, so a repeated updateTime is not shown
                    // twice.
                    addLiveNotice(dataBean.updateTime, dataBean.introduction);
                    break;
                case TYPE_PUNCH:
                    mLiveCommentAdapter.addUserPunch(dataBean.tagUrl, dataBean.audienceName);
                    break;
                case TYPE_REWARD:
                    addRewardData(dataBean);
                    break;
                case TYPE_STATS_DATA:
                    setPlayData(dataBean);
                    break;
            }
        }

        @Override
        public void onDisconnect() {
            if (clSocketState != null && clSocketState.getVisibility() != View.VISIBLE) {
                clSocketState.setVisibility(View.VISIBLE);
            }
            // Clearing the flag lets the initView fallback start the socket again if it fires
            // after a disconnect.
            mIsConnectWebSocket = false;
        }
    };

    /**
     * The view count and online count are shown as received. The like count only ever rises: with
     * 10 stored and 15 received, five hearts animate and 15 is stored, while a later 12 is ignored
     * and the display keeps 15.
     */
    private void setPlayData(WebSocketLiveMessageModel.DataBean data) {
        String totalStr = FormatStringUtil.bigValueFormatTenThousandUnit(data.getTotalCount());
        mOnlineCount = data.getOnlineCount();
        int goodNumber = data.getThumbCount();
        if (goodNumber > mClickGoodNumber) {
            int differenceValue = goodNumber - mClickGoodNumber;
            //按新增的点赞数展示红心动画
            if (null != favorLayout) {
                favorLayout.addFavor(differenceValue);
            }
            mClickGoodNumber = goodNumber;
        }
        //在线人数
        String onlineStr = FormatStringUtil.bigValueFormatTenThousandUnit(mOnlineCount);
        //点赞数量
        String onlikeStr = FormatStringUtil.bigValueFormatTenThousandUnit(mClickGoodNumber);
        if (tvPlayData != null) {
            tvPlayData.setText(String.format("%s次浏览 · %s人在线 · %s点赞", totalStr, onlineStr, onlikeStr));
        }
    }

    private void addRewardData(WebSocketLiveMessageModel.DataBean dataBean) {
        // Builds a Gift from the message fields. The same object goes to the banner at once and to
        // the big-gift animation once the image is ready.
        Gift gift = new Gift();
        gift.img = dataBean.avatar;
        gift.giftIcon = dataBean.giftUrl;
        gift.compereName = dataBean.hostName;
        gift.userName = dataBean.audienceName;
        gift.num = dataBean.getGiftNum();
        giftItemView.setGift(gift);
        //预加载礼物图片，加载完成后展示礼物
        Glide.with(this)
                .load(dataBean.giftUrl)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        giftItemView.setGift(ivBigGift, resource, gift);
                        giftItemView.addNum(gift.num);
                        return false;
                    }
                }).preload();
    }

    /**
     * 添加直播公告
     */
    private void addLiveNotice(String updateTime, String content) {
        // Blank or whitespace-only content is never added to the list.
        if (StringUtils.isTrimEmpty(content)) {
            return;
        }
        // A notice with a time is added only the first time that time is seen. A notice without a
        // time is always added, so repeats of it can appear.
        if (!StringUtils.isTrimEmpty(updateTime)) {
            if (!mCacheIntroduction.containsKey(updateTime)) {
                mCacheIntroduction.put(updateTime, content);//按照修改时间去重
                mLiveCommentAdapter.addLiveNotice(content);
            }
        } else {//时间为空时直接添加
            mLiveCommentAdapter.addLiveNotice(content);
        }
    }

    /**
     * A count of 0 or less hides the badge, and anything above 99 shows "99+". The 6 dp side
     * padding is turned into pixels by density, for example 18 px at density 3.
     */
    private void showMsgCount(int msgCount) {
        ViewGroup.LayoutParams layoutParams = msgView.getLayoutParams();
        DisplayMetrics displayMetrics = msgView.getResources().getDisplayMetrics();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        msgView.setPadding((int) (6 * displayMetrics.density), 0, (int) (6 * displayMetrics.density), 0);
        msgView.setVisibility(msgCount <= 0 ? View.GONE : View.VISIBLE);
        if (msgCount > 99) {
            msgView.setText("99+");
        } else {
            msgView.setText(String.valueOf(msgCount));
        }
    }

    /**
     * Back goes through the same quit confirmation as the close icon. Returning true stops the
     * default back handling.
     */
    @Override
    public boolean onClickBack(int keyCode, KeyEvent event) {
        showQuitTipDialog();
        return true;
    }

    /**
     * When the app returns to the foreground, it sends MESSAGE_LIVE_RESUME with the room and
     * anchor ids so the server knows the anchor is back.
     */
    @Override
    public void onForeground(Activity activity) {
        if (mLiveResponse != null) {
            String roomId = mLiveResponse.getRoomId();
            String anchorUserId = UserInfoCacheManager.getUserId();
            String messageModel = WebSocketPushServiceMessageType.MESSAGE_LIVE_RESUME.buildMessage(roomId,
                    new WebSocketPushServiceMessageModel.MessageDataModel().setAnchorUserId(anchorUserId));
            CjLog.iTag("CjWebSocket", "onForeground", "roomId:" + roomId, "userId:" + anchorUserId, "message:" + messageModel);
            mWebSocketClient.sendMessage(messageModel);
        }
    }

    /**
     * When the app goes to the background, it sends MESSAGE_LIVE_PAUSE with the same ids,
     * mirroring onForeground.
     */
    @Override
    public void onBackground(Activity activity) {
        if (mLiveResponse != null) {
            String roomId = mLiveResponse.getRoomId();
            String anchorUserId = UserInfoCacheManager.getUserId();
            String messageModel = WebSocketPushServiceMessageType.MESSAGE_LIVE_PAUSE.buildMessage(roomId,
                    new WebSocketPushServiceMessageModel.MessageDataModel().setAnchorUserId(anchorUserId));
            CjLog.iTag("CjWebSocket", "onBackground", "roomId:" + roomId, "userId:" + anchorUserId, "message:" + messageModel);
            mWebSocketClient.sendMessage(messageModel);
        }
    }

    /**
     * Teardown runs before super.onDestroy so the pusher and socket stop while the activity is
     * still alive.
     */
    @Override
    protected void onDestroy() {
        destroyLive();
        super.onDestroy();
    }

    /**
     * Stops pushing and the socket, clears the notice cache and removes both listeners, so it can
     * run again after endLiveRequest has already called it.
     */
    private void destroyLive() {
        if (mLivePusher != null) {
            mLivePusher.destroy();
        }
        if (mWebSocketClient != null) {
            mWebSocketClient.stopWebSocket();
        }
        AppUtils.unregisterAppStatusChangedListener(this);
        if (mCacheIntroduction != null) {
            mCacheIntroduction.clear();
        }
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    public void onDisconnected() {
        // Shows a loading dialog with a no-network message until onConnected hides it.
        showLoadingDialog(false, "当前网络不可用");
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        hideLoadingDialog();
        // Only the mobile network types show the non-Wi-Fi toast. Other types fall through without
        // it.
        switch (networkType) {
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G:
            case NETWORK_5G:
                CjToast.showShort("当前为非Wifi网络");
                break;
        }
        SnackbarUtils.dismiss();

        // After reconnecting, the socket restarts only if it is not connected, and pushing
        // restarts only if the pusher exists, is not pushing and the preview view is bound.
        if (mWebSocketClient != null && !mWebSocketClient.isConnect()) {
            mWebSocketClient.startWebSocket();
        }

        if (mLivePusher != null && !mLivePusher.isPush() && liveVideoView != null) {
            mLivePusher.startPush(liveVideoView);
        }
    }
}
