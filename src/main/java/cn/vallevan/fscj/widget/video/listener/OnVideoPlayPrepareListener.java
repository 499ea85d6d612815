/*
 * One no-argument callback an implementer receives once preparation has finished.
 */
package cn.vallevan.fscj.widget.video.listener;

public interface OnVideoPlayPrepareListener {

    void onPrepared();

}
