/*
 * One no-argument callback that an implementer receives for a click.
 */
package cn.vallevan.fscj.widget.video.listener;

public interface ClickListener {
    void onClick();
}
