/*
 * Base Activity giving subclasses a shared int constant and a protected progress dialog field; its
 * onCreate only calls the superclass.
 */
package com.brimenex.sdkAll.base;

import android.app.Activity;
import android.os.Bundle;

import com.brimenex.sdkAll.view.CircleProgressDialog;

public class BaseSdkActivity extends Activity {
    public static final int LIVE_DET = 101;

    protected CircleProgressDialog mReadingProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }


}
