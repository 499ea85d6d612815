/*
 * Shows a live broadcast to one viewer: the stream plays in liveVideoView through a LivePlayImpl
 * built from the LiveResponse passed in the launch intent, while the shared CjWebSocketClient
 * feeds room events into the screen. Those events are comments, notices, likes, viewer counts,
 * gifts, the goods being explained, and pause, resume and end. HTTP calls add the room status, the
 * explained-goods details, punch-card results and subscription changes. init takes mLiveResponse
 * from the intent, and initView creates the comment adapter before it starts the socket and the
 * player. App foreground and background switches and network changes stop and restart the socket
 * and player. On a live end or on destroy, destroyLive tears both down, and exitLive then reports
 * the viewer's exit unless the live had already ended.
 */
package cn.vallevan.fscj.ui.live.play;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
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
import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.ShoppingClickSkipHandler;
import cn.vallevan.fscj.activities.aggregate.ActivitiesFloatDialog;
import cn.vallevan.fscj.application.websocket.CjWebSocketClient;
import cn.vallevan.fscj.application.websocket.LivePlayWebSocketListener;
import cn.vallevan.fscj.application.websocket.WebSocketMessageType;
import cn.vallevan.fscj.application.websocket.WebSocketPushServiceMessageType;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.Gift;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomState;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.data_model.live.result.LiveShoppingListResult;
import cn.vallevan.fscj.data_model.program.request.SchedulIdRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramInfoHeadResult;
import cn.vallevan.fscj.data_model.program.result.PunchCardResult;
import cn.vallevan.fscj.data_model.websocket.WebSocketLiveMessageModel;
import cn.vallevan.fscj.data_model.websocket.WebSocketPushServiceMessageModel;
import cn.vallevan.fscj.ui.information.posts.SendPostsDialogFragment;
import cn.vallevan.fscj.widget.GiftItemView;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.VoiceWaveView;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.dialog.AnchorShoppingListDialog;
import cn.vallevan.fscj.widget.dialog.PostsDialog;
import cn.vallevan.fscj.widget.dialog.ProgramIntroductionDialog;
import cn.vallevan.fscj.widget.dialog.PunchCardDialog;
import cn.vallevan.fscj.widget.dialog.RankDialog;
import cn.vallevan.fscj.widget.dialog.RewardDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.live.FavorLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.GsonUtils;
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
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.vallevan.live.LiveVideoView;
import com.vallevan.live.play.LivePlayBuild;
import com.vallevan.live.play.LivePlayImpl;
import com.vallevan.live.play.LivePlayObserver;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播放映界面
 */
@BindEventBus
public class LivePlayActivity extends BaseActivity implements Utils.OnAppStatusChangedListener, NetworkUtils.OnNetworkStatusChangedListener {

