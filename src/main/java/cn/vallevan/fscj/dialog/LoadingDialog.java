package cn.vallevan.fscj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.StatusTips;

/**
 * Loading overlay whose show and dismiss are skipped while the owning activity is finishing or
 * when it was built with a Service.
 */
public class LoadingDialog extends Dialog {

    private StatusTips statusTips;
    private View view;
    private ImageView ivLoading;
    private AnimationDrawable animationDrawable;
    private Activity activity;
    private Service service;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.loading_dialog_style);
        if (context instanceof Activity) {
            activity = (Activity) context;
        }else if (context instanceof Service) {
            service = (Service)context;
        }
        // The content is set in the constructor, so showDialog can use statusTips before the first
        // show.
        if (view == null) {
            view = getLayoutInflater().inflate(R.layout.loading_dialog, null);
            setContentView(view);
            statusTips = (StatusTips) view.findViewById(R.id.statusTips);
        }

    }

    public void showDialog() {
        // Calling this again while showing does not restart the loading state.
        if (!isShowing()) {
            statusTips.showLoading();
            show();
        }
    }

    @Override
    public void show() {
        // Skipping show avoids adding a window for an activity that is going away.
        if (activity != null && activity.isFinishing()) {
            return;
        }
        // A Service context never shows this dialog.
        if (service != null) {
            return;
        }

        super.show();
    }

    @Override
    public void dismiss() {
        if (activity != null && activity.isFinishing()) {
            return;
        }
        if (service != null) {
            return;
        }
        super.dismiss();
    }
}
