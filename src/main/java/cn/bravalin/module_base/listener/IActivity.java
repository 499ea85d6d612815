/*
 * Activity-side setup contract that adds a no-argument initView to the shared IBase steps.
 */
package cn.bravalin.module_base.listener;

public interface IActivity extends IBase{

    void initView();

}
