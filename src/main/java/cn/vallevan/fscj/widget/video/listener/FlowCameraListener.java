/*
 * Callbacks that deliver a result file for a capture or a recording, or an error code with a
 * message and its cause.
 */
package cn.vallevan.fscj.widget.video.listener;

import java.io.File;

public interface FlowCameraListener {
    void captureSuccess(File file);

    void recordSuccess(File file);

    void onError(int errorCode, String msg, Throwable throwable);
}
