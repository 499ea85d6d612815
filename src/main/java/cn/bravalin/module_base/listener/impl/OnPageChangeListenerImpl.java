/*
 * No-op ViewPager.OnPageChangeListener that callers subclass to override only the page callbacks
 * they need. Each method here does nothing.
 */
package cn.bravalin.module_base.listener.impl;

import androidx.viewpager.widget.ViewPager;

/**
 * 重写ViewPager的OnPageChangeListener
 *
 */
public class OnPageChangeListenerImpl implements ViewPager.OnPageChangeListener {

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
