// Stand-in for ShareSDK (needs the social apps and the ShareSDK servers): initialisation is accepted;
// no platform is available here.
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
    public static void initSDK(Context context) {
    }
}
