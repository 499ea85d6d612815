/*
 * Logs long text in chunks, so that each Log.i call stays within a length budget reduced by the
 * tag's length.
 */
package cn.vallevan.fscj.utils;

import android.util.Log;

public class AllInfo {
    public static void i(String name, String toJson) {
        int count = 2001 - name.length();//这里减去name.length()是由于  TAG 占用了
        // With the tag "TAG", count is 1998, so a 5000-character text logs as pieces of 1998, 1998
        // and 1004.
        while (toJson.length() > count) {

            Log.i(name, toJson.substring(0, count));
            toJson = toJson.substring(count);
        }
        Log.i(name, toJson);
    }
}
