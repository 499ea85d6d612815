/*
 * Callback contract for capture events: taking pictures, recording start and end, short
 * recordings, zoom changes and errors.
 */
package cn.vallevan.fscj.widget.video.listener;

public interface CaptureListener {

    void takePictures();

    void recordShort(long time);

    void recordStart();

    void recordEnd(long time);

    void recordZoom(float zoom);

    void recordError();

}
