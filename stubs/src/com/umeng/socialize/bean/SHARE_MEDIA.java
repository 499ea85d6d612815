// Stand-in for Umeng share (needs the social apps and their servers): the share targets the app uses.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ, SINA;

    public String getName() {
        return name().toLowerCase();
    }
}
