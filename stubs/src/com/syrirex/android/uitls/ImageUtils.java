// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// face-rectangle helpers.
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class ImageUtils {

    /** rect kept inside a width x height image; valid[0] tells whether anything was left. */
    public static Rect resize(Rect rect, int width, int height, boolean[] valid) {
        Rect fixed = new Rect(Math.max(0, rect.left), Math.max(0, rect.top),
                Math.min(width, rect.right), Math.min(height, rect.bottom));
        valid[0] = fixed.width() > 0 && fixed.height() > 0;
        return fixed;
    }

    /** The face rectangle relative to the cut-out region. */
    public static Rect getFaceRect(Rect face, Rect region) {
        Rect rect = new Rect(face);
        rect.offset(-region.left, -region.top);
        return rect;
    }

    /** The face picture at twice its size. */
    public static Bitmap enlarge(Bitmap bitmap) {
        return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * 2, bitmap.getHeight() * 2, true);
    }
}
