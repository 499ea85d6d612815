/*
 * Highlights every case-insensitive occurrence of the latest search keyword in text given to
 * setContent. The keyword lives in one static KeywordFollower shared by all instances. The first
 * constructor call registers it on the default EventBus, and it updates on the main thread
 * whenever a search-start event carrying a SearchEventBean arrives. Text set before any such
 * event, or while the keyword is empty, is shown plain.
 */
package cn.vallevan.fscj.widget.textview;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.vallevan.fscj.data_model.information.search.SearchEventBean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Text of a search result with the words of the current search keyword highlighted. The keyword is
 * the one of the last search started (EventId.TYPE_START_SEARCH), followed from the first use on.
 */
public class SearchKeyboardTextView extends AppCompatTextView {
    private static final int HIGHLIGHT_COLOR = Color.parseColor("#FC9851");
    private static KeywordFollower sKeywordFollower;

    public SearchKeyboardTextView(Context context) {
        this(context, null);
    }

    public SearchKeyboardTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The lock keeps two views created at the same time from registering two followers.
        synchronized (SearchKeyboardTextView.class) {
            if (sKeywordFollower == null) {
                sKeywordFollower = new KeywordFollower();
                EventBus.getDefault().register(sKeywordFollower);
            }
        }
    }

    public void setContent(String content) {
        String keyword = sKeywordFollower.mKeyword;
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword)) {
            setText(content);
            return;
        }
        SpannableString text = new SpannableString(content);
        // Matching runs on lowercased copies, while the spans are set on the original text at the
        // same offsets.
        String lower = content.toLowerCase();
        String key = keyword.toLowerCase();
        int from = lower.indexOf(key);
        // Each new search starts after the previous match, so matches never overlap. For example,
        // the keyword aa in aaaa highlights 0-2 and 2-4.
        while (from >= 0) {
            text.setSpan(new ForegroundColorSpan(HIGHLIGHT_COLOR), from, from + key.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lower.indexOf(key, from + key.length());
        }
        setText(text);
    }

    /** Keeps the keyword of the last search started. */
    public static class KeywordFollower {
        /**
         * volatile, so a read in setContent sees the last value written by onEvent.
         */
        volatile String mKeyword;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onEvent(EventMessage eventMessage) {
            if (eventMessage.getEventId() == EventId.TYPE_START_SEARCH && eventMessage.getData() instanceof SearchEventBean) {
                mKeyword = ((SearchEventBean) eventMessage.getData()).keyword;
            }
        }
    }
}
