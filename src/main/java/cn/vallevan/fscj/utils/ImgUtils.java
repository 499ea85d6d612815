/*
 * Checks for or requests the storage permission, writes bitmaps into the shared image collection
 * through MediaStore, and renders a view into a bitmap.
 */
package cn.vallevan.fscj.utils;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 截图与保存图片到相册
 */
public class ImgUtils {

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * 已有存储权限时返回 true；否则以 requestCode 申请并返回 false，结果回到页面的 onRequestPermissionsResult
     */
    public static boolean checkPermission(Activity activity, int requestCode) {
        if (ContextCompat.checkSelfPermission(activity, STORAGE_PERMISSIONS[0]) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The answer arrives later, so a false return means nothing may be saved yet.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, requestCode);
        return false;
    }

    /**
     * 把图片以 JPEG 存入系统相册，返回是否写成
     */
    public static boolean saveImageToGallery(Context context, Bitmap bitmap) {
        ContentValues values = new ContentValues();
        // The name comes from the current milliseconds, so saves made a millisecond or more apart
        // get different names.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        // A null uri means the provider created no row, and nothing is written.
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return false;
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            // Reports compress's own result; a null stream counts as a failure.
            return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * 把控件按当前大小画成图片
     */
    public static Bitmap screenshotWithView(View view) {
        // createBitmap rejects zero sizes, so a view that has not been laid out yields a 1×1
        // bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        // The view draws from its own origin, so its position on screen has no effect on the
        // result.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
