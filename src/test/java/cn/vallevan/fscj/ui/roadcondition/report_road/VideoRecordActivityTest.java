package cn.vallevan.fscj.ui.roadcondition.report_road;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.map.MapSearchActivity;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.lbssearch.object.result.SuggestionResultObject;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * P7: "+" → 报路况 → VideoRecordActivity. There is no camera here, so the user takes the screen's own 相册 path:
 * the picked picture is uploaded (FILE_PUT) and RoadSelectInfoActivity opens with it. The map stand-in has no
 * reverse geocoding, so no place name arrives and the page's own check refuses to send without a location, until
 * one is picked in MapSearchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.login("13800000002");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() throws Exception {
        TencentLocationManager.setUserAgreePrivacy(false);
        mServer.stop();
    }

    private static View child(ViewGroup parent, String text) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View view = parent.getChildAt(i);
            if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        }
        return null;
    }

    @Test
    public void aPickedPictureIsUploadedAndTheReportNeedsAPlace() throws Exception {
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.tv_road_conditions));
        // Robolectric logs every start (startActivity too) in its shared for-result list; take it from there, so the
        // waits below for a for-result start don't find this one while the upload is still running
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        CommunityServer.settle();

        // 相册: the system picker answers with one picture
        child(record.findViewById(R.id.camera_view), "相册").performClick();
        assertTrue(until(() -> shadowOf(record).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult pick = shadowOf(record).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture,
                new ByteArrayInputStream("road picture".getBytes(StandardCharsets.UTF_8)));
        shadowOf(record).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture));

        // uploaded, then the info page opens with the file
        assertTrue(until(() -> shadowOf(record).peekNextStartedActivityForResult() != null));
        Intent info = shadowOf(record).getNextStartedActivityForResult().intent;
        RoadSelectInfoActivity page = Robolectric.buildActivity(RoadSelectInfoActivity.class, info).setup().get();
        RecyclerView files = page.findViewById(R.id.rv_select_resource);
        List<SelectResourceBean> picked = ((BaseQuickAdapter<SelectResourceBean, ?>) files.getAdapter()).getData();
        assertEquals(1, picked.size());
        assertNotNull(picked.get(0).getFileUrl());
        assertTrue(picked.get(0).getFileUrl().startsWith(mServer.server.getBaseUrl()));

        // a direction picked, but no place: the page asks for one and stays open
        RecyclerView orientation = page.findViewById(R.id.rv_orientation);
        orientation.findViewHolderForAdapterPosition(0).itemView.performClick();
        CommunityServer.tap(page.findViewById(R.id.tv_submit));
        CommunityServer.settle();
        assertEquals("请选择位置", CommunityServer.toast());
        assertFalse(page.isFinishing());

        // with a fix (still no place name) 位置 opens the map search; the user picks the place the search answers with
        TencentLocationManager.setUserAgreePrivacy(true);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(23.02);
        here.setLongitude(113.12);
        shadowOf(manager).simulateLocation(here);
        CommunityServer.tap(page.findViewById(R.id.tv_location));
        CommunityServer.tap(page.findViewById(R.id.tv_location));
        assertTrue(until(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult start = shadowOf(page).getNextStartedActivityForResult();
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, start.intent).setup().get();
        SuggestionResultObject answer = new SuggestionResultObject();
        SuggestionResultObject.SuggestionData place = new SuggestionResultObject.SuggestionData();
        place.title = "季华路口";
        place.province = "广东省";
        place.city = "佛山市";
        place.district = "禅城区";
        place.latLng = new LatLng(23.02, 113.12);
        answer.data.add(place);
        map.onSuccess(0, answer); // as the search SDK answers (its stand-in finds no places)
        RecyclerView nearby = map.findViewById(R.id.rv_nearby_location);
        assertTrue(until(() -> nearby.getChildCount() > 0));
        CommunityServer.tap(nearby.getChildAt(0));
        shadowOf(page).receiveResult(start.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("季华路口", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        CommunityServer.tap(page.findViewById(R.id.tv_submit));
        assertTrue(until(page::isFinishing));
    }
}
