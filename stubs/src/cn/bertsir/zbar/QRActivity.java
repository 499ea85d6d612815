// Stand-in for ZBar QR scanning (cn.bertsir.zbar, needs the camera and native zbar): the scan screen. There is no camera scanner, so it only shows its title and that no scan is available; back
// closes it without a result.
package cn.bertsir.zbar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class QRActivity extends Activity {

    static final String EXTRA_TITLE = "qr_title";
    static final String EXTRA_DES = "qr_des";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String des = getIntent().getStringExtra(EXTRA_DES);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText((title != null ? title + "\n" : "") + (des != null ? des + "\n" : "")
                + "No camera scan is available");
        setContentView(textView);
        setResult(RESULT_CANCELED);
    }
}
