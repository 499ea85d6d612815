/*
 * Request that carries only a string code; NewMyMessageActivity sends it to fetch all comperes.
 */
package cn.vallevan.fscj.ui.program.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class AllProgramUpload extends BaseInfo {
    public String code;

    public void setCode(String code) {
        this.code = code;
    }
}
