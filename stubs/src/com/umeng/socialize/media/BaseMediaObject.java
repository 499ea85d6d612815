// Stand-in for Umeng share (needs the social apps and their servers): what a shared item carries.
package com.umeng.socialize.media;

public abstract class BaseMediaObject {
    protected String mUrl;
    protected String mTitle;
    protected String mDescription;
    protected UMImage mThumb;

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setThumb(UMImage thumb) {
        mThumb = thumb;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{url=" + mUrl + ", title=" + mTitle
                + ", description=" + mDescription + ", thumb=" + (mThumb == null ? null : mThumb.mUrl) + "}";
    }
}
