/*
 * Shows the replay of a finished live broadcast, passed in through the Intent, in a
 * VideoDetailView with a GSYVideoPlayer setup, plus the user's like, collect and share actions on
 * it. The replay model is read in init, drawn by refreshPlayStatistics, played by initVideo, and
 * updated in place after each successful server operation or matching share event. The flags
 * mIsUserThumb and mIsUserCollection hold the signed-in user's state; queryThumbAndCollectionList
 * fills them and click() keeps them current. Background music paused on entry is restored in
 * onDestroy, and playback paused by onStop resumes in onStart.
 */
package cn.vallevan.fscj.ui.live.play;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.live.request.RecordBehaviorRequest;
import cn.vallevan.fscj.data_model.live.result.LiveRecordThumbAndCollectionResult;
import cn.vallevan.fscj.data_model.program.result.VideoPlayBackResult;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.video.VideoDetailView;

import com.blankj.utilcode.util.BarUtils;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播回放播放页
 */
@BindEventBus
public class LiveRecordPlayActivity extends BaseActivity implements View.OnClickListener, VideoDetailView.IplayState {

    /**
     * Bound by ButterKnife from the layout; it is both the player and the panel showing the
     * counts, title and like and collect states.
     */
    @BindView(R.id.liveRecordPlayView)
    VideoDetailView liveRecordPlayView;

    @BindView(R.id.ivBack)
    CjCommImageView ivBack;
    @BindView(R.id.tvLookNumber)
    TextView tvLookNumber;

    /**
     * Created in initVideo, so it stays null when the Intent has no replay model; the callbacks
     * below check it for null before use.
     */
    private OrientationUtils orientationUtils;

    /**
     * 视频播放数据
     */
    VideoPlayBackResult mVideoPlayBackResult;
    /**
     * True once the server reports that this user liked this replay; a set flag makes the like
     * button do nothing, since no un-like operation exists.
     */
    private boolean mIsUserThumb;
    /**
     * Chooses which operation the collect button sends: true sends 60 to remove the collection,
     * false sends 40 to add it.
     */
    private boolean mIsUserCollection;

    /**
     * The extra key must match the one read in init, and the model travels as a Serializable
     * extra, so its fields are copies that this page edits locally.
     */
    public static void toLiveRecordPlayActivity(Context context, VideoPlayBackResult videoPlayBackResult) {
        Intent intent = new Intent(context, LiveRecordPlayActivity.class);
        intent.putExtra("keyLiveRecordPlayItem", videoPlayBackResult);
        context.startActivity(intent);
    }

    /**
     * Delivered on the main thread because every branch touches views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        switch (event.getEventId()) {
            // Re-running initData after login sends a view operation (10) and fetches the like and
            // collect state for the newly signed-in user.
            case LOGIN_SUCCESS:
                //登录成功刷新数据
                initData();
                break;
            // Only the two button states in the player view are reset here.
            case QUIT_LOGIN:
                //退出登录后刷新收藏 包含 点赞
                if (liveRecordPlayView != null) {
                    liveRecordPlayView.refreshCollectionState(false);
                    liveRecordPlayView.refreshClickGoodState(false);
                }
                break;
            case TYPE_SHARE:
                // The event data is cast to String and compared with this replay's id, so a share
                // of some other item is ignored; a match adds one to the local share count and
                // redraws it, with no server request.
                String id = (String) event.getData();
                if (mVideoPlayBackResult != null && id.equals(mVideoPlayBackResult.getId())) {
                    CjToast.showShort("分享成功");
                    mVideoPlayBackResult.setShareCount(mVideoPlayBackResult.getShareCount() + 1);
                    refreshPlayStatistics();
                }
                break;
        }
    }

    /**
     * Every later step depends on the model read here; a missing extra leaves mVideoPlayBackResult
     * null.
     */
    @Override
    public void init() {
        super.init();
        mVideoPlayBackResult = (VideoPlayBackResult) getIntent().getSerializableExtra("keyLiveRecordPlayItem");
    }

    /**
     * Set only when background music was playing as the page opened, so onDestroy restores music
     * only if this page paused it.
     */
    private boolean mIsResetMusic;

