/*
 * Shows and controls playback of a list of programs through MediaMP3Service. The list arrives as
 * JSON in the launch intent and is indexed by current_item. User actions become intent extras sent
 * to the service with startService. Playback position comes back through a broadcast and moves the
 * seek bar. Play state is kept in isPlaying and mirrored into the ConstantData globals and PLAYING
 * events. Favourites are fetched on every resume, cached as ids, and toggled through HTTP posts.
 * An Event listener handles next-track, pause and comment-count updates that come from elsewhere
 * in the app.
 */
package cn.vallevan.fscj.ui.program.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.SelectMusicDialog;
import cn.vallevan.fscj.dialog.SelectSpeedDialog;
import cn.vallevan.fscj.dialog.ShareDialogActivity;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.MusicUtils;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.ui.home.service.MediaMP3Service;
import cn.vallevan.fscj.ui.home.service.MediaPlayerService;
import cn.vallevan.fscj.ui.home.service.ServiceUtil;
import cn.vallevan.fscj.ui.invitation.activity.InvitationActivity;
import cn.vallevan.fscj.ui.program.bean.CollectListInfo;
import cn.vallevan.fscj.ui.program.bean.ListenInfo;
import cn.vallevan.fscj.ui.program.upload.CancelCollectUpload;
import cn.vallevan.fscj.ui.program.upload.CollectUpload;
import cn.vallevan.fscj.ui.program.upload.ListenUpload;
import cn.vallevan.fscj.utils.BlurTransformation;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.view.PlayerSeekBar;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MusicActivity extends BaseActivity implements View.OnClickListener {
    private ImageView topBar_back;
    private TextView topBar_title;
    private TextView tvPlayNumber;
    private ImageView playing_like;
    private ImageView playing_turn;
    private ImageView playing_speed;
    private ImageView playing_playlist;
    private ImageView playing_comment;
    private TextView music_duration_played, music_duration, startTv, curPlayProgramName;
    private PlayerSeekBar play_seek;
    private ImageView iv_pic;
    private ImageView albumArt;
    private TextView tvCommentNumber;
    /**
     * Ids of resources the user has collected. It stays null until getDatas succeeds, then
     * collection and cancelCollect keep it in step. setCurPlayProgram reads it to choose the like
     * icon.
     */
    private List<String> collectListInfoList;

    private MediaPlayer mediaPlayer;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Last position and duration taken from the service broadcast, in the units
     * MusicUtils.makeTimeString expects. The seek listener reuses duration to turn a drag into a
     * seek position.
     */
    private int duration, position;
    private ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * Resource id of the program on screen. setCurPlayProgram overwrites it from dataList, and the
     * collect, cancel and listen-count posts all send it.
     */
    private String id;
    private int clickPosition;
    /**
     * Index into both dataList and musicLists, which share the same order. Previous and next wrap
     * it around the ends of the list.
     */
    private int current_item = 0;
    /**
     * Local play state. It drives the play/pause icon and gates progress updates in the broadcast
     * receiver.
     */
    private boolean isPlaying = false;
    /**
     * One request object reused by getDatas; its code and data are set again on every call.
     */
    private BaseRequest<Object> baseRequest = new BaseRequest<>();
    private SelectMusicDialog selectMusicDialog;
    private SelectSpeedDialog selectSpeedDialog;

    /**
     * Parsed from the "musicList" extra. musicLists holds each entry's newAudioPath in the same
     * order and is what the service receives.
     */
    private ArrayList<SelectListInfo.ProgramResources> dataList;
    private ArrayList<String> musicLists;
    private ArrayList<Double> speedList = new ArrayList<>();
    private boolean isCollect = false;
    /**
     * Index 2 of speedList is 1.0, so the dialog opens on normal speed.
     */
    private int curSelectSpeedPosition = 2;
    /**
     * Shared debounce time for previous, next and playlist picks. A click within 1000 ms of the
     * last accepted one is ignored.
     */
    private long lastClickTime = 0L;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_music;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so events stop reaching a destroyed screen.
        Event.addListener(mOnRetryListener);
        // Ascending order. Dialog positions map to these indices, and the icon chooser in onClick
        // compares against these same literals.
        speedList.add(0.5);
        speedList.add(0.75);
        speedList.add(1.0);
        speedList.add(1.25);
        speedList.add(1.5);
        speedList.add(2.0);

        // initView must run first because the receiver writes to play_seek and
        // music_duration_played, which initView looks up.
        initView();
        registerReceivers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Collects are fetched again on every resume, so the like icon reflects changes made on
        // other screens.
        getDatas();
    }

    private void getDatas() {
        baseRequest.setCode(RequestCode.CODE_GET_MY_COLLECT_LIST.code);
        Map<String, Object> maps = new HashMap<>();
        maps.put("userInfoId", Configure.getLoginUid());
        baseRequest.setData(maps);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MY_COLLECT_LIST.url, baseRequest.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out("失败");
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取收藏列表成功", response);
                Type type = new TypeToken<BasicResult<List<CollectListInfo>>>() {
                }.getType();
                BasicResult<List<CollectListInfo>> data = new Gson().fromJson(response, type);
                // isSuccess is turned into text so a boolean or Boolean compares the same way; a
                // null Boolean becomes "null" and counts as failure.
                if ("true".equals(data.isSuccess() + "")) {
                    if (data.getData() == null) return;
                    // The cache is rebuilt from scratch on each response, and entries with an
                    // empty id are skipped.
                    collectListInfoList = new ArrayList<>();
                    for (int i = 0; i < data.getData().size(); i++) {
                        if (TextUtils.isEmpty(data.getData().get(i).getId())) continue;
                        collectListInfoList.add(data.getData().get(i).getId());
                        // This only ever sets isCollect to true. Clearing it is left to
                        // setCurPlayProgram and cancelCollect.
                        if (!TextUtils.isEmpty(id) && data.getData().get(i).getId().equals(id)) {
                            isCollect = true;
                            playing_like.setBackgroundResource(R.mipmap.yp_icon_dz_checked);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases only the activity's own MediaPlayer. Nothing here stops MediaMP3Service, so
        // playback in the service is unaffected.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnRetryListener);
        // Pairs with registerReceivers, called from initData.
        if (broadcastReceiver != null)
            unregisterReceiver(broadcastReceiver);
        if (executorService != null) {
            executorService.shutdownNow();
        }
    }

    private void initView() {
        Intent intent = getIntent();
        // This id holds only until setCurPlayProgram replaces it with the id of the entry at
        // clickPosition.
        id = intent.getStringExtra("id");

        String musicList = intent.getStringExtra("musicList");
        Type type = new TypeToken<List<SelectListInfo.ProgramResources>>() {
        }.getType();
        // Gson returns null for a null string. In that case musicLists stays null and the later
        // list-based guards skip their work.
        dataList = new Gson().fromJson(musicList, type);
        if (dataList != null) {
            musicLists = new ArrayList<>();
            for (SelectListInfo.ProgramResources bean : dataList) {
                musicLists.add(bean.newAudioPath);
            }
        }

        String programName = intent.getStringExtra("programName");
        // Defaults to the first entry when the extra is absent.
        clickPosition = intent.getIntExtra("clickPosition", 0);

        topBar_back = (ImageView) findViewById(R.id.iv_back);
        topBar_title = (TextView) findViewById(R.id.tvTopTitle);
        topBar_title.setText(programName == null ? "" : programName);
        tvPlayNumber = (TextView) findViewById(R.id.tvPlayNumber);
        topBar_back.setOnClickListener((View v) -> finish());
        playing_like = (ImageView) findViewById(R.id.playing_like);
        playing_turn = (ImageView) findViewById(R.id.playing_turn);
        playing_turn.setOnClickListener(this);
        playing_speed = (ImageView) findViewById(R.id.playing_speed);
        playing_speed.setOnClickListener(this);
        playing_playlist = (ImageView) findViewById(R.id.playing_playlist);
        playing_playlist.setOnClickListener(this);
        playing_comment = (ImageView) findViewById(R.id.playing_comment);
        playing_comment.setOnClickListener(this);
        playing_like.setOnClickListener(this);

        iv_pic = (ImageView) findViewById(R.id.iv_pic);
        albumArt = (ImageView) findViewById(R.id.albumArt);
        curPlayProgramName = (TextView) findViewById(R.id.curPlayProgramName);
        tvCommentNumber = (TextView) findViewById(R.id.tvCommentNumber);

        TextView tv_pre = (TextView) findViewById(R.id.tv_pre);
        music_duration = (TextView) findViewById(R.id.music_duration);
        music_duration_played = (TextView) findViewById(R.id.music_duration_played);
        play_seek = (PlayerSeekBar) findViewById(R.id.play_seek);
        play_seek.setIndeterminate(false);
        play_seek.setProgress(1);
        // The progress scale is 0 to 1000, so progress = position * 1000 / duration everywhere in
        // this class.
        play_seek.setMax(1000);
        tv_pre.setOnClickListener(this);
        startTv = (TextView) findViewById(R.id.tv_start);

        // A running MediaPlayerService is stopped, and PLAYING "1" is sent, before this screen
        // sets up MP3 playback.
        if (ServiceUtil.isServiceRunning(this, "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            Intent stopMediaPlayerService = new Intent(this, MediaPlayerService.class);
            stopService(stopMediaPlayerService);
            Event.sendEvent(EventId.PLAYING, "1");
        }

        // The screen opens on the clicked entry. Passing true lets setCurPlayProgram decide
        // whether playback needs starting.
        current_item = clickPosition;
        setCurPlayProgram(true);

        startTv.setOnClickListener(this);
        TextView tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next.setOnClickListener(this);
        setSeekBarListener();
    }

    /**
     * @param isStartService true开启播放；false当前播放
     */
    private void setCurPlayProgram(boolean isStartService) {
        // Nothing is updated when the list is null or shorter than current_item + 1.
        if (dataList != null && dataList.size() > current_item) {
            SelectListInfo.ProgramResources bean = dataList.get(current_item);
            this.id = bean.getId();
            if (bean != null) {
                if (isStartService) {//开启播放
                    // If the MP3 service is already running and the globals hold this entry's
                    // imageUrl and title, that program counts as playing and the pause icon shows.
                    // Otherwise the play icon shows and playback is not restarted. With no service
                    // running, playback starts at current_item.
                    if (ServiceUtil.isServiceRunning(this, "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
                        if (bean.imageUrl != null && bean.title != null && ConstantData.musicLogoUrl != null &&
                                ConstantData.musicName != null && bean.imageUrl.equals(ConstantData.musicLogoUrl)
                                && bean.title.equals(ConstantData.musicName)) {
                            startTv.setBackgroundResource(R.mipmap.yp_icon_zt);
                            isPlaying = true;
                        } else {
                            startTv.setBackgroundResource(R.mipmap.yp_icon_bf);
                            isPlaying = false;
                        }
                    } else {
                        startMusicService(true);
                        isPlaying = true;
                        startTv.setBackgroundResource(R.mipmap.yp_icon_zt);
                    }
                } else {//当前播放
                    // Callers passing false have already sent their own command to the service, so
                    // this branch only records the entry in the globals.
                    if (!TextUtils.isEmpty(bean.imageUrl)) {
                        ConstantData.musicLogoUrl = bean.imageUrl;
                        ConstantData.musicName = bean.title;
                    }
                }

                // The played time and seek bar reset to zero; the next broadcast moves them to the
                // real position.
                music_duration_played.setText("00:00");
                music_duration.setText(bean.duration);
                play_seek.setProgress(0);

                curPlayProgramName.setText(String.format("节目重温|%s", bean.title));

                tvPlayNumber.setText(bean.listenCount);
                tvCommentNumber.setText(bean.commentCount);

                // isCollect is worked out again for the new entry. For example, a cache of
                // ["a","b"] with id "b" shows the checked icon, and id "c" falls through to the
                // unchecked one.
                isCollect = false;
                if (Configure.isLogin() && collectListInfoList != null && collectListInfoList.size() > 0) {
                    for (int i = 0; i < collectListInfoList.size(); i++) {
                        if (!TextUtils.isEmpty(this.id) && collectListInfoList.get(i).equals(this.id)) {
                            isCollect = true;
                            playing_like.setBackgroundResource(R.mipmap.yp_icon_dz_checked);
                        }
                    }
                }
                if (!isCollect)
                    playing_like.setBackgroundResource(R.mipmap.yp_icon_dz);

                // The same image is loaded twice with a 1000 ms crossfade: cropped to a circle in
                // iv_pic and blurred in albumArt.
                Glide.with(this).load(bean.imageUrl).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(this)).into(iv_pic);
                Glide.with(this).load(bean.imageUrl).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new BlurTransformation(this)).into(albumArt);
            }
        }
    }

    private Runnable mUpdateProgress = new Runnable() {

        public void run() {
            // Reads position from the activity's own MediaPlayer and reschedules itself every 200
            // ms while it plays. For example, position 45000 of 180000 gives 1000 * 45000 / 180000
            // = 250.
            if (mediaPlayer == null || play_seek == null) return;

            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            // Only durations inside this range update the bar; any other value leaves it as it is.
            if (duration > 0 && duration < 627080716) {
                // 计算进度（获取进度条最大刻度*当前音乐播放位置 / 当前音乐时长）
                long pos = 1000 * position / duration;
                play_seek.setProgress((int) (pos));
            }
            // 如果正在播放
            if (mediaPlayer.isPlaying()) {
                // 每200毫秒更新一次位置
                play_seek.postDelayed(mUpdateProgress, 200);
            } else {// 移除线程
                play_seek.removeCallbacks(mUpdateProgress);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.playing_like:
                // Without a login, JiGuangUtil.requestReadPhone runs instead of toggling the
                // favourite.
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(MusicActivity.this);
                    return;
                }
                if (isCollect) {
                    cancelCollect();
                } else {
                    collection();
                }
                break;
            case R.id.playing_speed:
                // The dialog is built once and reused. The click listener is set again on every
                // open.
                if (selectSpeedDialog == null) {
                    selectSpeedDialog = new SelectSpeedDialog(MusicActivity.this);
                    selectSpeedDialog.setData(speedList);
                }
                selectSpeedDialog.setSelectPosition(curSelectSpeedPosition);
                selectSpeedDialog.show();
                selectSpeedDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        curSelectSpeedPosition = position;
                        // Each Double unboxes, so == compares numbers. The values equal the
                        // literals added in initData, so each position gets its icon.
                        if (speedList.get(position) == 0.5) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs0_5);
                        } else if (speedList.get(position) == 0.75) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs0_75);
                        } else if (speedList.get(position) == 1.0) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs1);
                        } else if (speedList.get(position) == 1.25) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs1_25);
                        } else if (speedList.get(position) == 1.5) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs1_5);
                        } else if (speedList.get(position) == 2.0) {
                            playing_speed.setImageResource(R.mipmap.yp_icon_bs2);
                        }

                        selectSpeedDialog.setSelectPosition(position);
                        // The speed comes from the dialog's getSpeed for the chosen position and
                        // reaches the service through the isSpeed flag.
                        Intent intent1 = new Intent(MusicActivity.this, MediaMP3Service.class);
                        intent1.putExtra("isSpeed", true);
                        intent1.putExtra("speed", selectSpeedDialog.getSpeed(position));
                        startService(intent1);
                        selectSpeedDialog.dismiss();
                    }
                });
                break;
            case R.id.playing_turn://分享
                shareAll();
                break;
            case R.id.playing_playlist:
                // The dialog holds the dataList it was first given; later opens only move the
                // selection to current_item.
                if (selectMusicDialog == null) {
                    selectMusicDialog = new SelectMusicDialog(MusicActivity.this);
                    selectMusicDialog.setData(dataList);
                }
                selectMusicDialog.setSelectPosition(current_item);
                selectMusicDialog.show();
                selectMusicDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) return;
                        lastClickTime = System.currentTimeMillis();

                        // Order matters. The service first gets the selectMusic index, then the
                        // screen shows the new entry and sets id, then startMusicService sends the
                        // whole list with playing true and posts the listen count for that id.
                        current_item = position;
                        selectMusicDialog.setSelectPosition(current_item);
                        Intent intent1 = new Intent(MusicActivity.this, MediaMP3Service.class);
                        intent1.putExtra("selectMusic", current_item);
                        startService(intent1);

                        setCurPlayProgram(false);

                        startMusicService(true);
                        startTv.setBackgroundResource(R.mipmap.yp_icon_zt);
                        isPlaying = true;
                    }
                });
                break;
            case R.id.playing_comment://评论
                // The comment screen gets the current program's id and portType 2.
                if (dataList != null && dataList.size() > current_item) {
                    Intent intent = new Intent();
                    intent.setClass(MusicActivity.this, InvitationActivity.class);
                    intent.putExtra("programId", dataList.get(current_item).id);
                    intent.putExtra("portType", 2);
                    startActivity(intent);
                } else showShortToast("数据有误,加载失败");
                break;
            case R.id.tv_pre://上一首
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();

                // The service gets preMusic while the local index steps back on its own. For
                // example, index 0 in a five-item list wraps to 4.
                Intent intent = new Intent(this, MediaMP3Service.class);
                intent.putExtra("preMusic", true);
                startService(intent);
                ConstantData.musicIsPlaying = true;

                current_item--;
                if (current_item < 0) {
                    current_item = dataList.size() - 1;
                }
                setCurPlayProgram(false);
                // PLAYING "3" tells other listeners that play state or the current track changed.
                Event.sendEvent(EventId.PLAYING, "3");
                break;
            case R.id.tv_next://下一首
                if (System.currentTimeMillis() - lastClickTime < 1000) return;
                lastClickTime = System.currentTimeMillis();
                // Mirrors previous. For example, index 4 in a five-item list wraps to 0.
                Intent intent1 = new Intent(this, MediaMP3Service.class);
                intent1.putExtra("nextMusic", true);
                startService(intent1);
                ConstantData.musicIsPlaying = true;

                current_item++;
                if (current_item >= dataList.size()) {
                    current_item = 0;
                }

                setCurPlayProgram(false);
                Event.sendEvent(EventId.PLAYING, "3");
                break;
            case R.id.tv_start: //播放和暂停
                // A running MediaPlayerService is stopped before either branch, so pressing play
                // here never runs alongside it.
                if (ServiceUtil.isServiceRunning(this, "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
                    Intent stopMediaPlayerService = new Intent(this, MediaPlayerService.class);
                    stopService(stopMediaPlayerService);
                    Event.sendEvent(EventId.PLAYING, "1");
                }

                if (!isPlaying) {
                    isPlaying = true;
                    startTv.setBackgroundResource(R.mipmap.yp_icon_zt);
                    ConstantData.musicIsPlaying = true;
                    Event.sendEvent(EventId.PLAYING, "3");
                    // A running service is resumed with the playing flag. Otherwise a fresh start
                    // sends the whole list at current_item.
                    if (ServiceUtil.isServiceRunning(this, "cn.vallevan.fscj.ui.home.service.MediaMP3Service")) {
                        Intent intent2 = new Intent(this, MediaMP3Service.class);
                        intent2.putExtra("playing", true);
                        startService(intent2);
                    } else {
                        startMusicService(true);
                    }
                } else {
                    isPlaying = false;
                    startTv.setBackgroundResource(R.mipmap.yp_icon_bf);
                    ConstantData.musicIsPlaying = false;
                    Event.sendEvent(EventId.PLAYING, "3");

                    // Pause only sends the pause flag; the service is not stopped.
                    Intent intent3 = new Intent(this, MediaMP3Service.class);
                    intent3.putExtra("pause", true);
                    startService(intent3);
                }
                break;
        }
    }

    private void shareAll() {
        if (dataList != null && dataList.size() > current_item) {
            SelectListInfo.ProgramResources bean = dataList.get(current_item);
            Intent intent = new Intent();
            intent.putExtra("mTitle", bean.programName);
            // The share link is the H5 base plus programReview?id= and the resource id, while the
            // callback id is the program id.
            intent.putExtra("mUrl", Configure.getH5Link() + "programReview?id=" + bean.getId());
            intent.putExtra("mDescription", "主持人:" + bean.compereName);
            intent.putExtra("mCallBackId", bean.getProgramId());
            intent.putExtra("mThumbUrl", bean.imageUrl);
            intent.setClass(MusicActivity.this, ShareDialogActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Posts the resource id and user id. On success it checks the icon, adds id to the cache and
     * shows a toast; a failure only shows the error toast.
     */
    private void collection() {
        CollectUpload uploadBean = new CollectUpload();
        uploadBean.setCode(RequestCode.CODE_Collect.code + "");//资源收藏
        uploadBean.data.setResourceId(id);
        uploadBean.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_Collect.url, uploadBean.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out("失败");
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("收藏成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult data = new Gson().fromJson(response, type);
                if ("true".equals(data.isSuccess() + "")) {
                    isCollect = true;
                    playing_like.setBackgroundResource(R.mipmap.yp_icon_dz_checked);
                    if (collectListInfoList == null) collectListInfoList = new ArrayList<>();
                    collectListInfoList.add(id);

                    Toast.makeText(MusicActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void cancelCollect() {
        CancelCollectUpload uploadBean = new CancelCollectUpload();
        uploadBean.setCode(RequestCode.CODE_CANCEL_AUDIO_COLLECT.code + "");//取消资源收藏
        uploadBean.data.setResourceId(id);
        uploadBean.data.setUserId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_CANCEL_AUDIO_COLLECT.url, uploadBean.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out("失败");
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("取消收藏成功", response);
                Type type = new TypeToken<BasicResult>() {
                }.getType();
                BasicResult data = new Gson().fromJson(response, type);
                // A false result sends a collect request for the same id instead, so success there
                // leaves the icon checked.
                if ("false".equals(data.isSuccess() + "")) {
                    collection();
                } else if ("true".equals(data.isSuccess() + "")) {
                    isCollect = false;
                    playing_like.setBackgroundResource(R.mipmap.yp_icon_dz);
                    if (collectListInfoList == null) collectListInfoList = new ArrayList<>();
                    // remove(Object) drops the first cached entry equal to id.
                    collectListInfoList.remove(id);

                    Toast.makeText(MusicActivity.this, "取消收藏成功", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Starts playback of the whole list at current_item, forwarding the playing flag to the
     * service. It also records the entry in the globals and sends PLAYING "3".
     */
    private void startMusicService(boolean playing) {
        if (ServiceUtil.isServiceRunning(this, "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            Intent stopMediaPlayerService = new Intent(this, MediaPlayerService.class);
            stopService(stopMediaPlayerService);
            Event.sendEvent(EventId.PLAYING, "1");
        }

        // The listen-count post uses the current id, so callers set id through setCurPlayProgram
        // before calling this.
        upLoad();
        // The "mp3" extra is read from the launch intent on every call, whichever entry is
        // current.
        String mp3 = getIntent().getStringExtra("mp3");

        Intent intent1 = new Intent(this, MediaMP3Service.class);
        intent1.putExtra("music", mp3);
        intent1.putExtra("musicList", musicLists);
        intent1.putExtra("current_item", current_item);
        intent1.putExtra("playing", playing);
        startService(intent1);
        ConstantData.musicIsPlaying = true;

        if (dataList != null && current_item < dataList.size()) {
            SelectListInfo.ProgramResources bean = dataList.get(current_item);
            if (bean != null && !TextUtils.isEmpty(bean.imageUrl)) {
                ConstantData.musicLogoUrl = bean.imageUrl;
                ConstantData.musicName = bean.title;
            }
        }
        Event.sendEvent(EventId.PLAYING, "3");
    }

    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] objects) {
            if (EventId.COLLECT == eventId) {

            } else if (EventId.MUSICNEXT == eventId) {//下一首
                ConstantData.musicIsPlaying = true;
                // Advances and wraps like the next button but sends nothing to the service. The
                // event signals that the service has already moved on.
                current_item++;
                if (current_item >= dataList.size()) {
                    current_item = 0;
                }

                setCurPlayProgram(false);

                Event.sendEvent(EventId.PLAYING, "3");
            } else if (EventId.UPDATEPROGRAMCOMMIT == eventId) {
                // Expects a String program id at index 0 and an Integer count at index 1. The
                // label changes only when the id matches the current entry.
                String PROGRAMID = (String) objects[0];
                int commentCount = (int) objects[1];

                //更新被评论的评论数量
                if (!TextUtils.isEmpty(PROGRAMID) && !TextUtils.isEmpty(dataList.get(current_item).id) && dataList.get(current_item).id.equals(PROGRAMID)) {
                    tvCommentNumber.setText(commentCount + "");
                }
            } else if (EventId.PASEMUSEIC == eventId) {//暂停播放
                // Moves the screen into the paused state without sending anything to the service.
                startTv.setBackgroundResource(R.mipmap.yp_icon_bf);
                isPlaying = false;
                ConstantData.musicIsPlaying = false;
                Event.sendEvent(EventId.PLAYING, "3");
            }
        }
    };

    /**
     * Posts the current id. On success the returned listenCount replaces the play-count label; on
     * failure only a toast shows.
     */
    private void upLoad() {
        ListenUpload upload = new ListenUpload();
        upload.setCode(RequestCode.CODE_Listen.code + "");
        upload.data.setId(id);
        HttpUtils.getInstance().postString(RequestCode.CODE_Listen.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("收听数加一成功", response);
                Type type = new TypeToken<BasicResult<ListenInfo>>() {
                }.getType();
                BasicResult<ListenInfo> data = new Gson().fromJson(response, type);
                if ("true".equals(data.isSuccess() + "")) {
                    tvPlayNumber.setText(data.getData().getListenCount() + "");
                }
            }
        });
    }

    private void registerReceivers() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach the receiver, which reads time.position and
        // time.duration from their extras.
        filter.addAction("com.spt.activity.CountService");
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Bundle bundle = intent.getExtras();
                // Updates happen only while isPlaying, so a paused screen keeps its last position.
                // For example, position 60000 of 240000 sets progress to 250.
                if (isPlaying) {
                    position = bundle.getInt("time.position");
                    duration = bundle.getInt("time.duration");
                    if (duration > 0 && duration < 627080716) {
                        // The float math avoids integer division. For example, 59999 * 1000f /
                        // 240000 gives 249.99, which casts to 249.
                        play_seek.setProgress((int) (position * 1000f / duration));
                        music_duration_played.setText(MusicUtils.makeTimeString(position));
                    }
                }
            }
        };
        registerReceiver(broadcastReceiver, filter);
    }


    private void setSeekBarListener() {
        //移动进度条播放
        if (play_seek != null) {
            play_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar arg0) {
                }

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Integer division runs first. For example, duration 240000 and progress 250
                    // give 240 * 250 = 60000, and any duration under 1000 gives 0.
                    int position = duration / 1000 * progress;

                    // The receiver's own setProgress calls also reach this listener, but with
                    // fromUser false, so only real drags send seekTo.
                    if (fromUser) {
                        Intent intent1 = new Intent(MusicActivity.this, MediaMP3Service.class);
                        intent1.putExtra("seekTo", true);
                        intent1.putExtra("seekPosition", position);
                        startService(intent1);

                        music_duration_played.setText(MusicUtils.makeTimeString(position));
                    }
                }
            });
        }
    }
}
