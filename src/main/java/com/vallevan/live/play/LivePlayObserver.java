/*
 * Logs the player's error, connection and statistics callbacks under TAG. Errors also reach
 * onLiveError, an empty hook that subclasses override to react to playback failures.
 */
package com.vallevan.live.play;

import android.os.Bundle;
import android.util.Log;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;

/**
 * 功能：拉流播放状态监听回调
 */
public class LivePlayObserver extends V2TXLivePlayerObserver {

    public static final String TAG = "畅驾.livePlay";

    /**
     * 播放器错误回调，转给 onLiveError
     */
    @Override
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
        Log.d(TAG, "onError code:" + code + " msg:" + msg + " extraInfo:" + extraInfo);
        // The Bundle is only logged, so overriders of onLiveError see just the player, the code
        // and the message.
        onLiveError(player, code, msg);
    }

    /**
     * 播放出错，code 为 0 表示没有错误
     */
    public void onLiveError(V2TXLivePlayer player, int code, String msg) {
    }

    @Override
    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
        //已经成功连接到服务器
        Log.d(TAG, "onConnected extraInfo:" + extraInfo);
    }

    @Override
    public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
        //播放器统计数据回调
        Log.d(TAG, "onStatisticsUpdate statistics:" + statistics);
    }
}
