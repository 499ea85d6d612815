/*
 * Fetches the signed-in user's profile from the person info endpoint and returns it as a
 * UserInfoData, or null. The request is signed the same way as the storage request in
 * AliConstants.
 */
package cn.bravalin.trafficapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.UserInfoData;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class GetUserInfo {
	/**
	 * Blocks the calling thread until HttpUtil returns.
	 */
	public static UserInfoData userinfo(Context context) {
		UserInfoData userInfoData = null;
		SharedPreferences sp = context.getSharedPreferences("USER", Context.MODE_PRIVATE);
		String getinfo_url ="";
		String result ="";
		String timestamp = String.valueOf(new Date().getTime());
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("id", sp.getString("uuid", "")));
		params.add(new BasicNameValuePair("clientNow", timestamp));
		params.add(new BasicNameValuePair("personId", sp.getString("uuid", "")));
		// id and personId both carry the stored uuid. digest is the HMAC of that uuid followed by
		// the same timestamp, so clientNow must equal the signed value. The first call here also
		// starts the background fetches in AliConstants, and the digest uses whatever salt has
		// been fetched so far.
		params.add(new BasicNameValuePair("digest", AliConstants.shareInstance(context).getEncriptValue(sp.getString("uuid", ""), timestamp)));
			
			getinfo_url = context.getString(R.string.api_url)+"/fsdt/rest/fsdt/person/person/info";
			result = HttpUtil.PostStringFromUrl(getinfo_url, params);
			// Returns null for a null or empty response, an errorCode other than "-1" (a missing
			// one reads as empty), a missing body.data, or a parse error.
			if(result != null && !"".equals(result)){
				try {
					JSONObject userObject = new JSONObject(result);
					if("-1".equals(userObject.optString("errorCode")) && userObject.optJSONObject("body")!=null
							&& userObject.optJSONObject("body").optJSONObject("data")!=null){
						Gson gson = new Gson();
						userInfoData = gson.fromJson(userObject.optJSONObject("body").optJSONObject("data").toString(), UserInfoData.class);
						return userInfoData;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return null;
	}
}
