/*
 * Plays a playlist of audio URLs in a foreground service, driven by start intents. Each intent can
 * replace the playlist, then run one action (play, next, previous, pause, seek, stop, speed or
 * notification refresh), and can then jump to an index. One MediaPlayer is created on first use
 * and loads each track asynchronously. Its prepared listener starts playback and a worker thread
 * that broadcasts position, duration and the current URL once a second. The flags isPause,
 * isPrepared, isPreparing and isServiceRunning are shared by the commands, the player listeners
 * and that thread. isPause decides whether play() resumes or reloads, and isServiceRunning keeps
 * the thread looping.
 */
package cn.vallevan.fscj.ui.home.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放服务类.
 */
public class MediaMP3Service extends Service {
    /**
     * Playlist of source URLs; current_item indexes it. A command carrying a new URL replaces it.
     */
    private MediaPlayer mediaPlayer;
    /**
     * True only from onPrepared until the next reset, error or destroy; the progress ticker reads
     * position and duration only while it is set.
     */
    private boolean isPrepared = false;
    /**
     * Set just before prepareAsync and cleared by onPrepared or onError, so the error listener can
     * tell a failed load from a failure during playback.
     */
    private boolean isPreparing = false;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private WifiManager.WifiLock wifiLock;
    private List<String> musics = new ArrayList<String>();
    /**
     * Index into musics, set back to 0 whenever the list is rebuilt and kept in range by the
     * wraparound in selectMusic, nextMusic and preMusic.
     */
    private int current_item = 0;
    /**
     * After pause() this makes play() resume instead of reloading, and makes track changes only
     * set the new source without starting it. onStartCommand shadows it with a local, so it is
     * written there as this.isPause.
     */
    private boolean isPause = false;
    /**
     * 控制线程暂停
     */
    private boolean isServiceRunning = false;
    /**
     * 当前音乐数组。
     */
    private ArrayList<String> musicList = new ArrayList<String>();
    /**
     * 线程是否运行
     */
    private boolean threadRunning = false;
    /**
     * 点击音乐上下首是否相差过短。
     */
    private long lastClickTime = 0;
    /**
     * 发送错误的事件
     */
    private long errorTime = 0;
    private int current;
    private String notificationId = "musicserviceid";
    private String notificationName = "musicservicename";
    private NotificationManager notificationManager;
    /**
     * Used as the notification id for startForeground, so each refresh replaces the same
     * notification.
     */
    private int notificationChannelId = 1024;
    /**
     * Reapplied on every load and every resume, so a chosen speed carries over to later tracks.
     */
    private float currentSpeed = 1.0f;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 the channel must exist before startForeground posts a notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        startForeground(notificationChannelId, getNotification());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing this ends the ticker loop after at most one more one-second sleep.
        isServiceRunning = false;
        isPrepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (wifiLock != null) {
            if (wifiLock.isHeld())
                wifiLock.release();
        }
        stopForeground(true);
        stopSelf();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // 服务被系统重启时 intent 可能为空
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        // Every flag defaults to false, so a command with none of them set only updates the
        // playlist or the selection.
        boolean isPlaying = intent.getBooleanExtra("playing", false);
        boolean isNext = intent.getBooleanExtra("nextMusic", false);
        boolean isPre = intent.getBooleanExtra("preMusic", false);
        boolean isPause = intent.getBooleanExtra("pause", false);
        boolean isSeekTo = intent.getBooleanExtra("seekTo", false);
        boolean isStop = intent.getBooleanExtra("stopMusic", false);
        boolean isSpeed = intent.getBooleanExtra("isSpeed", false);
        int seekPosition = intent.getIntExtra("seekPosition", 0);
        double speed = intent.getDoubleExtra("speed",0);
        current = intent.getIntExtra("current_item", 0);
        int position = intent.getIntExtra("selectMusic", -1);
        String string = intent.getStringExtra("music");
        boolean isNo = intent.getBooleanExtra("updateNotification", false);
        musicList = intent.getStringArrayListExtra("musicList");
        // The list is rebuilt with the new URL first. Then each musicList entry is appended unless
        // it equals musics.get(0), which is this new URL. A command that repeats the URL heading
        // the list together with a musicList, as MusicActivity sends after selectMusic, keeps the
        // list and the current item.
        if (string != null && (musicList == null || musics.isEmpty() || !string.equals(musics.get(0)))) {
            // If the new URL differs from the current track, the pause flag is dropped so play()
            // loads the new source instead of resuming the old one.
            if (!musics.isEmpty() && !string.equals(musics.get(current_item))) this.isPause = false;
            musics.clear();
            current_item = 0;
            musics.add(string);
            if (musicList != null) {
                for (int i = 0; i < musicList.size(); i++) {
                    if (!musics.get(0).equals(musicList.get(i))) {
                        musics.add(musicList.get(i));
                    }
                }
            }
        }


