// Stand-in for JVerification/JPush (needs the JIGUANG servers): the consent switch; nothing is
// collected here either way.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
