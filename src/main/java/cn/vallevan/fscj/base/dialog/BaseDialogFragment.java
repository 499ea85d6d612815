/*
 * A DialogFragment base that mirrors the plain dialog base but splits the work over the fragment
 * lifecycle. onCreate sets a title-less style before the dialog exists, onCreateView inflates and
 * binds the layout and runs the subclass hooks, and onStart applies window gravity, background,
 * animation and size once the dialog window is available. The dark-mode flag is pushed when the
 * view is built, again after it is created, and on each QMUI skin change while started. The
 * ButterKnife binding is kept so it can be released in onDestroy.
 */
package cn.vallevan.fscj.base.dialog;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.base.skin.SkinManager;

import com.qmuiteam.qmui.skin.QMUISkinManager;

public abstract class BaseDialogFragment extends DialogFragment implements QMUISkinManager.OnSkinChangeListener {
    protected int WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT;
    protected int MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * Fixed at construction; read each time the window is set up in onStart.
     */
    private final int mGravity;
    /**
     * Set in onCreateView; stays null if no view was built, which onDestroy checks.
     */
    private Unbinder mUnbinder;

    public BaseDialogFragment(int gravity) {
        mGravity = gravity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout id from getContentLayout must be valid; the container passed in by the
        // fragment is used as the parent.
        View view = inflater.inflate(getContentLayout(), container);
        // Binding must come before initView so subclasses see their bound fields.
        mUnbinder = ButterKnife.bind(this, view);
        notifyNightModeChange(SkinManager.isDarkMode());
        initView();
        initListener();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not later.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.comm_dialog_style);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pushes the night-mode flag a second time, after the view is attached to the fragment.
        notifyNightModeChange(SkinManager.isDarkMode());
    }

    private void initWidow() {
        // getDialog can be null, for example when the fragment is not shown as a dialog; then
        // nothing is applied.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(mGravity);
                if (getWindowBackgroundDrawable() != null) {
                    window.setBackgroundDrawable(getWindowBackgroundDrawable());
                }
                // Only exact BOTTOM gravity gets the slide-up animation; combined gravity flags do
                // not match.
                if (mGravity == Gravity.BOTTOM) {
                    window.setWindowAnimations(R.style.anim_dialog_from_bottom);
                }
                // With defaults the window is full width and as tall as its content.
                window.setLayout(getWindowWidth(), getWindowHeight());
            }
        }
    }

    protected void notifyNightModeChange(boolean nightMode) {

    }

    protected abstract int getContentLayout();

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
    public void onSkinChange(QMUISkinManager skinManager, int oldSkin, int newSkin) {
        CjLog.i("oldSkin:" + oldSkin, "newSkin:" + newSkin);
        notifyNightModeChange(SkinManager.isDarkMode());
    }

    @Override
    public void onStart() {
        super.onStart();
        QMUISkinManager.defaultInstance(CjApplication.getContext()).addSkinChangeListener(this);
        // Window setup happens here because the dialog window exists by onStart; it is reapplied
        // on every start, so sizes stay as the subclass methods return them.
        initWidow();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Paired with the add in onStart so the skin listener is only registered while the
        // fragment is started.
        QMUISkinManager.defaultInstance(CjApplication.getContext()).removeSkinChangeListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            // Releases the view references taken by ButterKnife.bind.
            mUnbinder.unbind();
        }
    }
}
