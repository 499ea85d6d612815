/*
 * A dialog whose whole content is a default spinning ProgressBar; because it is not cancelable,
 * back does not close it, so callers must call dismiss().
 */
package cn.vallevan.fscj.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

/** 转圈的等待框 */
public class SpinnerProgressDialoag extends Dialog {

    public SpinnerProgressDialoag(Context context) {
        super(context);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