    /**
     * Player for the stream. It stays null until startPlayLive gets a non-empty URL, and
     * destroyLive sets it back to null, so onStart, onStop and onConnected each check for null
     * before using it.
     */
    private LivePlayImpl mLivePlay;
    /**
     * Never null: it starts as an empty LiveResponse, and init only replaces it with a
     * LiveResponse read from the intent. Getters can therefore be called without a null check on
     * the object itself.
     */
    private LiveResponse mLiveResponse = new LiveResponse();
    //socket
    private CjWebSocketClient mWebSocketClient;
    /**
     * Notices already added, keyed by their update time. addLiveNotice uses the key to skip
     * repeats, the avatar click reads a value from it for non-program rooms, and destroyLive
     * empties it.
     */
    private final Map<String, String> mCacheIntroduction = new HashMap<>();
    /**
     * Set by onOpen and cleared by onDisconnect only when the client reports it is not connected.
     * The 500 ms check in initView reads it to decide whether to start the client again.
     */
    private boolean mIsConnectWebSocket;
    /**
     * Limits the user-connect message to once per foreground period. onOpen sends it only while
     * this is false, and onBackground resets it, so the next open after the app returns announces
     * the viewer again.
     */
    private boolean mIsSendUserConnectMessage;
    /**
     * 当前直播是否结束
     */
    private boolean mLiveEnd;
    /**
     * Counts shown by refreshPlayData. mClickGoodNumber goes up by one on each local like and is
     * raised to the server's thumb count when that is higher. mTotalCount is the server's total
     * and goes on the end page when the room-info query reports the end.
     */
    private int mOnlineCount, mClickGoodNumber, mTotalCount;
    /**
     * Created in initView. Socket messages and addLiveNotice append rows to it.
     */
    private LiveCommentAdapter mLiveCommentAdapter;
    /**
     * Created on the first punch-card response that has data, then reused with each new result.
     */
    private PunchCardDialog mPunchCardDialog;
    /**
     * Built on the first share tap and reused for later shares.
     */
    private ShareDialog mShareDialog;
    /**
     * Built on the first reward tap with the reward page URL for this room. Later taps only pass
     * in the current program id.
     */
    private RewardDialog mRewardDialog;
    /**
     * Created in initView for this room. Its count callback drives showMsgCount, and the
     * explain-end socket message asks it to reload.
     */
    private AnchorShoppingListDialog mAnchorShoppingListDialog;
    /**
     * Built on the first avatar tap. Its subscription callback keeps tvSubscription in step with
     * changes made inside the dialog.
     */
    ProgramIntroductionDialog mProgramIntroductionDialog;


    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivLiveIcon)
    CjCommImageView ivLiveIcon;
    @BindView(R.id.tvLiveName)
    TextView tvLiveName;
    @BindView(R.id.tvLiveCompere)
    TextView tvLiveCompere;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;
    @BindView(R.id.ivTopic)
    ImageView ivTopic;
    @BindView(R.id.tvSubscription)
    TextView tvSubscription;
    @BindView(R.id.livePlayNumber)
    TextView livePlayNumber;
    /**
     * Render target handed to the player. visibleViewDisconnect hides it while the disconnect
     * group shows, and updatePlayer moves it under the topic bar when the room is not full screen.
     */
    @BindView(R.id.liveVideoView)
    LiveVideoView liveVideoView;
    @BindView(R.id.giftItemView)
    GiftItemView giftItemView;
    @BindView(R.id.ivBigGift)
    ImageView ivBigGift;
    @BindView(R.id.ivActivityImg)
    ImageView ivActivityImg;
    @BindView(R.id.tvLookPosts)
    TextView tvLookPosts;
    @BindView(R.id.viewVerticalLine)
    View viewVerticalLine;
    @BindView(R.id.tvClickGood)
    TextView tvClickGood;
    @BindView(R.id.ivClickIcon)
    ImageView ivClickIcon;
    @BindView(R.id.rvComment)
    RecyclerView rvComment;
    @BindView(R.id.tvClickSendPosts)
    CjCommTextView tvClickSendPosts;
    @BindView(R.id.favorLayout)
    FavorLayout favorLayout;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.clLiveInfo)
    ConstraintLayout clLiveInfo;
    @BindView(R.id.groupProgramLiveBtn)
    Group groupProgramLiveBtn;
    @BindView(R.id.tvDK)
    CjCommTextView tvDK;
    @BindView(R.id.tvPM)
    CjCommTextView tvPM;
    @BindView(R.id.tvHZB)
    CjCommTextView tvHZB;
    @BindView(R.id.tvDS)
    CjCommTextView tvDS;
    /**
     * Bottom bar. initView adds the navigation bar height to its bottom margin, and in the
     * non-full-screen layout the comment list is constrained to end above it.
     */
    @BindView(R.id.includeBottom)
    View clBottom;
    @BindView(R.id.msgView)
    TextView msgView;
    @BindView(R.id.tvTJM)
    CjCommTextView tvTJM;
    @BindView(R.id.clLiveTopic)
    ConstraintLayout clLiveTopic;
    /**
     * Banner for a lost socket. onDisconnect shows it and onOpen hides it, each only when its
     * visibility actually needs to change.
     */
    @BindView(R.id.clSocketState)
    View clSocketState;
    @BindView(R.id.tvSocketTip)
    TextView tvSocketTip;
    @BindView(R.id.includeSmallShoppingExplain)
    View includeSmallShoppingExplain;
    @BindView(R.id.ivShoppingCover)
    ImageView ivShoppingCover;
    @BindView(R.id.tvShoppingTitle)
    TextView tvShoppingTitle;
    @BindView(R.id.tvShoppingPrice)
    TextView tvShoppingPrice;
    @BindView(R.id.groupShoppingPrice)
    Group groupShoppingPrice;
    @BindView(R.id.ivShoppingSmallClose)
    CjCommImageView ivShoppingSmallClose;
    @BindView(R.id.ivLiveAnim)
    VoiceWaveView ivLiveAnim;
    @BindView(R.id.clExplainProgress)
    ConstraintLayout clExplainProgress;
    /**
     * Inflated at most once by showEndLivePage. After inflation the stub leaves the view
     * hierarchy, so its null parent tells that method the end page already exists.
     */
    @BindView(R.id.viewStubIncludeLiveEnd)
    ViewStub viewStubIncludeLiveEnd;
    /**
     * Group shown while the stream is paused or broken. It is always toggled together with
     * liveVideoView by visibleViewDisconnect.
     */
    @BindView(R.id.viewDisconnectVisibility)
    Group viewDisconnectVisibility;
    @BindView(R.id.tvExplainProgress)
    TextView tvExplainProgress;
    /**
     * 当前讲解的商品
     */
    private LiveShoppingListResult mCurExplainShoppingBean;
    /**
     * webSocket监听
     */
    private final LivePlayWebSocketListener mLivePlayWebSocketListener = new LivePlayWebSocketListener() {
        @Override
        public void onOpen(Response response) {
            // Marks the socket as up, so the delayed check in initView does not start it again.
            mIsConnectWebSocket = true;
            // Announces this viewer to the room with the cached user id and nickname. The flag
            // keeps reconnects inside one foreground period from announcing twice.
            if (!mIsSendUserConnectMessage) {
                String roomId = getRoomId();
                String userId = UserInfoCacheManager.getUserId();
                String nickname = UserInfoCacheManager.getNickname();
                mWebSocketClient.sendMessage(WebSocketPushServiceMessageType.MESSAGE_USER_CONNECT.buildMessage(roomId, new WebSocketPushServiceMessageModel.MessageDataModel().setAudienceId(userId).setAudienceName(nickname)));
                mIsSendUserConnectMessage = true;
            }
            if (clSocketState != null && clSocketState.getVisibility() != View.GONE) {
                clSocketState.setVisibility(View.GONE);
            }
            // Re-reads the room status on each open, so the pause, live and end views match the
            // server after a reconnect. queryLiveInfo also hides any loading dialog.
            queryLiveInfo();
        }

        @Override
        public void onDisconnect() {
            super.onDisconnect();
            // Acts only when the client itself reports it is not connected. A disconnect callback
            // while isConnect is still true leaves the flag and the banner unchanged.
            if (mWebSocketClient != null && !mWebSocketClient.isConnect()) {
                mIsConnectWebSocket = false;
                if (clSocketState != null && clSocketState.getVisibility() != View.VISIBLE) {
                    clSocketState.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onMessage(WebSocketMessageType webSocketMessageType, WebSocketLiveMessageModel webSocketLiveMessageModel) {
            WebSocketLiveMessageModel.DataBean dataBean = webSocketLiveMessageModel.getData();
            // Each message type updates one part of the screen. Types without a case are ignored.
            switch (webSocketMessageType) {
                case TYPE_USER_INTO_LIVE_ROOM: //用户加入
                    mLiveCommentAdapter.addUserIntoLiveMessage(dataBean.tagUrl, dataBean.audienceName);
                    break;
                case TYPE_USER_SEND_MESSAGE: //用户发送弹幕
                    mLiveCommentAdapter.addDanMuMessage(dataBean.tagUrl, dataBean.audienceName, dataBean.content);
                    break;
                case TYPE_PUNCH: //用户打卡
                    mLiveCommentAdapter.addUserPunch(dataBean.tagUrl, dataBean.audienceName);
                    break;
                case TYPE_NOTICE: //直播通知
                    addLiveNotice(dataBean.updateTime, dataBean.introduction);
                    break;
                case TYPE_STATS_DATA: //直播数据
                    int thumbCount = dataBean.getThumbCount();
                    // Only the growth over the local count is animated. With mClickGoodNumber at
                    // 10 and a server count of 13, three hearts are added and the count becomes
                    // 13. A lower server count leaves the local number alone, so the viewer's own
                    // likes are not rolled back.
                    if (thumbCount > mClickGoodNumber) {
                        if (favorLayout != null) favorLayout.addFavor(thumbCount - mClickGoodNumber);
                        mClickGoodNumber = thumbCount;
                    }
                    // Online and total counts are taken from the server as they come, with no
                    // comparison.
                    mOnlineCount = dataBean.getOnlineCount();
                    mTotalCount = dataBean.getTotalCount();
                    refreshPlayData();
                    break;
                case TYPE_REWARD: //有主播进行打赏
                    addRewardData(dataBean);
                    break;
                case TYPE_START_EXPLAIN_GOODS: //通知有主播开始讲解商品
                    // The message carries only the goods id, so the card appears once
                    // queryShoppingDetail has fetched the details.
                    queryShoppingDetail(dataBean.shoppingId);
                    break;
                case TYPE_END_EXPLAIN_GOODS: //通知有主播结束讲解商品
                    // Cleared before hiding the card, so a tap on the card area afterwards opens
                    // nothing.
                    mCurExplainShoppingBean = null;
                    visibleSmallShoppingUi(false);
                    if (mAnchorShoppingListDialog != null)
                        mAnchorShoppingListDialog.updateData();
                    break;
                case TYPE_LIVE_PAUSE:
                    visibleViewDisconnect(true);
                    break;
                case TYPE_LIVE_RESUME:
                    visibleViewDisconnect(false);
                    break;
                case TYPE_LIVE_END:
                    // Tells other screens the live ended, stops the player and socket, then shows
                    // the end page with the message's own total. mLiveEnd is set last because
                    // showEndLivePage returns early once it is true. The flag also stops exitLive
                    // from running on destroy.
                    EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_LIVE_END_REFRESH_LIVE));
                    destroyLive();
                    showEndLivePage(dataBean.getTotalCount());
                    mLiveEnd = true;
                    break;
            }
        }
    };

    /**
     * Launch helper. The LiveResponse travels as a Serializable extra under the same key that init
     * reads back.
     */
    public static void startToLivePlayActivity(Context context, LiveResponse liveResponse) {
        Intent intent = new Intent(context, LivePlayActivity.class);
        intent.putExtra("keyLiveResponse", liveResponse);
        context.startActivity(intent);
    }

    @OnClick({R.id.ivShare, R.id.ivClose, R.id.tvClickGood, R.id.tvLookPosts, R.id.tvTJM,
            R.id.tvPM, R.id.tvDS, R.id.tvDK, R.id.ivShoppingSmallClose, R.id.includeSmallShoppingExplain,
            R.id.tvClickSendPosts, R.id.tvSubscription, R.id.ivLiveIcon, R.id.tvRestWebSocket})
    @NeedLogin(filterIds = {R.id.ivShare, R.id.ivClose, R.id.tvClickGood, R.id.tvLookPosts, R.id.ivShoppingSmallClose, R.id.ivLiveIcon, R.id.tvRestWebSocket})
    public void onClick(View view) {
        // One handler for all tappable views, chosen by view id.
        switch (view.getId()) {
            // Manual restart of the socket. It does nothing if initWebSocket has not yet set the
            // client.
            case R.id.tvRestWebSocket: //启动socket
                if (mWebSocketClient != null) mWebSocketClient.startWebSocket();
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivShoppingSmallClose:
                visibleSmallShoppingUi(false);
                break;
            case R.id.tvTJM: //直播间推荐商品
                mAnchorShoppingListDialog.show();
                break;
            case R.id.ivShare:
                // The share link is the H5 share page URL with this room's id appended. The title
                // and introduction come from the launch data.
                String shareUrl = RequestUrlConfig.H5_LIVE_SHARE.getCompletionUrl() + getRoomId();
                String shareTitle = mLiveResponse.getLiveTitle();
                String shareContent = mLiveResponse.getIntroduction();
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(this);
                }
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_APP, shareUrl, shareTitle, shareContent).show();
                break;
            case R.id.ivLiveIcon://点击头像
                if (mLiveResponse == null) return;
                // The dialog is built once, and its subscription callback updates the header
                // button.
                if (mProgramIntroductionDialog == null) {
                    mProgramIntroductionDialog = new ProgramIntroductionDialog(this);
                    mProgramIntroductionDialog.setOnUpdateSubscriptionStateCallback(subscribed -> refreshSubscription(subscribed));
                }

                // Non-program rooms have no program to query, so the dialog is filled locally from
                // the cover, the title and a cached notice, with the subscribe button hidden.
                if (mLiveResponse.getLiveType() == LiveRoomType.NOT_PROGRAM_LIVE_TYPE) {
                    String introductionInfo = mCacheIntroduction.isEmpty() ? "" : (String) mCacheIntroduction.values().toArray()[mCacheIntroduction.size() - 1];
                    ProgramInfoHeadResult programInfoHeadResult = new ProgramInfoHeadResult();
                    programInfoHeadResult.setLogoUrl(mLiveResponse.getLiveCover());
                    programInfoHeadResult.setTitle(mLiveResponse.getLiveTitle());
                    programInfoHeadResult.setIntroduction(introductionInfo);
                    programInfoHeadResult.setShowSubscriptionBtn(false);
                    mProgramIntroductionDialog.show();
                    mProgramIntroductionDialog.refreshView("公告信息", programInfoHeadResult);
                } else {
                    // Program rooms load the introduction from the server, passing in the
                    // subscription state known locally. The dialog is shown only after a
                    // successful response.
                    String programId = mLiveResponse.getProgramId();
                    boolean subscription = UserInteractionInfoManager.getInstance().isSubscription(programId);
                    mProgramIntroductionDialog.queryProgramIntroduction(subscription, programId, new JsonCallback<BaseResult<ProgramInfoHeadResult>>() {
                        @Override
                        public void onSuccess(BaseResult<ProgramInfoHeadResult> programInfoHeadResultBaseResult) {
                            ProgramInfoHeadResult programInfoHeadResult = programInfoHeadResultBaseResult.getData();
                            mProgramIntroductionDialog.show();
                            mProgramIntroductionDialog.refreshView(programInfoHeadResult);
                        }
                    });
                }
                break;
            case R.id.tvClickGood:
                // Counts the like locally at once and sends it to the room over the socket. A
                // later stats message only raises the count when the server's number is higher, so
                // this increment stays.
                mClickGoodNumber += 1;
                String roomId = mLiveResponse.getRoomId();
                mWebSocketClient.sendMessage(WebSocketPushServiceMessageType.MESSAGE_CLICK_GOOD.buildMessage(roomId));
                //自己看自己显示点赞
                favorLayout.addFavor();
                refreshPlayData();
                break;
            case R.id.tvPM: //排行榜
                // The ranking dialog is scoped to this room's program and schedule ids.
                String schedulId = mLiveResponse.getSchedulId();
                String programId = mLiveResponse.getProgramId();
                new RankDialog(programId, schedulId).show(getSupportFragmentManager(), null);
                break;
            case R.id.tvClickSendPosts:
                String topicId = mLiveResponse.getTopicId();
                String topicName = mLiveResponse.getTopicName();
                String liveRoomId = getRoomId();
                // Posting needs the topic id, topic name and room id. If any of them is empty, the
                // tap is ignored.
                if (StringUtils.isEmpty(topicId) || StringUtils.isEmpty(topicName) || StringUtils.isEmpty(liveRoomId))
                    return;
                new SendPostsDialogFragment(topicId, topicName, liveRoomId).show(getSupportFragmentManager(), "sendPosts");
                break;
            case R.id.tvLookPosts: // 查看帖子
                LiveRoomType liveRoomType = mLiveResponse.getLiveType();
                String programIdPost = mLiveResponse.getProgramId();
                String topicIdPost = mLiveResponse.getTopicId();
                // Only the live type is required here; the program and topic ids are passed as
                // they are.
                if (liveRoomType == null) return;
                new PostsDialog(liveRoomType, programIdPost, topicIdPost).show(getSupportFragmentManager(), "PostsDialog");
                break;
            case R.id.tvDS:
                String rewardProgramId = mLiveResponse.getProgramId();
                // A reward needs a program id, so a room without one ignores the tap.
                if (StringUtils.isEmpty(rewardProgramId)) return;
                if (mRewardDialog == null)
                    mRewardDialog = RewardDialog.getInstance(RequestUrlConfig.H5_LIVE_REWARD.getCompletionUrl() + mLiveResponse.getRoomId(), rewardProgramId);
                else
                    mRewardDialog.setProgramId(rewardProgramId);
                mRewardDialog.show(getSupportFragmentManager(), null);
                break;
            case R.id.tvDK:
                String punchProgramId = mLiveResponse.getProgramId();
                String punchSchedulId = mLiveResponse.getSchedulId();
                // Punching in needs both the program id and the schedule id; an empty one ignores
                // the tap.
                if (StringUtils.isEmpty(punchProgramId) || StringUtils.isEmpty(punchSchedulId)) return;
                punchCardRequest(punchProgramId, punchSchedulId);
                break;
            case R.id.tvSubscription://订阅
                // The button's selected state is the current subscription, so the request asks for
                // the opposite. The button flips only after the server returns the new list of
                // subscribed program ids, which is stored first.
                boolean subscription = tvSubscription.isSelected();
                String programIdSubscription = mLiveResponse.getProgramId();
                UserInteractionInfoManager.getInstance().attentionSubscriptionRequest(!subscription, programIdSubscription, new JsonCallback<List<String>>() {
                    @Override
                    public void onSuccess(List<String> programIds) {
                        UserInteractionInfoManager.getInstance().updateSubscriptionList(programIds);
                        refreshSubscription(!subscription);
                    }
                });
                break;

            case R.id.includeSmallShoppingExplain: //打开直播间正在讲解的商品
                // Acts only while goods are being explained. The explain-end message and a failed
                // detail lookup leave this field null or unchanged.
                if (mCurExplainShoppingBean != null) {
                    int linkSource = mCurExplainShoppingBean.getLinkSource(); //跳转类型
                    String shopLink = mCurExplainShoppingBean.getShopLink(); //商品第三方链接
                    int shoppingType = mCurExplainShoppingBean.getShoppingType(); //商品类型
                    if (linkSource == 5) { //跳转小程序
                        ShoppingClickSkipHandler.skipToWx(LivePlayActivity.this, mCurExplainShoppingBean.getOriginalId(), shopLink);
                        return;
                    }
                    // Any other linkSource value goes to clickHandler together with the shop link
                    // and the goods type.
                    ShoppingClickSkipHandler.clickHandler(LivePlayActivity.this, linkSource, 1, shopLink, "", shoppingType);
                }

                break;
        }
    }

    /**
     * 初始化websocket
     */
    private void initWebSocket() {
        // getInstance returns the app's one client, kept in mWebSocketClient. Setting this
        // listener points its callbacks at this activity.
        mWebSocketClient = CjWebSocketClient.getInstance();
        mWebSocketClient.setWsStatusListener(mLivePlayWebSocketListener);
        // Starts connecting. onOpen then announces the viewer and reads the room status.
        mWebSocketClient.startWebSocket();
    }


    /**
     * 退出直播间
     */
    private void exitLive() {
        //直播结束后不用退出直播间了
        if (mLiveEnd) return;
        // Without a room id there is no room to leave.
        String roomId = getRoomId();
        if (StringUtils.isEmpty(roomId)) return;
        // Only reports the exit; the callback ignores the result.
        LiveRequest liveRequest = new LiveRequest(RequestUrlConfig.POST_LIVE_EXIT);
        liveRequest.setRoomId(roomId);
        // 以 Application 为 tag: onDestroy 里 super.onDestroy() 按本页取消请求, 退出请求不随页面取消
        CjHttpRequest.getInstance().post(getApplication(), liveRequest, new JsonCallback<BaseResult<Object>>(false, false) {
            @Override
            public void onSuccess(BaseResult<Object> objectBaseResult) {
            }
        });
    }


    /**
     * 节目单签到打卡
     */
    private void punchCardRequest(String programId, String schedulId) {
        // The punch-card request carries the program, schedule and room ids.
        SchedulIdRequest schedulIdRequest = new SchedulIdRequest(RequestUrlConfig.POST_CLOKE_IN, programId, schedulId);
        schedulIdRequest.roomId = getRoomId();
        CjHttpRequest.getInstance().post(this, schedulIdRequest, new JsonCallback<BaseResult<PunchCardResult>>() {
            @Override
            public void onSuccess(BaseResult<PunchCardResult> punchCardResultBaseResult) {
                PunchCardResult punchCardResult = punchCardResultBaseResult.getData();
                // A response without data shows nothing. Otherwise the dialog is created once and
                // refreshed with each result.
                if (punchCardResult == null) return;
                if (mPunchCardDialog == null)
                    mPunchCardDialog = new PunchCardDialog(LivePlayActivity.this, punchCardResult);
                else mPunchCardDialog.setPunchCardResult(punchCardResult);
                mPunchCardDialog.show();
            }
        });
    }

    /**
     * 查询直播间商品详情
     */
    private void queryShoppingDetail(String shoppingId) {
        // The detail URL is the endpoint with the goods id appended.
        String url = RequestUrlConfig.GET_LIVE_SHOPPING_DETAIL.getCompletionUrl() + shoppingId;

        CjHttpRequest.getInstance().get(this, url, new JsonCallback<BaseResult<LiveShoppingListResult>>(false, false) {
            @Override
            public void onSuccess(BaseResult<LiveShoppingListResult> result) {
                LiveShoppingListResult data = result.getData();
                // A null payload leaves the current card and mCurExplainShoppingBean as they were.
                if (data != null) refreshSmallShoppingUi(data);
            }
        });
    }


    /**
     * 查询直播间信息
     */
    private void queryLiveInfo() {
        String url = RequestUrlConfig.GET_LIVE_ROOM_INFO.getCompletionUrl() + getRoomId();
        // hideLoadingDialog runs from onFinish, not from onSuccess, so a response whose data is
        // null still takes part in hiding the dialog.
        CjHttpRequest.getInstance().get(this, url, new JsonCallback<BaseResult<LiveRoomBean>>(false, false) {
            @Override
            public void onFinish() {
                super.onFinish();
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(BaseResult<LiveRoomBean> liveRoomBeanBaseResult) {
                LiveRoomBean result = liveRoomBeanBaseResult.getData();
                if (result != null) {
                    LiveRoomState liveRoomState = result.getStatus();
                    // Maps the room state onto the same views that the socket messages drive.
                    // States without a case change nothing.
                    switch (liveRoomState) {
                        case LIVE_PAUSE:
                            visibleViewDisconnect(true);
                            break;
                        case LIVE_END:
                            EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_LIVE_END_REFRESH_LIVE));
                            destroyLive();
                            // Unlike the socket end message, which carries its own total, this
                            // path uses the last total from a stats message, which is 0 if none
                            // has arrived.
                            showEndLivePage(mTotalCount);
                            mLiveEnd = true;
                            break;
                        case LIVE_NOW:
                            visibleViewDisconnect(false);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 刷新点赞和在线人数
     */
    private void refreshPlayData() {
        // Shows only the online and like counts; mTotalCount appears only on the end page.
        if (livePlayNumber != null) livePlayNumber.setText(String.valueOf(mOnlineCount));
        if (tvClickGood != null) tvClickGood.setText(String.valueOf(mClickGoodNumber));
    }

    /**
     * 刷新直播间相关信息
     */
    private void refreshLiveInfo() {
        // Fills the header from mLiveResponse. The program-only button group shows only for
        // PROGRAM_LIVE_TYPE, and any other type, null included, hides it.
        boolean subscription = mLiveResponse.isSubscription();
        String liveImg = mLiveResponse.getLiveCover();
        String liveName = mLiveResponse.getLiveTitle();
        String compereName = mLiveResponse.getHostName();
        String topicName = mLiveResponse.getTopicName();
        LiveRoomType liveType = mLiveResponse.getLiveType();
        ImageLoadUtils.loadCircleWithBorderImage(this, liveImg, ivLiveIcon, 2, R.color.black_70);
        tvLiveName.setText(liveName);
        tvLiveCompere.setText(compereName);
        tvTopicName.setText(topicName);
        refreshSubscription(subscription);
        groupProgramLiveBtn.setVisibility(liveType == LiveRoomType.PROGRAM_LIVE_TYPE ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示直播已经断开
     */
    private void visibleViewDisconnect(boolean isVisible) {
        // The disconnect group and the video view are always opposite: true shows the group and
        // hides the video, and false does the reverse.
        if (viewDisconnectVisibility != null)
            viewDisconnectVisibility.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        if (liveVideoView != null)
            liveVideoView.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }

    /**
     * 显示或隐藏直播间讲解商品
     *
     * @param isVisible
     */
    private void visibleSmallShoppingUi(boolean isVisible) {
        // Hiding also stops the wave animation that refreshSmallShoppingUi starts.
        if (!isVisible) {
            if (ivLiveAnim != null) ivLiveAnim.stop();
        }
        if (includeSmallShoppingExplain != null)
            includeSmallShoppingExplain.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * 刷新直播间讲解商品
     *
     * @param liveShoppingListResult
     */
    private void refreshSmallShoppingUi(LiveShoppingListResult liveShoppingListResult) {
        // Stored first, so a tap on the card opens these goods.
        mCurExplainShoppingBean = liveShoppingListResult;
        visibleSmallShoppingUi(true);
        liveShoppingListResult.getShoppingId();
        String shoppingName = liveShoppingListResult.getShopTitle();
        String coverImg = liveShoppingListResult.getPictureUrl();
        liveShoppingListResult.getShopLink();
        String price = liveShoppingListResult.getPrice();
        if (ivShoppingCover != null)
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivShoppingCover, coverImg, 4, RoundedCornersTransformation.CornerType.TOP);
        if (tvShoppingTitle != null) tvShoppingTitle.setText(shoppingName);
        // The price group is hidden for an empty price string and shown otherwise.
        if (tvShoppingPrice != null) {
            groupShoppingPrice.setVisibility(StringUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
            tvShoppingPrice.setText(price);
        }

        // The wave animation runs for as long as the card is shown.
        if (ivLiveAnim != null) ivLiveAnim.start();
    }

    /**
     * 非全屏时把播放器放在话题下方，礼物和评论区依次排在播放器下方
     */
    private void updatePlayer() {
        // Full-screen rooms keep the XML layout. Otherwise the player is set to 214 dp tall, 10 dp
        // under the topic bar, and the gift view sits 10 dp under the player.
        ConstraintLayout.LayoutParams playerParams = (ConstraintLayout.LayoutParams) liveVideoView.getLayoutParams();
        if (!mLiveResponse.isFullScreen()) {
            ConstraintLayout.LayoutParams giftParams = (ConstraintLayout.LayoutParams) giftItemView.getLayoutParams();
            ConstraintLayout.LayoutParams commentParams = (ConstraintLayout.LayoutParams) rvComment.getLayoutParams();
            playerParams.height = SizeUtils.dp2px(214);
            playerParams.topToBottom = clLiveTopic.getId();
            playerParams.topMargin = SizeUtils.dp2px(10);
            giftParams.topToBottom = liveVideoView.getId();
            giftParams.topMargin = SizeUtils.dp2px(10);
            commentParams.height = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT;
            commentParams.topToBottom = giftItemView.getId();
            commentParams.bottomToTop = clBottom.getId();
        }
    }


    @Override
    public void init() {
        super.init();
        // Only a LiveResponse extra replaces the default. A missing or differently typed extra
        // leaves the empty object in place.
        Intent intent = getIntent();
        if (intent != null) {
            Serializable serializable = intent.getSerializableExtra("keyLiveResponse");
            if (serializable instanceof LiveResponse) {
                mLiveResponse = (LiveResponse) serializable;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_play;
    }

    /**
     * Runs on the main thread. Only TYPE_REWARD_SUCCESS is handled: it closes the reward dialog if
     * one was created.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage eventMessage) {
        EventId eventId = eventMessage.getEventId();
        switch (eventId) {
            case TYPE_REWARD_SUCCESS:
                if (mRewardDialog != null) mRewardDialog.dismiss();
                break;
        }
    }


    @Override
    public void initView() {
        stopPlayMusic();
        // The recommended-goods button and its badge start hidden. showMsgCount shows them once
        // the goods list reports a count above zero.
        tvTJM.setVisibility(View.GONE);
        msgView.setBackground(CommShape.shapeBgRadius(this, R.color.color_F3414E, 999, 999, 0, 999));
        msgView.setVisibility(View.GONE);
        // Pushes the top bar below the status bar and lifts the bottom bar by the navigation bar
        // height.
        BarUtils.addMarginTopEqualStatusBarHeight(clLiveInfo);
        ((ViewGroup.MarginLayoutParams) clBottom.getLayoutParams()).bottomMargin = BarUtils.getNavBarHeight();
        tvSubscription.setVisibility(mLiveResponse.getLiveType() == LiveRoomType.PROGRAM_LIVE_TYPE ? View.VISIBLE : View.GONE);
        clLiveTopic.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));
        livePlayNumber.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));
        tvClickSendPosts.setBackground(CommShape.shapeBgRadius(this, R.color.transparent_80, 4));
        tvSubscription.setBackground(CommShape.selectorBgRadius(this, R.color.color_1AFFFFFF, R.color.color_1AFF7C3A, 999));
        // The adapter exists before initWebSocket below, because socket callbacks and
        // addLiveNotice write into it.
        mLiveCommentAdapter = new LiveCommentAdapter();
        rvComment.setAdapter(mLiveCommentAdapter);
        rvComment.addItemDecoration(new RecyclerViewLinearItemDecoration(false, 0, 1, 6));
        includeSmallShoppingExplain.setBackground(CommShape.shapeBgRadius(this, R.color.white, 4));
        clExplainProgress.setBackground(CommShape.selectorBgRadius(this, R.color.color_F3414E, R.color.color_FF7C7C, 2));
        ivLiveAnim.addBody(50).addBody(80).addBody(65);
        visibleSmallShoppingUi(false);
        ivActivityImg.setVisibility(View.GONE);
        // Created for this room. Its callback sends the goods count to showMsgCount, and
        // updateData loads the list right away.
        mAnchorShoppingListDialog = new AnchorShoppingListDialog(true, getRoomId(), this, msgCount -> showMsgCount(msgCount));
        mAnchorShoppingListDialog.updateData();
        transparentNavigationBar();
        updatePlayer();
        initWebSocket(); //初始化websocket
        // If the URL is empty, startPlayLive returns and leaves mLivePlay null.
        startPlayLive(mLiveResponse.getPlayUrl());
        //添加浮层活动
        if (mLiveResponse.getLiveType() == LiveRoomType.PROGRAM_LIVE_TYPE) {
            new ActivitiesFloatDialog(this);
        } else {
            ((ViewGroup.MarginLayoutParams) tvTJM.getLayoutParams()).setMarginEnd(SizeUtils.dp2px(17));
        }

        ViewGroup.LayoutParams commentParams = rvComment.getLayoutParams();
        // Sets the comment list to one fifth of the screen height, for example 400 px on a 2000 px
        // screen.
        commentParams.height = (int) (ScreenUtils.getScreenHeight() * 0.2);
        // If onOpen has not fired within 500 ms, this screen's client is started again.
        rvComment.postDelayed(() -> {
            if (!mIsConnectWebSocket) mWebSocketClient.startWebSocket();
        }, 500);
        // The room introduction becomes the first notice, keyed by the current time. A later
        // socket notice with a different update time is still added.
        addLiveNotice(TimeUtils.getNowString(), mLiveResponse.getIntroduction());
    }

    @Override
    public void initData() {
        super.initData();
        // Fills the header only after the views exist.
        refreshLiveInfo();
    }

    @Override
    public void initListener() {
        super.initListener();
        // Both listeners are removed again in destroyLive.
        NetworkUtils.registerNetworkStatusChangedListener(this);
        AppUtils.registerAppStatusChangedListener(this);
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    protected boolean isSetAutoKeepScreen() {
        return true;
    }


    /**
     * 刷新订阅按钮
     *
     * @param subscription
     */
    final void refreshSubscription(boolean subscription) {
        // The selected state doubles as the stored subscription flag that the subscribe tap reads.
        // When subscribed, the icon and its 3 dp padding are removed.
        tvSubscription.setSelected(subscription);
        tvSubscription.setCompoundDrawablesWithIntrinsicBounds(subscription ? 0 : R.drawable.nav_icon_dy, 0, 0, 0);
        tvSubscription.setCompoundDrawablePadding(subscription ? 0 : SizeUtils.dp2px(3));
        tvSubscription.setText(subscription ? "已订阅" : "订阅");
    }

    /**
     * 设置消息个数
     */
    private void showMsgCount(int msgCount) {
        if (msgView == null) return;
        // Counts above 99 show as 99+: 120 shows 99+ and 7 shows 7. Zero or a negative count hides
        // both the badge and tvTJM.
        ViewGroup.LayoutParams params = msgView.getLayoutParams();
        DisplayMetrics displayMetrics = msgView.getResources().getDisplayMetrics();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        // 6 dp of side padding converted with the display density, for example 18 px at density 3.
        msgView.setPadding((int) (6 * displayMetrics.density), 0, (int) (6 * displayMetrics.density), 0);
        msgView.setVisibility(msgCount <= 0 ? View.GONE : View.VISIBLE);
        tvTJM.setVisibility(msgCount <= 0 ? View.GONE : View.VISIBLE);
        if (msgCount > 99) {
            msgView.setText("99+");
        } else {
            msgView.setText(String.valueOf(msgCount));
        }
    }

    private String getRoomId() {
        // The room id always comes from the LiveResponse given at launch.
        return mLiveResponse.getRoomId();
    }

    /**
     * 开始播放
     *
     * @param playUrl 播放地址
     */
    private void startPlayLive(String playUrl) {
        // An empty URL builds no player, so the lifecycle hooks and onConnected skip it.
        if (StringUtils.isEmpty(playUrl)) return;
        mLivePlay = LivePlayBuild.newBuilder()
                .setObserver(new LivePlayObserver() {
                    @Override
                    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
                        super.onConnected(player, extraInfo);
                        // A connected stream hides the disconnect view and shows the video.
                        visibleViewDisconnect(false);
                    }

                    @Override
                    public void onLiveError(V2TXLivePlayer player, int code, String msg) {
                        // Code 0 hides the disconnect view; any other code shows it and hides the
                        // video.
                        visibleViewDisconnect(!(code == 0));
                    }

                    @Override
                    public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
                        // Statistics are only logged as JSON.
                        Log.d("畅驾.livePlay", "onStatisticsUpdate statistics:" + GsonUtils.toJson(statistics));
                    }
                }).setPlayUrl(playUrl).setIsOpenMicrophone(true).setRenderView(liveVideoView).build(this);

        // Starts playback right after building. onStart, onStop and the network callback later
        // resume, pause or restart it.
        mLivePlay.start();
    }

    /**
     * 添加打赏数据
     */
    private void addRewardData(WebSocketLiveMessageModel.DataBean item) {
        // The gift is shown only once its image is loaded. preload fetches it, and onResourceReady
        // passes the drawable and the gift data to giftItemView. A failed load shows nothing.
        Gift gift = new Gift();
        gift.img = item.avatar;
        gift.giftIcon = item.giftUrl;
        gift.compereName = item.hostName;
        gift.userName = item.audienceName;
        gift.num = item.getGiftNum();
        Glide.with(this).load(item.giftUrl).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                //数据已经加载完成,设置进去
                giftItemView.setGift(ivBigGift, resource, gift);
                giftItemView.addNum(gift.num);
                // Returning false leaves Glide to carry on with its own handling after the gift is
                // set.
                return false;
            }
        }).preload();
    }

    /**
     * 显示直播结束的页面
     *
     * @param totalCount
     */
    private void showEndLivePage(int totalCount) {
        // Callers set mLiveEnd only after calling this, so the first end notice builds the page
        // and later ones return here.
        if (mLiveEnd) return;
        // An inflated stub has no parent, so this check also stops a second inflation.
        if (viewStubIncludeLiveEnd != null && viewStubIncludeLiveEnd.getParent() instanceof ViewGroup) {
            View inflate = viewStubIncludeLiveEnd.inflate();
            View clLiveEndToolbar = inflate.findViewById(R.id.clLiveEndToolbar);
            TextView liveEndLookNumber = inflate.findViewById(R.id.tvLiveEndLookNumber);
            ImageView liveEndIconImage = inflate.findViewById(R.id.ivLiveEndIcon);
            TextView liveEndNameText = inflate.findViewById(R.id.tvLiveEndName);
            TextView liveEndCompereText = inflate.findViewById(R.id.tvLiveEndCompere);
            CjCommImageView liveEndCloseBtn = inflate.findViewById(R.id.ivLiveEndClose);
            BarUtils.addMarginTopEqualStatusBarHeight(clLiveEndToolbar);
            // Shows the total passed in. A count of 1200 appears after the fixed text as 1200.
            liveEndLookNumber.setText(String.format("本场累计观看人次%s", totalCount));
            liveEndNameText.setText(mLiveResponse.getLiveTitle());
            liveEndCompereText.setText(mLiveResponse.getHostName());
            ImageLoadUtils.loadCircleWithBorderImage(this, mLiveResponse.getLiveCover(), liveEndIconImage, 2, R.color.black_70);
            // Closing the end page finishes the activity.
            liveEndCloseBtn.setOnClickListener(v -> finish());
        }
    }

    /**
     * 添加直播通知，同一更新时间的通知只添加一次
     */
    private void addLiveNotice(String updateTime, String introduction) {
        // Blank text is dropped. A notice with a blank update time is always added, because it has
        // no key to match against the cache.
        if (StringUtils.isTrimEmpty(introduction)) return;
        if (StringUtils.isTrimEmpty(updateTime)) {
            mLiveCommentAdapter.addLiveNotice(introduction);
            return;
        }
        // A repeated update time is skipped even if its text differs.
        if (mCacheIntroduction.containsKey(updateTime)) return;
        mCacheIntroduction.put(updateTime, introduction);
        mLiveCommentAdapter.addLiveNotice(introduction);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The player resumes when the screen becomes visible and pauses when it is hidden. The
        // socket is handled separately by onForeground and onBackground.
        if (mLivePlay != null) mLivePlay.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLivePlay != null) mLivePlay.pause();
    }

    @Override
    protected void onDestroy() {
        // destroyLive runs before exitLive. exitLive then does nothing if a live-end message or
        // status has already set mLiveEnd.
        destroyLive();
        exitLive();
        super.onDestroy();
    }


    @Override
    public void onForeground(Activity activity) {
        // Restarts the socket and re-reads the room status. onOpen sends the connect message again
        // because onBackground cleared the flag.
        if (mWebSocketClient != null) mWebSocketClient.startWebSocket();
        queryLiveInfo();
    }

    @Override
    public void onBackground(Activity activity) {
        // Resetting the flag lets the next onOpen announce the viewer again.
        mIsSendUserConnectMessage = false;
        if (mWebSocketClient != null) mWebSocketClient.stopWebSocket();
    }

    private void destroyLive() {
        // Used both on live end and in onDestroy. Afterwards the player is null and the app-status
        // and network listeners are gone, so foreground and network events no longer reach this
        // screen.
        if (mLivePlay != null) {
            mLivePlay.destroy();
            mLivePlay = null;
        }
        if (mWebSocketClient != null) mWebSocketClient.stopWebSocket();
        if (mCacheIntroduction != null) mCacheIntroduction.clear();
        AppUtils.unregisterAppStatusChangedListener(this);
        NetworkUtils.unregisterNetworkStatusChangedListener(this);
    }

    @Override
    public void onDisconnected() {
        // Shows a loading dialog with the no-network text. onConnected or a finished room-info
        // query hides it.
        showLoadingDialog(false, "当前网络不可用");
    }

    @Override
    public void onConnected(NetworkUtils.NetworkType networkType) {
        hideLoadingDialog();
        // Cellular connections from 2G to 5G get a data-use warning; Wi-Fi and other types only
        // hide the dialog.
        switch (networkType) {
            case NETWORK_2G:
            case NETWORK_3G:
            case NETWORK_4G:
            case NETWORK_5G:
                CjToast.showShort("当前为非Wifi网络,请注意流量消耗");
                break;
        }
        //连接成功隐藏提示
        SnackbarUtils.dismiss();
        // Restarts the socket only when it is down, then starts the player again if one exists.
        if (mWebSocketClient != null && !mWebSocketClient.isConnect())
            mWebSocketClient.startWebSocket();
        if (mLivePlay != null && liveVideoView != null)
            mLivePlay.start();
    }
}
