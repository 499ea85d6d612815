/*
 * Checks the dialog manager's queue with fake dialogs. Dialogs must show one at a time in priority
 * order, and one that reports it cannot show must never appear. A dialog queued later with a
 * higher rank must push out the one on screen. Each FakeDialog logs its shows and dismissals into
 * mLog and passes every dismissal to the listener the manager gave it. That hand-back is how the
 * manager moves on to the next dialog, and the whole log is then compared with the expected order.
 */
package cn.vallevan.fscj.widget.dialog.manager;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DialogManagerTest {
    /**
     * Shared by every FakeDialog of a test; JUnit builds a new test instance per test method, so
     * the log starts empty each time.
     */
    private final List<String> mLog = new ArrayList<>();

    /**
     * canShow is fixed at construction and returned as is; show and dismiss only log, and the show
     * listener is ignored.
     */
    private class FakeDialog implements IDialog {
        final String name;
        final boolean canShow;
        OnDismissListener listener;

        FakeDialog(String name, boolean canShow) {
            this.name = name;
            this.canShow = canShow;
        }

        @Override
        public boolean isCanShow() {
            return canShow;
        }

        @Override
        public void show() {
            mLog.add("show " + name);
        }

        @Override
        public void dismiss(boolean isCallback) {
            // isCallback true is logged as "crowd out" and false as "close", which is how the
            // expected log tells a dialog pushed out by the manager from one closed by the test.
            mLog.add((isCallback ? "crowd out " : "close ") + name);
            // There is no null check, so dismiss may only be called on a dialog the manager has
            // already given a listener.
            listener.onDismiss(isCallback);
        }

        @Override
        public void setOnDismissListener(OnDismissListener listener) {
            this.listener = listener;
        }

        @Override
        public void setOnShowListener(OnShowListener listener) {
        }
    }

    private DialogParam queue(FakeDialog dialog, int priority) {
        DialogParam param = new DialogParam.Builder().dialog(dialog).priority(priority).build();
        DialogManager.getInstance().add(param);
        return param;
    }

    @Test
    public void showsByPriorityOneAtATimeAndHigherCrowdsOut() {
        DialogManager manager = DialogManager.getInstance();
        // The manager is a shared instance, so anything another test left queued is dropped first.
        manager.clear();
        FakeDialog game = new FakeDialog("game", true);
        FakeDialog frame = new FakeDialog("frame", true);
        // Reports that it cannot show, and the expected log never shows it, even after everything
        // ranked above it has closed.
        FakeDialog blocked = new FakeDialog("blocked", false);
        FakeDialog extraInfo = new FakeDialog("extraInfo", true);
        FakeDialog update = new FakeDialog("update", true);
        queue(game, DialogPriority.PRIORITY_GAME);
        queue(blocked, DialogPriority.PRIORITY_LOCATION_PERMISSION_TIP);
        queue(frame, DialogPriority.PRIORITY_HEAD_FRAME);
        queue(extraInfo, DialogPriority.PRIORITY_USER_EXTRA_INFO);
        // The same dialog queued twice still gives only one "show extraInfo" in the expected log.
        queue(extraInfo, DialogPriority.PRIORITY_USER_EXTRA_INFO);

        manager.show();
        // A second show while extraInfo is on screen must add nothing to the log.
        manager.show();
        queue(update, DialogPriority.PRIORITY_VERSION_UPDATE);
        // update was queued after extraInfo went up. The expected "crowd out extraInfo, show
        // update" means the manager dismisses the shown dialog with isCallback true and shows the
        // new one.
        manager.show();
        // Each close goes through the listener back to the manager, which shows the next in rank:
        // update, then frame, then game. The crowded-out extraInfo is not shown again.
        update.dismiss(false);
        frame.dismiss(false);
        // game is already on screen by now, so clearing the queue still lets its close be logged,
        // and nothing is shown after it.
        manager.clear();
        game.dismiss(false);

        assertEquals("[show extraInfo, crowd out extraInfo, show update, close update, show frame,"
                + " close frame, show game, close game]", mLog.toString());
    }
}
