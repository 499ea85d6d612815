/*
 * Request body of a code and a static nested Data with four text fields: programId, programName,
 * schedulId and userId. Data is created with the body, and any field not set stays null.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ListenUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    public static class Data {
        public String programId;
        public String programName;
        public String schedulId;
        public String userId;

        public void setProgramId(String programId) {
            this.programId = programId;
        }

        public void setProgramName(String programName) {
            this.programName = programName;
        }

        public void setSchedulId(String schedulId) {
            this.schedulId = schedulId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}
