/*
 * Builds a picker's view tree once, in the constructor: a full-screen FrameLayout coloured
 * outSideColor, with the caller's inflated layout inside a bgColor panel pinned to the bottom.
 * show() either puts that tree in a Dialog, created on first use and reused, or adds it to the
 * activity's content view; dismiss() undoes whichever was done. mShowing guards both, so repeated
 * calls do nothing. Subclasses add their wheels through wheelsRow and newWheel.
 */
package cn.vallevan.fscj.widget.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.vallevan.fscj.widget.picker.wheelview.WheelView;

/**
 * The frame of a picker: the caller's layout (setLayoutRes, holding a LinearLayout for the
 * wheels) in a panel at the bottom of a dimmed
 * screen, shown in a Dialog (isDialog) or over the activity's content. A tap on the dimmed part
 * closes it when setOutSideCancelable(true).
 */
abstract class BasePickerView {
    /**
     * Shared with subclasses, which read the selection settings and listeners from it.
     */
    protected final PickerOptions mOptions;
    private final FrameLayout mRootView;
    private final View mContentView;
    private Dialog mDialog;
    private boolean mShowing;
    /**
     * The view passed to show(View), handed back to the select listeners; it stays null if only
     * show() is used and otherwise keeps the last view given.
     */
    protected View mClickView;

    BasePickerView(PickerOptions options) {
        mOptions = options;
        mRootView = new FrameLayout(options.context);
        mRootView.setBackgroundColor(options.outSideColor);
        // Taps on the dimmed area land on the root; because mContentView is clickable, taps inside
        // the panel are consumed there and never close the picker.
        mRootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOptions.cancelable) {
                    dismiss();
                }
            }
        });
        // Passing mRootView as parent only supplies layout parameters; attachToRoot is false
        // because the view goes into the panel below.
        mContentView = LayoutInflater.from(options.context).inflate(options.layoutRes, mRootView, false);
        mContentView.setClickable(true);
        // MATCH_PARENT width, WRAP_CONTENT height and BOTTOM gravity pin the panel to the foot of
        // the full-screen root.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        FrameLayout panel = new FrameLayout(options.context);
        panel.setBackgroundColor(options.bgColor);
        panel.addView(mContentView);
        mRootView.addView(panel, params);
        // Runs once the layout is in the tree, so the caller can find and wire its own views.
        if (options.customListener != null) {
            options.customListener.customLayout(mContentView);
        }
    }

    /** The row of the caller's layout the wheels go in (a LinearLayout with the given id). */
    protected LinearLayout wheelsRow(int id) {
        View row = mContentView.findViewById(id);
        if (!(row instanceof LinearLayout)) {
            throw new IllegalStateException("picker layout needs a LinearLayout for its wheels");
        }
        return (LinearLayout) row;
    }

    /**
     * Each wheel gets width 0 and weight 1, so the row's width is split evenly among the visible
     * wheels; a GONE wheel takes no share.
     */
    protected WheelView newWheel(LinearLayout row) {
        WheelView wheel = new WheelView(mOptions.context);
        wheel.setItemsVisibleCount(mOptions.itemsVisibleCount);
        wheel.setTextColorCenter(mOptions.textColorCenter);
        wheel.setTextColorOut(mOptions.textColorOut);
        wheel.setDividerColor(mOptions.dividerColor);
        wheel.setAlphaGradient(mOptions.isAlphaGradient);
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void show(View v) {
        mClickView = v;
        show();
    }

    public void show() {
        if (mShowing) {
            return;
        }
        mShowing = true;
        if (mOptions.isDialog) {
            // The Dialog is built on the first show and then reused, so its cancelable setting
            // comes from the options at that moment.
            if (mDialog == null) {
                mDialog = new Dialog(mOptions.context);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(mRootView);
                mDialog.setCancelable(mOptions.cancelable);
                // Closing the dialog by the back key bypasses dismiss(), so the flag is cleared
                // here too; otherwise a later show() would return early.
                mDialog.setOnDismissListener(dialog -> mShowing = false);
                Window window = mDialog.getWindow();
                if (window != null) {
                    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The root view paints its own dim colour, so the window background and system
                    // dim are removed and the window is stretched to full screen for the root to
                    // cover it.
                    window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                }
            }
            mDialog.show();
        } else {
            // This branch needs an Activity as the context; the root stays layered over the
            // screen's views until dismiss removes it.
            ViewGroup decor = ((Activity) mOptions.context).findViewById(android.R.id.content);
            decor.addView(mRootView);
        }
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        // A dialog is dismissed even when the picker is in non-dialog mode only if one was created
        // earlier; otherwise the root is detached from its parent.
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (mRootView.getParent() != null) {
            ((ViewGroup) mRootView.getParent()).removeView(mRootView);
        }
        mShowing = false;
    }
}
