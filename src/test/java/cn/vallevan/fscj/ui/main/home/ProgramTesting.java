package cn.vallevan.fscj.ui.main.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The program tests' host part: the server stand-in, the player set up as after the user's consent, a login, taps, waiting. */
final class ProgramTesting {

    private ProgramTesting() {
    }

    /** The app's server stand-in (one per test class, shared by its tests), with the player installed as the app
     *  does once the notice is agreed. */
    static StubServer startServer() {
        // Frames run only as the test lets time pass: the screens' endless animations (the live wave, the turning
        // cover) would otherwise run the clock far ahead on every idle.
        ShadowChoreographer.setPaused(true);
        ((CjApplication) RuntimeEnvironment.getApplication()).agreeProtocolInit();
        return TestCjApplication.server();
    }

    /** Logs in as the login screen does (AccountTesting.logIn). */
    static void logIn(StubServer server, String phone) throws Exception {
        AccountTesting.logIn(server, phone);
    }

    /** Opens the program screen as the tab or the home strip does (the strip passes a program id). */
    static ProgramInteractionActivity open(String programId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramInteractionActivity.class);
        intent.putExtra("keyProgramId", programId);
        ProgramInteractionActivity activity = opened(Robolectric.buildActivity(ProgramInteractionActivity.class, intent));
        waitFor(() -> {
            ProgramListResult shown = activity.getCurSelectItem();
            return shown != null && shown.getProgramName().equals(text(activity.tvProgramName))
                    && (programId == null || programId.equals(shown.getProgramId()));
        });
        return activity;
    }

    /** Starts the activity the screen asked for, as the system would. */
    static <T extends Activity> T follow(Class<T> type) {
        return follow(type, started());
    }

    static <T extends Activity> T follow(Class<T> type, Intent next) {
        assertEquals(type.getName(), next.getComponent().getClassName());
        return opened(Robolectric.buildActivity(type, next));
    }

    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    private static <T extends Activity> T opened(ActivityController<T> controller) {
        OPENED.add(controller);
        return controller.setup().get();
    }

    /** Closes the screens a test opened, last first, so none of them stays the app's top screen for the next test. */
    static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            OPENED.get(i).pause().stop().destroy();
        }
        OPENED.clear();
    }

    /** Lets time pass on the main looper (requests answer on OkHttp threads) until the condition holds or 10 s passed. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** A user's tap, a second after the last one, so the click guards let it through; then a frame passes. */
    static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        view.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** The screen's fragment of that class (the tabs and the banner share the fragment manager). */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The dialog on screen that holds that view, once shown. */
    static Dialog dialogWith(int viewId) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(viewId) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The activity the app asked to start last, from any screen. */
    static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The row a user sees at that position of a list, once the list has laid it out. */
    static View itemView(RecyclerView list, int position) throws InterruptedException {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Types a comment into the screen's input bar and taps 发送. */
    static void sendComment(Activity activity, String comment) {
        ((EditText) activity.findViewById(R.id.et_posts_input)).setText(comment);
        tap(activity.findViewById(R.id.tv_send));
    }

    /** Whether some text shown on the screen (not typed into an input) reads exactly that. */
    static boolean shows(Activity activity, String wanted) {
        return shows(activity.getWindow().getDecorView(), wanted);
    }

    private static boolean shows(View view, String wanted) {
        if (view instanceof TextView && !(view instanceof EditText) && wanted.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), wanted)) {
                    return true;
                }
            }
        }
        return false;
    }
}
