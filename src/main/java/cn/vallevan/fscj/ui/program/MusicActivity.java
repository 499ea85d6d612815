/*
 * Runs an audio player screen in one of two modes: program review items or multimedia audio from
 * an audio set. The static launchers put the selected item, and optionally a JSON play list, into
 * the intent. init reads these and sets pageType, which initView and initData both branch on, so
 * it has to run before them. initData fills the UI, gets the play list (from the intent or over
 * HTTP), hands it to MusicPlayManager and starts playback when needed. The StarrySky
 * playback-state observer then drives the play button, the cover rotation, the once-per-second
 * progress timer, tracking, and the detail and statistics refreshes. onDestroy saves the current
 * selection to MusicPlayManager.
 */
package cn.vallevan.fscj.ui.program;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.ClickUtil;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.acpect.NeedLoginAspect;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.acpect.SingleClickAspect;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.music.LastPlayDataCache;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseMultimediaAudioRequest;
import cn.vallevan.fscj.data_model.information.multimedia.request.BaseStatisticsIdRequest;
import cn.vallevan.fscj.data_model.information.multimedia.request.MultimediaStatisticsRequest;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaStatisticsResult;
import cn.vallevan.fscj.data_model.program.request.BaseProgramRequest;
import cn.vallevan.fscj.data_model.program.request.CollectReviewRequest;
import cn.vallevan.fscj.data_model.program.request.ProgramResourceIdRequest;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewDetailResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.dialog.MusicPlayListDialog;
import cn.vallevan.fscj.widget.dialog.MusicSelectSpeedDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;
import cn.vallevan.fscj.widget.music.MusicJukeBoxBackgroundLayout;
import cn.vallevan.fscj.widget.tablayout.UnreadMsgUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;
import com.lzx.starrysky.utils.TimerTaskManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MusicActivity extends BaseToolbarActivity implements MusicSelectSpeedDialog.OnSelectSpeedListener, Runnable, SeekBar.OnSeekBarChangeListener {

    /**
     * Log tag passed to CjLog.iTag for playback-state, restore and error messages.
     */
    public static String Tag = "畅驾音频播放";

    @BindView(R.id.music_duration_played)
    TextView musicDurationPlayed;
    @BindView(R.id.seek_music_progress)
    SeekBar seekMusicProgress;
    @BindView(R.id.music_duration)
    TextView musicDuration;
    @BindView(R.id.iv_music_play_list)
    CjCommImageView ivMusicPlayList;
    @BindView(R.id.iv_music_pre)
    CjCommImageView ivMusicPre;
    @BindView(R.id.tv_music_play)
    CjCommTextView tvMusicPlay;
    @BindView(R.id.tv_next)
    CjCommImageView tvNext;
    @BindView(R.id.iv_music_play_speed)
    ImageView ivMusicPlaySpeed;
    @BindView(R.id.llAlbumPic)
    ConstraintLayout llAlbumPic;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.tv_music_play_speed)
    TextView tvMusicPlaySpeed;
    @BindView(R.id.ivRewind)
    CjCommImageView ivRewind;
    @BindView(R.id.ivSpeed)
    CjCommImageView ivSpeed;

    @BindView(R.id.toolbar_play_icon)
    ImageView toolbarPlayIcon;
    @BindView(R.id.iv_play_icon)
    ImageView ivPlayIcon;
    @BindView(R.id.toolbar_play_number)
    TextView toolbarPlayNumber;

    /**
     * Created on first use in startPlayAnim; it rotates llAlbumPic and is released and nulled in
     * onDestroy.
     */
    private ValueAnimator mPlayAnimator;
    /**
     * Root view of the layout, cast in initView; refreshUi draws each item's cover as the
     * blurred-style background through it.
     */
    private MusicJukeBoxBackgroundLayout musicJukeBoxBackgroundLayout;
    /**
     * Static join-point descriptors, built once in ajc$preClinit and passed to Factory.makeJP on
     * every click of onClickBtn (tjp_0) or onViewClicked (tjp_1).
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    private static JoinPoint.StaticPart ajc$tjp_1;
    /**
     * Created in init and bound to the activity lifecycle; while the state is PLAYING it calls
     * this activity's run() every 1000 ms to move the seek bar.
     */
    private TimerTaskManager mTimerTask;
    /**
     * True until the first loadProgramReviewToPlayList call. While it is true, a PLAYING event
     * only pushes the list to the play list dialog and sends no listen-count update request.
     */
    private boolean init = true;
    /**
     * Created on the first speed-button click with the multiple current at that moment, then
     * reused; this activity is its listener.
     */
    private MusicSelectSpeedDialog mMusicSelectSpeedDialog;
    /**
     * Created on the first share click and reused; its share-track listener is replaced on every
     * click.
     */
    private ShareDialog mShareDialog;
    @BindView(R.id.iv_music_cover)
    ImageView ivMusicCover;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tv_comment_number)
    TextView tvCommentNumber;
    @BindView(R.id.tv_music_name)
    TextView tvMusicName;
    @BindView(R.id.tv_author)
    TextView tvAuthor;

    @BindView(R.id.tv_play_number)
    TextView tvPlayNumber;

    @BindView(R.id.pb_buffer)
    ProgressBar pbBuffer;

    /**
     * Created either by the play-list button or when a list arrives from
     * loadProgramReviewToPlayList or queryAudioList, whichever comes first; onViewPlayClicked
     * reads its selected position.
     */
    private MusicPlayListDialog mMusicPlayListDialog;
    /**
     * One request object reused for every history-list query; queryHistoryReviewList sets the
     * program id before each send.
     */
    private BaseProgramRequest mBaseProgramRequest = new BaseProgramRequest(RequestUrlConfig.GET_HISTORY_REVIEW);
    /**
     * Resource ids whose listen-count update request succeeded. updateReviewRequest skips these,
     * so each item is counted by the server at most once per activity instance. Ids are added only
     * on success, so a failed request is retried on a later PLAYING event.
     */
    private List<String> mCacheUpdateCountList = new ArrayList<>();

    /// 选中的回顾数据
    ProgramReviewResult mProgramReviewResult;
    /// 选中的音频数据
    MultimediaAudioResult mMultimediaAudioResult;

    /**
     * Program review play list, from the intent JSON or from queryHistoryReviewList; it is saved
     * in onDestroy.
     */
    private ArrayList<ProgramReviewResult> mProgramReviewResultList;
    /**
     * Multimedia play list from queryAudioList. A response with null records keeps the previous
     * value.
     */
    private ArrayList<MultimediaAudioResult> mMultimediaAudioList;

    /**
     * 节目回顾音频
     */
    public static final int TYPE_PROGRAM_REVIEW_AUDIO = 0;
    /**
     * 多媒体音频
     */
    public static final int TYPE_MULTIMEDIA_AUDIO = 1;

    /**
     * 页面类型
     */
    private int pageType;

    /**
     * False only when the intent carried a non-empty JSON play list. initData then uses that list
     * instead of querying by program id.
     */
    private boolean mNeedLoadRemoteLoad = true;

    /**
     * Created on the first PLAYING match of a multimedia track and reused. Each later PLAYING
     * match sends one more request of the look type for the matched audio id.
     */
    private MultimediaStatisticsRequest mMultimediaStatisticsRequest;

    /**
     * Opens the player without a list. initData then loads the program's history list by program
     * id; if that id is null, no list is loaded and nothing starts playing.
     */
    public static void programReviewToMusicActivity( Context context, ProgramReviewResult
            programReviewResult ) {
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("keySelectAudio", programReviewResult);
        intent.putExtra("keyPageType", TYPE_PROGRAM_REVIEW_AUDIO);
        context.startActivity(intent);
    }

    /**
     * @param programReviewResultList 要播放的音频列表
     */
    public static void programReviewToMusicActivity( Context context, ProgramReviewResult
            programReviewResult, List<ProgramReviewResult> programReviewResultList ) {
        // The list travels as a Gson JSON string under keyAudioPlayList. init parses it back with
        // a TypeToken and skips the remote query.
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("keyPageType", TYPE_PROGRAM_REVIEW_AUDIO);
        intent.putExtra("keySelectAudio", programReviewResult);
        intent.putExtra("keyAudioPlayList", GsonConvert.toJson(programReviewResultList));
        context.startActivity(intent);
    }

    /**
     * Stores the audio id as MusicPlayManager's song id before the activity starts. With a null
     * item this step is skipped, and queryAudioList falls back to the manager's stored audio set
     * id.
     */
    public static void multimediaAudioToMusicActivity( Context context,
            MultimediaAudioResult multimediaAudioResult ) {
        if ( multimediaAudioResult != null ) {
            MusicPlayManager.getInstance().setSongId(multimediaAudioResult.getAudioId());
        }
        Intent intent = new Intent(context, MusicActivity.class);
        intent.putExtra("keySelectAudio", multimediaAudioResult);
        intent.putExtra("keyPageType", TYPE_MULTIMEDIA_AUDIO);
        context.startActivity(intent);
    }

    /**
     * Returns the program name only in review mode with a selected item; every other case gets an
     * empty title.
     */
    @Override
    protected String getToolbarTitle() {
        if ( pageType != TYPE_PROGRAM_REVIEW_AUDIO ) {
            return "";
        }
        if ( mProgramReviewResult == null ) {
            return "";
        }
        return mProgramReviewResult.getProgramName();
    }

    @Override
    protected ToolbarType getToolbarType() {
        return ToolbarType.Music_Play;
    }

    @Override
    protected void onSaveInstanceState( Bundle outState ) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stores the page name under currentPageName; programCollection reads it back to name the page
     * in its collection-click tracking. The review branch reports no author; the multimedia branch
     * passes the author as the fourth argument.
     */
    @Override
    protected void onResume() {
        CjSpUtils.put("currentPageName", "音频播放页");
        AliQtTracker.onPageStart("audio_play_page");
        if ( pageType == TYPE_PROGRAM_REVIEW_AUDIO && mProgramReviewResult != null ) {
            AliQtTracker.trackAudioPlayPage(mProgramReviewResult.getProgramResourceId(),
                    mProgramReviewResult.getTitle(), "", "");
        } else if ( pageType == TYPE_MULTIMEDIA_AUDIO && mMultimediaAudioResult != null ) {
            AliQtTracker.trackAudioPlayPage(mMultimediaAudioResult.getAudioId(),
                    mMultimediaAudioResult.getTitle(), "", mMultimediaAudioResult.getAuthor());
        }
        super.onResume();
    }

    @Override
    protected void onPause() {
        // Closes the page timing that onResume opened with the same page key.
        AliQtTracker.onPageEnd("audio_play_page");
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState( Bundle savedInstanceState ) {
        // The activity logs the restored bundle but does not read its own state back from it; all
        // selection state comes from the intent in init.
        super.onRestoreInstanceState(savedInstanceState);
        CjLog.iTag(Tag, "onRestoreInstanceState savedInstanceState:" + savedInstanceState);
    }

    @Override
    public void init() {
        // The task manager is bound to the lifecycle before any progress task is set, so it can
        // follow the activity's lifecycle. initListener later registers this activity as the
        // Runnable it runs.
        mTimerTask = new TimerTaskManager();
        mTimerTask.bindLifecycle( getLifecycle());

        Intent intent = getIntent();
        // A missing page type falls back to program review mode.
        pageType = intent.getIntExtra("keyPageType", TYPE_PROGRAM_REVIEW_AUDIO);
        switch ( pageType ) {
            case TYPE_PROGRAM_REVIEW_AUDIO:
                mProgramReviewResult = (ProgramReviewResult) intent.getSerializableExtra(
                        "keySelectAudio");
                String playList = intent.getStringExtra("keyAudioPlayList");
                // A null or empty string counts as no list and leads to the remote query by
                // program id.
                if ( !StringUtils.isEmpty(playList) ) {
                    //已带有播放列表，不需要去远端加载.
                    mNeedLoadRemoteLoad = false;
                    //处理下播放列表.
                    mProgramReviewResultList = GsonConvert.fromJson(
                            playList, new TypeToken<List<ProgramReviewResult>>() {
                            }.getType());
                } else {
                    mNeedLoadRemoteLoad = true;
                }
                break;
            // Multimedia mode never carries a list in the intent; queryAudioList always loads it.
            case TYPE_MULTIMEDIA_AUDIO:
                mMultimediaAudioResult = (MultimediaAudioResult) intent.getSerializableExtra(
                        "keySelectAudio");
                break;
        }
    }

    @Override
    public void initView() {
        transparentNavigationBar();
        // Gives the comment-count badge a red background with three large corner radii and one
        // square corner.
        tvCommentNumber.setBackground(CommShape.shapeBgRadius(this,
                R.color.color_F3414E, 999, 999, 0, 999));
        // Relies on the layout root being a MusicJukeBoxBackgroundLayout; any other root type
        // would throw ClassCastException here.
        musicJukeBoxBackgroundLayout = (MusicJukeBoxBackgroundLayout) mRootView;
        // A null config makes updateMusicSpeedIcon look up the label for MusicPlayManager's
        // current multiple, so a speed chosen on an earlier visit is shown.
        updateMusicSpeedIcon(null);
        // Multimedia mode hides collect, comment, share and the in-page play count. It shows the
        // toolbar play count, which queryMultimediaStatistics fills in.
        if ( pageType == TYPE_MULTIMEDIA_AUDIO ) {
            toolbarPlayIcon.setVisibility(View.VISIBLE);
            toolbarPlayNumber.setVisibility(View.VISIBLE);
            ivShare.setVisibility(View.INVISIBLE);
            ivPlayIcon.setVisibility(View.INVISIBLE);
            ivCollect.setVisibility(View.INVISIBLE);
            ivComment.setVisibility(View.INVISIBLE);
            tvCommentNumber.setVisibility(View.INVISIBLE);
            tvPlayNumber.setVisibility(View.INVISIBLE);
        } else {
            //要等到数据请求回来了才能改变这个状态.
            ivCollect.setEnabled(false);
            // The collect button stays disabled until queryProgramDetail returns and stores a
            // Boolean in its tag. programCollection reads that tag, so clicks before then must not
            // reach it.
            ivShare.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        super.initData();
        switch ( pageType ) {
            case TYPE_PROGRAM_REVIEW_AUDIO:
                // Without a selected item, review mode neither refreshes the UI nor loads or plays
                // anything.
                if ( mProgramReviewResult != null ) {
                    //第一步，刷新ui.
                    refreshUi(mProgramReviewResult);
                    if ( mNeedLoadRemoteLoad ) {
                        String programId = mProgramReviewResult.getProgramId();
                        if ( programId != null ) {
                            //第二步，加载播放列表.
                            queryHistoryReviewList(programId);
                        }
                    } else {
                        // The intent list is used as is; listen counts and play state are set from
                        // it without a network call.
                        loadProgramReviewToPlayList(mProgramReviewResult,
                                mProgramReviewResultList);
                    }
                }
                break;
            case TYPE_MULTIMEDIA_AUDIO:
                if ( mMultimediaAudioResult != null ) {
                    // Stores the item's audio set id in the manager, where a later launch with a
                    // null item is picked up by queryAudioList.
                    MusicPlayManager.getInstance().setAudioSetId(
                            mMultimediaAudioResult.getAudioSetId());
                    refreshUi(mMultimediaAudioResult);
                }
                // Runs even without a selected item; the list request then uses the manager's
                // stored audio set id.
                queryAudioList();
                break;
        }
    }

    @Override
    public void initListener() {
        // Registers run() as the progress task; the PLAYING case starts it and IDLE, PAUSE and
        // ERROR stop it.
        mTimerTask.setUpdateProgressTask(this);
        // Only the release of a drag has an effect; see onStopTrackingTouch.
        seekMusicProgress.setOnSeekBarChangeListener(this);
        PlayerControl playerControl = StarrySky.with();
        if ( playerControl != null ) {
            // The observer is tied to this activity's lifecycle. Stages other than the four
            // handled below, such as BUFFERING, only change the buffer spinner and the event
            // broadcast.
            playerControl.playbackState().observe(this, playbackStage -> {
                CjLog.iTag(Tag, "playbackStage:" + playbackStage.getStage());
                refreshBufferUi(playbackStage.getStage());
                String state = playbackStage.getStage();
                switch ( state ) {
                    // IDLE resets the bar and the elapsed label to zero and reports the finished
                    // listening span to tracking.
                    case "IDLE":
                        //播放空闲.
                        refreshPlayState(false);
                        seekMusicProgress.setProgress(0);
                        musicDurationPlayed.setText("00:00");
                        mTimerTask.stopToUpdateProgress();
                        trackerEndPlay();
                        break;
                    case "PLAYING":
                        //播放中.
                        refreshPlayState(true);
                        // The progress task runs every 1000 ms, so the seek bar and time labels
                        // change once per second.
                        mTimerTask.startToUpdateProgress(1000);
                        // The manager's now-playing id is matched against programResourceId in
                        // review mode and audioId in multimedia mode.
                        String songId = MusicPlayManager.getInstance().getNowPlayingSongId();
                        if ( pageType == TYPE_PROGRAM_REVIEW_AUDIO ) {
                            //先更新节目的播放列表.
                            if ( !init ) {
                                updateReviewRequest(songId);
                            } else {
                                if ( mMusicPlayListDialog != null ) {
                                    mMusicPlayListDialog.updateProgramReviewList(
                                            mProgramReviewResultList);
                                }
                            }
                            // Every item must have a non-null programResourceId, since equals is
                            // called on it. The loop stops at the first match.
                            for ( int i = 0; mProgramReviewResultList != null && i < mProgramReviewResultList.size(); i++ ) {
                                ProgramReviewResult programReviewResult =
                                        mProgramReviewResultList.get(i);
                                String programResourceId =
                                        programReviewResult.getProgramResourceId();
                                if ( programResourceId.equals(songId) ) {
                                    //再刷新ui.
                                    refreshUi(programReviewResult);
                                    // Start tracking fires only when the matched item is a
                                    // different object from the last tracked one; a PLAYING event
                                    // for the same item does not restart it.
                                    if ( trackProgramReviewResult != programReviewResult ) {
                                        trackerStartPlay();
                                        trackProgramReviewResult = programReviewResult;
                                    }
                                    //然后再去请求收藏的情况.
                                    queryProgramDetail(programResourceId);
                                    break;
                                }
                            }
                        } else if ( pageType == TYPE_MULTIMEDIA_AUDIO ) {
                            // Every audio item must have a non-null audioId. Only the first match
                            // is handled.
                            for ( int i = 0; mMultimediaAudioList != null && i < mMultimediaAudioList.size(); i++ ) {
                                MultimediaAudioResult multimediaAudioResult =
                                        mMultimediaAudioList.get(i);
                                String audioId = multimediaAudioResult.getAudioId();
                                if ( audioId.equals(songId) ) {
                                    refreshUi(multimediaAudioResult);
                                    // The dialog is only told to redraw, since it holds the same
                                    // list object.
                                    if ( mMusicPlayListDialog != null ) {
                                        mMusicPlayListDialog.notifyDataSetChanged();
                                    }

                                    if ( mMultimediaStatisticsRequest == null ) {
                                        mMultimediaStatisticsRequest =
                                                new MultimediaStatisticsRequest(true);
                                    }
                                    mMultimediaStatisticsRequest.setLookType();
                                    mMultimediaStatisticsRequest.sendRequest(audioId);
                                    trackerMultimediaAudioResult = multimediaAudioResult;
                                    trackerStartPlay();
                                    // Fetches the view count for the toolbar label of the matched
                                    // audio.
                                    queryMultimediaStatistics(audioId);
                                    break;
                                }
                            }
                        }
                        // Brings mProgramReviewResult or mMultimediaAudioResult in line with the
                        // now-playing id, so share, comment and onDestroy use the current track.
                        updateCurPlayItem();
                        break;
                    case "PAUSE":
                        //播放暂停.
                        refreshPlayState(false);
                        mTimerTask.stopToUpdateProgress();
                        trackerEndPlay();
                        break;
                    case "ERROR":
                        //播放错误.
                        CjLog.e(Tag + ".error", "errorMessage:" + playbackStage.getErrorMsg());
                        refreshPlayState(false);
                        MusicPlayManager.getInstance().stopPlayMusic();
                        mTimerTask.stopToUpdateProgress();
                        break;
                }
                // Every stage except an empty one or NONE is broadcast on EventBus with the stage
                // string as data, so other screens can follow the playback state.
                if ( !StringUtils.isEmpty(playbackStage.getStage()) && !playbackStage.getStage().equals("NONE") ) {
                    EventMessage<Object> eventMessage = new EventMessage<>(EventId.TYPE_MUSIC_PLAY_STATE_NOTIFICATION);
                    eventMessage.setData(playbackStage.getStage());
                    EventBus.getDefault().post(eventMessage);
                }
            });
        }
    }

    /**
     * Only BUFFERING shows the spinner; any other stage hides it. The visibility checks limit
     * changes to GONE and VISIBLE, so a spinner set INVISIBLE elsewhere is left alone.
     */
    private void refreshBufferUi( String state ) {
        switch ( state ) {
            case "BUFFERING":
                //缓冲中.
                if ( pbBuffer.getVisibility() == View.GONE ) {
                    pbBuffer.setVisibility(View.VISIBLE);
                }
                break;

            default:
                if ( pbBuffer.getVisibility() == View.VISIBLE ) {
                    pbBuffer.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Multimedia item whose play start was last tracked. trackerEndPlay checks it first, so once
     * it is set, the review branch of that method is not reached.
     */
    private MultimediaAudioResult trackerMultimediaAudioResult;
    /**
     * Review item whose play start was last tracked; set in the PLAYING handler and in
     * loadProgramReviewToPlayList.
     */
    private ProgramReviewResult trackProgramReviewResult;

    private void trackerStartPlay() {
        TrackerUtil.INSTANCE.startMusic();
    }

    /**
     * Reports one finished listening span. The value from TrackerUtil.pauseMusic is capped at the
     * item's duration in seconds; for example, a duration of 180 and a returned 200 are reported
     * as 180. The multimedia branch takes the reported fields from mMultimediaAudioResult.
     */
    private void trackerEndPlay() {
        if ( trackerMultimediaAudioResult != null ) {
            Integer musicSeconds = TrackerUtil.INSTANCE.pauseMusic();
            if ( musicSeconds >
                    TrackerUtil.INSTANCE.convertDurationToSeconds(mMultimediaAudioResult.getDuration()) ) {
                musicSeconds =
                        TrackerUtil.INSTANCE.convertDurationToSeconds(mMultimediaAudioResult.getDuration());
            }
            AliQtTracker.trackAudioPlay(SourceType.AUDIO_PLAY_PAGE,
                    mMultimediaAudioResult.getAudioId(), mMultimediaAudioResult.getTitle(),
                    "专辑音频", mMultimediaAudioResult.getAudioSetId(),
                    mMultimediaAudioResult.getAudioSetName(), "",
                    mMultimediaAudioResult.getAuthor(), TrackerUtil.INSTANCE.convertDurationToSeconds(
                            mMultimediaAudioResult.getDuration()), musicSeconds, "", "",
                    "");
        } else if ( trackProgramReviewResult != null ) {
            // Same cap for review items, with the program id and program name reported as the set
            // fields.
            Integer musicSeconds = TrackerUtil.INSTANCE.pauseMusic();
            if ( musicSeconds >
                    TrackerUtil.INSTANCE.convertDurationToSeconds(trackProgramReviewResult.getDuration()) ) {
                musicSeconds =
                        TrackerUtil.INSTANCE.convertDurationToSeconds(trackProgramReviewResult.getDuration());
            }
            AliQtTracker.trackAudioPlay(SourceType.AUDIO_PLAY_PAGE,
                    trackProgramReviewResult.getProgramResourceId(),
                    trackProgramReviewResult.getTitle(), "节目音频",
                    trackProgramReviewResult.getProgramId(),
                    trackProgramReviewResult.getProgramName(), "", "",
                    TrackerUtil.INSTANCE.convertDurationToSeconds(trackProgramReviewResult.getDuration()),
                    musicSeconds, "", "", "");
        }
    }

    /**
     * One turn of 0 to 360 degrees takes 20,000 ms at a linear rate and repeats 100000 times. A
     * paused animator is resumed, so the cover keeps its angle instead of jumping back to 0.
     */
    private void startPlayAnim() {

        if ( mPlayAnimator == null ) {
            mPlayAnimator = ValueAnimator.ofFloat(0f, 360f);
            mPlayAnimator.setDuration(20000);
            mPlayAnimator.setRepeatCount(100000);
            mPlayAnimator.setInterpolator(new LinearInterpolator());
            mPlayAnimator.addUpdateListener(animation -> llAlbumPic.setRotation((Float) animation.getAnimatedValue()));
        }

        if ( mPlayAnimator.isPaused() ) {
            mPlayAnimator.resume();
        } else {
            mPlayAnimator.start();
        }
    }

    private void pausePlayAnim() {
        // Pausing a started animator keeps the current angle for the next startPlayAnim.
        if ( mPlayAnimator != null && mPlayAnimator.isStarted() ) {
            mPlayAnimator.pause();
        }
    }


    /**
     * Draws a review item: background cover, circular cover, title and listen count. The author
     * text is left unchanged.
     */
    private void refreshUi( ProgramReviewResult programReviewResult ) {

        String imageUrl = programReviewResult.getImageUrl();
        int listenCount = programReviewResult.getListenCount();
        String title = programReviewResult.getTitle();
        musicJukeBoxBackgroundLayout.setBackgroundCover(imageUrl, 1200);
        ImageLoadUtils.loadCircleImage(imageUrl, ivMusicCover);
        //然后顶部的字体也改一下，图片也改一下
        tvMusicName.setText(title);
        tvPlayNumber.setText(String.valueOf(listenCount));
    }

    /**
     * The in-page play count shows 0 here; multimedia mode hides that view, and the toolbar count
     * from queryMultimediaStatistics is shown instead.
     */
    private void refreshUi( MultimediaAudioResult multimediaAudioResult ) {
        String coverUrl = multimediaAudioResult.getCoverUrl();
        String title = multimediaAudioResult.getTitle();
        String author = multimediaAudioResult.getAuthor();
        musicJukeBoxBackgroundLayout.setBackgroundCover(coverUrl, 1200);
        ImageLoadUtils.loadCircleImage(coverUrl, ivMusicCover);
        //然后顶部的字体也改一下，图片也改一下
        tvMusicName.setText(title);
        tvPlayNumber.setText(String.valueOf(0));
        tvAuthor.setText(author);
    }

    /**
     * Finds the list item with the now-playing id. In review mode it swaps mProgramReviewResult
     * and refetches the detail only when the match is a different object, by reference. In
     * multimedia mode it just assigns the match.
     */
    private void updateCurPlayItem() {
        if ( pageType == TYPE_PROGRAM_REVIEW_AUDIO ) {
            if ( mProgramReviewResultList != null ) {
                for ( int i = 0; i < mProgramReviewResultList.size(); i++ ) {
                    ProgramReviewResult programReviewResult =
                            mProgramReviewResultList.get(i);
                    String programResourceId =
                            programReviewResult.getProgramResourceId();
                    String songId = MusicPlayManager.getInstance().getNowPlayingSongId();
                    if ( programResourceId.equals(songId) && mProgramReviewResult != programReviewResult ) {
                        mProgramReviewResult = programReviewResult;
                        queryProgramDetail(programResourceId);
                        return;
                    }
                }
            }
        } else if ( pageType == TYPE_MULTIMEDIA_AUDIO ) {
            if ( mMultimediaAudioList != null ) {
                for ( int i = 0; i < mMultimediaAudioList.size(); i++ ) {
                    MultimediaAudioResult multimediaAudioResult =
                            mMultimediaAudioList.get(i);
                    String audioId =
                            multimediaAudioResult.getAudioId();
                    String songId = MusicPlayManager.getInstance().getNowPlayingSongId();
                    if ( audioId.equals(songId) ) {
                        mMultimediaAudioResult = multimediaAudioResult;
                        return;
                    }
                }
            }
        }

    }

    /**
     * Both the cover rotation and the play button icon follow this single flag; true shows the
     * pause icon, false shows the play icon.
     */
    private void refreshPlayState( boolean isPlay ) {
        if ( isPlay ) {
            startPlayAnim();
        } else {
            pausePlayAnim();
        }
        tvMusicPlay.setBackgroundResource(isPlay ? R.drawable.yp_icon_zt :
                R.drawable.yp_icon_bf);
    }

    static {
        // The static join-point descriptors must exist before any click handler calls
        // Factory.makeJP.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        // Builds descriptors from each handler's signature strings: public, named onClickBtn or
        // onViewClicked, one View parameter named view, void return. The last argument is passed
        // as is.
        Factory factory = new Factory("MusicActivity.java", MusicActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClickBtn"
                , "cn.vallevan.fscj.ui.program.MusicActivity", "android.view.View", "view", "", "void")
                , 716);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onViewClicked",
                        "cn.vallevan.fscj.ui.program" + ".MusicActivity",
                        "android.view.View", "view", "", "void"),
                756);
    }

    /**
     * Collect clicks first go through the login check in onClickBtnNeedLoginAdvice. The view is
     * passed both as an argument and inside the join point, whose argument list the advice scans.
     */
    @NeedLogin
    @OnClick(R.id.iv_collect)
    public void onClickBtn( View view ) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
        onClickBtnNeedLoginAdvice(this, view, makeJP, NeedLoginAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * 登录检查：过滤的 id 或已登录时执行点击，否则跳转登录页.
     */
    private static final void onClickBtnNeedLoginAdvice( MusicActivity musicActivity, View view,
            JoinPoint joinPoint, NeedLoginAspect aspect, ProceedingJoinPoint proceedingJoinPoint ) {
        // Logs the join point under NeedLoginAspect's own tag, which it reads through the aspect's
        // field accessor.
        CjLog.iTag(NeedLoginAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(aspect),
                "weaveJoinPoint:" + proceedingJoinPoint);
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // A method without NeedLogin returns here and the click is dropped.
        if ( !method.isAnnotationPresent(NeedLogin.class) ) {
            return;
        }
        NeedLogin needLogin = method.getAnnotation(NeedLogin.class);
        // A missing annotation instance runs the click without a login check.
        if ( needLogin == null ) {
            onClickBtnImpl(musicActivity, view, proceedingJoinPoint);
            return;
        }
        View clickedView = null;
        // Uses the first View among the join-point arguments as the clicked view; with none, the
        // filter step is skipped.
        for ( Object arg : proceedingJoinPoint.getArgs() ) {
            if ( arg instanceof View ) {
                clickedView = (View) arg;
                break;
            }
        }
        int[] filterIds = needLogin.filterIds();
        CjLog.i(NeedLoginAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(aspect),
                "当前方法参数:" + clickedView);
        // A clicked view whose id is in filterIds runs without a login check. An empty filter list
        // or a missing view goes on to the check.
        if ( filterIds.length > 0 && clickedView != null ) {
            CjLog.i(NeedLoginAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(aspect),
                    "当前方法参数 view.id:" + clickedView.getId());
            for ( int i = 0; i < filterIds.length; i++ ) {
                CjLog.i(NeedLoginAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(aspect),
                        "需要过滤的id:" + filterIds[i]);
                if ( clickedView.getId() == filterIds[i] ) {
                    onClickBtnImpl(musicActivity, view, proceedingJoinPoint);
                    return;
                }
            }
        }
        Activity topActivity = ActivityUtils.getTopActivity();
        CjLog.i(NeedLoginAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(aspect),
                "isLogin:" + UserInfoCacheManager.isLogin());
        // With no top activity, or one that is finishing, the click is dropped, whether or not the
        // user is logged in.
        if ( topActivity != null && !topActivity.isFinishing() ) {
            if ( UserInfoCacheManager.isLogin() ) {
                onClickBtnImpl(musicActivity, view, proceedingJoinPoint);
            } else {
                // A logged-out user is sent to the login screen from the top activity, and the
                // click is not replayed.
                CjLoginManager.getInstance().toLoginActivity(topActivity);
            }
        }
    }

    private static final void onClickBtnImpl( MusicActivity musicActivity, View view,
            JoinPoint joinPoint ) {
        // Only the collect button is handled. It needs a non-empty now-playing id, which is passed
        // on as the id to collect.
        switch ( view.getId() ) {
            case R.id.iv_collect:
                String nowSongId = MusicPlayManager.getInstance().getNowPlayingSongId();
                if ( !StringUtils.isEmpty(nowSongId) ) {
                    musicActivity.programCollection(nowSongId);
                }
                break;
        }
    }

    /**
     * Clicks on the listed buttons pass through onViewClickedSingleClickAdvice, which drops fast
     * repeats. iv_collect is listed, but onViewClickedImpl has no case for it, so on this path it
     * does nothing.
     */
    @SingleClick
    @OnClick({R.id.iv_music_pre, R.id.tv_next, R.id.iv_music_play_list, R.id.iv_music_play_speed,
            R.id.iv_collect, R.id.iv_comment, R.id.iv_share, R.id.ivSpeed, R.id.ivRewind})
    public void onViewClicked( View view ) {
        JoinPoint makeJP = Factory.makeJP(ajc$tjp_1, this, this, view);
        onViewClickedSingleClickAdvice(this, view, makeJP, SingleClickAspect.aspectOf(), (ProceedingJoinPoint) makeJP);
    }

    /**
     * 防快速重复点击：只有非快速点击才执行.
     */
    private static final void onViewClickedSingleClickAdvice( MusicActivity musicActivity, View view,
            JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint ) {
        // Logs under SingleClickAspect's tag, which it reads through the aspect's field accessor.
        CjLog.iTag(SingleClickAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_SingleClickAspect$cn_vallevan_fscj_base_acpect_SingleClickAspect$TAG(aspect),
                "aroundJoinPoint");
        Method method = ((MethodSignature) proceedingJoinPoint.getSignature()).getMethod();
        // A method without SingleClick returns here and the click is dropped.
        if ( !method.isAnnotationPresent(SingleClick.class) ) {
            return;
        }
        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        View clickedView = null;
        for ( Object arg : proceedingJoinPoint.getArgs() ) {
            if ( arg instanceof View ) {
                clickedView = (View) arg;
                break;
            }
        }
        // With no View among the arguments the click is dropped, because the repeat check is kept
        // per view.
        if ( clickedView == null ) {
            return;
        }
        if ( singleClick == null ) {
            onViewClickedImpl(musicActivity, view, proceedingJoinPoint);
            return;
        }
        // ClickUtil decides per view whether this click came within the annotation's value
        // interval of the previous one; only clicks that did not are run.
        boolean fastDoubleClick = ClickUtil.isFastDoubleClick(clickedView, singleClick.value());
        CjLog.iTag(SingleClickAspect.ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_SingleClickAspect$cn_vallevan_fscj_base_acpect_SingleClickAspect$TAG(aspect),
                "是否快速点击:" + fastDoubleClick);
        if ( !fastDoubleClick ) {
            onViewClickedImpl(musicActivity, view, proceedingJoinPoint);
        }
    }

    /**
     * The play button has no repeat filter. The checks run in order: playing pauses, paused
     * resumes, buffering stops. Otherwise a non-empty play list is started at the dialog's
     * selected position. With no dialog yet, the click does nothing.
     */
    @OnClick(R.id.tv_music_play)
    public void onViewPlayClicked( View view ) {
        PlayerControl with = StarrySky.with();
        if ( with == null ) {
            return;
        }
        if ( with.isPlaying() ) {
            with.pauseMusic();
        } else if ( with.isPaused() ) {
            with.restoreMusic();
        } else if ( with.isBuffering() ) {
            with.stopMusic();
        } else if ( !with.getPlayList().isEmpty() && mMusicPlayListDialog != null ) {
            with.playMusic(with.getPlayList(), mMusicPlayListDialog.getSelectPosition());
        }
    }

    /**
     * A static target, so it reaches the activity's state through musicActivity. Each case that
     * uses the player returns early when StarrySky.with() is null.
     */
    private static final void onViewClickedImpl( MusicActivity musicActivity, View view,
            JoinPoint joinPoint ) {
        PlayerControl playerControl;
        long playingPosition;
        PlayerControl with = StarrySky.with();
        switch ( view.getId() ) {
            case R.id.ivRewind:
                //音频快退事件
                if ( with == null ) {
                    return;
                }
                playerControl = with;
                // Steps back 15 seconds; a position of 40,000 ms seeks to 25,000 ms.
                playingPosition = playerControl.getPlayingPosition() - 15 * 1000L;
                with.seekTo(playingPosition, true);
                // A seek while not playing also resumes playback.
                if ( !playerControl.isPlaying() ) {
                    with.restoreMusic();
                }
                break;

            case R.id.ivSpeed:
                //音频快进事件
                if ( with == null ) {
                    return;
                }
                playerControl = with;
                // Steps forward 15 seconds; a position of 40,000 ms seeks to 55,000 ms.
                playingPosition = playerControl.getPlayingPosition() + 15 * 1000L;
                with.seekTo(playingPosition, true);
                if ( !playerControl.isPlaying() ) {
                    with.restoreMusic();
                }
                break;

            case R.id.iv_share:

                // The dialog is created once, but its share data and listener are set again on
                // every click, so they always refer to the current item.
                if ( musicActivity.mShareDialog == null ) {
                    musicActivity.mShareDialog = ShareDialog.create(musicActivity);
                }
                switch ( musicActivity.pageType ) {
                    case TYPE_PROGRAM_REVIEW_AUDIO:
                        if ( musicActivity.mProgramReviewResult != null ) {
                            //要把分享的数据传过去.
                            String programReviewResourceId = musicActivity.mProgramReviewResult.getProgramResourceId();
                            String programReviewTitle = musicActivity.mProgramReviewResult.getProgramName();
                            String compereName = MusicPlayManager.getInstance().getCompereName();
                            // Review shares use the program name as the title and the manager's
                            // compere name as the fourth argument.
                            musicActivity.mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_PROGRAM_REVIEW, programReviewResourceId, programReviewTitle, compereName);
                            musicActivity.mShareDialog.show();
                            // The listener reads mProgramReviewResult when a platform is picked,
                            // so it reports the item selected at that time.
                            musicActivity.mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                                @Override
                                public void onSharePlatform( String targetName ) {
                                    AliQtTracker.trackShareClick(SourceType.AUDIO_PLAY_PAGE,
                                            musicActivity.mProgramReviewResult.getProgramResourceId(),
                                            musicActivity.mProgramReviewResult.getTitle(), "节目",
                                            "", "", "已结束", targetName);
                                }
                            });

                        }
                        break;
                    case TYPE_MULTIMEDIA_AUDIO:
                        if ( musicActivity.mMultimediaAudioResult != null ) {

                            String multimediaAudioId = musicActivity.mMultimediaAudioResult.getAudioId();
                            String multimediaAudioTitle = musicActivity.mMultimediaAudioResult.getTitle();
                            // The multimedia share passes the item's intro as the fourth argument.
                            String multimediaAudioCoverUrl = musicActivity.mMultimediaAudioResult.getIntro();
                            musicActivity.mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_AUDIO, multimediaAudioId, multimediaAudioTitle, multimediaAudioCoverUrl);
                            musicActivity.mShareDialog.show();

                            musicActivity.mShareDialog.setIShareOut(new ShareDialog.IShareTrack() {
                                @Override
                                public void onSharePlatform( String targetName ) {
                                    AliQtTracker.trackShareClick(SourceType.AUDIO_PLAY_PAGE,
                                            musicActivity.mMultimediaAudioResult.getAudioId(),
                                            musicActivity.mMultimediaAudioResult.getTitle(), "音频",
                                            "", "", "", targetName);
                                }
                            });
                        }
                        break;
                }


                break;
            case R.id.iv_comment:
                // Opens comments for the now-playing id, not for the selected item. Tracking info
                // prefers the review item whenever one is set.
                String programResourceId = MusicPlayManager.getInstance().getNowPlayingSongId();
                CjLog.i("跳转评论页 programResourceId:" + programResourceId);
                if (musicActivity.mProgramReviewResult != null) {
                    HashMap<String, String> commentInfo = new HashMap<>();
                    commentInfo.put("content_code", musicActivity.mProgramReviewResult.getProgramResourceId());
                    commentInfo.put("content_title", musicActivity.mProgramReviewResult.getTitle());
                    commentInfo.put("content_type", "音频");
                    commentInfo.put("post_type", "");
                    commentInfo.put("topic_name", "");
                    commentInfo.put("live_status", "");
                    TrackerUtil.INSTANCE.setTrackCommentInfo(commentInfo);
                } else if (musicActivity.mMultimediaAudioResult != null) {
                    HashMap<String, String> commentInfo = new HashMap<>();
                    commentInfo.put("content_code", musicActivity.mMultimediaAudioResult.getAudioId());
                    commentInfo.put("content_title", musicActivity.mMultimediaAudioResult.getTitle());
                    commentInfo.put("content_type", "音频");
                    commentInfo.put("post_type", "");
                    commentInfo.put("topic_name", "");
                    commentInfo.put("live_status", "");
                    TrackerUtil.INSTANCE.setTrackCommentInfo(commentInfo);
                }
                if ( !StringUtils.isEmpty(programResourceId) ) {
                    // The comment screen gets the title on screen and the now-playing id; an empty
                    // id opens nothing, though the tracking info is already stored.
                    ProgramReviewCommentActivity.toProgramReviewCommentActivity(musicActivity, (String) musicActivity.tvMusicName.getText(), programResourceId);
                }
                break;
            case R.id.iv_music_play_speed:
                // The current multiple is read only when the dialog is first created; later
                // changes go through onSelectSpeed.
                if ( musicActivity.mMusicSelectSpeedDialog == null ) {
                    musicActivity.mMusicSelectSpeedDialog =
                            MusicSelectSpeedDialog.create(musicActivity,
                                    MusicPlayManager.getInstance().getMultiple());
                    musicActivity.mMusicSelectSpeedDialog.setOnSelectSpeedListener(musicActivity);
                }
                musicActivity.mMusicSelectSpeedDialog.show();
                break;
            case R.id.iv_music_play_list:
                // The dialog takes whatever lists exist at creation; review lists that arrive
                // later reach it through updateProgramReviewList.
                if ( musicActivity.mMusicPlayListDialog == null ) {
                    musicActivity.mMusicPlayListDialog =
                            new MusicPlayListDialog(musicActivity
                                    , musicActivity.pageType, musicActivity.mProgramReviewResultList,
                                    musicActivity.mMultimediaAudioList);
                }
                musicActivity.mMusicPlayListDialog.show();
                break;
            case R.id.iv_music_pre:

                if ( with == null ) {
                    return;
                }
                // StarrySky decides whether a previous track exists; at the start of the list a
                // toast is shown instead.
                if ( with.isSkipToPreviousEnabled() ) {
                    with.skipToPrevious();
                } else {
                    CjToast.showShort("已经是第一首了");
                }
                break;
            case R.id.tv_next:
                if ( with == null ) {
                    return;
                }
                // Same check toward the end of the list.
                if ( with.isSkipToNextEnabled() ) {
                    with.skipToNext();
                } else {
                    CjToast.showShort("已经是最后一首了");
                }
                break;
        }
    }

    /**
     * Runs on the main thread. After a comment event it refetches the selected review item's
     * detail, so the comment badge shows the new count.
     */
    @SuppressWarnings("all")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPostsEvent( EventMessage eventMessage ) {
        switch ( eventMessage.getEventId() ) {
            case TYPE_PROGRAM_REVIEW_COMMENT:
                if (mProgramReviewResult != null) {
                    queryProgramDetail(mProgramReviewResult.getProgramResourceId());
                }
                break;
        }
    }

    /**
     * Updates the label before MusicPlayManager.onDerailleur applies the chosen speed value.
     */
    @Override
    public void onSelectSpeed( MusicSelectSpeedDialog.MusicSpeedConfig musicSpeedConfig ) {
        updateMusicSpeedIcon(musicSpeedConfig);
        MusicPlayManager.getInstance().onDerailleur(musicSpeedConfig.getSpeedValue());
    }

    /**
     * A null config stands for the speed matching MusicPlayManager's current multiple.
     */
    private void updateMusicSpeedIcon( MusicSelectSpeedDialog.MusicSpeedConfig musicSpeedConfig ) {
        if ( musicSpeedConfig == null ) {
            musicSpeedConfig = MusicSelectSpeedDialog.MusicSpeedConfig.getCurMusicSpeedConfig(MusicPlayManager.getInstance().getMultiple());
        }
        tvMusicPlaySpeed.setText(musicSpeedConfig.getFormatSpeed());
    }

    /**
     * Loads the history list of a program, then hands it to loadProgramReviewToPlayList with the
     * selected item.
     */
    private void queryHistoryReviewList( String programId ) {
        mBaseProgramRequest.setProgramId(programId);
        CjHttpRequest.getInstance().get(this, mBaseProgramRequest, new JsonCallback<BaseResult<ArrayList<ProgramReviewResult>>>(false, true) {
            @Override
            public void onSuccess( BaseResult<ArrayList<ProgramReviewResult>> baseResult ) {
                mProgramReviewResultList = baseResult.getData();
                // Sets the queried program id on every returned item; tracking and collection
                // later read getProgramId from these items.
                for ( int i = 0; mProgramReviewResultList != null && i < mProgramReviewResultList.size(); i++ ) {
                    ProgramReviewResult programReviewResult = mProgramReviewResultList.get(i);
                    programReviewResult.setProgramId(programId);
                }
                loadProgramReviewToPlayList(mProgramReviewResult, mProgramReviewResultList);
            }
        });
    }

    /**
     * Requests the whole audio list of one audio set (queryAll, setSort(false)). The set comes
     * from the selected item, or from MusicPlayManager when none is selected.
     */
    private void queryAudioList() {
        BaseMultimediaAudioRequest baseMultimediaAudioRequest =
                new BaseMultimediaAudioRequest(RequestUrlConfig.GET_AUDIO_LIST, 10);
        baseMultimediaAudioRequest.queryAll();
        baseMultimediaAudioRequest.setSort(false);
        if ( mMultimediaAudioResult != null ) {
            String audioSetId = mMultimediaAudioResult.getAudioSetId();
            baseMultimediaAudioRequest.setAudioSetId(audioSetId);
        } else {
            baseMultimediaAudioRequest.setAudioSetId(MusicPlayManager.getInstance().getAudioSetId());
        }
        CjHttpRequest.getInstance().get(this, baseMultimediaAudioRequest, new JsonCallback<BaseResult<BaseListResult<MultimediaAudioResult>>>(false, true) {
            @Override
            public void onSuccess( BaseResult<BaseListResult<MultimediaAudioResult>> baseResult ) {
                BaseListResult<MultimediaAudioResult> data = baseResult.getData();
                // A null record list keeps the previous list. The playing-branch loop skips a
                // missing list.
                List<MultimediaAudioResult> records = data.getRecords();
                if ( records != null ) {
                    mMultimediaAudioList = new ArrayList<>(records);
                }
                //初始化播放列表管理类
                if ( mMusicPlayListDialog == null ) {
                    mMusicPlayListDialog =
                            new MusicPlayListDialog(MusicActivity.this,
                                    pageType, null, mMultimediaAudioList);
                }
                // The manager gets the list even when it is null, before the play decision below.
                MusicPlayManager.getInstance().updatePlayListWithMultimediaAudio(mMultimediaAudioList);
                String nowPlayingSongId = MusicPlayManager.getInstance().getNowPlayingSongId();
                // When something is already playing, the screen first shows the playing item. Then
                // it either switches to the selected item or, if that item is already playing,
                // marks the state as playing and starts tracking without a PLAYING event.
                if ( MusicPlayManager.getInstance().isPlayMusic() ) {
                    // A null list is swapped for an empty one so the loop just does nothing.
                    for ( MultimediaAudioResult multimediaAudioResult : mMultimediaAudioList != null ? mMultimediaAudioList : new ArrayList<MultimediaAudioResult>() ) {
                        if ( nowPlayingSongId.equals(
                                multimediaAudioResult.getAudioId()) ) {
                            refreshUi(multimediaAudioResult);
                            break;
                        }
                    }
                    if ( mMultimediaAudioResult != null && mMultimediaAudioResult.getAudioId() != null ) {
                        if ( !nowPlayingSongId.equals(
                                mMultimediaAudioResult.getAudioId()) ) {
                            //要播放这个.
                            MusicPlayManager.getInstance().startPlayMusic(mMultimediaAudioResult.getAudioId());
                        } else {
                            trackerMultimediaAudioResult = mMultimediaAudioResult;
                            refreshPlayState(true);
                            trackerStartPlay();
                        }
                        // Runs in both cases, so the toolbar count shows the selected item even
                        // before its PLAYING event.
                        queryMultimediaStatistics(mMultimediaAudioResult.getAudioId());
                    }
                } else {
                    //当前没有在播放，直接播放选中的音频
                    if ( mMultimediaAudioResult != null ) {
                        MusicPlayManager.getInstance().startPlayMusic(mMultimediaAudioResult.getAudioId());
                    }
                }
            }
        });
    }

    /**
     * Flips the collect state held in the button's tag. The tag must already hold a Boolean,
     * stored by queryProgramDetail, which also enables the button.
     */
    private void programCollection( String programId ) {
        boolean action = !((boolean) ivCollect.getTag());
        CollectReviewRequest collectRequest =
                new CollectReviewRequest(RequestUrlConfig.POST_PROGRAM_COLLECTION);
        collectRequest.setProgramId(programId);
        collectRequest.setCollectState(action);
        mProgramReviewResult.getProgramId();
        CjHttpRequest.getInstance().post(this, collectRequest, new JsonCallback<BaseResult>(true,
                true) {
            @Override
            public void onSuccess( BaseResult baseResult ) {
                // Tracks only collecting, not uncollecting, with the page name stored in onResume.
                if (action) {
                    AliQtTracker.trackCollectionClick(
                            TrackerUtil.INSTANCE.getCurrentPageName(CjSpUtils.getString("currentPageName")),
                            mProgramReviewResult.getProgramId(),
                            mProgramReviewResult.getProgramName(),
                            "音频", "",
                            "");
                }
                // The icon and tag change only after the server accepts, so a failed request
                // leaves the old state.
                ivCollect.setSelected(action);
                ivCollect.setTag(action);
                EventMessage<Object> eventMessage =
                        new EventMessage<>(EventId.TYPE_UPDATE_COLLECT_AUDIO);
                // Tells other screens that the set of collected audio changed.
                EventBusUtils.sendEvent(eventMessage);
            }
        });
    }

    /**
     * Loads a review item's detail to set the collect flag and the comment badge.
     */
    private void queryProgramDetail( String programResourceId ) {
        ProgramResourceIdRequest programResourceIdRequest =
                new ProgramResourceIdRequest(RequestUrlConfig.GET_REVIEW_DETAIL);
        programResourceIdRequest.setProgramResourceId(programResourceId);
        CjHttpRequest.getInstance().get(this, programResourceIdRequest, new JsonCallback<BaseResult<ProgramReviewDetailResult>>(false
                , false) {
            @Override
            public void onSuccess( BaseResult<ProgramReviewDetailResult> programReviewResultBaseResult ) {
                //更新收藏状态和评论数
                ProgramReviewDetailResult data = programReviewResultBaseResult.getData();
                // Skips a missing payload or an unbound button; the first success also enables the
                // collect button.
                if ( data != null && ivCollect != null ) {
                    ivCollect.setEnabled(true);
                    ivCollect.setTag(data.isCollectionFalg());
                    ivCollect.setSelected(data.isCollectionFalg());
                    showMsgCount(data.getCommentCount());
                }
            }
        });
    }

    /**
     * Shows an audio's view count in the toolbar; both callers pass an audio id.
     */
    private void queryMultimediaStatistics( String programId ) {
        BaseStatisticsIdRequest baseStatisticsIdRequest =
                new BaseStatisticsIdRequest(RequestUrlConfig.GET_AUDIO_VIDEO_STATISTICS,
                        programId);
        CjHttpRequest.getInstance().get(this, baseStatisticsIdRequest,
                new JsonCallback<BaseResult<MultimediaStatisticsResult>>(false, false) {
                    @Override
                    public void onSuccess( BaseResult<MultimediaStatisticsResult> multimediaStatisticsResultBaseResult ) {
                        MultimediaStatisticsResult data = multimediaStatisticsResultBaseResult.getData();
                        if ( data != null ) {
                            int viewCount = data.getViewCount();
                            if ( toolbarPlayNumber != null ) {
                                String viewText = "";
                                // Counts of 100 and up read "99+", negative counts read "0", and
                                // others show as is; for example 100 gives "99+", 42 gives "42",
                                // and -3 gives "0".
                                if ( viewCount >= 100 ) {
                                    viewText = "99+";
                                } else if ( viewCount < 0 ) {
                                    viewText = "0";
                                } else {
                                    viewText = "" + viewCount;
                                }
                                toolbarPlayNumber.setText(viewText);
                            }
                        }
                    }
                });
    }


    /**
     * Asks the server to count one listen for an item unless an earlier request for it succeeded.
     */
    private void updateReviewRequest( String programResourceId ) {
        if ( mCacheUpdateCountList.contains(programResourceId) ) {
            return;
        }
        ProgramResourceIdRequest programResourceIdRequest =
                new ProgramResourceIdRequest(RequestUrlConfig.GET_UPDATE_REVIEW_LISTEN_COUNT);
        programResourceIdRequest.setProgramResourceId(programResourceId);
        CjHttpRequest.getInstance().get(this, programResourceIdRequest, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onSuccess( BaseResult baseResult ) {
                // The id is cached before the local count changes, so this item is not sent again
                // in this activity.
                mCacheUpdateCountList.add(programResourceId);
                updateListenCount(programResourceId);
            }
        });
    }

    /**
     * Adds one to the local listen count of the first matching item (for example 41 becomes 42).
     * It then pushes the list to the dialog and posts the item with TYPE_UPDATE_LISTEN_COUNT.
     */
    public void updateListenCount( String programResourceId ) {
        if ( mProgramReviewResultList != null ) {
            //先找到program的数据，加1，设置
            for ( int i = 0; i < mProgramReviewResultList.size(); i++ ) {
                ProgramReviewResult programReviewResult =
                        mProgramReviewResultList.get(i);
                if ( programReviewResult.getProgramResourceId().equals(programResourceId) ) {
                    programReviewResult.setListenCount(programReviewResult.getListenCount() + 1);
                    if ( mMusicPlayListDialog != null ) {
                        mMusicPlayListDialog.updateProgramReviewList(mProgramReviewResultList);
                    }
                    //广播收听数更新
                    EventMessage<ProgramReviewResult> eventMessage = new EventMessage<>(EventId.TYPE_UPDATE_LISTEN_COUNT);
                    eventMessage.setData(programReviewResult);
                    EventBus.getDefault().post(eventMessage);
                    return;
                }
            }
        }
    }

    @Override
    public void run() {
        PlayerControl playerControl = StarrySky.with();
        if ( playerControl == null ) {
            return;
        }
        long playingPosition = playerControl.getPlayingPosition();
        long duration = playerControl.getDuration();
        long bufferedPosition = playerControl.getBufferedPosition();
        if ( seekMusicProgress != null ) {
            // The bar's max is the duration in milliseconds and is reset only when it changes, so
            // progress values are milliseconds too.
            if ( seekMusicProgress.getMax() != duration ) {
                seekMusicProgress.setMax((int) duration);
            }
            seekMusicProgress.setProgress((int) playingPosition);
            seekMusicProgress.setSecondaryProgress((int) bufferedPosition);
        }
        // The millisecond values are cast to int before formatting, as they were for the bar.
        String playingTime = CommonUtil.stringForTime((int) playingPosition);
        String playTotalTime = CommonUtil.stringForTime((int) duration);
        musicDurationPlayed.setText(playingTime);
        musicDuration.setText(playTotalTime);
    }


    /**
     * Drags do not seek while moving; only the release in onStopTrackingTouch does.
     */
    @Override
    public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser ) {

    }

    @Override
    public void onStartTrackingTouch( SeekBar seekBar ) {

    }

    /**
     * Seeks to the released position. Since the bar's max equals the duration in milliseconds, its
     * progress is a position in milliseconds.
     */
    @Override
    public void onStopTrackingTouch( SeekBar seekBar ) {
        PlayerControl with = StarrySky.with();
        if ( with != null ) {
            with.seekTo(seekBar.getProgress(), true);
        }
    }


    private void showMsgCount( int count ) {
        // UnreadMsgUtils decides how the badge shows the count.
        UnreadMsgUtils.showMsgCount(tvCommentNumber, count);
    }

    /**
     * @param programReviewResult     选中要播放的音频.
     * @param programReviewResultList 音频列表.
     */
    private void loadProgramReviewToPlayList( ProgramReviewResult programReviewResult,
            List<ProgramReviewResult> programReviewResultList ) {
        // The dialog is built from the field list, which both callers have just set to the same
        // list as the parameter.
        if ( mMusicPlayListDialog == null ) {
            //初始化播放列表管理类
            mMusicPlayListDialog =
                    new MusicPlayListDialog(this, pageType, mProgramReviewResultList,
                            null);
        }
        // Only the first call bumps the selected item's local listen count; later counts go
        // through the server in updateReviewRequest.
        if ( init ) {
            init = false;
            if ( programReviewResult != null ) {
                updateListenCount(programReviewResult.getProgramResourceId());
            }
        }
        // The manager's play list is replaced before the play decision, so startPlayMusic can find
        // the selected id in it.
        MusicPlayManager.getInstance().updatePlayList(programReviewResultList);
        String nowPlayingSongId = MusicPlayManager.getInstance().getNowPlayingSongId();
        if ( MusicPlayManager.getInstance().isPlayMusic() ) {

            // Shows and starts tracking the item that is already playing; a null list is swapped
            // for an empty one.
            for ( ProgramReviewResult reviewResult : programReviewResultList != null ? programReviewResultList : new ArrayList<ProgramReviewResult>() ) {
                if ( nowPlayingSongId.equals(reviewResult.getProgramResourceId()) ) {
                    refreshUi(reviewResult);
                    trackerStartPlay();
                    trackProgramReviewResult = reviewResult;
                    break;
                }
            }
            if ( programReviewResult != null && programReviewResult.getProgramResourceId() != null ) {
                // Switches playback when the selected item is not the playing one; otherwise it
                // only marks the state as playing.
                if ( !nowPlayingSongId.equals(programReviewResult.getProgramResourceId()) ) {
                    //要播放这个.
                    MusicPlayManager.getInstance().startPlayMusic(programReviewResult.getProgramResourceId());
                } else {
                    refreshPlayState(true);
                }
            }
            // Checked again after a possible startPlayMusic call; only then is the selected field
            // synced to the now-playing item.
            if ( MusicPlayManager.getInstance().isPlayMusic() ) {
                updateCurPlayItem();
            }
        } else {
            //当前没有在播放，直接播放选中的音频
            if ( programReviewResult != null ) {
                MusicPlayManager.getInstance().startPlayMusic(programReviewResult.getProgramResourceId());
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Saves the page type, selected items and review list to MusicPlayManager before teardown.
        LastPlayDataCache lastPlayDataCache = new LastPlayDataCache();
        lastPlayDataCache.pageType = pageType;
        lastPlayDataCache.multimediaAudioResult = mMultimediaAudioResult;
        lastPlayDataCache.programReviewResult = mProgramReviewResult;
        lastPlayDataCache.programReviewResultList = mProgramReviewResultList;
        MusicPlayManager.getInstance().saveCurPlayData(lastPlayDataCache);
        // Listeners are removed before end() so the animator's end does not trigger them.
        if ( mPlayAnimator != null ) {
            mPlayAnimator.removeAllListeners();
            mPlayAnimator.end();
            mPlayAnimator = null;
        }
        super.onDestroy();
        if ( mTimerTask != null ) {
            // Removes the progress task after the base teardown.
            mTimerTask.removeUpdateProgressTask();
        }
    }

    @Override
    protected int getTitleLocation() {
        return 1;
    }

    @Override
    protected boolean isStatusBarLight() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // initView casts mRootView to MusicJukeBoxBackgroundLayout, so this layout's root must be
        // that type.
        return R.layout.program_music_play_activity;
    }

    @Override
    public int getLeftBackRes() {
        return R.drawable.htxq_icon_fh;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.transparent;
    }

    @Override
    protected int getRootViewBackground() {
        return 0;
    }
}
