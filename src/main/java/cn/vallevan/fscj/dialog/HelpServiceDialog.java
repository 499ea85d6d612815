/*
 * Shows a help dialog from its layout. Its copy control puts the trimmed text of tvWxNumber on the
 * system clipboard, closes the dialog and shows a short toast confirming the copy.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.library.utils.toast.etoast2.Toast;

public class HelpServiceDialog extends Dialog implements View.OnClickListener {
    private TextView tvCopyWX;
    private TextView tvWxNumber;

    public HelpServiceDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_help_service);

        tvCopyWX = (TextView) findViewById(R.id.tvCopyWX);
        tvWxNumber = (TextView) findViewById(R.id.tvWxNumber);

        tvCopyWX.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvCopyWX:
                ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the android.content ClipboardManager's setText, trimming surrounding
                // whitespace first.
                manager.setText(tvWxNumber.getText().toString().trim());
                dismiss();
                // The toast is built from the dialog's context after dismiss has been called.
                Toast.makeText(getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
