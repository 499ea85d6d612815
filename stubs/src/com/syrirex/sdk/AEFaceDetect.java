// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the face detector; it finds no face (null).
package com.syrirex.sdk;

public class AEFaceDetect {
    private static final AEFaceDetect INSTANCE = new AEFaceDetect();

    public static AEFaceDetect getInstance() {
        return INSTANCE;
    }

    public Object AEYE_FaceDetect(byte[] gray, int width, int height) {
        return null;
    }
}
