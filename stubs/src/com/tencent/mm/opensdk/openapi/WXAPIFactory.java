// Stand-in for the WeChat OpenSDK (needs the WeChat app): WeChat is not installed here, so every
// request is logged (tag "WXAPI") and refused.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId) {
        return req -> {
            Log.i("WXAPI", "sendReq type " + req.getType() + " for " + appId + ": WeChat is not installed");
            return false;
        };
    }
}
