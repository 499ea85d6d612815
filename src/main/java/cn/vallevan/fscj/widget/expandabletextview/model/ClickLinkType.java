/*
 * Maps the link codes "10", "11" and "12" to web, web video and news links. For each one it picks
 * a display title, an icon and the screen to open. An unknown code falls back to WEB_LINK_TYPE.
 */
package cn.vallevan.fscj.widget.expandabletextview.model;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

public enum ClickLinkType {
    WEB_LINK_TYPE("10"),
    NEWS_LINK_TYPE("12"),
    WEB_VIDEO_LINK_TYPE("11");

    private String linkType;

    ClickLinkType(String linkType) {
        this.linkType = linkType;
    }

    /**
     * Matching is by equals on each constant's code, so a null or unknown argument matches nothing
     * and gets WEB_LINK_TYPE.
     */
    public static ClickLinkType getClickLinkTypeWithType(String linkType) {
        for (ClickLinkType type : values()) {
            if (type.linkType.equals(linkType)) {
                return type;
            }
        }
        return WEB_LINK_TYPE;
    }

    public String getShowTitle(String linkTitle) {
        switch (linkType) {
            case "10":
            case "12":
                // A null or empty title is replaced by the default label; a non-empty one is
                // returned unchanged.
                return TextUtils.isEmpty(linkTitle) ? "网页链接" : linkTitle;
            case "11":
                return TextUtils.isEmpty(linkTitle) ? "视频链接" : linkTitle;
        }
        return "网页链接";
    }

    private @DrawableRes
    int getLinkIcon(String linkUrl) {
        // An empty URL gives the webpage icon even for a video link.
        if (TextUtils.isEmpty(linkUrl)) return R.drawable.ic_link_webpage;
        switch (linkType) {
            case "11":
                return R.drawable.ic_link_video;
            case "10":
            default:
                return R.drawable.ic_link_webpage;
        }
    }

    public void handlerSkip(Context context, String linkUrl) {
        // Nothing opens for an empty URL. Codes 10 and 11 open the web view with the URL, and 12
        // hands the URL to the news detail screen.
        if (TextUtils.isEmpty(linkUrl)) return;
        switch (linkType) {
            case "10":
            case "11":
                WebViewPageBean webViewPageBean = new WebViewPageBean();
                webViewPageBean.setUrl(linkUrl);
                CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean);
                break;
            case "12":
                NewsDetailActivity.toNewsDetailActivity(context, linkUrl);
                break;
        }
    }
}
