/*
 * Keeps one static instance, created by setUp. setUp starts an auto-create binding to
 * MusicPlayerService and gives ImageLoader its default configuration. The binding callback fills
 * service asynchronously and clears it on disconnect, so every user of service has to allow for
 * null. The music Handler is a shared slot that one screen sets and others read through the
 * accessors.
 */
package cn.bravalin.trafficapp.ui;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.RemoteException;

import cn.bravalin.trafficapp.ui.aidl.PlayerControllInterface;
import cn.bravalin.trafficapp.ui.service.MusicPlayerService;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * 应用级设置：运行中的应用（CjApplication）在同意隐私协议后（agreeProtocolInit）调用 setUp，绑定音乐播放服务并配置
 * Universal-Image-Loader；service 为播放服务的控制接口（绑定完成前为 null）；musicHandler 是本地音乐列表接收下载、删除消息的
 * Handler。
 */
public class MyApplication {

    /**
     * null until setUp runs, so getInstance returns null before that.
     */
    private static MyApplication instance;

    public PlayerControllInterface service;
    private Handler musicHandler;
    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // asInterface gives the service stub itself in the same process, or a proxy that
            // parcels each call.
            service = PlayerControllInterface.Stub.asInterface(binder);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Cleared when the service connection drops, so callers stop using a dead binder.
            service = null;
        }
    };

    public static MyApplication getInstance() {
        return instance;
    }

    public static void setUp(Application application) {
        // Each call replaces the instance and binds again with a new connection object.
        instance = new MyApplication();
        // BIND_AUTO_CREATE starts the service if it is not already running.
        application.bindService(new Intent(application, MusicPlayerService.class), instance.connection, Context.BIND_AUTO_CREATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(application));
    }

    /** 停止播放并清空播放列表；绑定保留，下次进入播放页可直接使用。 */
    public void destroyMusicPlayerService() {
        // Does nothing before the binding has completed or after it is lost.
        if (service == null) {
            return;
        }
        try {
            service.destroyPlayer();
        } catch (RemoteException e) {
            // A failed remote call is only printed, not rethrown to the caller.
            e.printStackTrace();
        }
    }

    public Handler getMusicHandler() {
        return musicHandler;
    }

    public void setMusicHandler(Handler musicHandler) {
        this.musicHandler = musicHandler;
    }
}
