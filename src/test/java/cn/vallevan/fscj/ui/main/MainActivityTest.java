package cn.vallevan.fscj.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.application.TestCjApplication;
import cn.vallevan.fscj.base.manager.MaintainHelper;
import cn.vallevan.fscj.server.StubServer;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;
import cn.vallevan.fscj.widget.dialog.VersionUpdateDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** What MainActivity asks the server when it opens: the maintenance switch (S3) and the version update (S4). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final StubServer mServer = TestCjApplication.server();
    private final Application mApp = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        Host.close();
        mServer.put("maintenance", "{\"state\":\"0\"}");
        mServer.put("version", "{}");
        MaintainHelper.updateMaintainStatus(null);
    }

    /** State "2": the maintenance page opens; Back does not close it, its button opens the link the server gives. */
    @Test
    public void maintenanceState2OpensTheMaintenancePage() throws Exception {
        mServer.put("maintenance", "{\"state\":\"2\",\"content\":\"系统维护中\",\"intentUrl\":\"https://app.example/fsplus\","
                + "\"imgUrl\":\"{host}/files/seed-banner-splash.png\"}");
        Host.start(new Intent(mApp, MainActivity.class));
        Activity page = Host.awaitNext();

        assertTrue(page instanceof MaintainActivity);
        page.onBackPressed();
        assertFalse(page.isFinishing());
        page.findViewById(R.id.btnDownload).performClick();
        Intent open = shadowOf(mApp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app.example/fsplus", open.getDataString());
    }

    /** State "1": "+" and the 节目互动 tab show the maintenance notice instead of the post panel and the program screen. */
    @Test
    public void maintenanceState1BlocksThePlusButtonAndTheProgramTab() throws Exception {
        mServer.put("maintenance", "{\"state\":\"1\",\"content\":\"节目互动维护中\",\"intentUrl\":\"https://app.example/fsplus\"}");
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));
        assertTrue(Host.await(MaintainHelper::isMaintaining));
        while (shadowOf(mApp).getNextStartedActivity() != null) ;

        main.findViewById(R.id.ivHomeRelease).performClick();
        Host.idle();
        assertTrue(Host.texts(main).contains("节目互动维护中"));
        assertFalse(Host.dialog() instanceof MainPlusDialog);
        Host.dialog().dismiss();
        main.findViewById(R.id.tvTabJmhd).performClick();
        Host.idle();
        assertNull(shadowOf(mApp).getNextStartedActivity());
    }

    /** A newer build published on the server comes up as the update dialog (XUpdate with the app's parser and prompter). */
    @Test
    public void aNewerVersionOnTheServerShowsTheUpdateDialog() throws Exception {
        // the manifest declares no versionName; an installed package has one
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName()).versionName = "1.0.0";
        mServer.put("version", "{\"versionNum\":\"V99.0.0\",\"content\":\"修复已知问题[[]]优化播放体验\",\"size\":2048,"
                + "\"forceUpdateFlag\":false,\"downloadLinkAndroid\":\"{host}/files/app.apk\",\"sourceCode\":\"\"}");
        MainActivity main = (MainActivity) Host.start(new Intent(mApp, MainActivity.class));

        assertTrue(Host.await(() -> Host.dialog() instanceof VersionUpdateDialog));
        List<String> texts = Host.texts(main);
        assertTrue(texts.toString(), texts.contains("V99.0.0"));
        assertTrue(texts.toString(), texts.contains("修复已知问题\n优化播放体验"));
    }
}
