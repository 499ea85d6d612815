/*
 * Requests an SMS verification code and reports the outcome to a Handler. sendsms posts action,
 * method and mobile to the sendSms path under httpUrl and gets the reply as a string on the
 * calling thread. It sends SENDSMS_FAILED_NULL when there is no reply or the reply is not JSON,
 * SENDSMS_SUCCEED with the body's data (or "") when errorCode is "-1", and SENDSMS_FAILED
 * otherwise.
 */
package cn.bravalin.trafficapp.util;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUtil {


    //发送验证码
    public static void sendsms(String method, String mobile, Handler handler, String httpUrl) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("action", "sendsms"));
        params.add(new BasicNameValuePair("method", method));
        params.add(new BasicNameValuePair("mobile", mobile));

        String Url = httpUrl + "/fsdt/rest/fsdt/person/person/sendSms";
        String result = HttpUtil.PostStringFromUrl(Url, params);
        if (result == null) {
            handler.sendEmptyMessage(Constant.SENDSMS_FAILED_NULL); //错误
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(result);

            // A missing errorCode defaults to "404" and so takes the failure branch.
            String code = jsonObject.optString("errorCode", "404");
            if (result != null && "-1".equals(code)) {
                if (jsonObject.optJSONObject("body") != null) {
                    String message = jsonObject.optJSONObject("body").optString("data", "");
                    handler.obtainMessage(Constant.SENDSMS_SUCCEED, message).sendToTarget(); //成功
                } else {
                    handler.obtainMessage(Constant.SENDSMS_SUCCEED, "").sendToTarget(); //成功
                }
            } else {
                // The message is msg with the code appended, e.g. msg "busy" and code "3" give
                // "busy3".
                handler.obtainMessage(Constant.SENDSMS_FAILED, jsonObject.optString("msg", "") + code).sendToTarget(); //失败
            }
        } catch (JSONException e) {
            e.printStackTrace();
            handler.sendEmptyMessage(Constant.SENDSMS_FAILED_NULL); //错误
        }
    }

}
