/*
 * Static helpers that build one-shot frame animations for click effects. They also hold one shared
 * sound, which initSound must load before playSound can play it.
 */
package cn.bravalin.module_config.animation;

import android.content.Context;
import android.media.SoundPool;

import cn.bravalin.module_config.R;

/**
 * description：动画配置
 */

public class AnimationConfig {
    /**
     * Shared by initSound and playSound. It stays null until initSound runs, so calling playSound
     * first would throw.
     */
    private static SoundPool soundPool;
    private static int soundID;

    private AnimationConfig() {
    }

    public static FrameAnimation getClickGoodAnimation(Context context) {
        FrameAnimation frameAnimation = new FrameAnimation();
        frameAnimation.setOneShot(true);
        return frameAnimation;
    }

    public static FrameAnimation getClickBlackGoodAnimation(Context context) {
        FrameAnimation frameAnimation = new FrameAnimation();
        frameAnimation.setOneShot(true);
        return frameAnimation;
    }


    public static void initSound(Context context){
        soundPool = new SoundPool.Builder().build();
        soundID = soundPool.load(context, R.raw.cc, 1);
    }

    /**
     * Plays the loaded sound once (loop 0) at normal rate 1.0, with left volume 0.1, right volume
     * 0.5 and priority 0.
     */
    public static void playSound() {
        soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1.0f);
    }
}
