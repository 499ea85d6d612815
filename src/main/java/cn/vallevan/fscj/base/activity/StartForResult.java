/*
 * Starts activities for a result through a headless StartForResultFragment attached to the host
 * activity under a fixed tag. The fragment receives the result and passes it to the listener.
 * from() creates the helper. For a null, finishing or destroyed activity, mFragment stays null and
 * startForResult only logs and returns.
 */
package cn.vallevan.fscj.base.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import cn.bravalin.module_base.listener.StartForResultListener;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.base.fragment.StartForResultFragment;

public class StartForResult {

    private static final String FRAG_TAG = "__start_for_result";
    private static final String TAG = "StartForResult";

    private StartForResultFragment mFragment;


    public static StartForResult from(AppCompatActivity activity) {
        return new StartForResult(activity);
    }

    private StartForResult(AppCompatActivity activity) {
        if (!isActivityValid(activity)) {
            CjLog.e("Activity is null or has finished");
            return;
        }
        
        // Lookup by tag reuses an already attached fragment, so one activity holds at most one
        // such fragment.
        mFragment = (StartForResultFragment) activity.getSupportFragmentManager().findFragmentByTag(FRAG_TAG);
        if (mFragment == null) {
            mFragment = new StartForResultFragment();
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(mFragment, FRAG_TAG)
                    .commitAllowingStateLoss();
            // Running pending transactions makes the add take effect now, so the fragment is
            // attached before startForResult calls startActivityForResult on it.
            activity.getSupportFragmentManager()
                    .executePendingTransactions();
        }
    }


    public void startForResult(Intent intent, int requestCode, StartForResultListener listener) {
        // A non-positive request code or null listener is only logged; the call still goes ahead.
        if (requestCode <= 0 || listener == null) {
            CjLog.w("RequestCode should in >0 and listener should not be null");
        }
        if (mFragment == null) {
            CjLog.w("Please check you activity state");
            return;
        }
        // Each call replaces the shared fragment's listener, so only the most recent listener is
        // kept.
        mFragment.setListener(listener);
        mFragment.startActivityForResult(intent, requestCode);
    }


    private static boolean isActivityValid(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return !activity.isDestroyed();
    }
}
