// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): where and what to download. The
// notification flag is kept but no download notification is shown; progress reaches the app through
// OnFileDownloadListener.
package com.xuexiang.xupdate.entity;

public class DownloadEntity {

    private String mDownloadUrl;
    private long mSize;
    private String mMd5;
    private boolean mShowNotification;

    public String getDownloadUrl() {
        return mDownloadUrl;
    }

    public DownloadEntity setDownloadUrl(String downloadUrl) {
        mDownloadUrl = downloadUrl;
        return this;
    }

    public long getSize() {
        return mSize;
    }

    public DownloadEntity setSize(long size) {
        mSize = size;
        return this;
    }

    public String getMd5() {
        return mMd5;
    }

    public DownloadEntity setMd5(String md5) {
        mMd5 = md5;
        return this;
    }

    public DownloadEntity setShowNotification(boolean showNotification) {
        mShowNotification = showNotification;
        return this;
    }
}
