/*
 * Request body for one image: a code plus a data object carrying the file string and its type.
 */
package cn.vallevan.fscj.ui.release.upload;

import cn.vallevan.library.base.bean.BaseInfo;

/** 以 base64 上传一张图片的请求体 */
public class ImageUpload extends BaseInfo {
    public String code;
    public Data data = new Data();

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be built on its own; the field above creates one for each upload.
     */
    public static class Data {
        public String file;
        public String type;

        public void setFile(String file) {
            this.file = file;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
