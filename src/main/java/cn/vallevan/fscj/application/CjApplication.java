/*
 * Sets up process-wide services when the Android app starts. The static block fixes the default
 * pull-to-refresh header and footer for every SmartRefreshLayout. onCreate stops at once outside
 * the main process; in the main process it stores the singleton and then runs utility, config,
 * QMUI, OkGo, XUpdate and EasyFloat setup in a fixed order. Music playback, the older page module
 * and Tencent location are left to agreeProtocolInit, after privacy consent. The JVerification and
 * JPush entry points first record the consent flag and only start those SDKs when it is true. The
 * memory callbacks shrink Glide's cache.
 */
package cn.vallevan.fscj.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.multidex.MultiDex;

import cn.bravalin.module_base.emoji.CJEmojiManager;
import cn.bravalin.module_base.share.UmConfig;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.bravalin.module_config.animation.AnimationConfig;
import cn.bravalin.trafficapp.ui.MyApplication;
import cn.jiguang.api.utils.JCollectionAuth;
import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jpush.android.api.JPushInterface;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.version_update.VersionUpdateHttpService;
import cn.vallevan.fscj.base.manager.version_update.VersionUpdateParser;
import cn.vallevan.fscj.base.manager.version_update.VersionUpdatePrompter;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.base.tracker.AliQtTrackHandler;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.widget.CjRefreshHeader;
import cn.vallevan.fscj.widget.dialog.manager.DialogManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.bumptech.glide.Glide;
import com.lzf.easyfloat.EasyFloat;
import com.lzx.starrysky.StarrySkyInstall;
import com.lzx.starrysky.notification.NotificationConfig;
import com.lzx.starrysky.notification.imageloader.GlideImageLoader;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.garlevel.tracker.TrackManager;
import com.qmuiteam.qmui.QMUILog;
import com.qmuiteam.qmui.arch.QMUISwipeBackActivityManager;
import com.qmuiteam.qmui.qqface.QMUIQQFaceCompiler;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.cache.ProxyCacheManager;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.tencent.map.geolocation.TencentLocationManager;
import com.xuexiang.xupdate.XUpdate;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

