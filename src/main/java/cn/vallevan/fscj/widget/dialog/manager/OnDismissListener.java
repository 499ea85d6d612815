/*
 * Callback run when a dialog is dismissed; it receives a boolean isCallback flag.
 */
package cn.vallevan.fscj.widget.dialog.manager;

public interface OnDismissListener {

    void onDismiss(boolean isCallback);
}
