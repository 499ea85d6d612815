// Stand-in for Tencent LiteAV (needs its native engine, a licence and the live servers): the
// licence set-up. The licence check always refuses: the listener hears a failed load.
package com.tencent.rtmp;

import android.content.Context;

public class TXLiveBase {
    private static final int LICENCE_CHECK_FAILED = -1;
    private static final TXLiveBase INSTANCE = new TXLiveBase();
    private static TXLiveBaseListener sListener;

    public static TXLiveBase getInstance() {
        return INSTANCE;
    }

    public static void setListener(TXLiveBaseListener listener) {
        sListener = listener;
    }

    public void setLicence(Context context, String url, String key) {
        if (sListener != null) {
            sListener.onLicenceLoaded(LICENCE_CHECK_FAILED, "licence check failed: no valid licence");
        }
    }
}
