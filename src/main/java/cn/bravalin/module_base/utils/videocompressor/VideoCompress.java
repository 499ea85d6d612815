package cn.bravalin.module_base.utils.videocompressor;

import android.os.Handler;
import android.os.Looper;

import cn.bravalin.module_base.utils.log.CjLog;

/**
 * 视频压缩。此构建没有视频转码器, 压缩总是以 onFail 结束, 不生成目标文件。
 */
public class VideoCompress {

    private VideoCompress() {
    }

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        listener.onStart();
        CjLog.e("视频压缩不可用 srcPath:" + srcPath, "destPath:" + destPath);
        new Handler(Looper.getMainLooper()).post(listener::onFail);
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
