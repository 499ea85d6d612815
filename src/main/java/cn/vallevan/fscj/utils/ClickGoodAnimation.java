package cn.vallevan.fscj.utils;

import android.content.Context;

import cn.bravalin.module_config.animation.AnimationConfig;
import cn.vallevan.fscj.view.MyFrameAnimation;

/**
 * The like animation and sound of the feed rows: AnimationConfig's, as a MyFrameAnimation so the
 * rows can wait for its end.
 */
public class ClickGoodAnimation {

    public static MyFrameAnimation getClickGoodAnimation(Context context) {
        MyFrameAnimation frameAnimation = new MyFrameAnimation();
        frameAnimation.setOneShot(true);
        return frameAnimation;
    }

    public static MyFrameAnimation getClickBlackGoodAnimation(Context context) {
        MyFrameAnimation frameAnimation = new MyFrameAnimation();
        frameAnimation.setOneShot(true);
        return frameAnimation;
    }

    public static void playSound() {
        AnimationConfig.playSound();
    }
}
