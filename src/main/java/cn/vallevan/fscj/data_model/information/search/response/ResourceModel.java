/*
 * A program replay found by search, with its own id, the programId of the program it belongs to, a
 * title, an image url and a creation time. All fields are read-only.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 节目重温
 */
public class ResourceModel {

    private String programResourceId;
    private String programId;
    private String title;
    private String imageUrl;
    private String createTime;

    public String getProgramResourceId() {
        return programResourceId;
    }

    public String getProgramId() {
        return programId;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getCreateTime() {
        return createTime;
    }
}
