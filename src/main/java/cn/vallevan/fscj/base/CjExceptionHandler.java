/*
 * Logs app crashes through the crash-handling base class's hooks. Uncaught exceptions are logged
 * with their thread and also sent to UMeng as a custom crash log that carries device info as JSON.
 * Exceptions the handler absorbed are only logged. A possible black screen is logged against the
 * main thread.
 */
package cn.vallevan.fscj.base;

import android.os.Looper;

import cn.bravalin.module_base.cockroach.ExceptionHandler;
import cn.bravalin.module_base.network.base_model.DevicesInfo;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;

import com.umeng.umcrash.UMCrash;

public class CjExceptionHandler extends ExceptionHandler {

    private static final String TAG = "AndroidRuntime";

    @Override
    protected void onEnterSafeMode() {
        // 安全模式
    }

    /**
     * 崩溃提示
     */
    @Override
    protected void onUncaughtExceptionHappened(Thread thread, Throwable throwable) {
        // The tag "AndroidRuntime" makes these entries look like the system's own crash lines in
        // logcat.
        CjLog.e(TAG, "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);

        // 自定义崩溃日志
        UMCrash.generateCustomLog(throwable, "CustomUploadException:" + GsonConvert.toJson(new DevicesInfo().toString()));
    }

    @Override
    protected void onBandageExceptionHappened(Throwable throwable) {
        CjLog.e(throwable);
    }

    @Override
    protected void onMayBeBlackScreen(Throwable throwable) {
        // This hook gets no thread, so the log names the main looper's thread, where a black
        // screen would come from.
        Thread thread = Looper.getMainLooper().getThread();
        // The message text is the same as for uncaught exceptions, so filtering logs on it finds
        // both kinds.
        CjLog.e(TAG, "--->onUncaughtExceptionHappened:" + thread + "<---", throwable);
    }
}
