/*
 * Computes the HmacSHA256 request digest and holds object-storage settings, both fetched from the
 * server at run time. The first shareInstance call that finds no salt starts a thread that posts
 * to the salt endpoint and Base64-decodes the body's data into SALT_VALUE. On the same thread it
 * then calls initAliOSS, which signs its request with that salt and deserialises the reply into
 * OSS_BEAN. These static volatile fields are shared by all callers; until loading ends,
 * getEncriptValue and getOssBean work with an empty salt and a blank OSSBean.
 */
package cn.bravalin.trafficapp.util;

import android.content.Context;
import android.content.SharedPreferences;

import cn.bravalin.trafficapp.R;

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

/**
 * 网络请求-常量
 */

public class HttpConstants {

    private static HttpConstants instance = null;
    private static volatile String SALT_VALUE = "";
    private static volatile OSSBean OSS_BEAN = null;
    /**
     * True while a salt fetch thread runs, so repeated shareInstance calls start no second one;
     * that thread clears it in finally, success or not.
     */
    private static volatile boolean saltLoading = false;

    public static synchronized HttpConstants shareInstance(Context mContext) {
        if (instance == null) {
            instance = new HttpConstants();
        }
        // A failed fetch leaves the salt empty and clears saltLoading, so the next call here
        // retries.
        if (SALT_VALUE.isEmpty() && !saltLoading) {
            saltLoading = true;
            initEncriptSalt(mContext);
        }
        return instance;
    }

    /**
     * HmacSHA256 digest of userId + timeStamp keyed with the server salt, as lowercase hex
     */
    public String getEncriptValue(String userId, String timeStamp) {
        // Any failure, including the empty salt before loading ends, which SecretKeySpec rejects
        // as a key, leaves this empty result.
        String encriptValue = "";
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            byte[] secretByte = SALT_VALUE.getBytes("utf-8");
            // Plain concatenation without a separator, so ("u1", "1700") and ("u11", "700") sign
            // the same bytes.
            byte[] dataBytes = (userId + timeStamp).getBytes("utf-8");

            SecretKey secret = new SecretKeySpec(secretByte, "HMACSHA256");
            mac.init(secret);

            byte[] doFinal = mac.doFinal(dataBytes);
            encriptValue = bytesToHexString(doFinal);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encriptValue;
    }

    /**
     * Until initAliOSS stores the server's settings this returns a blank OSSBean; the later
     * assignment replaces it, so a caller holding the old reference keeps the blank one.
     */
    public OSSBean getOssBean() {
        if (OSS_BEAN == null) {
            OSS_BEAN = new OSSBean();
        }
        return OSS_BEAN;
    }

    /**
     * @param bArray bytes array to hex string
     *               <p>
     *               convert bytes array to hex string
     * @return specified data Hex string
     */
    private String bytesToHexString(byte[] bArray) {
        StringBuffer mStrBuf = new StringBuffer(bArray.length);
        String sTemp;
        for (int i = 0; i < bArray.length; i++) {
            // Masking with 0xFF maps the signed byte to 0..255, e.g. byte -1 becomes 255 and
            // prints "ff"; a value under 16 such as 10 prints "a" and gets a leading zero, giving
            // "0a", so each byte yields two characters.
            sTemp = Integer.toHexString(0xFF & bArray[i]);
            if (sTemp.length() < 2)
                mStrBuf.append(0);
            mStrBuf.append(sTemp.toLowerCase());
        }
        return mStrBuf.toString();
    }

    /**
     * 获取盐值
     */
    private static void initEncriptSalt(final Context mContext) {
        // The requests run on a new thread, so shareInstance returns at once and the results
        // arrive later through the volatile fields.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String server_url = mContext.getString(R.string.api_url) + "/fsdt/rest/fsdt/common/sha/salt";
                    List<NameValuePair> mValuePairs = new ArrayList<>();
                    String result = HttpUtil.PostStringFromUrl(server_url, mValuePairs);
                    if (result != null) {
                        try {
                            JSONObject saltObj = new JSONObject(result);
                            // Success here is errorCode "-1"; a missing errorCode defaults to "0"
                            // and counts as failure.
                            if ("-1".equals(saltObj.optString("errorCode", "0"))) {
                                if (saltObj.optJSONObject("body") != null) {
                                    SALT_VALUE = Base64Util.decode64(saltObj.optJSONObject("body").optString("data", ""));
                                    // The OSS request carries a digest, so it is sent only after
                                    // the salt is stored.
                                    initAliOSS(mContext);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } finally {
                    // Cleared even if the request or parsing throws, so a later shareInstance call
                    // can retry.
                    saltLoading = false;
                }
            }
        }).start();
    }

    private static void initAliOSS(Context mContext) {
        SharedPreferences spf = mContext.getSharedPreferences("USER", Context.MODE_PRIVATE);
        String uid = spf.getString("uuid", "");

        String clientNow = String.valueOf(new Date().getTime());
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("personId", uid));
        params.add(new BasicNameValuePair("clientNow", clientNow));
        // Runs on the loader thread before its finally block, so saltLoading is still true and
        // this call starts no further fetch.
        String digest = HttpConstants.shareInstance(mContext).getEncriptValue(uid, clientNow);
        params.add(new BasicNameValuePair("digest", digest));
        String server_url = mContext.getString(R.string.api_url) + "/fsdt/rest/fsdt/common/aliyun/oss";
        String result = HttpUtil.PostStringFromUrl(server_url, params);
        if (result != null) {
            try {
                JSONObject OSSObj = new JSONObject(result);
                if ("-1".equals(OSSObj.optString("errorCode", "0"))) {
                    if (OSSObj.optJSONObject("body") != null) {
                        Gson gson = new Gson();
                        Type type = new TypeToken<OSSBean>() {
                        }.getType();
                        OSS_BEAN = gson.fromJson(OSSObj.optJSONObject("body").toString(), type);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Stores the settings as the server sends them, Base64-encoded; each getter decodes on every
     * call and the fields themselves stay encoded.
     */
    public class OSSBean {
        private String imgDomain;
        private String vedioDomain;
        private String audioDomain;
        private String region;
        private String accessKeyId;
        private String accessKeySecret;
        private String bucket;

        public String getImgDomain() {
            String ImgDomain = Base64Util.decode64(imgDomain);
            if (ImgDomain.startsWith("http//")) {
                ImgDomain = ImgDomain.replace("http//", "http://");
            }
            return ImgDomain;
        }

        public void setImgDomain(String imgDomain) {
            this.imgDomain = imgDomain;
        }

        public String getVedioDomain() {
            String VideoDomain = Base64Util.decode64(vedioDomain);
            if (VideoDomain.startsWith("http//")) {
                VideoDomain = VideoDomain.replace("http//", "http://");
            }
            return VideoDomain;
        }

        public void setVedioDomain(String vedioDomain) {
            this.vedioDomain = vedioDomain;
        }

        public String getAudioDomain() {
            String AudioDomain = Base64Util.decode64(audioDomain);
            if (AudioDomain.startsWith("http//")) {
                AudioDomain = AudioDomain.replace("http//", "http://");
            }
            return AudioDomain;
        }

        public void setAudioDomain(String audioDomain) {
            this.audioDomain = audioDomain;
        }

        public String getRegion() {
            return "http://" + Base64Util.decode64(region) + ".aliyuncs.com";
        }

        public void setRegion(String region) {
            this.region = region;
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

        public String getBucket() {
            return Base64Util.decode64(bucket);
        }

        public void setBucket(String bucket) {
            this.bucket = bucket;
        }
    }

}
