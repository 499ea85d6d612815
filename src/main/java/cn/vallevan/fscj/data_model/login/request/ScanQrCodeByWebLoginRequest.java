/*
 * Request for a web login started by scanning a QR code; the scanned uuid is kept in a private
 * field set through setUuid.
 */
package cn.vallevan.fscj.data_model.login.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

public class ScanQrCodeByWebLoginRequest extends BaseRequest {

    private String uuid;

    public ScanQrCodeByWebLoginRequest(RequestUrlConfig config) {
        super(config);
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
