/*
 * Robolectric test, run with native graphics so text is really measured, of an ExpandableTextView
 * laid out 300 px wide with a two-line limit. It gives the view 40 short clauses and toggles it
 * through its last ClickableSpan. The text must go from a cut ending in "... 展开", to the full text
 * plus " 收起", and back to the same cut text.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpandableTextViewTest {

    /**
     * Assumes the toggle is the last ClickableSpan in the text; with no spans at all, the index -1
     * throws.
     */
    private static void clickLast(ExpandableTextView view) {
        Spanned text = (Spanned) view.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        spans[spans.length - 1].onClick(view);
    }

    @Test
    public void longTextIsCutToTheLineLimitAndExpandsAndContracts() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ExpandableTextView view = new ExpandableTextView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(300, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(root);
        // Runs pending layout so the view has its 300 px width before any content is set.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder content = new StringBuilder();
        // Each clause looks like "路况播报第0条，", and 40 of them run far past two lines at 300 px.
        for (int i = 0; i < 40; i++) {
            content.append("路况播报第").append(i).append("条，");
        }
        view.setExpandableLineCount(2);
        view.setContent(content.toString());

        String shown = view.getText().toString();
        // The shown text doubles as the failure message, so a mismatch prints what was actually
        // displayed.
        assertTrue(shown, shown.endsWith("... 展开"));
        assertTrue(shown.length() < content.length());

        clickLast(view);
        assertEquals(content + " 收起", view.getText().toString());

        clickLast(view);
        assertEquals(shown, view.getText().toString());
    }
}
