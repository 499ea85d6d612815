// Replacement for Daguerre (com.jay.daguerre, not served by any registry here): sets up and opens DaguerreActivity,
// a picker over the device's images and videos, and reads back its result.
package com.jay.daguerre;

import android.app.Activity;
import android.content.Intent;

import com.jay.daguerre.provider.ImageLoader;

import java.util.ArrayList;

public class Daguerre {

    static final String EXTRA_THEME = "daguerre_theme";
    static final String EXTRA_SPAN_COUNT = "daguerre_span_count";
    static final String EXTRA_MAX = "daguerre_max";
    static final String EXTRA_MAX_SPECIAL = "daguerre_max_special";
    static final String EXTRA_SPECIAL_TYPE = "daguerre_special_type";
    static final String EXTRA_MEDIA_KIND = "daguerre_media_kind";
    static final String EXTRA_MIME_TYPES = "daguerre_mime_types";
    static final String EXTRA_RESULT = "daguerre_result";
    static final String EXTRA_RESULT_TYPE = "daguerre_result_type";

    /** Not parcelable, so the picker reads it from here. */
    static ImageLoader sImageLoader;

    private final Activity mActivity;
    private final Intent mIntent;
    private ImageLoader mImageLoader;

    private Daguerre(Activity activity) {
        mActivity = activity;
        mIntent = new Intent(activity, DaguerreActivity.class);
    }

    public static Daguerre with(Activity activity) {
        return new Daguerre(activity);
    }

    public Daguerre theme(int themeResId) {
        mIntent.putExtra(EXTRA_THEME, themeResId);
        return this;
    }

    public Daguerre spanCount(int spanCount) {
        mIntent.putExtra(EXTRA_SPAN_COUNT, spanCount);
        return this;
    }

    public Daguerre maxSelectable(int max) {
        mIntent.putExtra(EXTRA_MAX, max);
        return this;
    }

    /** Most items of the special type; they cannot be picked together with other items. */
    public Daguerre maxSpecialSelectable(int max) {
        mIntent.putExtra(EXTRA_MAX_SPECIAL, max);
        return this;
    }

    /** MIME type prefix of the special items, e.g. "video". */
    public Daguerre specialMimeType(String typePrefix) {
        mIntent.putExtra(EXTRA_SPECIAL_TYPE, typePrefix);
        return this;
    }

    /** kind: 1 images, 2 videos, otherwise both; only files of these MIME types are listed. */
    public Daguerre mimeType(int kind, String... mimeTypes) {
        mIntent.putExtra(EXTRA_MEDIA_KIND, kind);
        mIntent.putExtra(EXTRA_MIME_TYPES, mimeTypes);
        return this;
    }

    public Daguerre setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public void launch(int requestCode) {
        sImageLoader = mImageLoader;
        mActivity.startActivityForResult(mIntent, requestCode);
    }

    /** The first picked path, or null. */
    public static String obtainResult(Intent data) {
        ArrayList<String> set = obtainResultSet(data);
        return set.isEmpty() ? null : set.get(0);
    }

    /** All picked paths (never null). */
    public static ArrayList<String> obtainResultSet(Intent data) {
        ArrayList<String> set = data == null ? null : data.getStringArrayListExtra(EXTRA_RESULT);
        return set == null ? new ArrayList<String>() : set;
    }

    /** MIME type of the picked items, or null. */
    public static String obtainResultType(Intent data) {
        return data == null ? null : data.getStringExtra(EXTRA_RESULT_TYPE);
    }
}
