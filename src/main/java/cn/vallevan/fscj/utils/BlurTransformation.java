package cn.vallevan.fscj.utils;

import android.content.Context;

/**
 * The blurred album background of the older music player: module_base's blur with the radius and
 * sampling the app's other player backgrounds use.
 */
public class BlurTransformation extends cn.bravalin.module_base.transformation.BlurTransformation {

    public BlurTransformation(Context context) {
        super(40, 2);
    }
}
