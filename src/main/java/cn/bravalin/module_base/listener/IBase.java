/*
 * Shared screen setup contract: layout id, init, listener and data setup, and showing or hiding a
 * loading dialog.
 */
package cn.bravalin.module_base.listener;

import android.app.Dialog;

public interface IBase {

    int getLayoutId();

    void init();

    void initListener();

    void initData();

    Dialog showLoadingDialog();

    void hideLoadingDialog();

}
