// Replacement for TakePhoto (takephoto_library, not served by any registry here): how small a compressed image must be.
package com.jph.takephoto.compress;

public class CompressConfig {

    private final int mMaxSize;

    private CompressConfig(int maxSize) {
        mMaxSize = maxSize;
    }

    /** Largest size of the compressed file in bytes. */
    public int getMaxSize() {
        return mMaxSize;
    }

    public static class Builder {
        private int mMaxSize = 100 * 1024;

        public Builder setMaxSize(int maxSize) {
            mMaxSize = maxSize;
            return this;
        }

        public CompressConfig create() {
            return new CompressConfig(mMaxSize);
        }
    }
}
