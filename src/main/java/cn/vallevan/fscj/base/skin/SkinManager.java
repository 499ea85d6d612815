/*
 * Registers two QMUI skins, light as index 1 and dark as index 2, and tracks the active one
 * through QMUISkinManager's default instance. install must run first, because it is where both
 * skins are added, and it then picks one from the system night-mode bits. changeSkin,
 * getCurrentSkin and isDarkMode later reach the same default instance through the application
 * context.
 */
package cn.vallevan.fscj.base.skin;

import android.content.Context;
import android.content.res.Configuration;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public class SkinManager {
    public static final int SKIN_LIGHT = 1;
    public static final int SKIN_DARK = 2;

    public static void install(Context context) {
        QMUISkinManager defaultSkinManager = QMUISkinManager.defaultInstance(context);
        defaultSkinManager.addSkin(SKIN_LIGHT, R.style.cj_app_skin_light);
        defaultSkinManager.addSkin(SKIN_DARK, R.style.cj_app_skin_dark);
        //根据当前主题模式切换皮肤
        boolean isDarkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isDarkMode) {
            defaultSkinManager.changeSkin(SKIN_DARK);
        } else {
            defaultSkinManager.changeSkin(SKIN_LIGHT);
        }
    }

    /**
     * 切换皮肤
     *
     * @param skinName
     */
    public static void changeSkin(int skinName) {
        QMUISkinManager defaultSkinManager = QMUISkinManager.defaultInstance(CjApplication.getContext());
        defaultSkinManager.changeSkin(skinName);
    }

    /**
     * 获取当前皮肤
     *
     * @return
     */
    public static int getCurrentSkin() {
        QMUISkinManager defaultSkinManager = QMUISkinManager.defaultInstance(CjApplication.getContext());
        return defaultSkinManager.getCurrentSkin();
    }

    /**
     * 当前是否深色模式
     *
     * @return
     */
    public static boolean isDarkMode() {
        // True only when the active skin index is 2, so a later changeSkin call overrides the
        // night setting seen at install.
        return getCurrentSkin() == SKIN_DARK;
    }
}
