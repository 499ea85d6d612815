/*
 * Holds process-wide mutable static state shared across the app: game and post data, topic and
 * like lists, audio playback details, a chat room id and a foreground flag. No field is final, so
 * any code may overwrite them. List and bean fields start null and most strings start empty, so
 * readers must handle those initial values until something assigns them.
 */
package cn.vallevan.fscj.constant;

import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.WebSocketJsonBean;

import java.util.List;

/**
 *   定义当前app的缓存数据
 */
public class ConstantData {
    public static WebSocketJsonBean gameData = null;
    public static boolean firstPlay=false;

    public static List<HotInfo> mPostList = null;

    /**
     * This is a mutable static string like the rest of the fields, so it can be replaced at
     * runtime.
     */
    public static String RSA_PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsMsq8HfnxP5qfMjDRKcqZgr9qIuu9SNj2lwtWzlbaWB1Du6oNQqtaUaQtnPKNJ+xM7zvYaAqplCJv6jdwEV0RKxN0nr6neTlqNn6GO7VyWiSgWU/d/rEb+kx5atPMNccZy5P9i97KZqYPQv9+DG9D8BGSVbdWWiuPYmULkQTQwIDAQAB";

    public static List<String> myAttentionTopicList = null;
    public static List<String> myGiveLikeList = null;

    public static boolean musicIsPlaying = false;//默认为暂停状态
    public static String musicName = "";//默认音频不播放的话为空
    public static String musicLogoUrl = "";
    public static String programId = "";
    public static String programTopicId = "";
    public static String programSocialId = "";
    public static String programTopic = "";
    public static int playVideo = 0;

    public static String chatRoomId = "97989631737857";

    public static String PN_GAODE_MAP = "com.autonavi.minimap";//高德包名
    public static String PN_BAIDU_MAP = "com.baidu.BaiduMap";//百度包名
    public static String PN_TENCENT_MAP = "com.tencent.map";//腾讯包名

    //app是否处于前台
    public static boolean appIsForeground = true;
}
