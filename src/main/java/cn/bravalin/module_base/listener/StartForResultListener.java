/*
 * Receives an activity result as request code, result code and result Intent.
 */
package cn.bravalin.module_base.listener;

import android.content.Intent;

public interface StartForResultListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
