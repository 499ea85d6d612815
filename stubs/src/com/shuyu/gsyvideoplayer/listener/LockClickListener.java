// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): screen-lock button clicks.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
