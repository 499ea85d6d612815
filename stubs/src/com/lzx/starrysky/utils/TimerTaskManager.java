// Stand-in for StarrySky (not served by any registry here): runs the progress task on the main
// thread at a fixed period until stopped or the bound lifecycle is destroyed.
package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

public class TimerTaskManager {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private Runnable mTask;
    private long mPeriod;
    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (mTask != null) {
                mTask.run();
                mHandler.postDelayed(this, mPeriod);
            }
        }
    };

    public void bindLifecycle(Lifecycle lifecycle) {
        lifecycle.addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) removeUpdateProgressTask();
        });
    }

    public void setUpdateProgressTask(Runnable task) {
        mTask = task;
    }

    public void startToUpdateProgress(long period) {
        mPeriod = period;
        mHandler.removeCallbacks(mTick);
        mHandler.post(mTick);
    }

    public void stopToUpdateProgress() {
        mHandler.removeCallbacks(mTick);
    }

    public void removeUpdateProgressTask() {
        stopToUpdateProgress();
        mTask = null;
    }
}
