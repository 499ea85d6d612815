/*
 * Wraps a status code and a nested payload of program id and user id, with plain accessors and no
 * checks.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class SubscribeUpload extends BaseInfo {
    /**
     * {
     * code	String	状态码
     * data	{…}
     * programId	String	节目id
     * userinfoId	String	用户Id
     * }
     */
    public String code;
    /**
     * Created with each instance; because Data is an inner class, building one elsewhere needs an
     * enclosing SubscribeUpload, as in outer.new Data().
     */
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public class Data {
        public String programId;
        public String userinfoId;

        public String getProgramId() {
            return programId;
        }

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public String getUserinfoId() {
            return userinfoId;
        }

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }

    }
}
