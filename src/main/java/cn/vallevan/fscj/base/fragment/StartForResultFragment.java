/*
 * Forwards one activity result to a listener set beforehand, then drops the listener.
 */
package cn.vallevan.fscj.base.fragment;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import cn.bravalin.module_base.listener.StartForResultListener;

public class StartForResultFragment extends Fragment {
    private StartForResultListener mListener;

    public void setListener(StartForResultListener listener) {
        mListener = listener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mListener != null) {
            mListener.onActivityResult(requestCode, resultCode, data);

            // Clearing makes the listener one-shot: later results are ignored until setListener is
            // called again.
            mListener = null;
        }
    }
}
