/*
 * Fragment variant of IBase whose initView receives the root View.
 */
package cn.bravalin.module_base.listener;

import android.view.View;

public interface IFragment extends IBase {

    void initView(View view);
}
