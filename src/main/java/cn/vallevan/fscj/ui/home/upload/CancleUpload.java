/*
 * Holds a status code string and a nested payload pairing a program id with a user id; the
 * accessors only read and write fields.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class CancleUpload extends BaseInfo{
    public String code;
    /**
     * Created with the object, so callers can set data fields without a null check unless data is
     * reassigned.
     */
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public class Data{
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
