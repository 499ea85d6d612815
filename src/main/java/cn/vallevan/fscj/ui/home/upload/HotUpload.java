/*
 * Carries hot-list filter and item fields as public members: integer flags and counters, string
 * ids and content, with accessors over them. focus and userInfoId default to the configured user
 * id, every int field starts at 0, and the other strings stay null until set.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.bean.BaseInfo;

public class HotUpload extends BaseInfo{

    public int selectTop;
    /**
     * Read from Configure.getUserId() once per instance at construction, like userInfoId below.
     */
    public String focus = Configure.getUserId();
    public int clientType;

    public int locationType;
    /**
     * Has a setter but no getter; the public field is read directly.
     */
    public int newDate;
    public int order;
    public int isDelete;
    public int status;
    public int hotValue;

    public String subjectId;
    public String content;
    public String programId;
    /**
     * Holds the same value as focus until either is set separately.
     */
    public String userInfoId = Configure.getUserId();

    public int getSelectTop() {
        return selectTop;
    }

    public void setSelectTop(int selectTop) {
        this.selectTop = selectTop;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public int getClientType() {
        return clientType;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public int getLocationType() {
        return locationType;
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType;
    }

    public void setNewDate(int newDate) {
        this.newDate = newDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public int getHotValue() {
        return hotValue;
    }

    public void setHotValue(int hotValue) {
        this.hotValue = hotValue;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    /**
     * content, programId and userInfoId likewise have setters only.
     */
    public void setContent(String content) {
        this.content = content;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }
}
