// Stand-in for QSVideoPlayer (not served by any registry here): leaves fullscreen window flags.
package org.song.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

public class Util {
    public static void CLEAR_FULL(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
