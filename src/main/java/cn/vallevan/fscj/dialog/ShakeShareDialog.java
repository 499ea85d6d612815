/*
 * Full-screen share sheet that slides up from the bottom, with rows for two share targets, save
 * and cancel. ButterKnife binds the views after the layout is set, and a single onClick handler
 * sends each bound row by its id. Save captures the rlShakeShareImage area from the view's drawing
 * cache into a Bitmap, and cancel closes the dialog.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.vallevan.fscj.R;

/**
 * 摇一摇分享弹窗
 */
public class ShakeShareDialog extends Dialog {
    @BindView(R.id.tvShareContent)
    TextView tvShareContent;
    @BindView(R.id.llWxFriends)
    LinearLayout llWxFriends;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    /**
     * The area that the save action captures as an image.
     */
    @BindView(R.id.rlShakeShareImage)
    RelativeLayout rlShakeShareImage;

    public ShakeShareDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_shake_share);
        // Must follow setContentView; the @BindView fields and the @OnClick handler are wired up
        // from that content.
        ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        // Both dimensions are MATCH_PARENT, so the window covers the whole screen even though
        // gravity is set to the bottom.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
    }

    @OnClick({R.id.llSave, R.id.tvCancel, R.id.llWxFriends, R.id.llWX})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llWxFriends:

                break;
            case R.id.llWX:
                break;
            case R.id.llSave:
                // The drawing cache has to be enabled and built before getDrawingCache returns the
                // rendered pixels to copy.
                rlShakeShareImage.setDrawingCacheEnabled(true);
                rlShakeShareImage.buildDrawingCache();
                Bitmap.createBitmap(rlShakeShareImage.getDrawingCache());
                break;
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }
}
