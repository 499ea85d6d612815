/*
 * Both getOptions overloads start from the same builder: placeholders for loading, for an empty
 * address and for failure, memory and disk caching, and RGB_565 bitmaps. The second overload also
 * sets a displayer before building.
 */
package cn.bravalin.trafficapp.widget.photoview;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;

/**
 * Universal Image Loader 的显示参数：加载中、地址为空、加载失败时各显示哪张图，图片缓存在内存和磁盘。
 */
public class DisplayImageOptionsUtil {

    public static DisplayImageOptions getOptions(int loadingImage, int emptyImage, int failImage) {
        return builder(loadingImage, emptyImage, failImage).build();
    }

    /** displayer 决定图片的画法（圆角、圆形）。 */
    public static DisplayImageOptions getOptions(int loadingImage, int emptyImage, int failImage, BitmapDisplayer displayer) {
        return builder(loadingImage, emptyImage, failImage).displayer(displayer).build();
    }

    private static DisplayImageOptions.Builder builder(int loadingImage, int emptyImage, int failImage) {
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, so transparent
        // areas are not kept.
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(loadingImage)
                .showImageForEmptyUri(emptyImage)
                .showImageOnFail(failImage)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
