/*
 * Holds the H5 web page hosts and route templates that the app opens in web views or shares. The
 * route strings contain %s placeholders meant for String.format and are joined to one of the host
 * constants.
 */
package cn.vallevan.fscj.constant;

/**
 * Description: H5页面请求地址
 */

public interface WebRequestURL {
    String WebHost = "http://192.168.0.254/changjia/cjapp_web/#/";
    String Host = "http://www.portal-host.example";
    String ShareHost = "http://192.168.0.254/changjia";
    String TestHOST = "http://www.portal-host.example/cjapp_web/#/";
    String exceptionalHost = "http://media-host.example/changjia/h5/#/integralTask";//赏金H5页面
    /**
     * The four placeholders are filled in order: program ID, user info ID, nickname and token.
     */
    String reward = "reward?programID=%s&userInfoID=%s&nickName=%s&token=%s";
    String test = "http://www.portal-host.example/article?id=%s";
    String article = "article?id=%s&isApp=1";
    String integralRule = "integralRule";
    String integral = "integralTask?userInfoId=%s";
    String invitation = "invitation?id=%s";
    String shareApp = "downLoad";//H5分享页面
    String exceptional = "reward";
    String Agreement = "agreement";//用户注册协议
    /**
     * This is concatenated with TestHOST at compile time, so unlike the other routes it is already
     * a complete URL that only needs the id.
     */
    String Disclose = TestHOST + "invitation?id=%s";// 评论H5
    String ProgramReview = "programReview?id=%s";// 广播后点评

}