public class CjApplication extends Application {
    /**
     * Set only by onCreate in the main process, so it stays null in any other process and before
     * onCreate runs.
     */
    private static CjApplication context;

    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            // This static block runs when the class loads, before onCreate. Every refresh header
            // built later therefore gets the comm_bg color for both its primary and accent color.
            layout.setPrimaryColorsId(R.color.comm_bg, R.color.comm_bg);//全局设置主题颜色
            return new CjRefreshHeader(context);
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> {
            //指定为经典Footer
            return new ClassicsFooter(context).setSpinnerStyle(SpinnerStyle.Translate);
        });
    }

    /**
     * Returns null in non-main processes, because onCreate returns there before the assignment.
     */
    public static CjApplication getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip every step below, including the network listener and the
        // assignment of the static instance.
        if (!ProcessUtils.isMainProcess()) {
            return;
        }
        // Assigned before the init calls, so getContext already returns this instance while they
        // run.
        context = this;
        CjActivityLifecycleManager.get().init(this);//activity堆栈管理
        // appUtilsInit runs before appInfoUpdate, so toast, log and SharedPreferences helpers are
        // configured before the config and login requests start.
        appUtilsInit();
        appInfoUpdate();
        qmuiInit();
        //OkGo网络初始化
        okgoInit();
        // 版本更新sdk
        initVersionUpdate();

        //EasyFloat
        EasyFloat.init(this, AppUtils.isAppDebug());

        // 网络变化监听
        NetworkUtils.registerNetworkStatusChangedListener(new NetworkUtils.OnNetworkStatusChangedListener() {
            @Override
            public void onDisconnected() {
                CjLog.iTag("畅驾.netWork", "onDisconnected");
            }

            @Override
            public void onConnected(NetworkUtils.NetworkType networkType) {
                CjLog.iTag("畅驾.netWork", "onConnected", "networkType:" + networkType);
            }
        });

    }

    /**
     * 同意隐私协议后需要初始化的内容
     */
    public void agreeProtocolInit() {
        //初始化播放
        initMusicPlay();
        // 旧版页面（cn.bravalin.trafficapp）的播放服务绑定与图片加载配置
        MyApplication.setUp(this);
        // Creates the location manager eagerly once consent is given. getLocationManager also
        // creates it on demand if this has not run yet.
        tencentMapInit();
    }

    private void appInfoUpdate() {
        HomeConfigManager.getInstance().updateHomeConfig(this);
        // A silent login request is sent only when a cached login exists; otherwise only the home
        // config and the 924 query run.
        if (UserInfoCacheManager.isLogin()) {
            CjLoginManager.getInstance().silentLoginRequest(this);
        }
        Activities924Request.getInstance().queryIsOver924(this, false, null);
    }

    private void tencentMapInit() {
        mLocationManager = TencentLocationManager.getInstance(this);
        // GCJ-02 is the coordinate system used by map services in mainland China. Location results
        // will be reported in it, not in raw WGS-84.
        mLocationManager.setCoordinateType(TencentLocationManager.COORDINATE_TYPE_GCJ02);
    }

    /**
     * Stays null until tencentMapInit runs, either from agreeProtocolInit or lazily from
     * getLocationManager.
     */
    private TencentLocationManager mLocationManager;

    public TencentLocationManager getLocationManager() {
        // Lazy creation covers callers that arrive before agreeProtocolInit has been invoked.
        if (mLocationManager == null) {
            tencentMapInit();
        }
        return mLocationManager;
    }

    private void appUtilsInit() {
        // cjToast初始化
        CjToast.initConfig();

        //log初始化
        boolean isDebug = AppUtils.isAppDebug();
        CjLog.initLogConfig(isDebug);
        //sp工具初始化
        CjSpUtils.init();

        //初始化声音
        AnimationConfig.initSound(this);

        // The tracking handler is registered before preInit, so the pre-initialization already has
        // it. Its debug flag follows the build type.
        TrackManager.registerTrackHandler(new AliQtTrackHandler(this, isDebug, false));
        TrackManager.preInit();

        UmConfig.preInit(this);

        //gsy player初始化
        Debuger.enable();//需要调试的时候
        // Both factories take classes, not instances: video playback uses the Ijk player, and the
        // proxy cache serves media through a local proxy.
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
        CacheFactory.setCacheManager(ProxyCacheManager.class);//代理缓存模式，支持所有模式，不支持m3u8等
    }

    public void initMusicPlay() {
        //通知栏的配置类，库中直接配置点击通知栏打开一个app中的activity
        Bundle bundle = new Bundle();
        // This bundle goes to the notification's target class along with the tap.
        bundle.putString("title", "我是点击通知栏转跳带的参数");
        bundle.putString("targetClass", "cn.vallevan.fscj.ui.main.MainActivity");
        NotificationConfig.Builder notificationConfigBuilder = new NotificationConfig.Builder();
        notificationConfigBuilder.setTargetClass("cn.vallevan.fscj.service.NotificationReceiver");
        notificationConfigBuilder.setTargetClassBundle(bundle);
        notificationConfigBuilder.setPendingIntentMode(1);
        NotificationConfig notificationConfig = notificationConfigBuilder.build();

        // The cache ceiling is 1024 * 1024 * 1024 = 1,073,741,824 bytes, which is 1 GiB. It still
        // fits in an int, because 2^30 is below 2^31 - 1.
        StarrySkyInstall
                .init(this)
                .setDebug(false)
                //使用WorkManager启前台
                .startForegroundByWorkManager(false)
                //是否需要缓存、LRU Cache
                .setOpenCache(true)
                .setAutoManagerFocus(true)
                .setCacheMaxBytes(1024 * 1024 * 1024)
                //设置ImageLoadStrategy（内部默认实现了Glide），设置自己的实现，比如用毕加索加载图片做的，或者自己实现的StarrySkyLoadImageStrategy的接口
                .setImageLoader(new GlideImageLoader())
                .setNotificationSwitch(true)
                //通知栏view的定制化, -- 1,使用默认的布局和底层实现，只要提供配置即可 2,完全自定义的View, 3,可滑动删除的父布局(需依赖 swipeDelete 目前只有这个)
                .setNotificationType(1)
                .setNotificationConfig(notificationConfig)
                .apply();
    }

    public void jgLoginInit(boolean isAgree) {
        JVerificationInterface.setDebugMode(AppUtils.isAppDebug());
        // The consent flag is passed to JCollectionAuth even when it is false, so a refusal is
        // recorded before the early return.
        JCollectionAuth.setAuth(this, isAgree);
        if (!isAgree) {
            return;
        }
        // Start time for the log below: the callback logs how many milliseconds passed between
        // this call and the end of init.
        long consists = System.currentTimeMillis();
        JVerificationInterface.init(this, (i, s) -> {
            CjLog.dTag("极光", "[init] code = " + i + " result = " + s + " consists = " + (System.currentTimeMillis() - consists));
        });
        // Pre-login is requested right after init is called, without waiting for the init
        // callback.
        CjLoginManager.getInstance().jgPreLogin(this);
    }

    public void jgPushInit(boolean isAgree) {
        JPushInterface.setDebugMode(AppUtils.isAppDebug());
        // This mirrors jgLoginInit: consent is recorded first, and push only starts when the user
        // agreed.
        JCollectionAuth.setAuth(this, isAgree);
        if (!isAgree) {
            return;
        }
        JPushInterface.init(this);
        // The static context is the same object as this whenever this runs in the main process.
        CjLog.iTag("PushMessageReceiver.RegistrationID", "devicesToken:" + JPushInterface.getRegistrationID(context));
    }

    private void okgoInit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Request and response bodies are logged only in debug builds; release clients have no
        // logging interceptor.
        if (AppUtils.isAppDebug()) {
            //log拦截器 打印所有的参数
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("畅驾");
            //log打印级别，决定了log显示的详细程度
            httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
            //log颜色级别，决定了log在控制台显示的颜色
            httpLoggingInterceptor.setColorLevel(Level.INFO);
            builder.addInterceptor(httpLoggingInterceptor);
        }
        //全局的读取超时时间
        builder.readTimeout(30, TimeUnit.SECONDS);
        //全局的写入超时时间
        builder.writeTimeout(30, TimeUnit.SECONDS);
        //全局的连接超时时间
        builder.connectTimeout(30, TimeUnit.SECONDS);
        //全局统一设置缓存模式,不使用缓存
        OkGo.getInstance().init(CjApplication.this)
                .setOkHttpClient(builder.build())
                .setCacheMode(CacheMode.NO_CACHE)
                .setCacheTime(259200000);    // 全局统一缓存时间  3 * 24 * 60 * 60 * 1000   3天
        // With zero retries, a failed request reports its error at once instead of being sent
        // again.
        OkGo.getInstance().setRetryCount(0);    // 不重连
    }

    private void initVersionUpdate() {
        XUpdate.get()
                .debug(true)
                .isWifiOnly(false)                            //不限于wifi下检查版本更新
                .isGet(true)                              //默认设置使用get请求检查版本
                .isAutoMode(false)                          //默认设置非自动模式
                .setOnUpdateFailureListener(e -> {
                    //设置更新错误监听后，用户需要自己处理错误
                    switch (e.getCode()) {
                        // Failures with these three codes are always shown as a toast, whichever
                        // screen is in front.
                        case 4000:
                        case 4001:
                        case 5000:
                            CjToast.showShort(e.getMessage());
                            break;
                        default:
                            // getTopActivity may return null; instanceof is false for null, so the
                            // toast is then skipped without an exception.
                            Activity top = ActivityUtils.getTopActivity();
                            if (top instanceof SettingActivity && !top.isFinishing() && !top.isDestroyed()) {
                                CjToast.showShort(e.getMessage());
                                // For other codes the toast appears only while a live
                                // SettingActivity is on top, and the open dialogs are then
                                // cleared.
                                DialogManager.getInstance().clear();
                            }
                            break;
                    }
                    // Every update failure is logged, whether or not a toast was shown.
                    CjLog.d(e);
                }).supportSilentInstall(false)                     //设置是否支持静默安装
                .setIUpdateHttpService(new VersionUpdateHttpService())
                .setIUpdateParser(new VersionUpdateParser())
                .setIUpdatePrompter(new VersionUpdatePrompter()) //自定义界面
                .init(this);
    }

    private void qmuiInit() {
        // QMUI logging is routed to CjLog: warnings, info, debug and stack traces are forwarded,
        // while plain error messages produce no output.
        QMUILog.setDelegete(new QMUILog.QMUILogDelegate() {
            @Override
            public void e(String tag, String msg, Object... obj) {

            }

            @Override
            public void w(String tag, String msg, Object... obj) {
                CjLog.w(tag, msg, obj);
            }

            @Override
            public void i(String tag, String msg, Object... obj) {
                CjLog.i(tag, msg, obj);
            }

            @Override
            public void d(String tag, String msg, Object... obj) {
                CjLog.d(tag, msg, obj);
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String tip, Object... obj) {
                CjLog.e(tag, tr, tip, obj);
            }
        });
        // QQ-face text rendering uses the app's emoji manager, so emoji codes resolve to its
        // images.
        QMUIQQFaceCompiler.setDefaultQQFaceManager(CJEmojiManager.getInstance());
        // Registers activity callbacks with this application, so swipe-back can find the previous
        // activity.
        QMUISwipeBackActivityManager.init(this);

        // 换肤
        SkinManager.install(this);

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN means the app's UI is no longer visible, so the whole image memory
        // cache is dropped. The level is still passed on to Glide below.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Glide.get(this).clearMemory();
        }
        Glide.get(this).onTrimMemory(level);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Low memory clears Glide's memory cache but leaves the disk cache.
        Glide.get(this).clearMemory();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can be
        // loaded by the time the init code uses them.
        MultiDex.install(this);
    }

}
