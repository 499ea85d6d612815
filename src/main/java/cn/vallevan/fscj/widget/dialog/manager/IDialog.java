/*
 * Contract for a dialog that can be shown and dismissed and that takes show and dismiss listeners.
 */
package cn.vallevan.fscj.widget.dialog.manager;

public interface IDialog {

    boolean isCanShow();

    void show();

    void dismiss(boolean isCallback);

    void setOnDismissListener(OnDismissListener listener);

    void setOnShowListener(OnShowListener listener);
}
