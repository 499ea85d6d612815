// Stand-in for QSVideoPlayer (not served by any registry here): keeps the player views that have
// played, so one can stop the others.
package org.song.videoplayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ConfigManage {
    private static final List<WeakReference<DemoQSVideoView>> sViews = new ArrayList<>();

    static void add(DemoQSVideoView view) {
        for (WeakReference<DemoQSVideoView> ref : sViews) {
            if (ref.get() == view) return;
        }
        sViews.add(new WeakReference<>(view));
    }

    public static void releaseOther(DemoQSVideoView keep) {
        for (Iterator<WeakReference<DemoQSVideoView>> it = sViews.iterator(); it.hasNext(); ) {
            DemoQSVideoView view = it.next().get();
            if (view != keep) {
                it.remove();
                if (view != null) view.release();
            }
        }
    }
}
