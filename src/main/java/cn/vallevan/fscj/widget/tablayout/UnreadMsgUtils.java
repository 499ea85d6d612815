package cn.vallevan.fscj.widget.tablayout;

import android.view.View;
import android.widget.TextView;

/**
 * Shows an unread count on a badge TextView: hidden at 0 or less, "99+" above 99.
 */
public class UnreadMsgUtils {
    public static void showMsgCount(TextView msgView, int num) {
        if (msgView == null) {
            return;
        }
        if (num <= 0) {
            msgView.setVisibility(View.GONE);
            return;
        }
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(num > 99 ? "99+" : String.valueOf(num));
    }
}
