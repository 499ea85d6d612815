/*
 * An abstract base for plain dialogs that sets up content, view binding and window styling in a
 * fixed order in onCreate, then hands off to subclass hooks. Subclasses give a layout id or a
 * view, may change window size, background and gravity, and fill in initView and initListener. The
 * current dark-mode flag is pushed to notifyNightModeChange once after the views exist, and again
 * on every QMUI skin change while the dialog is started.
 */
package cn.vallevan.fscj.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.skin.SkinManager;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public abstract class BaseDialog extends Dialog implements QMUISkinManager.OnSkinChangeListener {
    /**
     * Instance copies of the LayoutParams size constants, so subclasses overriding getWindowWidth
     * or getWindowHeight can return them without the import.
     */
    protected int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    private int gravity;

    public BaseDialog(@NonNull Context context) {
        // Defaults to the shared dialog theme and centred placement.
        this(context, R.style.comm_dialog_style, Gravity.CENTER);
    }

    public BaseDialog(@NonNull Context context, int gravity) {
        this(context, R.style.comm_dialog_style, gravity);
    }

    public BaseDialog(@NonNull Context context, int themeResId, int gravity) {
        super(context, themeResId);
        this.gravity = gravity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content must be set before ButterKnife.bind, since binding looks up views in the
        // dialog's content.
        initLayout();
        ButterKnife.bind(this);
        initWidow();
        initView();
        // Runs after initView so subclasses can restyle views that are already bound and set up.
        notifyNightModeChange(SkinManager.isDarkMode());
        initListener();
    }

    private void initLayout() {
        int layout = getContentLayout();
        // A positive layout id wins; otherwise getContentView is used, and it is called again to
        // set the view. If the id is 0 or less and no view is given, no content is set.
        if (layout > 0) {
            setContentView(layout);
        } else if (getContentView() != null) {
            setContentView(getContentView());
        }
    }

    private void initWidow() {
        Window window = getWindow();
        // getWindow can return null, in which case no gravity, background, animation or size is
        // applied.
        if (window != null) {
            window.setGravity(gravity);
            // The theme's background is replaced only when a subclass supplies a drawable.
            if (getWindowBackgroundDrawable() != null) {
                window.setBackgroundDrawable(getWindowBackgroundDrawable());
            }
            // Only exact BOTTOM gravity gets the slide-from-bottom animation; a combined value
            // such as BOTTOM|CENTER_HORIZONTAL does not match.
            if (gravity == Gravity.BOTTOM) {
                window.setWindowAnimations(R.style.anim_dialog_from_bottom);
            }
            // With the defaults this is MATCH_PARENT by WRAP_CONTENT: full width, height sized to
            // the content.
            window.setLayout(getWindowWidth(), getWindowHeight());
        }
    }

    protected void notifyNightModeChange(boolean nightMode){

    }

    /**
     * 获取布局视图
     */
    protected abstract int getContentLayout();

    protected View getContentView() {
        return null;
    }

    protected abstract void initView();

    protected void initListener() {
    }

    protected int getWindowHeight() {
        return WRAP_CONTENT;
    }

    protected int getWindowWidth() {
        return MATCH_PARENT;
    }

    protected Drawable getWindowBackgroundDrawable() {
        return null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        CjLog.i("onStart...");
        // Registering here and removing in onStop limits skin callbacks to the time the dialog is
        // started, so the listener is not left registered after the dialog stops.
        QMUISkinManager.defaultInstance(CjApplication.getContext()).addSkinChangeListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        CjLog.i("onStop...");
        QMUISkinManager.defaultInstance(CjApplication.getContext()).removeSkinChangeListener(this);
    }

    @Override
    public void onSkinChange(QMUISkinManager skinManager, int oldSkin, int newSkin) {
        CjLog.i("oldSkin:" + oldSkin, "newSkin:" + newSkin);
        // The old and new skin ids are only logged; the dark-mode flag is re-read from SkinManager
        // instead.
        notifyNightModeChange(SkinManager.isDarkMode());
    }
}
