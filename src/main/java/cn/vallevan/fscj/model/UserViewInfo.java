package cn.vallevan.fscj.model;

/** 帖子里的一张图片 */
public class UserViewInfo {
    private String url;

    public UserViewInfo(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
