package cn.vallevan.fscj.ui.roadcondition.report_road;

import static cn.vallevan.fscj.ui.information.CommunityServer.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.Into;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.SelectResourceBean;
import cn.vallevan.fscj.data_model.road.RoadListResult;
import cn.vallevan.fscj.ui.information.CommunityServer;
import cn.vallevan.fscj.ui.map.MapSearchActivity;
import cn.vallevan.fscj.widget.dialog.MainPlusDialog;
import cn.vallevan.fscj.widget.video.VideoCameraView;
import cn.vallevan.fscj.widget.video.listener.FlowCameraListener;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * "+" → 报路况 → VideoRecordActivity. There is no camera here, so the user takes the screen's own 相册 path:
 * the picked picture is uploaded (FILE_PUT) and RoadSelectInfoActivity opens with it, placed where the device's fix
 * is by the device's geocoder; the user changes it to one picked on the map search page, and the report is sent. A recorded video goes to the transcoder, which finds no codec
 * here, so the app says the compression failed.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordActivityTest {

    private final CommunityServer mServer = new CommunityServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        mServer.login("13800000002");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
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

    /** "+" → 报路况: the camera screen as MainPlusDialog opens it. */
    private static VideoRecordActivity openCamera() throws Exception {
        Activity main = Robolectric.setupActivity(AppCompatActivity.class);
        MainPlusDialog dialog = new MainPlusDialog(main);
        dialog.show();
        CommunityServer.tap(dialog.findViewById(R.id.tv_road_conditions));
        // Robolectric logs every start (startActivity too) in its shared for-result list; take it from there, so the
        // waits below for a for-result start don't find this one while the upload is still running
        VideoRecordActivity record = Robolectric.buildActivity(VideoRecordActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();
        CommunityServer.settle();
        return record;
    }

    /** The device's geocoder knowing one place (Robolectric's own keeps its answer per Geocoder
     * object, and the location stand-in makes its own). */
    @Implements(Geocoder.class)
    public static class KnownPlace {
        static List<Address> sPlaces;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return sPlaces;
        }
    }

    @Test
    @Config(shadows = KnownPlace.class)
    public void aPickedPictureIsReportedWithTheGeocodersAddress() throws Exception {
        // the device has a fix (privacy notice agreed at first start), and its geocoder knows the place
        TencentLocationManager.setUserAgreePrivacy(true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(23.02);
        fix.setLongitude(113.12);
        fix.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Activity.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).simulateLocation(fix);
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "广东省佛山市禅城区季华五路");
        place.setLocality("佛山市");
        KnownPlace.sPlaces = Collections.singletonList(place);
        VideoRecordActivity record = openCamera();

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

        // the place came from the geocoder; a direction picked
        assertTrue(until(() -> "广东省佛山市禅城区季华五路".contentEquals(((TextView) page.findViewById(R.id.tv_location)).getText())));
        RecyclerView orientation = page.findViewById(R.id.rv_orientation);
        orientation.findViewHolderForAdapterPosition(0).itemView.performClick();
        // 位置 again: the map search page, where the user picks the place the search answers with
        CommunityServer.tap(page.findViewById(R.id.tv_location));
        assertTrue(until(() -> shadowOf(page).peekNextStartedActivityForResult() != null));
        ShadowActivity.IntentForResult start = shadowOf(page).getNextStartedActivityForResult();
        MapSearchActivity map = Robolectric.buildActivity(MapSearchActivity.class, start.intent).setup().get();
        assertEquals("搜索附近位置", ((EditText) map.findViewById(R.id.et_search)).getHint().toString());
        SuggestionResultObject answer = new SuggestionResultObject();
        SuggestionResultObject.SuggestionData suggestion = new SuggestionResultObject.SuggestionData();
        suggestion.title = "季华路口";
        suggestion.province = "广东省";
        suggestion.city = "佛山市";
        suggestion.district = "禅城区";
        suggestion.latLng = new LatLng(23.02, 113.12);
        answer.data.add(suggestion);
        map.onSuccess(0, answer); // as the search SDK answers (its stand-in finds no places)
        RecyclerView nearby = map.findViewById(R.id.rv_nearby_location);
        assertTrue(until(() -> nearby.getChildCount() > 0));
        CommunityServer.tap(nearby.getChildAt(0));
        shadowOf(page).receiveResult(start.intent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("季华路口", ((TextView) page.findViewById(R.id.tv_location)).getText().toString());
        ((EditText) page.findViewById(R.id.et_input_other_info)).setText("施工占道");
        CommunityServer.tap(page.findViewById(R.id.tv_submit));
        assertTrue(until(page::isFinishing));
        assertEquals("报路况成功", CommunityServer.toast());
        Into<BaseResult<BaseListResult<RoadListResult>>> list = new Into<BaseResult<BaseListResult<RoadListResult>>>() {
        };
        CjHttpRequest.getInstance().get(this, new BaseListRequest(RequestUrlConfig.GET_HOME_ROAD_LIST), list);
        RoadListResult road = ((BaseResult<BaseListResult<RoadListResult>>) list.await()).getData().getRecords().get(0);
        assertEquals("季华路口", road.getAddress());
        // the note is stored once, as the app sent it
        assertEquals(road.getContent().indexOf("施工占道"), road.getContent().lastIndexOf("施工占道"));
        assertTrue(road.getContent().contains("施工占道"));
    }

    @Test
    public void aRecordedVideoGoesToTheTranscoderWhichHasNoCodecHere() throws Exception {
        VideoRecordActivity record = openCamera();
        // the camera view hands over what it recorded, as it does when the round button is released (no camera here)
        File video = new File(RuntimeEnvironment.getApplication().getCacheDir(), "VID_1.mp4");
        try (FileOutputStream out = new FileOutputStream(video)) {
            out.write(new byte[4096]);
        }
        // the media framework reads it as 3 s of 1280x720 H.264 (any file descriptor is this file here)
        DataSource.setFileDescriptorTransform((fd, offset) -> video.getPath());
        MediaFormat avc = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1280, 720);
        avc.setLong(MediaFormat.KEY_DURATION, 3_000_000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(video.getPath()), avc, new byte[4096]);
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        Field listener = VideoCameraView.class.getDeclaredField("mFlowCameraListener");
        listener.setAccessible(true);
        ((FlowCameraListener) listener.get(record.findViewById(R.id.camera_view))).recordSuccess(video);

        assertTrue(until(() -> "视频压缩失败,请重试".equals(CommunityServer.toast())));
        // the transcoder ran and met the failure: its encoder gives no input surface without a device codec
        assertTrue(ShadowLog.getLogsForTag("TranscodeEngine").stream().anyMatch(log -> log.type == Log.ERROR));
        assertEquals(0, mServer.server.hits("/changjia-resource/oss/endpoint/put-file"));
    }
}
