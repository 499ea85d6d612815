/*
 * Creates an AlbumBuilder for the activity; the caller chains its setters and then calls start
 * with a callback.
 */
package cn.vallevan.fscj.base.manager.photo;

import android.app.Activity;

import cn.bravalin.module_base.utils.image.GlideEngine;

/**
 * 选图/选视频的入口：createAlbum 得到 AlbumBuilder，配置后 start
 */
public class EasyPhotos {

    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, GlideEngine imageEngine) {
        return new AlbumBuilder(activity);
    }
}
