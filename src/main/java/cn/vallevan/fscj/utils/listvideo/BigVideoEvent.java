package cn.vallevan.fscj.utils.listvideo;

/**
 * EventBus event of a list row whose video preview was tapped: the video's URL and the list it
 * came from, for the screen that opens the full-size player.
 */
public class BigVideoEvent {
    private String url;
    private int from;

    public BigVideoEvent(String url, int from) {
        this.url = url;
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public int getFrom() {
        return from;
    }
}
