/*
 * Plays HLS stream URLs in a foreground service, driven by start intents. The player is created in
 * onCreate. Each command can append a URL to an append-only list, then runs one action: play,
 * next, previous, pause, seek, stop or notification refresh. Only URLs containing "m3u8" are
 * loaded, each asynchronously, and the prepared listener starts playback. Completion, and an error
 * during playback, advances to the next entry with wraparound. isPause decides whether play()
 * resumes or reloads, and isPreparing tells the error listener whether a load was in progress.
 */
package cn.vallevan.fscj.ui.home.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import androidx.core.app.NotificationCompat;
import android.widget.RemoteViews;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 音乐播放服务类.
 */
public class MediaPlayerService extends Service {
    private MediaPlayer mediaPlayer;
    private WifiManager.WifiLock wifiLock;
    /**
     * Grows by one for each command that carries a URL and is never cleared, so the same URL can
     * appear more than once.
     */
    private List<String> musics = new ArrayList<String>();
    private int current_item = 0;
    /**
     * Set by pause() and cleared by every track change, so play() resumes only the track that was
     * paused.
     */
    private boolean isPause = false;
    private boolean isPreparing = false;
    private String notificationId = "musicserviceid";
    private String notificationName = "musicservicename";
    private NotificationManager notificationManager;
    private int notificationChannelId = 1024;
    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(notificationId, notificationName, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The notification is posted before the player is created, and the player exists before
        // the first command arrives.
        startForeground(notificationChannelId,getNotification());
        initMediaPlayer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
        if (intent != null) {
            boolean isPlaying = intent.getBooleanExtra("playing", false);
            boolean isNext = intent.getBooleanExtra("nextMusic", false);
            boolean isPre = intent.getBooleanExtra("preMusic", false);
            boolean isPause = intent.getBooleanExtra("pause", false);
            boolean isSeekTo = intent.getBooleanExtra("seekTo", false);
            boolean isStop = intent.getBooleanExtra("stopMusic", false);
            int seekPosition = intent.getIntExtra("seekPosition", 0);
            boolean isNo = intent.getBooleanExtra("updateNotification",false);
            String string = intent.getStringExtra("music");
            // Every command carrying a music URL appends it, with no duplicate check. A play
            // command plays the URL it carries, not the paused or earlier track.
            if (string != null) {
                musics.add(string);
                if (isPlaying) {
                    if (!string.equals(musics.get(current_item))) this.isPause = false;
                    // A play command points at the entry just added. Example: [A] plus a play of B
                    // gives [A, B] with current_item 1.
                    current_item = musics.size() - 1;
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
            } else if(isNo){
                // Rebuilds the notification so its text picks up the current values in
                // ConstantData.
                startForeground(notificationChannelId,getNotification());
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs from onCreate, and from play() when there is no player. Each call creates and acquires
     * a new Wi-Fi lock.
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
            // Playback starts as soon as asynchronous loading finishes.
            public void onPrepared(MediaPlayer mp) {
                isPreparing = false;
                mediaPlayer.start();
                isPause = false;
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false makes Android call the completion listener next, so an error
                // advances to the next track. An error while the source loads, as when a stream
                // fails to load, ends there.
                mp.reset();
                boolean loading = isPreparing;
                isPreparing = false;
                // Returning true while loading counts the error as handled, so no completion
                // follows.
                return loading;
            }

        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // No debounce here, so each completion or playback error moves exactly one entry
                // forward.
                nextMusic();
            }
        });
    }


    /**
     * 播放音乐
     */
    private void play() {
        try {
            if (mediaPlayer == null) {
                initMediaPlayer();
            }
            if (isPause) {
                mediaPlayer.start();
                isPause = false;
            } else {
                // reset returns the player to the idle state, which setDataSource requires.
                mediaPlayer.reset();
                // Only sources whose URL contains "m3u8" are loaded. Any other entry leaves the
                // player reset and silent. The stream loads in the background and plays once
                // prepared.
                if (musics.size() > 0 && musics.get(current_item).contains("m3u8")) {
                    mediaPlayer.setDataSource(musics.get(current_item));
                    // Set before prepareAsync, since the stream type must be chosen before the
                    // player is prepared.
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    isPreparing = true;
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 下一首
     */
    private void nextMusic() {
        // Wraps to the first entry. With 3 entries and current_item 2, it becomes 3 and then 0. An
        // empty list also gives 0, and play() then loads nothing.
        current_item++;
        if (current_item >= musics.size())
            current_item = 0;
        // A paused track is not resumed: the next one is loaded.
        isPause = false;
        play();
    }

    /**
     * 上一首
     */
    public void preMusic() {
        // Wraps to the last entry. On an empty list the index stays 0 and play() loads nothing.
        current_item--;
        if (current_item < 0)
            current_item = Math.max(musics.size() - 1, 0);
        isPause = false;
        play();
    }

    /**
     * 暂停
     */
    public void pause() {
        // Uses the player directly, with no null check.
        mediaPlayer.pause();
        isPause = true;
    }

    /**
     * 拖动进度条
     */
    public void seekTo(int seekPosition) {
        mediaPlayer.seekTo(seekPosition);
    }

    /**
     * 获取通知栏
     */
    private Notification getNotification() {
        // Builds the same silent foreground notification as MediaMP3Service, with close and item
        // taps sent as broadcasts and the title taken from ConstantData.
        RemoteViews remoteViews = new RemoteViews(getPackageName(),R.layout.layout_notification);

        Intent closeNotification = new Intent("action.closenotification");
        PendingIntent closePendingIntent =  PendingIntent.getBroadcast(this,0,closeNotification,PendingIntent.FLAG_UPDATE_CURRENT);
        Intent itemNotification = new Intent("action.itemnotification");
        PendingIntent itemPendingIntent = PendingIntent.getBroadcast(this,0,itemNotification,PendingIntent.FLAG_UPDATE_CURRENT);

        remoteViews.setOnClickPendingIntent(R.id.ivClose,closePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.itemLayout,itemPendingIntent);

        String playStatus = ConstantData.musicIsPlaying ? "畅驾：正在播放" : "畅驾：暂停播放";

        remoteViews.setTextViewText(R.id.tvTitle, playStatus  + ConstantData.musicName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, notificationId)
                .setContent(remoteViews)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(playStatus  + ConstantData.musicName);
        builder.setVibrate(null);

        builder.setVibrate(new long[]{0});
        builder.setSound(null);
        builder.setLights(0, 0, 0);
        builder.setDefaults(8);

        if(Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O){
            builder.setChannelId(notificationId);
        }
        return builder.build();
    }

}
