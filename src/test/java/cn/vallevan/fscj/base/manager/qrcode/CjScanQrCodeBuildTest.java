/*
 * Runs the QR scan flow end to end against a per-test stub server, logged in as a test user. The
 * scan helper starts the scanner through CjScanQrCodeBuild, builds the scanner activity from that
 * intent, types the code text, confirms it, and returns the activity the app starts next. A URL
 * goes to the web page screen. A JSON login code goes to a confirmation screen whose request the
 * server refuses.
 */
package cn.vallevan.fscj.base.manager.qrcode;

import static cn.vallevan.fscj.ui.login.AccountTesting.latestToast;
import static cn.vallevan.fscj.ui.login.AccountTesting.tap;
import static cn.vallevan.fscj.ui.login.AccountTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import cn.bertsir.zbar.QRActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.WebViewPageBean;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.ui.login.AccountTesting;
import cn.vallevan.fscj.ui.login.ScanQrCodeLoginActivity;
import cn.vallevan.fscj.ui.webview.CjWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A scanned URL opens in the app's web page; a back-office login code opens the confirmation screen. */
@RunWith(RobolectricTestRunner.class)
public class CjScanQrCodeBuildTest {

    private StubServer mServer;
    private Activity mHost;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTesting.startServer();
        // Logged in before the scan, so the confirmation screen's request carries a token.
        AccountTesting.logIn(mServer, "13800000061");
        // A plain activity whose shadow records the scanner intent the builder starts.
        mHost = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        AccountTesting.stopServer(mServer);
    }

    /** The scan screen (the ZBar stand-in) is given the code's text and confirmed; returns what the app opens next. */
    private Intent scan(String text) {
        CjScanQrCodeBuild.with().build();
        // Fails early if the builder starts anything but the scanner activity.
        Intent scanner = shadowOf(mHost).getNextStartedActivity();
        assertEquals(QRActivity.class.getName(), scanner.getComponent().getClassName());
        // Built from the builder's own intent, so the scanner gets the extras the builder set.
        QRActivity qr = Robolectric.buildActivity(QRActivity.class, scanner).setup().get();
        ((EditText) qr.findViewById(android.R.id.input)).setText(text);
        qr.findViewById(android.R.id.button1).performClick();
        // What opens after the scan is read from the application's shadow, not mHost's, since the
        // scanner starts the next activity itself.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aScannedUrlOpensInTheWebPage() {
        // Built on the stub server's base URL. The test checks that the same string reaches the
        // web page unchanged.
        String url = mServer.getBaseUrl() + "/changjia/webapp/#/service";
        Intent web = scan(url);

        assertEquals(CjWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The web screen gets its page as a serializable WebViewPageBean under the "keyWebView"
        // extra.
        assertEquals(url, ((WebViewPageBean) web.getSerializableExtra("keyWebView")).getUrl());
    }

    @Test
    public void aBackOfficeLoginCodeIsConfirmedAndTheServerAnswers() throws Exception {
        // A JSON object with a uuid field is the form the app handles as a back-office login code.
        Intent confirm = scan("{\"uuid\":\"9f3c\"}");
        assertEquals(ScanQrCodeLoginActivity.class.getName(), confirm.getComponent().getClassName());

        ScanQrCodeLoginActivity activity = Robolectric.buildActivity(ScanQrCodeLoginActivity.class, confirm).setup().get();
        // Tapping the confirm button sends the code to the server.
        tap(activity.findViewById(R.id.tv_scan_qrcode_login));
        // no web back office waits beside the stand-in, so it refuses the code with its message
        waitFor(() -> "二维码已失效，请刷新后重试".equals(latestToast()));

        // The refusal shows up only as the server's message in a toast.
        assertEquals("二维码已失效，请刷新后重试", latestToast());
        // After a refused code the confirmation screen stays open instead of finishing.
        assertFalse(activity.isFinishing());
    }
}
