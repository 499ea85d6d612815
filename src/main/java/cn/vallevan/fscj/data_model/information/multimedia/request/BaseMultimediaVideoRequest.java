/*
 * Request carrying a single video id on top of the base request; the id stays null until
 * setVideoId is called.
 */
package cn.vallevan.fscj.data_model.information.multimedia.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseMultimediaVideoRequest extends BaseRequest {
    private String videoId;


    public BaseMultimediaVideoRequest(RequestUrlConfig urlConfig) {
        super(urlConfig);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }
}
