// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the thread that decodes camera frames; its handler takes the messages and drops them.
package com.syrirex.face.camera;

import android.os.Handler;
import android.os.Looper;

import com.syrirex.face.view.RecognizeActivity;

import java.util.concurrent.CountDownLatch;

public class DecodeThread extends Thread {
    private final CountDownLatch mReady = new CountDownLatch(1);
    private Handler mHandler;

    public DecodeThread(RecognizeActivity activity) {
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler(Looper.myLooper());
        mReady.countDown();
        Looper.loop();
    }

    public Handler getHandler() {
        try {
            mReady.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return mHandler;
    }

    public void end() {
        Handler handler = getHandler();
        if (handler != null) {
            handler.getLooper().quit();
        }
    }
}
