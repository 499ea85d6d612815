/*
 * Holds one read-only list item: id, title, coverUrl and origin as text, with getters and no
 * setters.
 */
package cn.vallevan.fscj.ui.home.bean;

public class EveryBodyWatchingInfo {
    private String id;
    private String title;
    private String coverUrl;
    private String origin;

    public String getId() {
        return id;
    }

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
