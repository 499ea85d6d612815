/*
 * Holds a status code string and a nested payload of user id, record id and a temporary flag, all
 * set through plain accessors.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ShowInfoUpload extends BaseInfo{
    public String code;
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public class Data{
        public String userinfoId;
        /**
         * Defaults to false; the pair isTemporary()/setTemporary follows JavaBean boolean naming,
         * and Java lets the field and method share a name.
         */
        public boolean isTemporary;
        public String id;

        public String getUserinfoId() {
            return userinfoId;
        }

        public void setUserinfoId(String userinfoId) {
            this.userinfoId = userinfoId;
        }

        public boolean isTemporary() {
            return isTemporary;
        }

        public void setTemporary(boolean temporary) {
            isTemporary = temporary;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
