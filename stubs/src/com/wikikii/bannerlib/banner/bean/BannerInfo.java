// Replacement for com.wikikii.bannerlib (not served by any registry here): one banner item, its data (an image url)
// and title.
package com.wikikii.bannerlib.banner.bean;

public class BannerInfo {

    public Object data;
    public String title;

    public BannerInfo(Object data, String title) {
        this.data = data;
        this.title = title;
    }
}
