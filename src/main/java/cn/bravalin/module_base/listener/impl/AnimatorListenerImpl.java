/*
 * Gives every Animator.AnimatorListener callback an empty body, so a subclass overrides just the
 * callbacks it uses and the others do nothing.
 */
package cn.bravalin.module_base.listener.impl;

import android.animation.Animator;

/**
 * Animator.AnimatorListener 的空实现, 只重写需要的方法
 */
public class AnimatorListenerImpl implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
