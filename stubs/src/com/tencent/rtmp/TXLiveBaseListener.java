// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): the
// licence-load callback.
package com.tencent.rtmp;

public abstract class TXLiveBaseListener {
    public void onLicenceLoaded(int result, String reason) {
    }
}
