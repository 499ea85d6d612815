/*
 * Carries one subscription row: the program's ID and title, its picture, the host name,
 * programSubscibeId and the user's ID. Each value is a plain string with a matching getter and
 * setter, and there are no derived values or checks, so a null passes through unchanged.
 */
package cn.vallevan.fscj.data_model.program.result;

/**
 * 栏目 订阅
 */
public class SubscriptionListResult {

    private String compereName;
    private String pictureUrl;
    private String programId;               // 栏目ID
    private String programSubscibeId;
    private String title;                   //栏目名称
    private String userInfoId;             //用户id

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getProgramSubscibeId() {
        return programSubscibeId;
    }

    public void setProgramSubscibeId(String programSubscibeId) {
        this.programSubscibeId = programSubscibeId;
    }

    /**
     * The title holds the program name, as its field comment says; this class has no programName
     * field.
     */
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserInfoId() {
        return userInfoId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }
}
