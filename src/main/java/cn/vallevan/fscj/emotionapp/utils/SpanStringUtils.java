/*
 * Builds styled text for TextViews. getEmotionContent scans for bracketed names, asks EmotionUtils
 * for each one's image and lays an ImageSpan over the match. matcherSearchText colours every
 * case-insensitive occurrence of a keyword. Both turn null text into an empty string, so neither
 * returns null.
 */
package cn.vallevan.fscj.emotionapp.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文字里的表情名换成表情图片，搜索关键字着色
 */
public class SpanStringUtils {

    /**
     * Matches '[', then one or more CJK ideographs or word characters, then ']'; e.g. "[ab]"
     * matches, but "[a b]" does not, since a space is neither.
     */
    private static final Pattern EMOTION = Pattern.compile("\\[([\u4E00-\u9FA5\\w])+\\]");

    /**
     * 把 source 里认识的 [表情名] 换成与 tv 字号同高的图片
     */
    public static SpannableString getEmotionContent(int emotionType, Context context, TextView tv, String source) {
        SpannableString spannableString = new SpannableString(source == null ? "" : source);
        // The image edge is 1.3 times the text size, and the float is cast to int before
        // multiplying: 42.5px text becomes 42, then 42*13/10 = 54px.
        int size = (int) tv.getTextSize() * 13 / 10;
        Matcher matcher = EMOTION.matcher(spannableString);
        while (matcher.find()) {
            Integer imgRes = EmotionUtils.getImgByName(emotionType, matcher.group());
            // Names without an image stay as plain text; -1 is EmotionUtils' not-found value.
            if (imgRes == -1) {
                continue;
            }
            Drawable drawable = ContextCompat.getDrawable(context, imgRes);
            if (drawable == null) {
                continue;
            }
            // Bounds must be set because a Drawable starts with empty bounds and would draw at
            // zero size.
            drawable.setBounds(0, 0, size, size);
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the image span.
            spannableString.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * text 中每处 keyword（不区分大小写）用 color 着色
     */
    public static SpannableString matcherSearchText(int color, String text, String keyword) {
        SpannableString spannableString = new SpannableString(text == null ? "" : text);
        // An empty keyword returns the text unstyled instead of matching an empty string at every
        // position.
        if (TextUtils.isEmpty(keyword)) {
            return spannableString;
        }
        // Pattern.quote makes the keyword literal, so characters such as '.' or '(' match only
        // themselves.
        Matcher matcher = Pattern.compile(Pattern.quote(keyword), Pattern.CASE_INSENSITIVE).matcher(spannableString);
        while (matcher.find()) {
            spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }
}
