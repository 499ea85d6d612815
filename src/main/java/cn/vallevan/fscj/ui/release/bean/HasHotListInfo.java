package cn.vallevan.fscj.ui.release.bean;

public class HasHotListInfo {
    private String title;

    public String getTitle() {
        return title;
    }
}
