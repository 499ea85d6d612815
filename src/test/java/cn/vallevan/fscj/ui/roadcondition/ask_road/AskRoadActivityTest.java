/*
 * Opens AskRoadActivity the way the plus panel does and posts, or fails to post, a road question
 * against a CommunityServer started and logged in for each test. Location permissions are granted
 * before each test. The posted question is then checked through listed, which sends the app's own
 * road-list request and matches entries by content prefix.
 */
package cn.vallevan.fscj.ui.roadcondition.ask_road;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** "+" → 问路况 → AskRoadActivity posts a road question, with the points of its reward tier, that the road list
 *  then shows; an empty road is refused. */
@RunWith(RobolectricTestRunner.class)
public class AskRoadActivityTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server, started in setUp and
     * stopped in tearDown.
     */
    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.login("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    private AskRoadActivity openFromPlusPanel() throws InterruptedException {
        // A bare AppCompatActivity hosts the plus dialog. Tapping the ask-road entry only records
        // an intent, and that intent then builds the real screen.
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.tv_ask_the_road));
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(AskRoadActivity.class, intent).setup().get();
    }

    /** The road list's entry whose text starts so (also read by the road report test), or null. */
    public static RoadListResult listed(String content) throws Exception {
        // The anonymous subclass keeps the full generic type, so the reply parses into road
        // records.
        Into<BaseResult<BaseListResult<RoadListResult>>> list = new Into<BaseResult<BaseListResult<RoadListResult>>>() {
        };
        // Sends the same list request the app uses, so entries are read as the app reads them.
        CjHttpRequest.getInstance().get(AskRoadActivityTest.class, new BaseListRequest(RequestUrlConfig.GET_HOME_ROAD_LIST), list);
        // Entries without content are skipped, and the first whose content starts with the given
        // text is returned.
        for (RoadListResult road : ((BaseResult<BaseListResult<RoadListResult>>) list.await()).getData().getRecords()) {
            if (road.getContent() != null && road.getContent().startsWith(content)) return road;
        }
        return null;
    }

    @Test
    public void aRoadQuestionIsPostedAndListed() throws Exception {
        AskRoadActivity activity = openFromPlusPanel();
        ((EditText) activity.findViewById(R.id.et_road_address)).setText("季华路西行");
        CommunityServer.tap(activity.findViewById(R.id.rb_integral_2)); // 二档: 5 points
        CommunityServer.tap(activity.findViewById(R.id.tv_release));

        // until polls until the screen finishes after a successful post.
        assertTrue(until(activity::isFinishing));
        assertEquals("问路况发布成功", CommunityServer.toast());
        // The listed content is the road followed by a -- separator, so the prefix finds this
        // post, and its integral is the chosen tier's 5 points.
        assertEquals(5, listed("季华路西行--").getIntegral());
    }

    @Test
    public void aQuestionWithoutARoadIsNotPosted() throws Exception {
        AskRoadActivity activity = openFromPlusPanel();
        CommunityServer.tap(activity.findViewById(R.id.tv_release));
        // settle lets queued work run so the empty-road toast is shown before it is read.
        CommunityServer.settle();

        assertEquals("请输入您要问的路段", CommunityServer.toast());
        assertFalse(activity.isFinishing());
    }
}
