// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// a camera frame's RGBA bytes as a bitmap.
package com.syrirex.android.uitls;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.nio.ByteBuffer;

public class BitmapUtils {

    /** RGBA bytes, width x height, turned by direction degrees. */
    public static Bitmap rawByteArray2RGBABitmap2(byte[] data, int width, int height, int direction) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(data));
        if (direction % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(direction);
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }
}
