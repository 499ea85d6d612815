// Stand-in for Umeng crash reporting (needs the Umeng servers): the report is logged on the device
// only, nothing is sent.
package com.umeng.umcrash;

import android.util.Log;

public class UMCrash {
    public static void generateCustomLog(Throwable throwable, String type) {
        Log.e("UMCrash", type, throwable);
    }
}
