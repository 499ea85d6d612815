/*
 * Two no-argument callbacks: one for cancelling a choice and one for confirming it.
 */
package cn.vallevan.fscj.widget.video.listener;

public interface TypeListener {
    void cancel();

    void confirm();
}
