/*
 * Turns AppBarLayout offset changes into coarse states. Every offset change is reported as SCROLL.
 * EXPANDED, COLLAPSED or IDLE is reported only when it differs from the state remembered in
 * mCurrentState, and subclasses react in onStateChanged.
 */
package cn.bravalin.module_base.listener.impl;

import cn.bravalin.module_base.utils.log.CjLog;

import com.google.android.material.appbar.AppBarLayout;

/**
 * describe：AppBarLayout滑动状态监听
 *
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED, COLLAPSED, IDLE, SCROLL
    }

    /**
     * Starts as IDLE, so a first callback at offset 0 reports EXPANDED, while a first callback
     * part-way through the range reports no IDLE transition.
     */
    private State mCurrentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // SCROLL is sent on every call, before any state transition and independent of it.
        onStateChanged(appBarLayout, State.SCROLL, i);
        if (i == 0) {
            if (mCurrentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, i);
            }
            mCurrentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (mCurrentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, i);
            }
            mCurrentState = State.COLLAPSED;
        } else {
            if (mCurrentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, i);
            }
            mCurrentState = State.IDLE;
        }
        CjLog.i("CurrentState:" + mCurrentState);
    }

    /**
     * 根据滑动状态改变页面UI
     * @param verticalOffset 移动的实际距离
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset);
}
