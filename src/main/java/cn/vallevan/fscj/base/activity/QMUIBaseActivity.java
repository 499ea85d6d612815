/*
 * Base for QMUI activities. It sets the swipe-back view's starting offset and, when the last
 * activity finishes, returns an intent that opens MainActivity.
 */
package cn.vallevan.fscj.base.activity;

import android.content.Intent;

import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.ui.main.MainActivity;

import com.qmuiteam.qmui.arch.QMUIActivity;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * QMUIActivity 基类
 */
public abstract class QMUIBaseActivity extends QMUIActivity {

    /**
     * BackView 的初始偏移量
     * @return 100dp 转 px
     */
    @Override
    protected int backViewInitOffset() {
        // Converts 100 dp with the application context; at density 3 this gives 300 px.
        return QMUIDisplayHelper.dp2px(CjApplication.getContext(), 100);
    }

    /**
     * 最后一个 Activity 关闭时打开主界面
     */
    @Override
    public Intent onLastActivityFinish() {
        return new Intent(this, MainActivity.class);
    }


}
