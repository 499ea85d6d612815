/*
 * Records one share on the server by posting five form fields to a fixed endpoint path under
 * apiUrl.
 */
package cn.bravalin.trafficapp.util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * 分享成功后向服务器记一次分享（在子线程里调用）。
 */
public class ShareCountUtil {

    /**
     * @param type     分享对象的类型（"5" 为音频）
     * @param platform 分享到的平台
     * @param location 经纬度 "经度,纬度"
     * @return 服务器的回复，失败时为 null
     */
    public static String ShareCount(String apiUrl, String uid, String objId, String type, String platform, String location) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("person.id", uid));
        params.add(new BasicNameValuePair("objId", objId));
        params.add(new BasicNameValuePair("type", type));
        params.add(new BasicNameValuePair("platform", platform));
        params.add(new BasicNameValuePair("location", location));
        // HttpUtil swaps the scheme and host of apiUrl for the configured server, so only any path
        // part of apiUrl is kept ahead of the endpoint path; null field values are posted as empty
        // strings.
        return HttpUtil.PostStringFromUrl(apiUrl + "/fsdt/rest/fsdt/common/forward/add", params);
    }
}
