/*
 * Mutable bag of login and configuration values with no logic. Strings start as "" and numbers as
 * 0 or false, so reads before anything is set return those defaults rather than null.
 */
package cn.vallevan.fscj.utils;

/** Configure 在内存里保存的登录与配置信息 */
public class ConfigInfo {
    public String strToken = "";
    public String strUid = "";
    public String strUserId = "";
    public String strAccountId = "";
    public String strNickname = "";
    public String UserPhoto = "";
    public String UserSex = "";
    public String UserName = "";
    public String UserTagUrl = "";
    public int intStatus;
    public int UserLevel;
    public String DeviceToken = "";
    public String H5Link = "";
    public String Host = "";
    public String appSearchAeriaePhoto = "";
    public String mMyCarService = "";
    public String location = "";
    /**
     * Longitude and latitude stay 0 until something sets them.
     */
    public double lon;
    public double lat;
    public boolean canChangePhoto;
    public boolean canSpeak;
}