        // Only the first flag that is set, in this order, is acted on.
        if (isPlaying) {
            play();
        } else if (isNext) {
            nextMusic();
        } else if (isPre) {
            preMusic();
        } else if (isPause) {
            pause();
        } else if (isSeekTo) {
            seekTo(seekPosition);
        } else if (isStop) {
            onDestroy();
        } else if (isSpeed) {
            // A missing "speed" extra gives 0.
            currentSpeed = (float)speed;
            changeplayerSpeed(currentSpeed);
        }else if (isNo) {
            startForeground(notificationChannelId, getNotification());
        }
        // Runs after the action, so one command can rebuild the list and jump to an index; -1
        // means no jump.
        if (position != -1) {
            selectMusic(position);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Called from play() or updatePlay() when there is no player. Each call creates and acquires a
     * new Wi-Fi lock and stores it in wifiLock.
     */
    private void initMediaPlayer() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        mediaPlayer.setVolume(0.5f, 0.5f);
        mediaPlayer.setLooping(false);// 不循环
        mediaPlayer.setWakeMode(this, PowerManager.PARTIAL_WAKE_LOCK);// 保证CPU一直运行
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_FULL, "wifilock");
        wifiLock.acquire();
        // 当音频准备好后，程序会自动调用这个方法
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer mp) {
                isPrepared = true;
                isPreparing = false;
                mediaPlayer.start();
                // The ticker starts here rather than in play(), so progress is broadcast only once
                // the source is ready.
                updateTimeThread();
                isPause = false;
            }
        });
        // errorTime lets the completion listener ignore the completion that Android fires after
        // onError returns false. A retry replays the track unless paused, in which case only the
        // source is reloaded. An error while the track loads, as when a stream fails to load, is
        // not retried.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                errorTime=System.currentTimeMillis();
                isPrepared = false;
                boolean loading = isPreparing;
                isPreparing = false;
                if (!isPause) {
                    if (!loading) play();
                } else {
                    updatePlay();
                }
                return false;
            }

        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // A completion less than a second after an error is ignored. Example: error at
                // 5000 ms and completion at 5200 ms gives 200 < 1000, so the track does not
                // advance.
                if(System.currentTimeMillis() - errorTime < 1000){
                    return;
                }
                nextMusic();
                // A normal completion advances to the next track and raises MUSICNEXT for
                // listeners elsewhere in the app.
                Event.sendEvent(EventId.MUSICNEXT);
            }
        });
    }

    /**
     * 播放时进行读秒更新界面。
     */
    private void updateTimeThread() {
        // Set on every call, so a ticker that is still sleeping after a quick pause and resume
        // keeps running. threadRunning ensures only one thread exists at a time.
        isServiceRunning = true;
        if (threadRunning) {
            return;
        }
        threadRunning = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isServiceRunning) {
                    try {
                        Thread.sleep(1000);// 每1秒更新一下
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Checked on the main thread because the player may have been reset or
                            // released between the post and this run.
                            if (mediaPlayer != null && isPrepared) {
                                int curPos = mediaPlayer.getCurrentPosition();
                                int dur = mediaPlayer.getDuration();
                                Intent intent = new Intent();
                                intent.putExtra("time.position", curPos);
                                intent.putExtra("time.duration", dur);
                                intent.putExtra("curMusicUrl", musics.get(current_item));
                                intent.setAction("com.spt.activity.CountService");
                                sendBroadcast(intent);
                            }
                        }
                    });
                }
                // Cleared once the loop ends, so the next updateTimeThread call can start a new
                // thread.
                threadRunning = false;
            }
        }).start();
    }

    /**
     * 更新播放数据
     */
    private void updatePlay() {
        // Sets the source without preparing it, for track changes while paused.
        if (TextUtils.isEmpty(musics.get(current_item))) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            isPrepared = false;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(musics.get(current_item));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 播放音乐
     */
    private void play() {
        // Nothing happens with an empty list, an index past the end or an empty URL.
        if (musics.size() == 0 || current_item >= musics.size() || TextUtils.isEmpty(musics.get(current_item))) {
            return;
        }
        try {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            // Resuming skips the reset and reapplies the stored speed.
            if (isPause) {
                mediaPlayer.start();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(currentSpeed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
                updateTimeThread();
                isPause = false;
            } else {
                // Cleared before reset so the ticker stops querying the player while the new
                // source loads.
                isPrepared = false;
                mediaPlayer.reset();
                mediaPlayer.setDataSource(musics.get(current_item));
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                    playbackParams.setSpeed(currentSpeed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
                try {
                    isPreparing = true;
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {
                }
                // The ticker itself starts only in onPrepared.
                isServiceRunning = true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /*选择播放某一首歌*/
    public void selectMusic(int position) {
        // Out-of-range indices wrap. With 3 tracks, position 5 becomes 0 and -2 becomes 2.
        if (musics.size() == 0) return;
        current_item = position;
        if (current_item < 0)
            current_item = musics.size() - 1;
        if (current_item >= musics.size())
            current_item = 0;
        if (!isPause)
            play();
        else
            updatePlay();
    }

    /**
     * 下一首
     */
    private void nextMusic() {
        // nextMusic and preMusic share one-second debounce state, so a second skip within a second
        // is dropped, including a skip that comes from completion. The timestamp is updated even
        // when the list is empty.
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (musics.size() == 0) return;
        current_item++;
        if (current_item >= musics.size())
            current_item = 0;
        if (!isPause)
            play();
        else
            updatePlay();
    }

    /**
     * 上一首
     */
    public void preMusic() {
        if (System.currentTimeMillis() - lastClickTime < 1000) return;
        lastClickTime = System.currentTimeMillis();
        if (musics.size() == 0) return;
        current_item--;
        if (current_item < 0)
            current_item = musics.size() - 1;
        if (!isPause)
            play();
        else
            updatePlay();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Stops the ticker. isPause is set only when a player exists.
        isServiceRunning = false;
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            isPause = true;
        }
    }

    /**
     * Returns the app-wide flag in ConstantData, not the player's own state.
     */
    public boolean isPlaying() {
        return ConstantData.musicIsPlaying;
    }

    /**
     * 拖动进度条
     */
    public void seekTo(int seekPosition) {
        if (mediaPlayer != null)
            mediaPlayer.seekTo(seekPosition);
    }

    /**
     * 改变播放器的播放速度
     *
     * @param currentSpeed 传递进来的速度
     */
    private void changeplayerSpeed(float currentSpeed) {
        if (mediaPlayer == null) return;
        // From API 23, setting a nonzero speed on a paused player makes it play, so the
        // non-playing branch pauses it again. Below API 23 the speed is only stored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (mediaPlayer.isPlaying()) {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(currentSpeed);
                mediaPlayer.setPlaybackParams(playbackParams);
            }else {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                playbackParams.setSpeed(currentSpeed);
                mediaPlayer.setPlaybackParams(playbackParams);
                mediaPlayer.pause();
            }
        }
    }

    /**
     * Stops MediaPlayerService first when ServiceUtil reports it running, so the two services do
     * not play at once. It then sends a command carrying the playing flag and the URL.
     */
    public static void startPlayService(Context context, boolean playing, String musicName) {
        if (ServiceUtil.isServiceRunning(context, "cn.vallevan.fscj.ui.home.service.MediaPlayerService")) {
            context.stopService(new Intent(context, MediaPlayerService.class));
        }
        Intent intent = new Intent(context, MediaMP3Service.class);
        intent.putExtra("playing", playing);
        intent.putExtra("music", musicName);
        context.startService(intent);
    }

    /**
     * Sends a command whose only set extra is "pause".
     */
    public static void pauseService(Context context) {
        Intent intent = new Intent(context, MediaMP3Service.class);
        intent.putExtra("pause", true);
        context.startService(intent);
    }

    /**
     * 获取通知栏
     */
    private Notification getNotification() {
        // The text is read from ConstantData when the notification is built, so callers send
        // updateNotification to refresh it. Both tap targets use request code 0, but their
        // different actions keep the two PendingIntents separate.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_notification);

        Intent closeNotification = new Intent("action.closenotification");
        PendingIntent closePendingIntent = PendingIntent.getBroadcast(this, 0, closeNotification, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent itemNotification = new Intent("action.itemnotification");
        PendingIntent itemPendingIntent = PendingIntent.getBroadcast(this, 0, itemNotification, PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.ivClose, closePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.itemLayout, itemPendingIntent);

        String playStatus = ConstantData.musicIsPlaying ? "畅驾：正在播放" : "畅驾：暂停播放";

        remoteViews.setTextViewText(R.id.tvTitle, playStatus + ConstantData.musicName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationId)
                .setContent(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(playStatus + ConstantData.musicName);
        builder.setVibrate(null);

        // Zero vibration, no sound and no lights keep the ongoing notification silent.
        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setDefaults(8);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

}
