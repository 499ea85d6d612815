/*
 * Keeps start-up parameters in public static fields that init fills and other code reads directly,
 * so the values are shared process-wide and the last call wins. The six-argument init stores
 * content, sign source, app id, key, user id and a fresh 32-character device id. The
 * seven-argument form also sets BUS_TYPE.
 */
package com.brimenex.banksdk.data;

import android.content.Context;

import java.util.UUID;

public class OpenPack {
    private static OpenPack instance;
    /**请求内容*/
    public static String CONTENT;
    /**开发者appid*/
    public static String APP_ID;
    /**开发者appkey*/
    public static String APP_KEY;
    /**签名内容*/
    public static String SIGN_CONTENT;
    /**开发者用户id*/
    public static String USER_ID;
    /**设备uuid*/
    public static String H5_DEVICE_ID;
    /**业务类型，"accountManage" 为账户通，其余为缴费通*/
    public static String BUS_TYPE;
    /**zip包名字*/
    public static String ZIP_FILE = "dist.zip";

    /** 初始化参数*
     * context
     * content 开发者业务参数
     * signcontent 签名source内容
     * appid 开发者appid
     * appkey 开发者appkey
     * userid 开发者用户id
     * */
    public static void init(Context context,String content,String signcontent,String appid,String appkey,String userid) {
        // Each init call makes a new random id, so H5_DEVICE_ID gets a new value every time.
        String uuid = createUUID();
        CONTENT = content;
        APP_ID = appid;
        APP_KEY = appkey;
        USER_ID = userid;
        H5_DEVICE_ID = uuid;
        SIGN_CONTENT = signcontent;
    }

    /** 初始化参数，busType 业务类型 */
    public static void init(Context context,String content,String signcontent,String appid,String appkey,String userid,String busType) {
        init(context, content, signcontent, appid, appkey, userid);
        // BUS_TYPE is only set here; the six-argument form leaves any earlier value in place.
        BUS_TYPE = busType;
    }

    /**
     * 生成默认请求id
     * */
    public static String createUUID() {
        UUID uuid = UUID.randomUUID();
        // Strips the four hyphens from the 36-character UUID text, leaving 32 hex digits.
        return uuid.toString().replaceAll("-", "");//去掉"-"符号
    }

    private OpenPack(){  //禁止在外部实例化该类

    }

    public static OpenPack getInstance() {//第一次被调用时，会创建一个对象；接下来的调用将会返回之前创建的对象
        if (instance == null) instance = new OpenPack();
        return instance;
    }

    private static class Stirng {
    }
}
