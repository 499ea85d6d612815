package cn.vallevan.fscj.ui.home.bean;

public class EveryBodyWatchingInfo {
    private String title;
    private String coverUrl;
    private String origin;

    public String getTitle() {
        return title;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getOrigin() {
        return origin;
    }
}
