/*
 * Builds a hot-list request body: the constructor attaches it to a BaseRequest tagged
 * CODE_GET_HOT_LIST, setters fill the filters, and getHotRequest returns that wrapper.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.utils.Configure;

public class HotRequest {
    private String pageType;
    private String clientType;
    private String locationType;
    /**
     * Both user ids default to Configure.getUserId(), read once at construction.
     */
    private String userInfoId = Configure.getUserId();
    private String currentUserInfoId = Configure.getUserId();
    private String programId;
    private String subjectId;
    /**
     * Transient so serializing this body skips the wrapper that holds it; field initializers run
     * before the constructor body, so it is non-null there.
     */
    private transient BaseRequest<Object> baseRequest= new BaseRequest<Object>();
    private String content;

    public HotRequest(){
        baseRequest.setData(this);
        baseRequest.setRequestCode(RequestCode.CODE_GET_HOT_LIST);
    }
    public BaseRequest getHotRequest(){
        return baseRequest;
    }

    /**
     * Ints are stored as decimal strings, e.g. 3 becomes "3"; the client and location type setters
     * do the same.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType + "";
    }

    public void setClientType(int clientType) {
        this.clientType = clientType+"";
    }

    public void setLocationType(int locationType) {
        this.locationType = locationType+"";
    }

    public void setUserInfoId(String userInfoId) {
        this.userInfoId = userInfoId;
    }

    public void setCurrentUserInfoId(String currentUserInfoId) {
        this.currentUserInfoId = currentUserInfoId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
