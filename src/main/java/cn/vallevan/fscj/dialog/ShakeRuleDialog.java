/*
 * Centered, full-width dialog that only displays the static rule layout, with its height wrapping
 * that content.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import cn.vallevan.fscj.R;

/**
 * 摇一摇规则
 */
public class ShakeRuleDialog extends Dialog {
    public ShakeRuleDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rule_shake);
        Window window = getWindow();
        // Unlike the bottom sheets here, it has no window animation and sits in the middle of the
        // screen.
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

    }
}
