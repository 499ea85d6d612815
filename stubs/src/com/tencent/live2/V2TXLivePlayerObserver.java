// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): player
// callbacks, all empty by default.
package com.tencent.live2;

import android.os.Bundle;

public abstract class V2TXLivePlayerObserver {
    public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
    }

    public void onConnected(V2TXLivePlayer player, Bundle extraInfo) {
    }

    public void onStatisticsUpdate(V2TXLivePlayer player, V2TXLiveDef.V2TXLivePlayerStatistics statistics) {
    }
}
