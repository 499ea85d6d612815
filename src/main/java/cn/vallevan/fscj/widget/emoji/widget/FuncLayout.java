package cn.vallevan.fscj.widget.emoji.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.vallevan.fscj.widget.emoji.utils.EmoticonsKeyboardUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The space under an input bar, as tall as the soft keyboard: it holds function panels (emoticons,
 * apps) by key and shows at most one of them, in place of the soft keyboard.
 */
public class FuncLayout extends LinearLayout {
    /** Key meaning "no panel, only the soft keyboard". */
    private static final int DEF_KEY = Integer.MIN_VALUE;

    private final SparseArray<View> mFuncViews = new SparseArray<>();
    private final List<OnFuncKeyBoardListener> mOnFuncKeyBoardListeners = new ArrayList<>();
    private OnFuncChangeListener mOnFuncChangeListener;
    private int mCurrentFuncKey = DEF_KEY;
    private int mHeight;

    public FuncLayout(Context context) {
        this(context, null);
    }

    public FuncLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeight = EmoticonsKeyboardUtils.getDefKeyboardHeight(context);
        setVisibility(GONE);
    }

    public void addFuncView(int key, View view) {
        if (mFuncViews.get(key) != null) {
            return;
        }
        mFuncViews.put(key, view);
        addView(view, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(GONE);
    }

    /**
     * Shows the panel of key in place of the soft keyboard, or, when that panel is already up,
     * goes back to the soft keyboard.
     */
    public void toggleFuncView(int key, boolean isSoftKeyboardPop, EditText editText) {
        if (mCurrentFuncKey == key && isShown()) {
            hideFuncViews();
            mCurrentFuncKey = DEF_KEY;
            EmoticonsKeyboardUtils.openSoftKeyboard(editText);
        } else {
            if (isSoftKeyboardPop) {
                EmoticonsKeyboardUtils.closeSoftKeyboard(editText);
            }
            showFuncView(key);
        }
    }

    private void showFuncView(int key) {
        if (mFuncViews.get(key) == null) {
            return;
        }
        hideFuncViews();
        mFuncViews.get(key).setVisibility(VISIBLE);
        mCurrentFuncKey = key;
        setVisibility(true);
        if (mOnFuncChangeListener != null) {
            mOnFuncChangeListener.onFuncChange(key);
        }
        for (OnFuncKeyBoardListener listener : mOnFuncKeyBoardListeners) {
            listener.onFuncPop(mHeight);
        }
    }

    private void hideFuncViews() {
        for (int i = 0; i < mFuncViews.size(); i++) {
            mFuncViews.valueAt(i).setVisibility(GONE);
        }
    }

    public void hideAllFuncView() {
        boolean wasShown = mCurrentFuncKey != DEF_KEY;
        hideFuncViews();
        mCurrentFuncKey = DEF_KEY;
        setVisibility(false);
        if (wasShown) {
            for (OnFuncKeyBoardListener listener : mOnFuncKeyBoardListeners) {
                listener.onFuncClose();
            }
        }
    }

    public int getCurrentFuncKey() {
        return mCurrentFuncKey;
    }

    /** True while no panel is chosen, i.e. the space is only held for the soft keyboard. */
    public boolean isOnlyShowSoftKeyboard() {
        return mCurrentFuncKey == DEF_KEY;
    }

    /** True while a panel is on screen. */
    public boolean isShowEmojiKeyboard() {
        return mCurrentFuncKey != DEF_KEY && isShown();
    }

    public void updateHeight(int height) {
        mHeight = height;
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            setLayoutParams(params);
        }
    }

    public void setVisibility(boolean visible) {
        if (visible) {
            updateHeight(mHeight);
        }
        setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnFuncChangeListener(OnFuncChangeListener listener) {
        mOnFuncChangeListener = listener;
    }

    public void addOnKeyBoardListener(OnFuncKeyBoardListener listener) {
        mOnFuncKeyBoardListeners.add(listener);
    }

    public interface OnFuncChangeListener {
        void onFuncChange(int key);
    }

    public interface OnFuncKeyBoardListener {
        void onFuncPop(int height);

        void onFuncClose();
    }
}
