// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the callbacks a caller of AEFacePack gets.
package com.syrirex.face;

public interface AEFaceInterface {
    void onStart(int state, String message);

    void onProcess(int state, String message);

    /** state 0: passed, message is the AEFaceBean JSON; otherwise an error code and no pictures. */
    void onFinish(int state, String message);

    default void onPrompt(int state, String message) {
    }
}
