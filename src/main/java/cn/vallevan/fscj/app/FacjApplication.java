/*
 * Both methods return the Application that blankj utilcode holds through Utils.getApp(), which is
 * the same object.
 */
package cn.vallevan.fscj.app;

import android.app.Application;
import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * 旧版代码取应用对象的入口；应用由 CjApplication 运行，这里返回当前运行的 Application
 */
public class FacjApplication {

    public static Application getInstance() {
        return Utils.getApp();
    }

    public static Context getContext() {
        return Utils.getApp();
    }
}
