// Replacement for the bank SDK's own util library (not served by any registry): decodes the picture an album pick returned.
package com.brimenex.Library.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.InputStream;

public class ImgsUtil {

    /**
     * The picked picture (document, content or file URI in data) as a bitmap, full size; null if it
     * cannot be read. The one caller passes compress false.
     */
    public static Bitmap handleImageOnKitKat(Activity activity, Intent data, boolean compress) {
        return decode(activity, data.getData());
    }

    /** The picked picture (content or file URI in data) as a bitmap; null if it cannot be read. */
    public static Bitmap handleImageBeforeKitKat(Activity activity, Intent data) {
        return decode(activity, data.getData());
    }

    private static Bitmap decode(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
