/*
 * A hot topic offered for a new post: its id, title and social id, an anonymity flag that callers
 * may overwrite through setIsAnon, and the program the topic belongs to, reached through the
 * public programInfo field.
 */
package cn.vallevan.fscj.ui.release.bean;

public class HasHotListInfo {
    private String id;
    private String title;
    private String socialId;
    private int isAnon;
    public ProgramInfo programInfo;

    public String getId() {
        return id;
    }

    public String getSocialId() {
        return socialId;
    }

    public int getIsAnon() {
        return isAnon;
    }

    public void setIsAnon(int isAnon) {
        this.isAnon = isAnon;
    }

    public String getTitle() {
        return title;
    }

    /** 话题所属的节目 */
    public static class ProgramInfo {
        private String id;

        public String getId() {
            return id;
        }
    }
}
