/*
 * Single no-argument callback for a click on a banner.
 */
package cn.bravalin.module_base.listener;

public interface OnBannerClickCallback {

    void onBannerClick();

}
