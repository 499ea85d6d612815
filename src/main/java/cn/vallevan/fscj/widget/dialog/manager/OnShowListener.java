/*
 * Callback with no arguments, run when a dialog is shown.
 */
package cn.vallevan.fscj.widget.dialog.manager;

public interface OnShowListener {

    void onShow();
}
