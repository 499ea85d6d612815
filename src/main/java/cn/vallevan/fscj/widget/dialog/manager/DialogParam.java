/*
 * Immutable pair of a dialog and an int priority, built through Builder; DialogManager sorts its
 * queue by the priority and matches queued entries by dialog identity.
 */
package cn.vallevan.fscj.widget.dialog.manager;

/**
 * A dialog queued with DialogManager and its priority (higher shows first, see DialogPriority).
 */
public class DialogParam {
    private final IDialog mDialog;
    private final int mPriority;

    private DialogParam(Builder builder) {
        mDialog = builder.mDialog;
        mPriority = builder.mPriority;
    }

    public IDialog getDialog() {
        return mDialog;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Fields start as null and 0, so a build() without priority() queues at priority 0, and one
     * without dialog() is ignored by DialogManager.add.
     */
    public static class Builder {
        private IDialog mDialog;
        private int mPriority;

        public Builder dialog(IDialog dialog) {
            mDialog = dialog;
            return this;
        }

        public Builder priority(int priority) {
            mPriority = priority;
            return this;
        }

        public DialogParam build() {
            return new DialogParam(this);
        }
    }
}
