// Stand-in for the WeChat-style video recorder (com.zhaoss.weixinrecorded, needs the camera and native ffmpeg): the
// recording screen only says that recording is not available; back closes it with RESULT_CANCELED.
package com.zhaoss.weixinrecorded.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class RecordedActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText("Video recording is not available");
        setContentView(textView);
        setResult(RESULT_CANCELED);
    }
}
