/*
 * render() rebuilds the shown text from mContent whenever a setting, the width or the expand state
 * changes. Each pass replaces emoji, adds mention and link spans, then measures with a
 * StaticLayout at the content width to decide whether to cut. mExpanded is the only state kept
 * between renders, and setContent resets it to false. Every result reaches the parent through
 * setCharSequenceText.
 */
package cn.vallevan.fscj.widget.expandabletextview;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.widget.emoji.utils.CommEmoticonsUtil;
import cn.vallevan.fscj.widget.expandabletextview.model.LinkType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Post and comment text: emoji names drawn as pictures, "@name" mentions and web links clickable
 * (told to the OnLinkClickListener), and text longer than the line limit (4 unless set) cut to it
 * with "...展开"; tapping 展开 shows it all, followed by 收起 to cut it again. Either can be switched
 * off (setNeedExpend / setNeedContract).
 */
public class ExpandableTextView extends AppendExpandableTextView {
    private static final String ELLIPSIS = "...";
    private static final String EXPAND_TEXT = "展开";
    private static final String CONTRACT_TEXT = "收起";
    private static final int LINK_COLOR = Color.parseColor("#4E9DFF");
    private static final Pattern MENTION = Pattern.compile("@[^\\s:：@]+");
    /**
     * A match ends at the first character outside the class, such as a space or a CJK character.
     */
    private static final Pattern WEB_LINK = Pattern.compile("https?://[\\w\\-./?%&=#:+~!*,;@]+");

    private String mContent;
    private int mLimitLines = 4;
    private boolean mNeedExpend = true;
    private boolean mNeedContract = true;
    private boolean mExpanded;
    private OnLinkClickListener mLinkClickListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // LinkMovementMethod is needed for ClickableSpan.onClick to fire on a tap; the transparent
        // highlight hides the press background.
        setMovementMethod(LinkMovementMethod.getInstance());
        setHighlightColor(Color.TRANSPARENT);
    }

    public void setContent(String content) {
        // Null becomes empty text so render still runs; mContent stays null only until setContent
        // is first called, and render skips while it is null.
        mContent = content == null ? "" : content;
        mExpanded = false;
        render();
    }

    public void setExpandableLineCount(int lineCount) {
        mLimitLines = lineCount;
        render();
    }

    public void setNeedExpend(boolean needExpend) {
        mNeedExpend = needExpend;
        render();
    }

    public void setNeedContract(boolean needContract) {
        mNeedContract = needContract;
        render();
    }

    public void setLinkClickListener(OnLinkClickListener linkClickListener) {
        mLinkClickListener = linkClickListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a width change alters line breaking; render is posted, so the text is replaced
        // after the current size change finishes.
        if (w != oldw && mContent != null) {
            post(this::render);
        }
    }

    private ClickableSpan clickable(final Runnable action) {
        return new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                action.run();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(LINK_COLOR);
                // Every clickable span, including 展开 and 收起, gets LINK_COLOR with no underline.
                ds.setUnderlineText(false);
            }
        };
    }

    private void linkify(SpannableStringBuilder text, Pattern pattern, final LinkType type) {
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // The matched text is captured per match, so each span reports its own mention or
            // address.
            final String found = matcher.group();
            text.setSpan(clickable(() -> {
                if (mLinkClickListener != null) {
                    mLinkClickListener.onLinkClickListener(type, found, null);
                }
            }), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private void appendAction(SpannableStringBuilder text, String label, Runnable action) {
        int start = text.length();
        text.append(label);
        // The span is exclusive at both ends, so text appended after the label is not covered by
        // it.
        text.setSpan(clickable(action), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private void render() {
        if (mContent == null) {
            return;
        }
        SpannableStringBuilder full = new SpannableStringBuilder(mContent);
        // Emoji are sized at 1.2 times the text size; 14 px text gives 16 px (16.8 truncated).
        CommEmoticonsUtil.showEmojis(getContext(), full, (int) (getTextSize() * 1.2f));
        linkify(full, MENTION, LinkType.MENTION_TYPE);
        linkify(full, WEB_LINK, LinkType.LINK_TYPE);
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        // Before the first layout the width is 0 or less, so the full text is shown; onSizeChanged
        // renders again once a width exists.
        if (width <= 0 || !mNeedExpend) {
            setCharSequenceText(full);
            return;
        }
        StaticLayout layout = new StaticLayout(full, getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        // Text within the limit gets no action even when mExpanded is true.
        if (layout.getLineCount() <= mLimitLines) {
            setCharSequenceText(full);
            return;
        }
        // Expanded text is shown whole; with mNeedContract off there is no 收起 action.
        if (mExpanded) {
            if (mNeedContract) {
                full.append(" ");
                appendAction(full, CONTRACT_TEXT, () -> {
                    mExpanded = false;
                    render();
                });
            }
            setCharSequenceText(full);
            return;
        }
        // The cut falls inside the last allowed line, which is line index 3 for the default limit
        // of 4.
        int lineStart = layout.getLineStart(mLimitLines - 1);
        int end = layout.getLineEnd(mLimitLines - 1);
        float room = getPaint().measureText(ELLIPSIS + " " + EXPAND_TEXT);
        // Characters are dropped from the end of that line until the line plus "... 展开" fits the
        // width, and a trailing newline is dropped so the ellipsis stays on the line. Example:
        // width 300 and room 40 trim a 290 px line to 260 px or less. The loop stops at the line
        // start.
        while (end > lineStart && (full.charAt(end - 1) == '\n'
                || getPaint().measureText(full, lineStart, end) + room > width)) {
            end--;
        }
        // The subsequence keeps the emoji and link spans that lie inside the kept range.
        SpannableStringBuilder shown = new SpannableStringBuilder(full.subSequence(0, end));
        shown.append(ELLIPSIS).append(" ");
        appendAction(shown, EXPAND_TEXT, () -> {
            mExpanded = true;
            render();
        });
        setCharSequenceText(shown);
    }

    public interface OnLinkClickListener {
        /** type: MENTION_TYPE ("@name") or LINK_TYPE (the web address); selfContent is unused (null). */
        void onLinkClickListener(LinkType type, String content, String selfContent);
    }
}
