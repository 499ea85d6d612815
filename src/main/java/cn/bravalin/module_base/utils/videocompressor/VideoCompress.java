/*
 * Transcodes a video to the 360x480 preset and reports progress and the outcome through
 * CompressListener. onStart runs synchronously before transcoding begins. The later callbacks come
 * from the Transcoder listener, with cancellation and failure both reported as onFail. The
 * listener must be non-null.
 */
package cn.bravalin.module_base.utils.videocompressor;

import com.otaliastudios.transcoder.Transcoder;
import com.otaliastudios.transcoder.TranscoderListener;
import com.otaliastudios.transcoder.strategy.DefaultVideoStrategies;
import com.otaliastudios.transcoder.validator.WriteAlwaysValidator;

import cn.bravalin.module_base.utils.log.CjLog;

/**
 * 视频压缩: 源视频转码为 360x480 的 mp4 写入目标文件 (Transcoder 在后台线程工作, 回调在调用线程的 Looper 上)。
 */
public class VideoCompress {

    private VideoCompress() {
    }

    public static void compressVideoLow(String srcPath, String destPath, CompressListener listener) {
        listener.onStart();
        Transcoder.into(destPath)
                .addDataSource(srcPath)
                .setVideoTrackStrategy(DefaultVideoStrategies.for360x480())
                // 源视频已够小时也写出目标文件, 调用方上传的是目标文件
                .setValidator(new WriteAlwaysValidator())
                .setListener(new TranscoderListener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        // Converts a fraction from 0 to 1 into a percentage, so 0.42 is reported
                        // as 42.0.
                        listener.onProgress((float) (progress * 100));
                    }

                    @Override
                    public void onTranscodeCompleted(int successCode) {
                        // successCode is not checked, so every completion counts as success.
                        listener.onSuccess();
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        // Cancellation is reported the same way as failure, so the listener cannot
                        // tell the two apart.
                        listener.onFail();
                    }

                    @Override
                    public void onTranscodeFailed(Throwable exception) {
                        CjLog.e("视频压缩失败 srcPath:" + srcPath, "destPath:" + destPath, exception);
                        listener.onFail();
                    }
                })
                .transcode();
    }

    public interface CompressListener {
        void onStart();

        void onSuccess();

        void onFail();

        void onProgress(float percent);
    }
}
