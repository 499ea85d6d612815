// Stand-in for JVerification (needs a carrier's one-click login): the auth page's look. The page
// never opens here, so the builder only takes the settings.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.List;

public class JVerifyUIConfig {

    public static class Builder {
        public Builder setStatusBarTransparent(boolean b) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNavReturnImgPath(String path) { return this; }
        public Builder setLogoImgPath(String path) { return this; }
        public Builder setLogoWidth(int w) { return this; }
        public Builder setLogoHeight(int h) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setSloganHidden(boolean b) { return this; }
        public Builder setSloganTextSize(int size) { return this; }
        public Builder setSloganTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setLogBtnHeight(int h) { return this; }
        public Builder setLogBtnTextSize(int size) { return this; }
        public Builder setLogBtnWidth(int w) { return this; }
        public Builder setPrivacyTextCenterGravity(boolean b) { return this; }
        public Builder setPrivacyOffsetX(int x) { return this; }
        public Builder setPrivacyCheckboxHidden(boolean b) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setPrivacyCheckboxSize(int size) { return this; }
        public Builder setPrivacyWithBookTitleMark(boolean b) { return this; }
        public Builder setPrivacyCheckboxInCenter(boolean b) { return this; }
        public Builder setPrivacyState(boolean b) { return this; }
        public Builder enableHintToast(boolean b, Toast toast) { return this; }
        public Builder setPrivacyText(String before, String after) { return this; }
        public Builder setPrivacyTextSize(int size) { return this; }
        public Builder setAppPrivacyColor(int base, int link) { return this; }
        public Builder setPrivacyNavColor(int color) { return this; }
        public Builder setPrivacyNavReturnBtn(View view) { return this; }
        public Builder setPrivacyNavTitleTextColor(int color) { return this; }
        public Builder setPrivacyStatusBarColorWithNav(boolean b) { return this; }
        public Builder setPrivacyStatusBarDarkMode(boolean b) { return this; }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> list) { return this; }
        public Builder setAppPrivacyNavTitle1(String title) { return this; }
        public Builder setAppPrivacyNavTitle2(String title) { return this; }
        public Builder setNeedStartAnim(boolean b) { return this; }
        public Builder setNeedCloseAnim(boolean b) { return this; }
        public Builder addNavControlView(View view, JVerifyUIClickCallback callback) { return this; }
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) { return this; }

        /**
         * build gives a config that holds none of the settings, because every setter above ignores
         * its arguments. In JVerification, the builder carries these settings on to the auth page.
         */
        public JVerifyUIConfig build() {
            return new JVerifyUIConfig();
        }
    }
}
