package cn.vallevan.fscj.ui.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.TestCjApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The README "Start" command (mvn -B test -Dtest=StartApp): runs the app from its launcher under Robolectric as its host.
 * The host has started the server stand-in and set keyHost (TestCjApplication); here it launches the manifest's launcher
 * activity, agrees to the notice as a user would, starts each screen the app asks for, opens each tab, prints the texts
 * each screen shows and writes a PNG of it under target/screens/. Not run by the plain test run (no *Test name).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    private static final File SCREENS = new File("target/screens");
    private int mCount;

    @Test
    public void start() throws Exception {
        System.out.println("server stand-in: " + TestCjApplication.server().getBaseUrl());
        Activity splash = Host.launch();
        // a user reads the notice while the start-up requests come back, then agrees
        Host.pass(1000);
        show(splash, "notice");
        Host.dialog().findViewById(R.id.tv_comm_submit).performClick();

        Activity next = Host.awaitNext();
        if (next instanceof BannerActivity) {
            Host.pass(1000);
            show(next, "splash-banner");
            next.findViewById(R.id.cl_timer).performClick();
            next = Host.awaitNext();
        }
        assertTrue("MainActivity expected, got " + next, next instanceof MainActivity);
        MainActivity main = (MainActivity) next;
        Host.pass(3000);            // its requests come back and the home tab fills
        if (Host.dialog() != null) {
            show(main, "campaign");
            Host.findShown(Host.dialog().getWindow().getDecorView(), R.id.iv_close).performClick();
            Host.pass(1000);
        }
        show(main, "home");

        main.findViewById(R.id.tvTabCjsc).performClick();
        Activity mall = Host.awaitNext();
        show(mall, "mall");
        mall.finish();

        main.findViewById(R.id.tvTabJmhd).performClick();
        Activity program = Host.awaitNext();
        Host.pass(3000);
        show(program, "program");
        program.finish();

        main.findViewById(R.id.tvTabUser).performClick();
        Host.pass(3000);
        show(main, "mine");

        main.findViewById(R.id.ivHomeRelease).performClick();
        Host.idle();
        show(main, "plus");
    }

    private void show(Activity activity, String name) throws Exception {
        File png = Host.screenshot(activity, SCREENS, String.format("%02d-%s", ++mCount, name));
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ", " + png + ")");
        for (String text : Host.texts(activity, true)) {
            System.out.println("   " + text.replace('\n', ' '));
        }
        WebView web = Host.find(activity.getWindow().getDecorView(), WebView.class);
        if (web != null) {
            // the host has no web engine: the page the app asks for is named, not drawn
            System.out.println("   [web page] " + shadowOf(web).getLastLoadedUrl());
        }
    }
}
