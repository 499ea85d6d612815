package cn.vallevan.fscj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import cn.vallevan.fscj.ui.login.activity.BindCarActivity;
import cn.vallevan.fscj.ui.login.activity.ClippingPageActivity;
import cn.vallevan.fscj.ui.login.activity.LoginActivity;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.login.activity.SendMessageActivity;
import cn.vallevan.fscj.ui.road.activity.ReleaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The older account, map, road, car and wallet screens (issue 22) open from the intents their callers build. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensPart1Test {

    private static Activity open(Class<? extends Activity> screen, Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), screen);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getSimpleName(), Stage.RESUMED,
                ActivityLifecycleMonitorRegistry.getInstance().getLifecycleStageOf(activity));
        assertFalse(screen.getSimpleName(), activity.isFinishing());
        return activity;
    }

    @Test
    public void theOlderLoginScreensOpen() {
        open(LoginActivity.class, new Intent());
        open(SendMessageActivity.class, new Intent().putExtra("phone", "13800000022").putExtra("code", "123456"));
        open(PerfectingInformationActivity.class, new Intent().putExtra("appAccountId", "22"));
        open(BindCarActivity.class, new Intent());
        open(ClippingPageActivity.class, new Intent().putExtra("type", "takePicture"));
    }

    @Test
    public void theMapAndTheRoadReportOpen() throws Exception {
        open(MapActivity.class, new Intent().putExtra("isVis", "1"));
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "road.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> pictures = new ArrayList<>();
        pictures.add(picture.getPath());
        open(ReleaseActivity.class, new Intent().putExtra(ReleaseActivity.KEY_FILE_TYPE, 2)
                .putExtra(ReleaseActivity.KEY_IMAGE_PATH_ARRAY, pictures));
    }
}
