/*
 * Constructs module_base's GlideRoundTransform with the given context and radius, and zero for its
 * remaining two arguments.
 */
package cn.vallevan.fscj.utils;

import android.content.Context;

/** 旧名字：module_base 的居中裁剪加圆角（radius 像素），不描边 */
public class GlideRoundTransform extends cn.bravalin.module_base.transformation.GlideRoundTransform {

    public GlideRoundTransform(Context context, int radius) {
        super(context, radius, 0, 0);
    }
}
