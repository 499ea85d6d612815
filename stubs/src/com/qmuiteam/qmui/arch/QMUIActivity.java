// Replacement for QMUI arch (com.qmuiteam:arch, not served by any registry here): an AppCompatActivity that
// finishes on a drag from its left edge (when canDragBack) and opens onLastActivityFinish() when it closes as the last one.
package com.qmuiteam.qmui.arch;

import android.content.Intent;
import android.view.MotionEvent;

import androidx.appcompat.app.AppCompatActivity;

public class QMUIActivity extends AppCompatActivity {

    private boolean mInSwipeBack;
    private float mDownX;

    protected boolean canDragBack() {
        return true;
    }

    /** Offset of the view behind while dragging back; this replacement draws no view behind. */
    protected int backViewInitOffset() {
        return 0;
    }

    public boolean isInSwipeBack() {
        return mInSwipeBack;
    }

    /** Intent started when this activity finishes as the last live one; null starts nothing. */
    public Intent onLastActivityFinish() {
        return null;
    }

    @Override
    public void onBackPressed() {
        doOnBackPressed();
    }

    protected void doOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float edge = 24 * getResources().getDisplayMetrics().density;
        QMUISwipeBackActivityManager manager = QMUISwipeBackActivityManager.getInstance();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mInSwipeBack = mDownX < edge && canDragBack() && manager != null && manager.canSwipeBack();
                break;
            case MotionEvent.ACTION_UP:
                if (mInSwipeBack && ev.getX() - mDownX > getWindow().getDecorView().getWidth() / 3f) {
                    mInSwipeBack = false;
                    finish();
                    return true;
                }
                mInSwipeBack = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                mInSwipeBack = false;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        QMUISwipeBackActivityManager manager = QMUISwipeBackActivityManager.getInstance();
        if (manager != null && !manager.canSwipeBack()) {
            Intent intent = onLastActivityFinish();
            if (intent != null) {
                startActivity(intent);
            }
        }
        super.finish();
    }
}
