package cn.bravalin.module_base.cockroach;

/**
 * 崩溃处理的回调
 */
public abstract class ExceptionHandler {

    /**
     * 子线程或主线程抛出未捕获的异常
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * 主线程的异常被拦下, 程序继续运行
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * 进入安全模式
     */
    protected abstract void onEnterSafeMode();

    /**
     * 生命周期里的异常, 可能导致黑屏
     */
    protected abstract void onMayBeBlackScreen(Throwable throwable);
}
