/*
 * Feedback form for the server: contact info, text, an int type and the nickname; setters only,
 * and type is 0 unless it is set.
 */
package cn.vallevan.fscj.ui.personal.bean;

public class IdeaFeedBackRequest {
    private String contactInfo;
    private String content;
    private int type;
    private String nickname;

    public void setContactInfo(String contactInfo) {
        this.contactInfo = contactInfo;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
