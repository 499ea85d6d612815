/*
 * Holds only a request code, written by setCode; no paging or data object.
 */
package cn.vallevan.fscj.ui.home.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class ShowListUpload extends BaseInfo {
    public String code;

    public void setCode(String code) {
        this.code = code;
    }
}
