/*
 * A recommended product for a program, with its program id, name, cover picture url and skipUrl;
 * all fields are read-only.
 */
package cn.vallevan.fscj.data_model.program.result;

/**
 * 节目的好物推荐
 */
public class NineGoodsResult {

    private String programId;
    private String name;
    private String coverPic;
    private String skipUrl;

    public String getProgramId() {
        return programId;
    }

    public String getName() {
        return name;
    }

    public String getCoverPic() {
        return coverPic;
    }

    public String getSkipUrl() {
        return skipUrl;
    }
}
