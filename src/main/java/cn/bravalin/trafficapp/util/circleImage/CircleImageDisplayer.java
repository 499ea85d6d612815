/*
 * Crops a loaded bitmap into a centred circle and hands the result to the image view, serving as
 * the image loader's display step for avatars.
 */
package cn.bravalin.trafficapp.util.circleImage;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * 把图片裁成圆形显示（头像用），取图片中央的正方形。
 */
public class CircleImageDisplayer implements BitmapDisplayer {

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // The circle's diameter is the shorter side: for a 200x100 image the size is 100, so the
        // output is a 100x100 ARGB bitmap whose corners stay transparent.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (bitmap.getWidth() != bitmap.getHeight()) {
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the shader so the central square lands at the origin: for 200x100 the
            // translation is (-50, 0), so columns 50 to 150 are painted.
            matrix.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        imageAware.setImageBitmap(output);
    }
}
