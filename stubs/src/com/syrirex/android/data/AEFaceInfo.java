// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// one camera frame and the face found in it.
package com.syrirex.android.data;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class AEFaceInfo {
    public int direction;
    public Bitmap faceBitmap;
    public Rect faceRect;
    public byte[] grayByteA;
    public int height;
    public byte[] imgByteA;
    public int imgHeight;
    public Rect imgRect;
    public int imgWidth;
    public boolean isAlive;
    public int width;
}
