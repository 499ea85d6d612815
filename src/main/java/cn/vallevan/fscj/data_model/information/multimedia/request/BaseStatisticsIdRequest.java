/*
 * Request whose multimedia id is fixed at construction and has no setter, so each id needs a new
 * instance built with its URL config.
 */
package cn.vallevan.fscj.data_model.information.multimedia.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseStatisticsIdRequest extends BaseRequest {
    private String multimediaId;

    public BaseStatisticsIdRequest(RequestUrlConfig urlConfig, String multimediaId) {
        super(urlConfig);
        this.multimediaId = multimediaId;
    }
}
