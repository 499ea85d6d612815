/*
 * Callback that reports which item was clicked, by its int position.
 */
package cn.vallevan.fscj.ui.postmsg.spannable;

public interface ISpanClick {
    void onClick(int position);
}
