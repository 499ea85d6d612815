/*
 * One program entry with an id, title, compere, picture URL and a temporary flag. The flag is read
 * through getIsTemporary rather than the usual isTemporary form.
 */
package cn.vallevan.fscj.ui.home.bean;

public class AllProgramInfo {
    private String id;
    private String title;
    private String compere;
    private String pictureUrl;
    private boolean isTemporary;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCompere() {
        return compere;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public boolean getIsTemporary() {
        return isTemporary;
    }
}
