// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): the scan screen. There is no camera
// scanner; the screen is given the code's text (typed or pasted) and "确定" returns it as the scan result. Back closes it
// without a result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bertsir.zbar.Qr.ScanResult;

public class QRActivity extends Activity {

    static final String EXTRA_TITLE = "qr_title";
    static final String EXTRA_DES = "qr_des";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String des = getIntent().getStringExtra(EXTRA_DES);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(this);
        textView.setText((title != null ? title + "\n" : "") + (des != null ? des + "\n" : "")
                + "No camera scan is available: enter the code's text");
        final EditText input = new EditText(this);
        input.setId(android.R.id.input);
        Button ok = new Button(this);
        ok.setId(android.R.id.button1);
        ok.setText("确定");
        ok.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            ScanResult result = new ScanResult();
            result.content = text;
            finish();
            QrManager.getInstance().deliver(result);
        });
        layout.addView(textView);
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
        setResult(RESULT_CANCELED);
    }
}
