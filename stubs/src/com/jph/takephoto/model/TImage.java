// Replacement for TakePhoto (takephoto_library, not served by any registry here): a picked image: where it is, and where its compressed copy is (null when not compressed).
package com.jph.takephoto.model;

public class TImage {

    private final String mOriginalPath;
    private String mCompressPath;

    public TImage(String originalPath) {
        mOriginalPath = originalPath;
    }

    public String getOriginalPath() {
        return mOriginalPath;
    }

    public String getCompressPath() {
        return mCompressPath;
    }

    public void setCompressPath(String compressPath) {
        mCompressPath = compressPath;
    }
}
