package cn.vallevan.fscj.model;

import android.graphics.Rect;

/** 帖子里的一张图片 */
public class UserViewInfo {
    private String url;
    private Rect bounds;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Where the picture's thumbnail is on the screen. */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
