/*
 * Prefixes the text shown in this view with a row of tag images and a colored user name, followed
 * by the given content. setAppendContent stores the tags as one bracketed string, along with the
 * name and its color, and sets a flag. setCharSequenceText then builds the combined text, but only
 * when the flag is set and the input is a SpannableStringBuilder. parserTagImage covers each
 * bracketed token with an image span. Tokens containing "http" are loaded asynchronously through
 * URLImageParser, and the rest are looked up as drawable resources by name.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import cn.vallevan.fscj.widget.gray.GrayTextView;

import com.blankj.utilcode.util.ResourceUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppendExpandableTextView extends GrayTextView {

    private String mUserTagUrls;

    /**
     * Matches one bracketed token such as "[x]"; the inner class excludes ']', so a token ends at
     * the first closing bracket.
     */
    private final Pattern mPattern = Pattern.compile("\\[[^\\]]+\\]");

    private boolean mIsAppendContent;
    private String mUserName;
    private @ColorInt
    int mUserNameColor;

    public AppendExpandableTextView(Context context) {
        this(context, null);
    }

    public AppendExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppendExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAppendContent(List<String> mUserTagUrls, @ColorInt int userNameColor, String userName) {
        this.mUserTagUrls = list2String(mUserTagUrls);
        this.mUserName = userName;
        this.mUserNameColor = userNameColor;

        // An empty name string still sets the flag, because only null is checked; an empty or null
        // tag list with a null name leaves it false.
        this.mIsAppendContent = (mUserTagUrls != null && !mUserTagUrls.isEmpty()) || userName != null;
    }

    public void setCharSequenceText(CharSequence text) {
        // Plain strings and other CharSequence types skip the prefix, so callers must pass a
        // SpannableStringBuilder to get it.
        if (text instanceof SpannableStringBuilder && mIsAppendContent) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            SpannableStringBuilder contentSsb = (SpannableStringBuilder) text;
            if (null != mUserTagUrls) {
                sb.append(mUserTagUrls);
                // The tag string is appended first, at offset 0, so the matcher offsets computed
                // on mUserTagUrls line up with positions in sb.
                parserTagImage(sb);
            }
            if (null != mUserName) {
                int start = sb.length();
                sb.append(mUserName);
                int end = sb.length();
                // INCLUSIVE_EXCLUSIVE colors text inserted at the name's start but not text
                // appended after it, so the content appended next keeps its own styling.
                sb.setSpan(new ForegroundColorSpan(mUserNameColor), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            sb.append(contentSsb);
            setText(sb);
        } else {
            setText(text);
        }
    }

    private void parserTagImage(SpannableStringBuilder sb) {
        Matcher matcher = mPattern.matcher(mUserTagUrls);
        while (matcher.find()) {
            String group = matcher.group();
            Drawable drawable;
            if (group.contains("http")) {
                if (group.startsWith("[") && group.endsWith("]")) {
                    group = group.substring(1, group.length() - 1);
                }
                drawable = new URLImageParser(this, getContext(), (int) getTextSize()).getDrawable(group);
            } else {
                if (group.startsWith("[") && group.endsWith("]")) {
                    group = group.substring(1, group.length() - 1);
                }
                int resId = ResourceUtils.getDrawableIdByName(group);
                // A resource id of 0 means no drawable has that name, so the token is left as
                // plain bracketed text.
                if (resId == 0) continue;
                drawable = ResourceUtils.getDrawable(resId);
                if (drawable == null) continue;
                // Scales the drawable to the text height and keeps its aspect: a 40x20 drawable at
                // text size 30 gets bounds 60x30.
                float ratio = drawable.getIntrinsicWidth() * 1.0f / drawable.getIntrinsicHeight();
                drawable.setBounds(0, 0, (int) (ratio * getTextSize()), (int) (1 * getTextSize()));
            }
            // The span covers the whole token, brackets included, so the image replaces that text
            // when drawn.
            sb.setSpan(new SelfCenterImageSpan(drawable, ImageSpan.ALIGN_BASELINE), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

    }

    /**
     * For ["a","b"] this returns "[a] [b] "; the trailing space separates the tags from the name.
     * A null or empty list gives "".
     */
    private String list2String(List<String> urls) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; urls != null && i < urls.size(); i++) {
            sb.append("[");
            sb.append(urls.get(i));
            sb.append("]");
            sb.append(" ");
        }
        return sb.toString();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
