package cn.vallevan.fscj.widget.gray;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import cn.vallevan.fscj.data_model.home.SystemConfig;

/**
 * Draws a view in grey while the server's APP_GRAY_MODEL switch is "1" (the rule of
 * HomeConfigManager.isOpenGrayMode()), in full colour otherwise.
 */
final class GrayMode {
    private GrayMode() {
    }

    static void apply(View view) {
        if ("1".equals(SystemConfig.APP_GRAY_MODEL.value)) {
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            Paint paint = new Paint();
            paint.setColorFilter(new ColorMatrixColorFilter(matrix));
            view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
        } else if (view.getLayerType() == View.LAYER_TYPE_HARDWARE) {
            view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
    }
}
