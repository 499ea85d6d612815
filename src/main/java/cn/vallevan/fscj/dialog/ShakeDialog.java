/*
 * Centered toast-like dialog that shows a single line of text. Its layout is inflated in the
 * constructor, so setMessage works before the dialog is ever shown, and onCreate then installs
 * that same view and sizes the window.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.wikikii.bannerlib.banner.util.DensityUtil;

/**
 * 摇一摇弹窗
 */
public class ShakeDialog extends Dialog {
    private final View view;
    private final TextView tvMessage;
    private String message;

    public ShakeDialog(@NonNull Context context) {
        super(context, R.style.dialog);
        // Inflated with no parent, so the window's setLayout in onCreate decides the final size.
        view = LayoutInflater.from(context).inflate(R.layout.dialog_shake, null);
        tvMessage = view.findViewById(R.id.tvMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The width wraps the message, while the height is fixed at 50 dp converted to pixels, so
        // long text cannot make the window taller.
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, DensityUtil.dp2px(50f));
    }
    /**
     * 设置message
     * @param message 消息
     * @return this
     */
    public ShakeDialog setMessage(String message) {
        // Writes straight to the view, so calling it before or after show both take effect.
        tvMessage.setText(message);
        return this;
    }
    /**
     * 显示弹窗
     *
     * @return this
     */
    public ShakeDialog showDialog() {
        show();
        return this;
    }
}
