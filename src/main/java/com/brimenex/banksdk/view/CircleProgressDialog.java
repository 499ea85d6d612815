/*
 * A ProgressDialog that only forwards the context and theme resource to the platform constructor
 * and adds no behavior.
 */
package com.brimenex.banksdk.view;

import android.app.ProgressDialog;
import android.content.Context;

/** 加载中对话框 */
public class CircleProgressDialog extends ProgressDialog {
    public CircleProgressDialog(Context context, int theme) {
        super(context, theme);
    }
}
