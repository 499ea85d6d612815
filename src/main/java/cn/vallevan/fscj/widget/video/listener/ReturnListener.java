/*
 * One no-argument callback an implementer receives when a return action happens.
 */
package cn.vallevan.fscj.widget.video.listener;

public interface ReturnListener {
    void onReturn();
}
