// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// its camera, which here has no frames to give.
package com.syrirex.face.camera;

import android.os.Handler;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    public static CameraManager get() {
        return INSTANCE;
    }

    public void startPreview() {
    }

    public void stopPreview() {
    }

    /** No preview frame ever comes, so handler gets no message. */
    public void requestPreviewFrame(Handler handler, int message) {
    }

    public void requestAutoFocus(Handler handler, int message) {
    }
}
