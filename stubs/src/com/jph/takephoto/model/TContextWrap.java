// Replacement for TakePhoto (takephoto_library, not served by any registry here): the activity that asks for permissions and results.
package com.jph.takephoto.model;

import android.app.Activity;

public class TContextWrap {

    private final Activity mActivity;

    private TContextWrap(Activity activity) {
        mActivity = activity;
    }

    public static TContextWrap of(Activity activity) {
        return new TContextWrap(activity);
    }

    public Activity getActivity() {
        return mActivity;
    }
}
