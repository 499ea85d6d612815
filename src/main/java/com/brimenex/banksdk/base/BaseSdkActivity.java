/*
 * Shared base for the SDK's activities, holding the LIVE_DET request code and the progress dialog
 * field that subclasses create, show and dismiss.
 */
package com.brimenex.banksdk.base;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.brimenex.banksdk.view.CircleProgressDialog;

public class BaseSdkActivity extends Activity {
    public final static int LIVE_DET = 101;
    protected CircleProgressDialog mReadingProgress;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
