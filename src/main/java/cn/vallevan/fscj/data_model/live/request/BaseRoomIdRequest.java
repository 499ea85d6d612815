/*
 * Request model that adds a room id to the base request; BaseShoppingIdRequest builds on it to add
 * a shopping id.
 */
package cn.vallevan.fscj.data_model.live.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class BaseRoomIdRequest extends BaseRequest {

    private String roomId;


    public BaseRoomIdRequest(RequestUrlConfig config) {
        super(config);
    }


    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
