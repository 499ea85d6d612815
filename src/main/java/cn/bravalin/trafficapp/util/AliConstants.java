/*
 * Loads the app's cloud settings from the backend the first time shareInstance runs, and keeps
 * them in static fields for the whole process. Three background threads post to the audio stream
 * list, live and salt endpoints. When the salt thread succeeds, it starts a fourth request for the
 * storage settings, because that request is signed by getEncriptValue, which keys its HMAC-SHA256
 * with the fetched salt. A response counts as good only when errorCode is "-1" and body is an
 * object; Gson then maps body into one of the inner beans. Bean getters Base64-decode their raw
 * fields on every read, so the stored fields stay encoded.
 */
package cn.bravalin.trafficapp.util;

import android.content.Context;

import cn.bravalin.trafficapp.R;

import com.alivc.player.AccessKey;
import com.alivc.player.AccessKeyCallback;
import com.alivc.player.AliVcMediaPlayer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AliConstants {

	/**
	 * Set by shareInstance before any fetch starts, so every later call, including the one inside
	 * initAliOSS, reuses it and starts no new requests.
	 */
	private static AliConstants instance = null;
	/**
	 * Filled by initAliOSS on success; getAliOssBean puts an empty bean here if it is read before
	 * that.
	 */
	private static OSSBean OSS_BEAN;
	private static AudioLiveBean AUDIO_BEAN;
	/**
	 * Holds the decoded salt once initEncriptSalt succeeds; getEncriptValue uses its UTF-8 bytes
	 * as the HMAC key.
	 */
	private static String SALT_VALUE = "";
	private static  AliLiveBean LIVE_BEAN;
	
	/**
	 * Returns at once without waiting for the requests, so callers may read the beans or the salt
	 * before they are filled. Each thread keeps the given context, and initAliOSS later reads
	 * R.string.api_url and the USER preferences through it.
	 */
	public static AliConstants shareInstance(Context mContext){
		if(instance == null){
			instance = new AliConstants();
			initAudioLive(mContext);
			initAliLive(mContext);
			initEncriptSalt(mContext);
		}
		return instance;
	}

	/**
	 * Storage settings filled by Gson from the body of the oss response, so the field names must
	 * match its JSON keys; each getter decodes its field with Base64Util.
	 */
	public class OSSBean{
		
		/**  阿里云oss的Bucket名 */
		private String bucket;
		/**  阿里云accessKeyId */
		private String accessKeyId;
		/**  阿里云accessKeySecret */
		private String accessKeySecret;
		private String region;
		/** 图片地址host */
		private String imgDomain;
		/** 音频地址host */
		private String audioDomain;
		/** 视频地址host */
		private String vedioDomain;
		
		public String getBucket() {
			return Base64Util.decode64(bucket);
		}
		public void setBucket(String bucket) {
			this.bucket = bucket;
		}
		public String getAccessKeyId() {
			return Base64Util.decode64(accessKeyId);
		}
		public void setAccessKeyId(String accessKeyId) {
			this.accessKeyId = accessKeyId;
		}
		public String getAccessKeySecret() {
			return Base64Util.decode64(accessKeySecret);
		}
		public void setAccessKeySecret(String accessKeySecret) {
			this.accessKeySecret = accessKeySecret;
		}
		public String getRegion() {
			return "http://"+Base64Util.decode64(region)+".aliyuncs.com";
		}
		public void setRegion(String region) {
			this.region = region;
		}
		public String getImgDomain() {
			return Base64Util.decode64(imgDomain);
		}
		public void setImgDomain(String imgDomain) {
			this.imgDomain = imgDomain;
		}
		public String getVedioDomain() {
			return Base64Util.decode64(vedioDomain);
		}
		public String getAudioDomain() {
			return Base64Util.decode64(audioDomain);
		}
		public void setVedioDomain(String vedioDomain) {
			this.vedioDomain = vedioDomain;
		}
		public void setAudioDomain(String audioDomain) {
			this.audioDomain = audioDomain;
		}
	}
	
	
	/**
	 * Gson maps the body keys Android and IOS onto the fields of the same name, and the getters
	 * decode them on read.
	 */
	public class AudioLiveBean{
		
		private String Android;
		private String IOS;
		
		public String getAndroid() {
			return Base64Util.decode64(Android);
		}
		public void setAndroid(String android) {
			Android = android;
		}
		public String getIOS() {
			return Base64Util.decode64(IOS);
		}
		public void setIOS(String iOS) {
			IOS = iOS;
		}
	}
	
	public class AliLiveBean{
		private String clientLiveUser;
		private String clientLiveAccessKeyID;
		private String clientLiveAccessKeySecret;
		
		public String getClientLiveUser() {
			return Base64Util.decode64(clientLiveUser);
		}
		public void setClientLiveUser(String clientLiveUser) {
			this.clientLiveUser = clientLiveUser;
		}
		public String getClientLiveAccessKeyID() {
			return Base64Util.decode64(clientLiveAccessKeyID);
		}
		public void setClientLiveAccessKeyID(String clientLiveAccessKeyID) {
			this.clientLiveAccessKeyID = clientLiveAccessKeyID;
		}
		public String getClientLiveAccessKeySecret() {
			return Base64Util.decode64(clientLiveAccessKeySecret);
		}
		public void setClientLiveAccessKeySecret(String clientLiveAccessKeySecret) {
			this.clientLiveAccessKeySecret = clientLiveAccessKeySecret;
		}
		
	}
	
	/**
	 * Before initAliOSS succeeds, this stores and returns a new bean whose raw fields are all
	 * null; a later successful fetch overwrites the field, so calls after that see the fetched
	 * bean.
	 */
	public OSSBean getAliOssBean(){
		if(OSS_BEAN == null){
			OSS_BEAN = new OSSBean();
		}
		return OSS_BEAN;
	}
	
	
	/**
	 * Null until the audio stream request succeeds.
	 */
	public static AudioLiveBean getAudioBean() {
		return AUDIO_BEAN;
	}


	
	 /**
	  * Masks each byte to 0..255 and writes it as two lowercase hex digits, padding with a leading
	  * zero: byte 0x0A gives "0a" and byte -1 gives "ff", so the 32 HMAC-SHA256 bytes become 64
	  * characters.
	  */
	 private String bytesToHexString(byte[] bArray) {  
	        StringBuffer sb = new StringBuffer(bArray.length);  
	        String sTemp;  
	        for (int i = 0; i < bArray.length; i++) {  
	            sTemp = Integer.toHexString(0xFF & bArray[i]);  
	            if (sTemp.length() < 2)  
	                sb.append(0);  
	            sb.append(sTemp.toLowerCase());  
	        }  
	        return sb.toString();  
	    }  

	 
	/**
	 * Posts with no parameters. A failed parse or any other errorCode leaves AUDIO_BEAN as it was,
	 * and the exception is only printed.
	 */
	private static void initAudioLive(final Context mContext){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String server_url = mContext.getString(R.string.api_url)+"/fsdt/rest/fsdt/section/sectionAudioStream/list";
				List<NameValuePair> authParams = new ArrayList<NameValuePair>();
				String result = HttpUtil.PostStringFromUrl(server_url, authParams);
				
				try {
					JSONObject OSSObj = new JSONObject(result);
					
					if(	result!=null && 
						"-1".equals(OSSObj.optString("errorCode", "0"))&& 
						OSSObj.optJSONObject("body") != null){
						Gson gson = new Gson();
						Type type = new TypeToken<AudioLiveBean>() {}.getType();
						AUDIO_BEAN = gson.fromJson(OSSObj.optJSONObject("body").toString(), type);
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private static void initAliLive(final Context mContext){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String server_url = mContext.getString(R.string.api_url)+"/fsdt/rest/fsdt/common/aliyun/live";
				List<NameValuePair> authParams = new ArrayList<NameValuePair>();
				String result = HttpUtil.PostStringFromUrl(server_url, authParams);
				
				try {
					JSONObject OSSObj = new JSONObject(result);
					
					if(	result!=null && 
						"-1".equals(OSSObj.optString("errorCode", "0"))&& 
						OSSObj.optJSONObject("body") != null){
						Gson gson = new Gson();
						Type type = new TypeToken<AliLiveBean>() {}.getType();
						LIVE_BEAN = gson.fromJson(OSSObj.optJSONObject("body").toString(), type);
						
						// The player SDK is set up only after the live bean is stored. The
						// callback reads LIVE_BEAN each time the SDK asks for a key, so it hands
						// over the current decoded pair.
						AliVcMediaPlayer.init(mContext.getApplicationContext(), LIVE_BEAN.getClientLiveUser(), new AccessKeyCallback() {

			                @Override
			                public AccessKey getAccessToken() {
			                    return new AccessKey(LIVE_BEAN.getClientLiveAccessKeyID(), LIVE_BEAN.getClientLiveAccessKeySecret());
			                }
			            });
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	private static void initEncriptSalt(final Context mContext){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String server_url = mContext.getString(R.string.api_url)+"/fsdt/rest/fsdt/common/sha/salt";
				List<NameValuePair> authParams = new ArrayList<NameValuePair>();
				String result = HttpUtil.PostStringFromUrl(server_url, authParams);
				if(result != null){
					try {
						if("-1".equals(new JSONObject(result).optString("errorCode", "0")) && new JSONObject(result).optJSONObject("body") != null){
							SALT_VALUE = new JSONObject(result).optJSONObject("body").optString("data", "");;
							SALT_VALUE = Base64Util.decode64(SALT_VALUE);
							// Started only after SALT_VALUE is set, because the digest of the oss
							// request is keyed by it.
							initAliOSS(mContext);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}).start();
	}
	
	
	private static void initAliOSS(final Context mContext){
		new Thread(new Runnable() {
			@Override
			public void run() {
				String uid = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE).getString("uuid", "");
				String clientNow = String.valueOf(new Date().getTime());
				
				List<NameValuePair> authParams = new ArrayList<NameValuePair>();
				authParams.add(new BasicNameValuePair("personId", uid));
				authParams.add(new BasicNameValuePair("clientNow", clientNow));
				// digest is the hex HMAC of uid followed by clientNow: uid "u1" with clientNow
				// "1000" signs "u11000". shareInstance here returns the existing instance and
				// starts nothing.
				authParams.add(new BasicNameValuePair("digest", shareInstance(mContext).getEncriptValue(uid, clientNow)));
				
				String server_url = mContext.getString(R.string.api_url)+"/fsdt/rest/fsdt/common/aliyun/oss";
				String result = HttpUtil.PostStringFromUrl(server_url, authParams);
				
				// A null response ends the thread, and OSS_BEAN keeps its previous value.
				if(result == null){
					return;
				}
				
				try {
					if("-1".equals(new JSONObject(result).optString("errorCode", "0"))&& new JSONObject(result).optJSONObject("body")!=null){
						Gson gson = new Gson();
						Type type = new TypeToken<OSSBean>() {}.getType();
						OSS_BEAN = gson.fromJson(new JSONObject(result).optJSONObject("body").toString(), type);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Computes HMAC-SHA256 over userId joined with timeStamp in UTF-8, keyed by the UTF-8 bytes of
	 * SALT_VALUE, and returns it as lowercase hex. Any exception is printed and yields an empty
	 * string.
	 */
	public String getEncriptValue(String userId, String timeStamp){
		String encriptString = "";
		
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			byte[] secretByte = SALT_VALUE.getBytes("utf-8");
			byte[] dataBytes = (userId+timeStamp).getBytes("utf-8");
			SecretKey secret = new SecretKeySpec(secretByte, "HMACSHA256");
			mac.init(secret);
			byte[] doFinal = mac.doFinal(dataBytes);
			encriptString = bytesToHexString(doFinal);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return encriptString;
	}
}
