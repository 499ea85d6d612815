/*
 * Holds the app's download page address as one shared string constant.
 */
package cn.bravalin.module_config;

public interface Constant {

    String APP_DOWN_URL = "https://android.myapp.com/myapp/detail.htm?apkName=cn.bravalin.trafficapp&ADTAG=mobile";
}
