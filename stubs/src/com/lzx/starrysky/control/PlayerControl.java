// Stand-in for StarrySky (not served by any registry here): the playlist, the index playing, and
// sound through android.media.MediaPlayer; every state change goes to playbackState(). While a song
// plays, a notification shows it; tapping it sends the NotificationConfig target "songInfo" and
// "bundleInfo".
package com.lzx.starrysky.control;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.notification.NotificationConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PlayerControl {
    private static final String CHANNEL = "starrysky_player";
    private static final int NOTIFICATION_ID = 0x5757;
    private final Context mContext;
    private final NotificationConfig mNotificationConfig;
    private final MutableLiveData<PlaybackStage> mState = new MutableLiveData<>();
    private final List<SongInfo> mList = new ArrayList<>();
    private int mIndex = -1;
    private MediaPlayer mPlayer;
    private String mStage = PlaybackStage.NONE;
    private int mBufferedPercent;
    private float mSpeed = 1f;
    private boolean mSpeedChanged;

    /** notificationConfig null: no notification. */
    public PlayerControl(Context context, NotificationConfig notificationConfig) {
        mContext = context.getApplicationContext();
        mNotificationConfig = notificationConfig;
    }

    public LiveData<PlaybackStage> playbackState() {
        return mState;
    }

    public List<SongInfo> getPlayList() {
        return new ArrayList<>(mList);
    }

    public void updatePlayList(List<SongInfo> list) {
        SongInfo now = getNowPlayingSongInfo();
        mList.clear();
        mList.addAll(list);
        mIndex = now == null ? -1 : indexOf(now.getSongId());
    }

    public void playMusic(List<SongInfo> list, int index) {
        updatePlayList(list);
        playAt(index);
    }

    public void playMusicById(String songId) {
        playAt(indexOf(songId));
    }

    public void playMusicByInfo(SongInfo info) {
        if (indexOf(info.getSongId()) < 0) mList.add(info);
        playAt(indexOf(info.getSongId()));
    }

    private int indexOf(String songId) {
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).getSongId().equals(songId)) return i;
        }
        return -1;
    }

    private void playAt(int index) {
        if (index < 0 || index >= mList.size()) return;
        release();
        mIndex = index;
        final SongInfo song = mList.get(index);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            applySpeed();
            mp.start();
            setStage(PlaybackStage.PLAYING, null);
        });
        mPlayer.setOnBufferingUpdateListener((mp, percent) -> mBufferedPercent = percent);
        mPlayer.setOnInfoListener((mp, what, extra) -> {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) setStage(PlaybackStage.BUFFERING, null);
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) setStage(PlaybackStage.PLAYING, null);
            return false;
        });
        // There is no repeat mode here: a finished song always leads to the next one in the list,
        // and playback stops after the last one, while the library lets setRepeatMode choose.
        mPlayer.setOnCompletionListener(mp -> {
            if (isSkipToNextEnabled()) {
                skipToNext();
            } else {
                release();
                setStage(PlaybackStage.IDLE, null);
            }
        });
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            release();
            setStage(PlaybackStage.ERROR, "MediaPlayer error " + what + "/" + extra);
            return true;
        });
        setStage(PlaybackStage.BUFFERING, null);
        try {
            mPlayer.setDataSource(song.getSongUrl());
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            release();
            setStage(PlaybackStage.ERROR, "cannot play " + song.getSongUrl() + ": " + e);
        }
    }

    private void release() {
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
        mBufferedPercent = 0;
    }

    private void setStage(String stage, String errorMsg) {
        mStage = stage;
        PlaybackStage value = new PlaybackStage(stage, getNowPlayingSongInfo(), errorMsg);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            mState.setValue(value);
        } else {
            mState.postValue(value);
        }
        showNotification(!PlaybackStage.IDLE.equals(stage) && !PlaybackStage.ERROR.equals(stage));
    }

    public void pauseMusic() {
        if (isPlaying()) {
            mPlayer.pause();
            setStage(PlaybackStage.PAUSE, null);
        }
    }

    public void restoreMusic() {
        if (isPaused()) {
            mPlayer.start();
            setStage(PlaybackStage.PLAYING, null);
        }
    }

    public void stopMusic() {
        if (mPlayer != null) {
            release();
            setStage(PlaybackStage.IDLE, null);
        }
    }

    public void seekTo(long position, boolean isPlayWhenPaused) {
        if (isPlaying() || isPaused()) {
            mPlayer.seekTo((int) Math.max(position, 0));
            if (isPlayWhenPaused) restoreMusic();
        }
    }

    /** refer true: multiplies the current speed; false: sets it. */
    public void onDerailleur(boolean refer, float multiple) {
        mSpeed = refer ? mSpeed * multiple : multiple;
        mSpeedChanged = true;
        if (isPlaying() || isPaused()) applySpeed();
    }

    /** A speed the player cannot take is only logged; playback goes on at the old speed. */
    private void applySpeed() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || !mSpeedChanged) return;
        boolean paused = isPaused();
        try {
            mPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            if (paused) mPlayer.pause();
        } catch (RuntimeException e) {
            Log.w("StarrySky", "speed " + mSpeed + " not set: " + e);
        }
    }

    public boolean isPlaying() {
        return PlaybackStage.PLAYING.equals(mStage);
    }

    public boolean isPaused() {
        return PlaybackStage.PAUSE.equals(mStage);
    }

    public boolean isBuffering() {
        return PlaybackStage.BUFFERING.equals(mStage);
    }

    public long getPlayingPosition() {
        return isPlaying() || isPaused() ? mPlayer.getCurrentPosition() : 0;
    }

    public long getDuration() {
        if (isPlaying() || isPaused()) return mPlayer.getDuration();
        SongInfo now = getNowPlayingSongInfo();
        return now == null ? 0 : Math.max(now.getDuration(), 0);
    }

    public long getBufferedPosition() {
        return getDuration() * mBufferedPercent / 100;
    }

    public boolean isSkipToNextEnabled() {
        return mIndex >= 0 && mIndex < mList.size() - 1;
    }

    public boolean isSkipToPreviousEnabled() {
        return mIndex > 0;
    }

    public void skipToNext() {
        if (isSkipToNextEnabled()) playAt(mIndex + 1);
    }

    public void skipToPrevious() {
        if (isSkipToPreviousEnabled()) playAt(mIndex - 1);
    }

    public int getNowPlayingIndex() {
        return mIndex;
    }

    public SongInfo getNowPlayingSongInfo() {
        return mIndex >= 0 && mIndex < mList.size() ? mList.get(mIndex) : null;
    }

    public String getNowPlayingSongId() {
        SongInfo now = getNowPlayingSongInfo();
        return now == null ? "" : now.getSongId();
    }

    /** Whether that song is the list's current one, playing, paused or stopped (the callers ask isPlaying apart). */
    public boolean isCurrMusicIsPlayingMusic(String songId) {
        SongInfo now = getNowPlayingSongInfo();
        return now != null && now.getSongId().equals(songId);
    }

    /**
     * The notification has only the song name, a fixed play icon and the tap target, with no cover
     * and no previous, play, pause or next buttons, which the library's notification shows.
     */
    private void showNotification(boolean show) {
        NotificationManager nm = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        SongInfo song = getNowPlayingSongInfo();
        if (nm == null || mNotificationConfig == null || mNotificationConfig.getTargetClass() == null) return;
        if (!show || song == null) {
            nm.cancel(NOTIFICATION_ID);
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "Player", NotificationManager.IMPORTANCE_LOW));
        }
        Intent intent = new Intent().setClassName(mContext, mNotificationConfig.getTargetClass())
                .putExtra("songInfo", song)
                .putExtra("bundleInfo", mNotificationConfig.getTargetClassBundle());
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        PendingIntent pi = mNotificationConfig.getPendingIntentMode() == 1
                ? PendingIntent.getBroadcast(mContext, 0, intent, flags)
                : PendingIntent.getActivity(mContext, 0, intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), flags);
        Notification notification = new NotificationCompat.Builder(mContext, CHANNEL)
                .setSmallIcon(android.R.drawable.ic_media_play)
                .setContentTitle(song.getSongName())
                .setContentIntent(pi)
                .setOngoing(isPlaying())
                .build();
        nm.notify(NOTIFICATION_ID, notification);
    }
}
