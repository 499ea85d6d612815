/*
 * Only a getter exists, so this class reads link but never sets it.
 */
package cn.vallevan.fscj.data_model;

/**
 * 文件上传结果
 */
public class UploadFileResult {

    private String link;

    public String getLink() {
        return link;
    }
}
