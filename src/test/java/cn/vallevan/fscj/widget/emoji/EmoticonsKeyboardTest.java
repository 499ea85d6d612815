/*
 * Robolectric tests that wire the emoji keyboard as the app does. CommEmoticonsUtil prepares an
 * EmoticonsEditText and fills a PageSetAdapter with the emoji page set, whose click listener
 * writes into that edit text. An EmoticonsFuncView then shows the pages. Once the view is attached
 * and the main looper idled, the tests click cells of the first GridView page and check the text,
 * the ImageSpans and the picture used.
 */
package cn.vallevan.fscj.widget.emoji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.style.ImageSpan;
import android.widget.GridView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.emoji.adpater.PageSetAdapter;
import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsEditText;
import cn.vallevan.fscj.widget.emoji.widget.EmoticonsFuncView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsKeyboardTest {

    @Test
    public void tappingAnEmojiInsertsItAtTheCursorAndDeleteRemovesItWhole() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonsEditText editText = new EmoticonsEditText(activity);
        CommEmoticonsUtil.initEmoticonsEditText(editText);
        editText.setText("路况");
        // Puts the cursor between the two characters, so the click must insert there: "路" + "[啊]"
        // + "况".
        editText.setSelection(1);
        PageSetAdapter adapter = new PageSetAdapter();
        CommEmoticonsUtil.addEmojiPageSetEntity(adapter, CommEmoticonsUtil.getCommonEmoticonClickListener(editText));
        EmoticonsFuncView pages = new EmoticonsFuncView(activity);
        pages.setAdapter(adapter);
        activity.setContentView(pages);
        // Runs posted work so the pager has built its first page before getChildAt(0) reads it.
        shadowOf(Looper.getMainLooper()).idle();
        GridView firstPage = (GridView) pages.getChildAt(0);

        // Cell 0 inserts its bracketed name as text, drawn by exactly one ImageSpan over it.
        firstPage.performItemClick(null, 0, 0);
        assertEquals("路[啊]况", editText.getText().toString());
        assertEquals(1, editText.getText().getSpans(0, editText.length(), ImageSpan.class).length);

        // The last cell of the page acts as delete: one click removes the whole "[啊]", not just
        // its final "]".
        firstPage.performItemClick(null, firstPage.getCount() - 1, 0);
        assertEquals("路况", editText.getText().toString());
    }

    @Test
    public void aTappedEmojiIsDrawnWithTheSamePictureAsItsCell() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmoticonsEditText editText = new EmoticonsEditText(activity);
        CommEmoticonsUtil.initEmoticonsEditText(editText);
        PageSetAdapter adapter = new PageSetAdapter();
        CommEmoticonsUtil.addEmojiPageSetEntity(adapter, CommEmoticonsUtil.getCommonEmoticonClickListener(editText));
        EmoticonsFuncView pages = new EmoticonsFuncView(activity);
        pages.setAdapter(adapter);
        activity.setContentView(pages);
        shadowOf(Looper.getMainLooper()).idle();
        GridView firstPage = (GridView) pages.getChildAt(0);

        // the sixteenth cell, [好吃], whose name a later cell repeats with another picture
        firstPage.performItemClick(null, 15, 0);
        ImageSpan[] spans = editText.getText().getSpans(0, editText.length(), ImageSpan.class);
        assertEquals("[好吃]", editText.getText().toString());
        // Robolectric's drawable shadow reports the resource id the drawable was created from.
        assertEquals(R.drawable.em_16, shadowOf(spans[0].getDrawable()).getCreatedFromResId());
    }
}
