package cn.bravalin.module_config.animation;

import android.graphics.drawable.AnimationDrawable;

/**
 * 逐帧动画
 */
public class FrameAnimation extends AnimationDrawable {
}
