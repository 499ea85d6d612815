/*
 * Routes a tapped shopping link by its linkSource code. Codes 1 and 3 build deep links for JD and
 * PING_DUO_DUO, 2 and 4 go to TAO_BAO, 5 launches a mini-program through the WeChat open SDK, and
 * any other code opens the link in the in-app web view when it is a URL. Each app path first asks
 * ShopAppScheme whether the package is installed, and shows that app's not-installed toast
 * otherwise. The class has only static methods and a private constructor.
 */
package cn.vallevan.fscj.activities.activities_924;

import android.content.Context;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.StringUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShoppingClickSkipHandler {

    private ShoppingClickSkipHandler() {
    }

    /**
     * 点击链接
     */
    public static void clickHandler(Context context, int linkSource, int urlType, String shopLink, String shoppingId, int shoppingType) {
        // Delegates with an empty userName, so a linkSource of 5 through this overload sends an
        // empty mini-program id.
        clickHandler(context, linkSource, urlType, shopLink, shoppingId, shoppingType, "");
    }

    public static void clickHandler(Context context, int linkSource, int urlType, String shopLink, String shoppingId, int shoppingType, String userName) {
        CjLog.i("context:" + context, "linkSource:" + linkSource, "urlType:" + urlType, "shoppingId:" + shoppingId, "shopLink:" + shopLink, "shoppingType:" + shoppingType);
        // The null check comes after logging, so a null context is still logged before nothing
        // happens.
        if (context == null){
            return;
        }

        switch (linkSource){
            case 1:
                // With shoppingType 10, shopLink is passed and formatJdUrlPath treats it as a page
                // if it is an http(s) URL. Any other type passes shoppingId, which becomes a
                // skuId.
                if (shoppingType == 10) {
                    openJD(context, shopLink);
                } else {
                    openJD(context, shoppingId);
                }
                break;
            case 3:
                // Here shoppingId becomes the goods_id, and shopLink is not used.
                openPingDuoDuo(context, shoppingId);
                break;
            case 5:
                // For this source, shopLink carries the mini-program path and userName its id.
                skipToWx(context, userName, shopLink);
                break;
            case 2:
            case 4:
                // urlType chooses between a deep link (1) and a clipboard code (2).
                openTaobao(context, urlType, shopLink);
                break;
            default:
                // Links that fail RegexUtils.isURL are dropped without any message.
                if (RegexUtils.isURL(shopLink)) {
                    WebViewPageBean webViewPageBean = new WebViewPageBean();
                    webViewPageBean.setCanBack(true);
                    webViewPageBean.setUrl(shopLink);
                    CjWebViewActivity.toCjWebViewActivity(context, webViewPageBean);
                }
                break;
        }
    }

    /**
     * urlType 1 opens the link as a VIEW intent pinned to the TAO_BAO detail activity. urlType 2
     * copies the link text to the clipboard and launches the app. Other values do nothing, even
     * when the app is installed.
     */
    public static void openTaobao(Context context, int urlType, String UrlShopLink) {
        if (ShopAppScheme.TAO_BAO.isInstallApp()) {
            switch (urlType) {
                case 1:
                    ShopAppScheme.TAO_BAO.gotoShop(context, UrlShopLink); //打开
                    break;
                case 2:
                    ShopAppScheme.TAO_BAO.openCommend(context, UrlShopLink); //打开淘宝口令
                    break;
                default:
                    break;
            }
        } else {
            CjToast.showShort(ShopAppScheme.TAO_BAO.getUninstallAppTip());
        }
    }

    /**
     * linkSource plays the role of urlType here. 1 opens the shop by id through
     * formatTianmaoUrlPath, and 2 copies tianmaoShopLink and launches TIAN_MAO. When TIAN_MAO is
     * missing, the same code and tianmaoShopLink go to openTaobao, so a 1 then opens the link
     * rather than the shop id.
     */
    public static void openTianmao(Context context, int linkSource, String shopId, String tianmaoShopLink) {
        if (ShopAppScheme.TIAN_MAO.isInstallApp()) {
            switch (linkSource) {
                case 1:
                    ShopAppScheme.TIAN_MAO.gotoShop(context, ShopAppScheme.TIAN_MAO.formatTianmaoUrlPath(shopId));//打开
                    break;
                case 2:
                    ShopAppScheme.TIAN_MAO.openCommend(context,tianmaoShopLink);//打开淘宝口令
                    break;
                default:
                    break;
            }
        } else {
            openTaobao(context, linkSource, tianmaoShopLink);
        }

    }

    /**
     * The argument may be a page URL or a skuId; formatJdUrlPath decides which.
     */
    public static void openJD(Context context, String jdShopLink) {
        if (ShopAppScheme.JD.isInstallApp()) {
            ShopAppScheme.JD.gotoShop(context,ShopAppScheme.JD.formatJdUrlPath(jdShopLink));
        }else{
            CjToast.showShort(ShopAppScheme.JD.getUninstallAppTip());
        }
    }

    public static void openPingDuoDuo(Context context, String pinDuoDuoShopLink) {
        if (ShopAppScheme.PING_DUO_DUO.isInstallApp()) {
            ShopAppScheme.PING_DUO_DUO.gotoShop(context,ShopAppScheme.PING_DUO_DUO.formatPingDuoDuo(pinDuoDuoShopLink));
        }else{
            CjToast.showShort(ShopAppScheme.PING_DUO_DUO.getUninstallAppTip());
        }
    }

    /**
     * 拉取小程序
     *
     * @param wxUserName 小程序原始id
     * @param wxLinkUrl  路径
     */
    public static void skipToWx(Context context, String wxUserName, String wxLinkUrl) {
        CjLog.i("小程序原始id:" + wxUserName, "path:" + wxLinkUrl);
        String appId = "YOUR_WECHAT_APP_ID"; // 填应用AppId
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId);

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        // An empty or null path leaves req.path at its default, and only the id is sent.
        if (!StringUtils.isEmpty(wxLinkUrl)) {
            req.path = wxLinkUrl;
        }
        req.userName = wxUserName; // 填小程序原始id
        // Always asks for the release build of the mini-program.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        // The boolean result of sendReq is not read, so a failed launch is not reported to the
        // caller.
        api.sendReq(req);
    }

}
