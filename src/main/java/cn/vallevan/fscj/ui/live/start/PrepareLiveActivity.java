/*
 * Runs the anchor's pre-broadcast screen. It shows a camera preview through a live pusher along
 * with the room's title, topic and cover, and lets the anchor edit the notice or cover, schedule a
 * preview time, browse goods, flip the camera and start broadcasting. initView reads the room type
 * and room bean, so init must have filled them from the launching intent first. Edits change
 * mCutLiveRoomInfoBean in place and post the whole bean to the update endpoint. Starting the
 * broadcast merges the server reply with the bean and the pusher's config, opens the push screen
 * and finishes this one, while the lifecycle callbacks switch the camera and microphone on and off
 * and release the pusher.
 */
package cn.vallevan.fscj.ui.live.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.LiveRoomInfoBean;
import cn.vallevan.fscj.data_model.live.LiveRoomType;
import cn.vallevan.fscj.data_model.live.request.LivePreviewRequest;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.ui.live.BaseLiveActivity;
import cn.vallevan.fscj.ui.live.push.LivePushActivity;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.AnchorShoppingListDialog;
import cn.vallevan.fscj.widget.dialog.LivePrepareNoticeDialog;
import cn.vallevan.fscj.widget.dialog.LiveRoomPublicNoticeDialog;
import cn.vallevan.fscj.widget.tablayout.UnreadMsgUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.lzy.okgo.model.Response;
import com.vallevan.live.LiveVideoView;
import com.vallevan.live.push.LivePushBuild;
import com.vallevan.live.push.LivePushObserver;
import com.vallevan.live.push.LivePusherImpl;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrepareLiveActivity extends BaseLiveActivity {

    @BindView(R.id.ivAmendLiveInfo)
    CjCommImageView ivAmendProgramInfo;
    @BindView(R.id.ivProgramCover)
    CjCommImageView ivProgramCover;
    @BindView(R.id.tvProgramName)
    TextView tvProgramName;
    @BindView(R.id.msgView)
    TextView msgView;
    @BindView(R.id.clPrepareTime)
    ConstraintLayout clPrepareTime;
    @BindView(R.id.tvPrepareTime)
    TextView tvPrepareTime;
    @BindView(R.id.tvBtnCameraOrientation)
    CjCommTextView tvBtnCameraOrientation;
    @BindView(R.id.tvBtnGoods)
    CjCommTextView tvBtnGoods;

    @BindView(R.id.liveVideoView)
    LiveVideoView liveVideoView;

    @BindView(R.id.clProgramInfo)
    ConstraintLayout clProgramInfo;
    @BindView(R.id.clTopic)
    ConstraintLayout clTopic;
    @BindView(R.id.tvTopicName)
    TextView tvTopicName;


    @BindView(R.id.ivTopicInto)
    ImageView ivTopicInto;
    @BindView(R.id.tvChangeCover)
    CjCommTextView tvChangeCover;

    @BindView(R.id.tvBtnNotice)
    CjCommTextView tvBtnNotice;

    @BindView(R.id.tvBtnLiveNotice)
    CjCommTextView tvBtnLiveNotice;

    /**
     * Built on the first notice tap and reused afterwards; later taps only reload its text from
     * the bean.
     */
    private LiveRoomPublicNoticeDialog mLiveNoticeDialog;

    /**
     * Built in initView; the lifecycle callbacks null-check it because they can run when it has
     * not been built.
     */
    private LivePusherImpl mLivePusher;
    private AnchorShoppingListDialog mAnchorShoppingListDialog;
    /**
     * Decides which controls are visible and whether editing the room info closes this screen or
     * opens the editor.
     */
    private LiveRoomType mCurLiveRoomType;

    /**
     * The room being prepared, changed in place by the notice and cover edits and replaced by the
     * editor's result. initView and several click branches dereference it without a check, so the
     * launching intent must supply it.
     */
    private LiveRoomBean mCutLiveRoomInfoBean;
    /**
     * 设置公告时间的弹框
     */
    private LivePrepareNoticeDialog mLivePrepareNoticeDialog;
    /**
     * Created once and reused for every scheduling attempt; only the time and room id are
     * rewritten before each post.
     */
    private LivePreviewRequest mLivePreviewRequest;
    /**
     * Shared by openLivePreview and refreshPrepareTime, so each applies its own pattern just
     * before formatting, since the other may have changed it.
     */
    private final SimpleDateFormat mDateFormat = new SimpleDateFormat();

    /**
     * Stores the type's int code and the serializable bean under the same keys init reads back, so
     * the key strings must stay in step.
     */
    public static void startToPrepareLiveActivity(Context mContext, LiveRoomType liveRoomType, LiveRoomBean liveRoomBean) {
        Intent intent = new Intent(mContext, PrepareLiveActivity.class);
        intent.putExtra("keyLiveRoomType", liveRoomType.type);
        intent.putExtra("keyLiveRoomInfo", liveRoomBean);
        mContext.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_prepare_activity;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.icon_dhgb;
    }

    @Override
    protected String getToolbarTitle() {
        return null;
    }

    @Override
    protected boolean isSetAutoKeepScreen() {
        return true;
    }

    @Override
    public void init() {
        super.init();
        Intent intent = getIntent();
        if (intent != null) {
            // With no type extra the room is treated as a program room.
            int liveRoomType = intent.getIntExtra("keyLiveRoomType"
                    , LiveRoomType.PROGRAM_LIVE_TYPE.type);
            mCutLiveRoomInfoBean = (LiveRoomBean) intent.getSerializableExtra("keyLiveRoomInfo");
            mCurLiveRoomType = LiveRoomType.getLiveRoomType(liveRoomType);
        }
    }

    @Override
    public void initView() {
        super.initView();
        stopPlayMusic();
        transparentNavigationBar();
        // All three info panels get the same translucent black background with a 4-unit corner
        // radius.
        clProgramInfo.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 4));
        clTopic.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 4));
        clPrepareTime.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 4));


        // Only non-program rooms can schedule a preview time, so the button is hidden for program
        // rooms.
        tvBtnLiveNotice.setVisibility(mCurLiveRoomType == LiveRoomType.PROGRAM_LIVE_TYPE ? View.GONE : View.VISIBLE);
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mFlContainer.getLayoutParams();
        // The old below-another-view constraint is cleared so it does not compete with the
        // parent-top constraint set next.
        layoutParams.topToBottom = ConstraintLayout.LayoutParams.UNSET;
        // The container's top is pinned to the parent's top instead of below
        // another view.
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        // The goods dialog is built for the anchor side of this room. Its count callback feeds the
        // unread badge, and updateData is called at once rather than waiting for the dialog's
        // first opening.
        mAnchorShoppingListDialog = new AnchorShoppingListDialog(true, mCutLiveRoomInfoBean.getId(), this, num -> showMsgCount(num));
        mAnchorShoppingListDialog.updateData();
        // Stream type 1, front camera and an open microphone. startLiveRequest later reads these
        // back through getPushConfig and hands them to the push screen.
        mLivePusher = LivePushBuild.newBuilder()
                .setStreamType(1)
                .setIsFrontCamera(true)
                .setObserver(new LivePushObserver())
                .setIsOpenMicrophone(true)
                .build(this);
        // Binds the pusher's preview output to the on-screen video view.
        mLivePusher.startPrepare(liveVideoView);
        refreshProgramInfo(mCutLiveRoomInfoBean);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @SingleClick
    @OnClick({R.id.ivAmendLiveInfo, R.id.tvStartLiveBtn, R.id.clTopic, R.id.ivProgramCover, R.id.tvBtnCameraOrientation, R.id.tvBtnGoods, R.id.tvBtnLiveNotice, R.id.tvBtnNotice})
    public void onClickView(View view) {
        // The info-edit icon and the topic panel share one branch further down.
        switch (view.getId()) {
            case R.id.tvBtnNotice:
                if (mLiveNoticeDialog == null) {
                    mLiveNoticeDialog = new LiveRoomPublicNoticeDialog(this, mCutLiveRoomInfoBean.getIntroduction());
                    // Confirming writes the text into the bean and posts it with isCloseDialog
                    // true, so the dialog is dismissed only after the server accepts; on failure
                    // it stays open.
                    mLiveNoticeDialog.setOnClickConfirmNoticeListener(noticeContent -> {
                        mCutLiveRoomInfoBean.setIntroduction(noticeContent);
                        updateLiveRoomRequest(true);
                    });
                } else {
                    // Reloading from the bean makes a reopened dialog show the last confirmed
                    // text.
                    mLiveNoticeDialog.setNoticeContent(mCutLiveRoomInfoBean.getIntroduction());
                }

                mLiveNoticeDialog.show();
                break;
            case R.id.tvBtnLiveNotice:
                if (mLivePrepareNoticeDialog == null) {
                    // Only the first value the dialog reports is used, as the preview date to
                    // post.
                    mLivePrepareNoticeDialog = new LivePrepareNoticeDialog(PrepareLiveActivity.this, (first, second) -> {
                        openLivePreview(first);
                    });
                }
                mLivePrepareNoticeDialog.show();
                break;
            case R.id.tvStartLiveBtn:
                startLiveRequest();
                break;
            case R.id.ivAmendLiveInfo:
            case R.id.clTopic:
                // Program rooms cannot be edited here, so this screen closes. Other rooms open the
                // info editor, whose returned bean replaces the current one and redraws the panel;
                // a null result leaves everything as it was.
                if (mCurLiveRoomType == LiveRoomType.PROGRAM_LIVE_TYPE) {
                    finish();
                } else {
                    LiveRoomInfoActivity.toLiveRoomInfoActivity(PrepareLiveActivity.this, mCutLiveRoomInfoBean, (requestCode, resultCode, data) -> {
                        if (data != null) {
                            mCutLiveRoomInfoBean = (LiveRoomBean) data.getSerializableExtra("keyLiveRoomInfo");
                            refreshProgramInfo(mCutLiveRoomInfoBean);
                        }
                    });
                }
                break;
            case R.id.tvBtnGoods:
                mAnchorShoppingListDialog.show();
                break;
            case R.id.tvBtnCameraOrientation:
                mLivePusher.flipCamera();
                break;
            case R.id.ivProgramCover:
                // The new cover is drawn and stored in the bean before the update is posted, so
                // the screen shows it even if the post later fails.
                CjUploadManager.with().setOnUploadResultListener((uploadType, fileType, fileName, filePath) -> {
                    loadLiveCover(filePath);
                    mCutLiveRoomInfoBean.setBillUrl(filePath);
                    updateLiveRoomRequest(false);
                }).build();
                break;
        }
    }

    /**
     * Posts the whole bean as JSON. A null bean is skipped silently, and failures fall to the
     * callback's default error handling. roomId is copied from id first so the posted JSON carries
     * the id under both names. isCloseDialog is true only for the notice flow, where success
     * dismisses the notice dialog if it is still showing.
     */
    private void updateLiveRoomRequest(boolean isCloseDialog) {
        if (mCutLiveRoomInfoBean == null) {
            return;
        }
        mCutLiveRoomInfoBean.setRoomId(mCutLiveRoomInfoBean.getId());
        CjHttpRequest.getInstance().post(this, RequestUrlConfig.POST_UPDATE_LIVE_ROOM, GsonConvert.toJson(mCutLiveRoomInfoBean),
                new JsonCallback<BaseResult<Object>>() {
                    @Override
                    public void onSuccess(BaseResult<Object> objectBaseResult) {
                        if (isCloseDialog) {
                            if (mLiveNoticeDialog != null && mLiveNoticeDialog.isShowing()) {
                                mLiveNoticeDialog.dismiss();
                            }
                        }
                    }
                });
    }

    private void openLivePreview(Date previewTimeDate) {
        if (null == mLivePreviewRequest)
            mLivePreviewRequest = new LivePreviewRequest(RequestUrlConfig.POST_OPEN_LIVE_PREVIEW);
        // Posts the time in year-month-day 24-hour form with seconds, unlike the month-day label
        // shown on screen.
        mDateFormat.applyPattern("yyyy-MM-dd HH:mm:ss");
        mLivePreviewRequest.setPreviewTime(mDateFormat.format(previewTimeDate));
        mLivePreviewRequest.setRoomId(mCutLiveRoomInfoBean.getId());
        CjHttpRequest.getInstance().post(this, mLivePreviewRequest
                , new JsonCallback<BaseResult<Object>>() {
                    @Override
                    public void onError(Response<BaseResult<Object>> response) {
                        // Shows the server's own message when the error body carries one,
                        // otherwise uses the callback's default handling.
                        if (response != null && response.body() != null && response.body().getMsg() != null) {
                            CjToast.showShort(response.body().getMsg());
                        } else {
                            super.onError(response);
                        }
                    }

                    @Override
                    public void onSuccess(BaseResult<Object> objectBaseResult) {
                        // The label and dialog change only on success, so a rejected time keeps
                        // the dialog open for another choice.
                        refreshPrepareTime(previewTimeDate);
                        if (mLivePrepareNoticeDialog != null) {
                            mLivePrepareNoticeDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Asks the server to start broadcasting this room with push type 1. On success it broadcasts a
     * live-start event and fills the reply with the bean's cover, screen status and title plus the
     * pusher's stream type, audio quality, camera side and microphone state. It then opens the
     * push screen with that reply and finishes this screen.
     */
    private void startLiveRequest() {
        LiveRequest request = new LiveRequest(RequestUrlConfig.POST_START_LIVE);
        request.setLiveType(mCurLiveRoomType);
        request.setPushType(1);
        request.setRoomId(mCutLiveRoomInfoBean.getId());
        CjHttpRequest.getInstance().post(this
                , request
                , new JsonCallback<BaseResult<LiveResponse>>() {

                    @Override
                    public void onSuccess(BaseResult<LiveResponse> liveResponse) {
                        EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_USER_LIVE_START));
                        LiveResponse tempResponse = liveResponse.getData();
                        tempResponse.setBillUrl(mCutLiveRoomInfoBean.getBillUrl());
                        tempResponse.setScreenStatus(mCutLiveRoomInfoBean.getScreenStatus());
                        tempResponse.setTitle(mCutLiveRoomInfoBean.getTitle());
                        LivePushBuild.Builder pushConfig = mLivePusher.getPushConfig();
                        tempResponse.setStreamType(pushConfig.getStreamType());
                        tempResponse.setAudioQuality(pushConfig.getAudioQuality());
                        tempResponse.setFrontCamera(pushConfig.isFrontCamera());
                        tempResponse.setOpenMicrophone(pushConfig.isOpenMicrophone());
                        LivePushActivity.toLivePushActivity(PrepareLiveActivity.this, tempResponse);
                        finish();
                    }
                });
    }

    /**
     * Takes the wider LiveRoomInfoBean type, so a LiveRoomBean can be passed, and returns quietly
     * on null. The change-cover hint and topic arrow appear only for non-program rooms.
     */
    private void refreshProgramInfo(LiveRoomInfoBean cutLiveRoomInfoBean) {
        if (cutLiveRoomInfoBean == null) {
            return;
        }
        tvProgramName.setText(cutLiveRoomInfoBean.getTitle());
        tvTopicName.setText(cutLiveRoomInfoBean.getTopicName());
        loadLiveCover(cutLiveRoomInfoBean.getBillUrl());
        tvChangeCover.setVisibility(mCurLiveRoomType == LiveRoomType.NOT_PROGRAM_LIVE_TYPE ? View.VISIBLE : View.GONE);
        ivTopicInto.setVisibility(mCurLiveRoomType == LiveRoomType.NOT_PROGRAM_LIVE_TYPE ? View.VISIBLE : View.GONE);
        String previewTime = cutLiveRoomInfoBean.getPreviewTime();
        // An empty or null preview time skips the refresh and leaves the time panel as it was.
        // Otherwise the string is parsed with TimeUtils' default pattern.
        if (!StringUtils.isEmpty(previewTime)) {
            Date previewTimeDate = TimeUtils.string2Date(previewTime);
            refreshPrepareTime(previewTimeDate);
        }

    }

    /**
     * Shows the time panel only for a non-program room with a non-null date, and hides it in every
     * other case. The visibility checks skip setVisibility calls that would change nothing.
     */
    private void refreshPrepareTime(Date previewTimeDate) {
        if (mCurLiveRoomType == LiveRoomType.NOT_PROGRAM_LIVE_TYPE && previewTimeDate != null) {
            if (clPrepareTime.getVisibility() == View.GONE) {
                clPrepareTime.setVisibility(View.VISIBLE);
            }
            // Yields the Chinese preview label followed by month, day and 24-hour time, without
            // year or seconds.
            mDateFormat.applyPattern("预告开播：MM月dd日 HH:mm");
            tvPrepareTime.setText(mDateFormat.format(previewTimeDate));
        } else {
            if (clPrepareTime.getVisibility() == View.VISIBLE) {
                clPrepareTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Takes an Object so both the bean's stored cover and a freshly uploaded file path can be
     * loaded. It draws the cover center-cropped with 4dp rounded corners.
     */
    private void loadLiveCover(Object path) {
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivProgramCover,
                path, SizeUtils.dp2px(4));
    }

    /**
     * Driven by the goods dialog's count callback.
     */
    private void showMsgCount(int num) {
        UnreadMsgUtils.showMsgCount(msgView, num);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mLivePusher != null) {
            // The camera and microphone restart each time the screen becomes visible, pairing with
            // the stop in onStop.
            mLivePusher.startCameraAndMicrophone();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mLivePusher != null) {
            // Releases the camera and microphone while the screen is hidden so they are not held
            // in the background.
            mLivePusher.stopCameraAndMicrophone();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLivePusher != null) {
            // Releases the pusher for good; it is not rebuilt for this activity instance.
            mLivePusher.destroy();
        }
    }
}
