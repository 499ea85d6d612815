/*
 * Pairs a picked file's url with its FileType. SendPostsRequest.setResourceUrl reads both, skips
 * beans whose url is null and takes the type from the first bean it keeps.
 */
package cn.vallevan.fscj.data_model.information.posts;

import cn.bravalin.module_config.FileType;

/**
 * 发帖时选中的图片或视频
 */
public class SelectResourceBean {

    private String fileUrl;
    private FileType type;

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public FileType getType() {
        return type;
    }

    public void setType(FileType type) {
        this.type = type;
    }
}
