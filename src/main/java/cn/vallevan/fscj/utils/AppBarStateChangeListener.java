/*
 * Narrows module_base's listener: the three-argument callback is final, drops the offset and
 * forwards every state except SCROLL to the two-argument method that subclasses implement.
 */
package cn.vallevan.fscj.utils;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout 展开/折叠/中间状态的监听（只报状态变化，不报每次滑动）
 */
public abstract class AppBarStateChangeListener extends cn.bravalin.module_base.listener.impl.AppBarStateChangeListener {

    @Override
    public final void onStateChanged(AppBarLayout appBarLayout, State state, int verticalOffset) {
        if (state != State.SCROLL) {
            onStateChanged(appBarLayout, state);
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
