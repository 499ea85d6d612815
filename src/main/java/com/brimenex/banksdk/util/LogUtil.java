/*
 * Sends debug messages to Logcat only while the public flag showDebug is true; the one-argument
 * form uses the tag bank-brimenex.
 */
package com.brimenex.banksdk.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "bank-brimenex";
    public static boolean showDebug = true;

    public static void d(String msg){
        if (showDebug){
            d(LogUtil.TAG, msg);
        }
    }

    public static void d(String TAG,String msg){
        if (showDebug){
            Log.d(TAG, msg);
        }
    }
}
