/*
 * One activity configuration entry, as listed under ActivitiesListResult's TOPIC_CATEGORY and H5
 * keys. It carries a jump target, a type and a name, plus separate image and remark text for a
 * floating button and for a popup window. The two boolean flags decide which filtered lists in
 * ActivitiesListResult the entry joins. Both default to false, so an entry with neither set
 * appears only in getAllActivitiesList. All members are plain accessors with no validation.
 */
package cn.vallevan.fscj.data_model.activities;

public class ActivitiesConfigResult {

    private String jumpUrl;
    private int type;
    private String name;
    /**
     * showButton is the flag ActivitiesListResult filters on for its floating-button list, and
     * showWindow the one for its dialog list.
     */
    private boolean showButton;
    private boolean showWindow;
    private String buttonImgUrl;
    private String buttonRemark;
    private String windowImgUrl;
    private String windowRemark;
    private String sign;
    /**
     * topicCategory has a getter but no setter, so its value can only come from code that writes
     * the field directly, such as Gson parsing the enclosing ActivitiesListResult.
     */
    private String topicCategory;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getButtonImgUrl() {
        return buttonImgUrl;
    }

    public void setButtonImgUrl(String buttonImgUrl) {
        this.buttonImgUrl = buttonImgUrl;
    }

    public String getButtonRemark() {
        return buttonRemark;
    }

    public void setButtonRemark(String buttonRemark) {
        this.buttonRemark = buttonRemark;
    }

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public boolean isShowWindow() {
        return showWindow;
    }

    public void setShowWindow(boolean showWindow) {
        this.showWindow = showWindow;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getWindowImgUrl() {
        return windowImgUrl;
    }

    public void setWindowImgUrl(String windowImgUrl) {
        this.windowImgUrl = windowImgUrl;
    }

    public String getWindowRemark() {
        return windowRemark;
    }

    public void setWindowRemark(String windowRemark) {
        this.windowRemark = windowRemark;
    }

    public String getTopicCategory() {
        return topicCategory;
    }
}
