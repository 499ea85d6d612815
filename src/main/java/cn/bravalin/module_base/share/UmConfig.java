/*
 * Static setup of the Umeng SDK and its share platforms. preInit registers the app key and channel
 * with UMConfigure. init then fully initialises the SDK for the phone device type, enables its log
 * only in debug builds, and registers credentials and one file provider for WeChat, Sina Weibo and
 * QQ.
 */
package cn.bravalin.module_base.share;

import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmConfig {

    // 官网申请的account_id
    private static String appkey = "YOUR_UMENG_APP_KEY";
    // 自定义渠道信息，标记当前app的安装渠道
    private static String channel = "Umeng";

    public static void preInit(Context context) {
        UMConfigure.preInit(context, appkey, channel);
    }


    public static void init(Context context) {

        // The authority comes from the package name, so com.example.app gives
        // com.example.app.fileprovider; all three platforms share it.
        String fileProvider = context.getPackageName() + ".fileprovider";
        //友盟初始化
        // 第4个参数 必须是1
        UMConfigure.init(context, appkey,
                channel, UMConfigure.DEVICE_TYPE_PHONE,
                "YOUR_UMENG_MESSAGE_SECRET");

        // setLogEnabled 选项是日志开关
        UMConfigure.setLogEnabled(AppUtils.isAppDebug());

        //平台配置信息 在友盟申请
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setWXFileProvider(fileProvider);
        //新浪微博,web授权，获取uid时需要页面重定向并传入此回调地址，并确保应用中含有该activity
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY",
                "YOUR_SINA_APP_SECRET",
                "http://sns.whalecloud.com");
        PlatformConfig.setSinaFileProvider(fileProvider);

        //qq
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider(fileProvider);

    }

}
