/*
 * Plays one audio stream at a time from the url extra of each start request. It uses a single
 * MediaPlayer that is created on first use, prepared asynchronously, starts itself once ready, and
 * is released when the service is destroyed.
 */
package cn.bravalin.trafficapp.ui.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.IBinder;
import android.util.Log;

/**
 * 节目回听的播放服务：startService 时播放 extra "url" 的音频，停止服务即停止播放。
 */
public class ReplayPlayerService extends Service {

    private MediaPlayer mMediaPlayer;

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so the service cannot be bound and is driven only through start requests.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent == null ? null : intent.getStringExtra("url");
        if (url != null) {
            if (mMediaPlayer == null) {
                mMediaPlayer = new MediaPlayer();
                mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
            }
            try {
                // reset returns the player to idle so a new source can be set even while an
                // earlier one is playing or preparing; a new url therefore replaces current
                // playback.
                mMediaPlayer.reset();
                mMediaPlayer.setDataSource(url);
                mMediaPlayer.prepareAsync();
            } catch (Exception e) {
                Log.d("ReplayPlayerService", e.getMessage() != null ? e.getMessage() : "未知错误");
                mMediaPlayer.reset();
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