    @Override
    public void initView() {
        super.initView();
        // Pausing the music first keeps it from playing over the video.
        if(MusicPlayManager.getInstance().isPlayMusic()){
            mIsResetMusic = true;
            //暂停音乐
            MusicPlayManager.getInstance().pauseMusic();
        }

        BarUtils.addMarginTopEqualStatusBarHeight(ivBack);
        transparentNavigationBar();
        tvLookNumber.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));
        // Counts are drawn from the Intent data before any server reply arrives.
        refreshPlayStatistics();
        liveRecordPlayView.setIplayState(this);
        initVideo();
    }

    @Override
    public void initData() {
        super.initData();
        GSYVideoType.setShowType(4);
        // Signed-out users send no view operation and get no like or collect state; the buttons
        // keep their default look until LOGIN_SUCCESS runs this method again.
        if (UserInfoCacheManager.isLogin()) {
            //更新阅读数
            click(10);

            //获取点赞和收藏列表
            queryThumbAndCollectionList();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        // Hands this activity to the player view as a click listener, so clicks it passes on reach
        // onClick beside the ButterKnife-bound ivBack.
        liveRecordPlayView.setLiveVideoBackBtnListener(this);
    }

    /**
     * 分享dialog
     */
    private ShareDialog mShareDialog;

    /**
     * Dispatches by view id: back closes the page, like and collect go through click() with the
     * operation codes listed on that method, and share opens the share dialog.
     */
    @SingleClick
    @NeedLogin(filterIds = R.id.ivBack)
    @OnClick(R.id.ivBack)
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.ivBack:
                //返回上个页面
                finish();
                break;
            // Like is one-way: once mIsUserThumb is set, further taps send nothing.
            case R.id.tvClickGood:
                //点赞操作
                if (mIsUserThumb) {
                    //用户点赞过 无动作
                    return;
                }
                click(20);
                break;
            case R.id.tvCollect:
                // For example, with mIsUserCollection false this sends 40; on success the flag
                // becomes true, so the next tap sends 60.
                click(mIsUserCollection ? 60 : 40);
                break;
            case R.id.tvShare:
                mVideoPlayBackResult.getRoomId();
                String recordUrl = mVideoPlayBackResult.getRecordUrl();
                String title = mVideoPlayBackResult.getLiveRecordCompletion();
                String broadcaster = mVideoPlayBackResult.getHostName();
                String dataId = mVideoPlayBackResult.getId();
                // The dialog is built once and reused on later share taps.
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(this);
                }
                SharePanelLayout.SharePageType shareVideoRecord = SharePanelLayout.SharePageType.TYPE_SHARE_VIDEO_RECORD;
                // setId writes the replay id into the static TYPE_SHARE_VIDEO_RECORD constant, so
                // it holds the id of the latest share.
                shareVideoRecord.setId(dataId);
                // The share listener is set again on each tap and reports the platform the user
                // picked.
                mShareDialog.
                        shareUrl(shareVideoRecord, recordUrl, title, broadcaster).show();
                //设置第三方分享的监听
                mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                    @Override
                    public void onSharePlatform(String sharePlatform) {
                        AliQtTracker.trackShareClick(SourceType.VIDEO_PLAY_PAGE,
                                mVideoPlayBackResult.getId(),
                                mVideoPlayBackResult.getLiveTitle(),
                                "视频","","","",
                                sharePlatform);
                    }
                });
                break;
        }
    }

    /**
     * 刷新播放的数据统计
     */
    private void refreshPlayStatistics() {
        // Safe to call before the player is set up; without a model it leaves every view
        // unchanged.
        if (mVideoPlayBackResult == null) {
            return;
        }
        String liveRecordCompletion = mVideoPlayBackResult.getLiveRecordCompletion();

        String timeIntervalFormat = mVideoPlayBackResult.getTimeIntervalFormat();

        int viewCount = mVideoPlayBackResult.getViewCount();
        int thumbCount = mVideoPlayBackResult.getThumbCount();
        int shareCount = mVideoPlayBackResult.getShareCount();
        int collectionCount = mVideoPlayBackResult.getCollectionCount();

        CjLog.i("timeIntervalFormat:" + timeIntervalFormat);
        // Only the view count goes to the overlay label; the other three counts go to the player
        // view.
        tvLookNumber.setText(String.format("%s 看过", viewCount));
        liveRecordPlayView.refreshView(true);
        liveRecordPlayView.updateContent(liveRecordCompletion, timeIntervalFormat);
        // Arguments go in the order thumb, collection, share, which differs from the order they
        // are read above.
        liveRecordPlayView.updateLiveCount(thumbCount, collectionCount, shareCount);
    }

    @Override
    protected void onResume() {
        // The stored page name is read back later when a like or collect succeeds, to report which
        // page the action came from.
        CjSpUtils.put("currentPageName", "视频播放页");
        AliQtTracker.onPageStart("video_play_page");
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Pairs with onPageStart in onResume so each visible span is reported once.
        AliQtTracker.onPageEnd("video_play_page");
        super.onPause();
    }

    /**
     * 初始化播放器
     */
    private void initVideo() {
        // Without a model there is no URL, so no player is set up and orientationUtils stays null.
        if (mVideoPlayBackResult == null) {
            return;
        }
        String url = mVideoPlayBackResult.getRecordUrl();
        String coverImage = mVideoPlayBackResult.getLiveCover();
        AliQtTracker.trackVideoPlayPage(mVideoPlayBackResult.getId(), mVideoPlayBackResult.getProgramName(), "", mVideoPlayBackResult.getHostName());
        String name = mVideoPlayBackResult.getLiveRecordCompletion();
        // The replay title here also serves as the title handed to the builder below.
        liveRecordPlayView.setUp(url, true, name);
        liveRecordPlayView.loadCoverImage(coverImage);

        //外部辅助的旋转，帮助全屏
        orientationUtils = new OrientationUtils(this, liveRecordPlayView);
        //初始化不打开外部的旋转
        orientationUtils.setEnable(false);

        // Rotation stays off until onPrepared, and the lock button turns it off while locked, so
        // the screen cannot rotate before the video is ready or while the controls are locked.
        GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
        gsyVideoOption.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(true)
                .setNeedLockFull(true)
                .setUrl(url)
                .setShowPauseCover(true)
                .setCacheWithPlay(false)//是否边播边缓存
                .setVideoTitle(name)
                .setStartAfterPrepared(true)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // Logs the first two callback arguments, so the callback must pass at
                        // least two.
                        Debuger.printfError("***** onPrepared **** " + objects[0]);
                        Debuger.printfError("***** onPrepared **** " + objects[1]);
                        super.onPrepared(url, objects);
                        //开始播放了才能旋转和全屏
                        orientationUtils.setEnable(true);
                        // Starts the timing that pauseMusic() ends in pause and onDestroy; the
                        // Integer it returns is passed to trackVideoPlay.
                        TrackerUtil.INSTANCE.startMusic();
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onEnterFullscreen **** " + objects[1]);//当前播放器
                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        super.onAutoComplete(url, objects);
                    }

                    @Override
                    public void onClickStartError(String url, Object... objects) {
                        super.onClickStartError(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[0]);//title
                        Debuger.printfError("***** onQuitFullscreen **** " + objects[1]);//当前非全屏播放器
                        // Leaving fullscreen also returns the screen to portrait so the layout
                        // matches the small player again.
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                }).setLockClickListener((view, lock) -> {
                    // Rotation is the opposite of lock: lock true disables it, lock false enables
                    // it again.
                    if (orientationUtils != null) {
                        orientationUtils.setEnable(!lock);
                    }
                })
                .build(liveRecordPlayView);

        // Rotates first, then opens fullscreen; both false flags keep the action bar and status
        // bar visible.
        liveRecordPlayView.setFullscreenClickListener(v -> {
            //直接横屏
            orientationUtils.resolveByClick();

            //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
            liveRecordPlayView.startWindowFullscreen(LiveRecordPlayActivity.this, false, false);
        });
        //设置封面图
        liveRecordPlayView.loadCoverImage(coverImage);

        // Starts playback right away; onPrepared then enables rotation and starts the timing.
        liveRecordPlayView.startPlayLogic();
    }

    /**
     * 获取点赞和收藏
     */
    private void queryThumbAndCollectionList() {
        // The request and dispatch sit in a try so a failure while sending is only logged and
        // leaves the flags unchanged.
        try {
            CjHttpRequest.getInstance().get(this,
                    new BaseUserIdRequest(RequestUrlConfig.GET_LIVE_RECORD_THUMB_AND_COLLECTION_LIST),
                    new JsonCallback<BaseResult<LiveRecordThumbAndCollectionResult>>() {
                        @Override
                        public void onSuccess(BaseResult<LiveRecordThumbAndCollectionResult> result) {
                            LiveRecordThumbAndCollectionResult data = result.getData();
                            String id = mVideoPlayBackResult.getId();
                            // Membership of this replay's id in the returned lists sets each flag,
                            // and each flag is pushed to its button.
                            mIsUserCollection = data.isUserCollection(id);
                            mIsUserThumb = data.isUserThumb(id);
                            liveRecordPlayView.refreshCollectionState(mIsUserCollection);
                            liveRecordPlayView.refreshClickGoodState(mIsUserThumb);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * 用户操作
     * 10 浏览，20 点赞，40 收藏，60 取消收藏
     *
     * @param operateType 操作类型
     */
    private void click(int operateType) {
        // Each call posts one operation for this replay; on success only 20, 40 and 60 change
        // local state, and 10 leaves the page as it is.
        RecordBehaviorRequest request = new RecordBehaviorRequest(RequestUrlConfig.POST_LIVE_RECORD_OPERATION_SAVE);
        request.setRecordId(mVideoPlayBackResult.getId());
        request.setOperateType(operateType);
        // The operation code is captured by the callback, so the branch taken matches the request
        // that was sent.
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult<Object>>() {
            @Override
            public void onSuccess(BaseResult<Object> result) {
                //刷新统计数据
                switch (operateType) {
                    // The model's own update and a redraw make the like count change at once
                    // without reloading the replay.
                    case 20:
                        mIsUserThumb = true;
                        liveRecordPlayView.refreshClickGoodState(true);
                        if (mVideoPlayBackResult != null) {
                            mVideoPlayBackResult.setClickGoodSuccess();
                            AliQtTracker.trackThumbClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                                            CjSpUtils.getString("keySelectHomeTitle"),
                                    mVideoPlayBackResult.getId(),
                                    mVideoPlayBackResult.getLiveTitle(), "视频","","");
                            refreshPlayStatistics();
                        }
                        break;
                    // Also broadcasts TYPE_UPDATE_COLLECT_VIDEO so other screens showing collected
                    // videos can reload.
                    case 40:
                        CjToast.showShort("操作成功");
                        mIsUserCollection = true;
                        liveRecordPlayView.refreshCollectionState(true);
                        //刷新收藏页面
                        EventBusUtils.sendEvent(new EventMessage(EventId.TYPE_UPDATE_COLLECT_VIDEO));
                        if (mVideoPlayBackResult != null) {
                            mVideoPlayBackResult.setCollectionSuccess();
                            // 收藏
                            AliQtTracker.trackCollectionClick(TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")), mVideoPlayBackResult.getId(),
                                    mVideoPlayBackResult.getLiveTitle(), "视频","","");
                            refreshPlayStatistics();
                        }
                        break;
                    // Same broadcast as 40, since removing an item changes collection lists as
                    // much as adding one.
                    case 60:
                        CjToast.showShort("操作成功");
                        mIsUserCollection = false;
                        liveRecordPlayView.refreshCollectionState(false);
                        //刷新收藏页面
                        EventBusUtils.sendEvent(new EventMessage(EventId.TYPE_UPDATE_COLLECT_VIDEO));
                        if (mVideoPlayBackResult != null) {
                            mVideoPlayBackResult.setCancelCollectionSuccess();
                            refreshPlayStatistics();
                        }
                        break;
                }
            }
        });
    }

    /**
     * 当前是否自动暂停
     */
    private boolean mIsAutoPause;

    @Override
    protected void onStart() {
        super.onStart();
        // Only a pause made by onStop is resumed: for example, if the user paused the video before
        // leaving, isPlaying is false in onStop, mIsAutoPause stays false, and returning does not
        // restart playback.
        if (!GSYVideoManager.instance().isPlaying() && mIsAutoPause) {
            mIsAutoPause = false;
            GSYVideoManager.instance().start();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Sets the flag only when it actually pauses a playing video, which onStart relies on.
        if (GSYVideoManager.instance().isPlaying()) {
            mIsAutoPause = true;
            GSYVideoManager.instance().pause();
        }
    }

    @Override
    protected void onDestroy() {
        // Tracking errors, including a missing model, are caught here so that releasing the
        // orientation listener and restoring music below still run.
        try {
            GSYVideoManager.instance().stop();
            // Ends the timing started in onPrepared or play and reports the watched span with the
            // replay's duration converted to seconds.
            Integer integer = TrackerUtil.INSTANCE.pauseMusic();
            AliQtTracker.trackVideoPlay(SourceType.VIDEO_PLAY_PAGE,
                    mVideoPlayBackResult.getId(),
                    mVideoPlayBackResult.getProgramName(),
                    "直播回放",
                    "",
                    mVideoPlayBackResult.getHostName(),
                    TrackerUtil.INSTANCE.convertDurationToSeconds(
                            mVideoPlayBackResult.getDuration()),
                    integer,
                    "已结束");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null when initVideo returned early, so the check avoids a crash on pages opened without
        // data.
        if (orientationUtils != null) {
            orientationUtils.releaseListener();
        }
        super.onDestroy();
        // Runs after super.onDestroy so music resumes only once the player has been stopped above.
        if (mIsResetMusic){
            //恢复播放音乐
            MusicPlayManager.getInstance().restoreMusic();
        }
    }

    @Override
    protected boolean isSetAutoKeepScreen() {
        // Keeps the screen on while the replay is open.
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.live_record_play_activity;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    /**
     * Called by the player view through IplayState when playback starts again, restarting the
     * timing ended in pause.
     */
    @Override
    public void play() {
        TrackerUtil.INSTANCE.startMusic();
    }

    @Override
    public void pause() {
        // Reports the same play event as onDestroy, so each pause closes one timed span with the
        // Integer pauseMusic returns.
        Integer integer = TrackerUtil.INSTANCE.pauseMusic();
        AliQtTracker.trackVideoPlay(SourceType.VIDEO_PLAY_PAGE,
                mVideoPlayBackResult.getId(),
                mVideoPlayBackResult.getProgramName(),
                "直播回放",
                "",
                mVideoPlayBackResult.getHostName(),
                TrackerUtil.INSTANCE.convertDurationToSeconds(
                        mVideoPlayBackResult.getDuration()),
                integer,
                "已结束");
    }
}
