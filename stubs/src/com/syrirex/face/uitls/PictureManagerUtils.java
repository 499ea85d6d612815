// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// the pictures taken during a check.
package com.syrirex.face.uitls;

import android.graphics.Bitmap;

import com.syrirex.android.data.AEFaceInfo;

import java.util.ArrayList;
import java.util.List;

public class PictureManagerUtils {
    private static final PictureManagerUtils INSTANCE = new PictureManagerUtils();
    private final List<Bitmap> mAliveImages = new ArrayList<>();
    private final List<AEFaceInfo> mPictures = new ArrayList<>();

    public static PictureManagerUtils getPictureManager() {
        return INSTANCE;
    }

    public void addAliveImage(Bitmap bitmap) {
        mAliveImages.add(bitmap);
    }

    public void addOnePictureInfo(AEFaceInfo info, int index) {
        mPictures.add(Math.min(index, mPictures.size()), info);
    }

    public void resetPictureManager() {
        mAliveImages.clear();
        mPictures.clear();
    }
}
