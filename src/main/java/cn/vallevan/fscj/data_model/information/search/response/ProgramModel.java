/*
 * A program found by search, with its id, programName, logo and picture urls, compereName and
 * introduction text. The class only exposes getters, so every field keeps the value it was filled
 * with.
 */
package cn.vallevan.fscj.data_model.information.search.response;

/**
 * 搜索结果: 节目
 */
public class ProgramModel {

    private String programId;
    private String programName;
    private String logoUrl;
    private String pictureUrl;
    private String compereName;
    private String introduction;

    public String getProgramId() {
        return programId;
    }

    public String getProgramName() {
        return programName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getCompereName() {
        return compereName;
    }

    public String getIntroduction() {
        return introduction;
    }
}
