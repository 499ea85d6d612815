/*
 * Holds the parameters of a paged audio list request: an audio set id and a sort code, which the
 * constructor sets and setSort can later replace.
 */
package cn.vallevan.fscj.data_model.information.multimedia.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;

public class BaseMultimediaAudioRequest extends BaseListRequest {
    private String audioSetId;
    /**
     * The 10 here never survives construction, because the only constructor assigns sort.
     */
    private int sort = 10;

    public BaseMultimediaAudioRequest(RequestUrlConfig urlConfig, int sort) {
        super(urlConfig);
        this.sort = sort;
    }


    /**
     * true gives 30 and false gives 20, and either one replaces the value passed to the
     * constructor.
     */
    public void setSort(boolean isPositive) {
        this.sort = isPositive ? 30 : 20;
    }

    public void setAudioSetId(String audioSetId) {
        this.audioSetId = audioSetId;
    }
}
