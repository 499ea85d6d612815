/*
 * Defines four shopping apps, each with a display name, an Android package name and, for TAO_BAO
 * only, an activity class name. The constants build deep-link strings, check whether their package
 * is installed and start the app. Callers first test isInstallApp, then either pass a string from
 * one of the format methods (or a raw link) to gotoShop, or use openCommend to put text on the
 * clipboard and launch the app. The format methods do not read the constant's fields, so they
 * build the same string whichever constant they are called on.
 */
package cn.vallevan.fscj.activities.activities_924;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EncodeUtils;

import java.util.HashMap;
import java.util.Map;

public enum ShopAppScheme {

    TAO_BAO(
            "淘宝",
            "com.taobao.taobao",
            "com.taobao.tao.detail.activity.DetailActivity"
    ),
    TIAN_MAO(
            "天猫",
            "com.tmall.wireless"
    ),
    JD(
            "京东",
            "com.jingdong.app.mall"
    ),
    PING_DUO_DUO(
            "拼多多",
            "com.xunmeng.pinduoduo"
    ),
    ;

    private String shopAppName;
    private String shopAppPackageName;
    //指定该客户端中需要跳转的页面
    private String shopAppDetailPath;

    /**
     * Used by the three constants that have no detail activity. shopAppDetailPath stays null, so
     * gotoShop lets the system pick the handler for the URI.
     */
    ShopAppScheme(String shopAppName, String shopAppPackageName) {
        this.shopAppName = shopAppName;
        this.shopAppPackageName = shopAppPackageName;
    }

    /**
     * Only TAO_BAO uses this form, so only its VIEW intents are pinned to one activity class.
     */
    ShopAppScheme(String shopAppName, String shopAppPackageName, String shopAppDetailPath) {
        this.shopAppName = shopAppName;
        this.shopAppPackageName = shopAppPackageName;
        this.shopAppDetailPath = shopAppDetailPath;
    }

    public String getShopAppName() {
        return shopAppName;
    }

    public String getShopAppPackageName() {
        return shopAppPackageName;
    }

    public String getShopAppDetailPath() {
        return shopAppDetailPath;
    }


    public String formatTianmaoUrlPath(String string){
        //天猫直接打开App的地址
        return String.format("tmall://page.tm/shop?shopId=%s",string);
    }
    public String formatJdUrlPath(String string){
        //指定url格式的
        if(string!=null && (string.toLowerCase().startsWith("http://")||string.toLowerCase().startsWith("https://"))){
            Map<String,Object> params = new HashMap<>();
            params.put("category", "jump");
            params.put("des", "m");
            params.put("url", string);
            params.put("sourceType", "babel");
            params.put("sourceValue", "babel-act");
            params.put("M_sourceFrom", "h5auto");
            Map<String,Object> m_param = new HashMap<>();
            m_param.put("ref", string);

            // m_param is serialised to a JSON string first, so the outer JSON holds it as a quoted
            // string rather than a nested object.
            params.put("m_param",GsonConvert.toJson(m_param));
            return "openapp.jdmobile://virtual?params=" + EncodeUtils.urlEncode(GsonConvert.toJson(params));
        }
        //正常的是根据skuId生成scheme
        Map<String,Object> params = new HashMap<>();
        params.put("sourceValue","0_productDetail_97");
        params.put("des","productDetail");
        params.put("skuId",string);
        params.put("category","jump");
        params.put("sourceType","PCUBE_CHANNEL");
        return "openapp.jdmobile://virtual?params=" + EncodeUtils.urlEncode(GsonConvert.toJson(params));
    }

    public String formatPingDuoDuo(String goodsId) {
        // goodsId is appended to the query as is, with no encoding, followed by a fixed pid value.
        return "pinduoduo://com.xunmeng.pinduoduo/duo_coupon_landing.html?goods_id=" + goodsId + "&pid=10001_20999";

    }

    /**
     * Installed means AppUtils.getAppInfo returns non-null for the package name. It does not check
     * whether the app handles a given scheme.
     */
    public boolean isInstallApp(){
        return AppUtils.getAppInfo(shopAppPackageName)!=null;
    }

    /**
     * 对应的未安装客户端提示
     */
    public String getUninstallAppTip(){
        // For example JD gives 您未安装京东客户端.
        return String.format("您未安装%s%s", shopAppName, "客户端");
    }

    /**
     * 打开淘宝口令
     */
    public void openCommend(Context context, String content) {
        // The text is put on the clipboard before the app is launched, so the app can read it when
        // it starts. When no clipboard service is returned, neither the copy nor the launch
        // happens.
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("changjia", content));
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(shopAppPackageName));
        }
    }

    public void gotoShop(Context context, String shopUrlScheme) {
        CjLog.i("gotoShop url:"+shopUrlScheme);
        // Any exception from building or starting the intent, such as no app handling the URI, is
        // only logged, so the caller gets no signal.
        try {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(shopUrlScheme));// 商品地址
            // With a detail class set, the intent becomes explicit and goes to that activity in
            // the app's package, whatever the URI scheme.
            if(shopAppDetailPath!=null){
                intent.setClassName(shopAppPackageName, shopAppDetailPath);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            CjLog.e(e);
        }
    }
}
