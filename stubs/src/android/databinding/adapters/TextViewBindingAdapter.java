// Replacement for the data binding v1 runtime (com.android.databinding:library, not served by any registry here): sets a bound text only when it differs, so an unchanged view is not laid out again.
package android.databinding.adapters;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewBindingAdapter {

    public static void setText(TextView view, CharSequence text) {
        CharSequence old = view.getText();
        if (TextUtils.equals(text, old) || (text == null && old.length() == 0)) {
            return;
        }
        view.setText(text);
    }
}
