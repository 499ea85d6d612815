/*
 * Serializable parameters for opening a web page, so it can travel in an Intent extra or a Bundle.
 * Every field has a setter except the full-screen flag.
 */
package cn.vallevan.fscj.data_model;

import java.io.Serializable;

/**
 * 打开网页所需的参数
 */
public class WebViewPageBean implements Serializable {

    private String url;
    private String title;
    private String jsonParam;//传给网页的参数(json)
    private boolean canBack;//网页内可返回上一页
    private boolean bgTransparent;//背景透明
    /**
     * This class has no setter for it, and it starts false.
     */
    private boolean fullScreenWebViewInActivity;//全屏显示

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getJsonParam() {
        return jsonParam;
    }

    public void setJsonParam(String jsonParam) {
        this.jsonParam = jsonParam;
    }

    public boolean isCanBack() {
        return canBack;
    }

    public void setCanBack(boolean canBack) {
        this.canBack = canBack;
    }

    public boolean isBgTransparent() {
        return bgTransparent;
    }

    public void setBgTransparent(boolean bgTransparent) {
        this.bgTransparent = bgTransparent;
    }

    public boolean isFullScreenWebViewInActivity() {
        return fullScreenWebViewInActivity;
    }
}
