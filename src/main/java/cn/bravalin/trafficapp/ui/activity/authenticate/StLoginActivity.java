/*
 * Sets only the title; back handling is inherited from BaseBackActivity.
 */
package cn.bravalin.trafficapp.ui.activity.authenticate;

import android.os.Bundle;

import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;

/**
 * 登录页。这里只有标题：旧版应用的登录界面不在源码里；登录成功后由它把 uuid、mobile、headImg 写入 USER 配置（见 StUserInfoUtil）。
 */
public class StLoginActivity extends BaseBackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MainActivity and HActWebMsgActivity both open this page when no user id is stored.
        setTitle("登录");
    }
}
