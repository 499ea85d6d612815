// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// told of each liveness pose, frame and the end of a check.
package com.syrirex.sdk;

public interface AEFaceAliveListener {
    int onAlivePose(int pose, double value, Object outObj);

    void onAliveFrame(int pose, double value, Object outObj);

    int onAliveFinish(int pose, Object outObj);
}
