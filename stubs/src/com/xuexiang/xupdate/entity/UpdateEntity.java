// Replacement for XUpdate (com.xuexiang.xupdate, not served by any registry here): what the parser found. The
// download URL, size and MD5 are kept in the DownloadEntity.
package com.xuexiang.xupdate.entity;

/**
 * getDownLoadEntity always returns the one DownloadEntity made with this object and never
 * replaced, so it is never null, and the URL, size and MD5 setters here change it in place.
 */
public class UpdateEntity {

    private final DownloadEntity mDownloadEntity = new DownloadEntity();
    private boolean mHasUpdate;
    private boolean mForce;
    private int mVersionCode;
    private String mVersionName;
    private String mUpdateContent;

    public DownloadEntity getDownLoadEntity() {
        return mDownloadEntity;
    }

    public boolean isHasUpdate() {
        return mHasUpdate;
    }

    public UpdateEntity setHasUpdate(boolean hasUpdate) {
        mHasUpdate = hasUpdate;
        return this;
    }

    public boolean isForce() {
        return mForce;
    }

    public UpdateEntity setForce(boolean force) {
        mForce = force;
        return this;
    }

    public UpdateEntity setVersionCode(int versionCode) {
        mVersionCode = versionCode;
        return this;
    }

    public String getVersionName() {
        return mVersionName;
    }

    public UpdateEntity setVersionName(String versionName) {
        mVersionName = versionName;
        return this;
    }

    public String getUpdateContent() {
        return mUpdateContent;
    }

    public UpdateEntity setUpdateContent(String updateContent) {
        mUpdateContent = updateContent;
        return this;
    }

    public String getDownloadUrl() {
        return mDownloadEntity.getDownloadUrl();
    }

    public UpdateEntity setDownloadUrl(String downloadUrl) {
        mDownloadEntity.setDownloadUrl(downloadUrl);
        return this;
    }

    public long getSize() {
        return mDownloadEntity.getSize();
    }

    public UpdateEntity setSize(long size) {
        mDownloadEntity.setSize(size);
        return this;
    }

    public String getMd5() {
        return mDownloadEntity.getMd5();
    }

    public UpdateEntity setMd5(String md5) {
        mDownloadEntity.setMd5(md5);
        return this;
    }
}
