package cn.vallevan.fscj.widget.dialog.manager;

import android.app.Dialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows queued dialogs one at a time, highest priority first (equal priorities in the order they
 * were added).
 * <ul>
 * <li>add: queues a dialog (once);</li>
 * <li>show: with nothing on screen, shows the first queued dialog whose isCanShow() is true; with a
 * dialog on screen, a queued one of higher priority crowds it out (dismiss(true)) and shows
 * instead;</li>
 * <li>when the dialog on screen is closed (not crowded out), the next one shows;</li>
 * <li>clear: drops every queued dialog.</li>
 * </ul>
 * A dialog that doesn't come up when asked (its show() decided against it) is dropped and the next
 * one is tried.
 */
public class DialogManager {
    private static volatile DialogManager sInstance;

    private final List<DialogParam> mQueue = new ArrayList<>();
    private DialogParam mCurrent;

    public static DialogManager getInstance() {
        if (sInstance == null) {
            synchronized (DialogManager.class) {
                if (sInstance == null) {
                    sInstance = new DialogManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void add(DialogParam dialogParam) {
        if (dialogParam == null || dialogParam.getDialog() == null) {
            return;
        }
        for (DialogParam param : mQueue) {
            if (param.getDialog() == dialogParam.getDialog()) {
                return;
            }
        }
        if (mCurrent != null && mCurrent.getDialog() == dialogParam.getDialog()) {
            return;
        }
        int index = 0;
        while (index < mQueue.size() && mQueue.get(index).getPriority() >= dialogParam.getPriority()) {
            index++;
        }
        mQueue.add(index, dialogParam);
    }

    public synchronized void show() {
        DialogParam next = nextShowable();
        if (next == null) {
            return;
        }
        if (mCurrent != null) {
            if (next.getPriority() <= mCurrent.getPriority()) {
                return;
            }
            DialogParam crowdedOut = mCurrent;
            mCurrent = null;
            crowdedOut.getDialog().dismiss(true);
        }
        while (next != null) {
            mQueue.remove(next);
            if (showDialog(next)) {
                return;
            }
            next = nextShowable();
        }
    }

    public synchronized void clear() {
        mQueue.clear();
    }

    private DialogParam nextShowable() {
        for (DialogParam param : mQueue) {
            if (param.getDialog().isCanShow()) {
                return param;
            }
        }
        return null;
    }

    private boolean showDialog(final DialogParam param) {
        IDialog dialog = param.getDialog();
        mCurrent = param;
        dialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(boolean isCrowdOut) {
                onDialogDismiss(param, isCrowdOut);
            }
        });
        dialog.show();
        if (dialog instanceof Dialog && !((Dialog) dialog).isShowing()) {
            mCurrent = null;
            return false;
        }
        return true;
    }

    private synchronized void onDialogDismiss(DialogParam param, boolean isCrowdOut) {
        if (mCurrent == param) {
            mCurrent = null;
        }
        if (!isCrowdOut) {
            show();
        }
    }
}
