/*
 * Keeps only the application context, so it does not keep the passed Activity alive.
 */
package cn.vallevan.fscj.base.manager.music;

import android.content.Context;

/**
 * 播放时的音频焦点与唤醒锁的管理者，持有应用级 Context
 */
public class FocusAndLockManager {

    private final Context mContext;

    public FocusAndLockManager(Context context) {
        mContext = context.getApplicationContext();
    }
}
