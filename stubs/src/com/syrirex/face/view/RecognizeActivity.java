// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// its camera screen, which this stand-in never starts.
package com.syrirex.face.view;

import android.app.Activity;
import android.graphics.Rect;

import com.syrirex.face.camera.CaptureActivityHandler;

public class RecognizeActivity extends Activity {
    private CaptureActivityHandler mHandler;

    public CaptureActivityHandler getHandler() {
        return mHandler;
    }

    public int getOrientation() {
        return 0;
    }

    public void setDecodeStatus(boolean decoding) {
    }

    public void showFaceRect(Rect rect, int precision, int mouth, boolean mirror) {
    }

    public void showPoseSuccessMsg(boolean show) {
    }

    public void dismissHint() {
    }

    public void setMovie(int pose, boolean show, boolean start) {
    }

    public void resetData() {
    }

    public void restartTimer(int seconds) {
    }

    public void stopTimer() {
    }

    public void finishActivityBySuccessful() {
        finish();
    }

    public void finishActivityByFail() {
        finish();
    }
}
