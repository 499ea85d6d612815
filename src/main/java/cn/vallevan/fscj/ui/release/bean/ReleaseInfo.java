/*
 * Holds the post the server returns after a successful release: ids, content, image url, operate
 * date, author name and photo, and a QR code string. Every field is private and read-only through
 * a getter.
 */
package cn.vallevan.fscj.ui.release.bean;

/** 发帖成功后服务器回的帖子 */
public class ReleaseInfo {
    private String id;
    private String subjectId;
    private String content;
    private String imgUrl;
    private String operateDate;
    private String createName;
    private String userPhoto;
    private String qrCode;

    public String getId() {
        return id;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getOperateDate() {
        return operateDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public String getQrCode() {
        return qrCode;
    }
}
