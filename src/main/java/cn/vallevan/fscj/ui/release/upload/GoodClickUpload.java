/*
 * Request body holding a code string and a nested Data object that carries portType, Id and
 * userInfoId. Data is created together with the outer object, so callers set these fields in
 * place.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class GoodClickUpload extends BaseInfo {
    public String code;

    /**
     * This is an inner-class instance, so it exists from construction onward and holds a reference
     * to its enclosing GoodClickUpload.
     */
    public Data data = new Data();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public class Data {

        /**
         * Defaults to 0 until setPortType is called.
         */
        public int portType;
        public String Id;
        public String userInfoId;

        public String getUserInfoId() {
            return userInfoId;
        }

        public void setUserInfoId(String userInfoId) {
            this.userInfoId = userInfoId;
        }

        public int getPortType() {
            return portType;
        }

        public void setPortType(int portType) {
            this.portType = portType;
        }

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }
    }
}
