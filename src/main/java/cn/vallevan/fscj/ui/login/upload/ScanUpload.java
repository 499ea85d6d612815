/*
 * Pairs a code string with a nested Data that holds an image's Base64 text and a side string, and
 * extends BaseInfo.
 */
package cn.vallevan.fscj.ui.login.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ScanUpload extends BaseInfo {
    public String code;
    /**
     * Created eagerly, so data is never null on a new instance; Data is an inner class tied to
     * this outer object.
     */
    public Data data = new Data();
    public String getCode() {
        return code;
    }
    public void setCode(String code) {
        this.code = code;
    }

    public class Data{
        public String imgBase64;
        public String side;

        public String getImgBase64() {
            return imgBase64;
        }

        public void setImgBase64(String imgBase64) {
            this.imgBase64 = imgBase64;
        }

        public String getSide() {
            return side;
        }

        public void setSide(String side) {
            this.side = side;
        }
    }
}
