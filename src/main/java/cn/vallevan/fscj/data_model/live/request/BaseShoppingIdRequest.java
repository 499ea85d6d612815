/*
 * Request model that extends the room-id request with a shopping id, so one request carries both
 * identifiers.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;

public class BaseShoppingIdRequest extends BaseRoomIdRequest {

    private String shoppingId;


    public BaseShoppingIdRequest(RequestUrlConfig config) {
        super(config);
    }


    public void setShoppingId(String shoppingId) {
        this.shoppingId = shoppingId;
    }
}
