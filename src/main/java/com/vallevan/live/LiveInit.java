/*
 * Registers a process-wide TXLiveBase listener that only logs the license load result, then passes
 * the license URL and key to the SDK. The parameter order flips: init takes the key then the URL,
 * while setLicence takes the URL then the key.
 */
package com.vallevan.live;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.TXLiveBase;
import com.tencent.rtmp.TXLiveBaseListener;

/**
 * 功能：初始化直播SDK（设置License）
 */
public class LiveInit {

    public static final String TAG = "畅驾.liveInit";

    /**
     * 功能：把License地址和Key交给直播SDK，加载结果只记录日志
     *
     * @param licenseKey License Key
     * @param licenseUrl License 地址
     */
    public static void init(Context context, String licenseKey, String licenseUrl) {
        TXLiveBase.setListener(new TXLiveBaseListener() {
            @Override
            public void onLicenceLoaded(int result, String reason) {
                //License加载结果，0为成功
                Log.d(TAG, "onLicenceLoaded result:" + result + " reason:" + reason);
            }
        });
        TXLiveBase.getInstance().setLicence(context, licenseUrl, licenseKey);
    }
}
