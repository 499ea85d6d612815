package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果：节目
 */
public class ProgramModel {

    private String programId;
    private String programName;
    private String logoUrl;
    private String compereName;

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getCompereName() {
        return compereName;
    }
}
