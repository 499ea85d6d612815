// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the liveness engine; with no camera frames it never calls its listener.
package com.syrirex.sdk;

public class AEFaceAlive {
    private static final AEFaceAlive INSTANCE = new AEFaceAlive();
    private AEFaceAliveListener mListener;

    public static AEFaceAlive getInstance() {
        return INSTANCE;
    }

    public void AEYE_Alive_setAliveListenerVIS(AEFaceAliveListener listener) {
        mListener = listener;
    }
}
