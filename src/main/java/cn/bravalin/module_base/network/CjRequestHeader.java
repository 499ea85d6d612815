/*
 * Default request headers, built fresh on each construction: fixed tenant and client-type values,
 * Basic authorization, a bearer token from stored preferences when one exists, and device info as
 * JSON under envParam.
 */
package cn.bravalin.module_base.network;

import cn.bravalin.module_base.network.base_model.DevicesInfo;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.HttpHeaders;

/**
 * describe：请求头默认参数处理
 *
 */
public class CjRequestHeader extends HttpHeaders {

    public CjRequestHeader() {
        put("Tenant-Id", "000000");
        // The Basic credential is the base64 of the id and secret joined by a colon.
        put("Authorization", String.format("Basic %s",
                EncodeUtils.base64Encode2String("YOUR_CLIENT_ID:YOUR_CLIENT_SECRET".getBytes())));
        String token = CjSpUtils.getString("token");
        // With no stored token, the Yunst-Auth header is left out entirely.
        if (!StringUtils.isEmpty(token)) {
            put("Yunst-Auth", String.format("bearer %s", token));
        }
        put("User-Type", "app");
        put("clientType","10");

        DevicesInfo devicesInfo = new DevicesInfo();
        CjLog.i(devicesInfo.toString());
        String envParam = GsonConvert.toJson(devicesInfo);
        put("envParam", envParam);
    }



}
