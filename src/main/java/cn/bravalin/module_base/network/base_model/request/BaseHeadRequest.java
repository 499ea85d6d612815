/*
 * Adds a per-instance header holder to the base request. The holder is transient, so
 * BaseRequest.toMap leaves it out of the parameters. put adds entries to it, and getRequestHead
 * returns that same holder.
 */
package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.network.CjRequestHeader;
import cn.bravalin.module_base.network.RequestUrlConfig;

public class BaseHeadRequest extends BaseRequest {
    protected transient CjRequestHeader cjRequestHeader = new CjRequestHeader();

    public BaseHeadRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    /**
     * Add a request header
     */
    public void put(String key, String value) {
        cjRequestHeader.put(key, value);
    }

    public CjRequestHeader getRequestHead() {
        return cjRequestHeader;
    }
}
