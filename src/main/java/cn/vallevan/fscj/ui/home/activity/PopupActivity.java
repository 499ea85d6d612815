/*
 * Shows a bottom-anchored popup menu whose four entry buttons spring up into view one after
 * another, then sends the user on according to login state and account status. Every entry uses
 * the same gate: a logged-out user goes to JiGuangUtil.requestReadPhone, status 30 opens
 * PerfectingInformationActivity, and status 10 checks runtime permissions before opening the
 * feature screen. The road-conditions entry is the one path that waits for a result. It starts
 * RecordedActivity, and onActivityResult then opens the media picker, the map or ReleaseActivity.
 * A play icon mirrors ConstantData.musicIsPlaying through an Event listener, which is registered
 * in initData and removed in onDestroy.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.Manifest.permission;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.release.activity.FreshActivity;
import cn.vallevan.fscj.ui.road.activity.ReleaseActivity;
import cn.vallevan.fscj.ui.road.activity.RouteInforActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.NavigationBarUtil;
import cn.vallevan.fscj.utils.SpUtils.SharePreferenceUtil;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.base.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.zhangke.websocket.util.LogUtil;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.util.ArrayList;

public class PopupActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_show;
    private TextView tv_ask_the_road;
    private TextView tv_fresh;
    private TextView tv_road_conditions;
    private ImageView iv_play;
    private ImageView iv;
    private View closeLayout;
    private CornerTransform transformation;
    String[] permissions = {"android.permission.CAMERA"};
    /**
     * Read from the launching intent in initData and passed on to FreshActivity only when true.
     */
    private boolean hasTopic = false;
    /**
     * Root container of the popup content; its bottom margin is raised above the navigation bar.
     */
    private View rl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_popup;
    }

    @Override
    protected View getTitleBar() {
        return null;

    }

    @Override
    protected void initData() {
        rl = findViewById(R.id.rl);

        //获取window对象
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        //添加动画
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        // The window is stretched to the full screen, and the bottom-slide animation style set
        // above plays on enter and exit.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // The margin is changed only when a navigation bar exists and reports a positive height,
        // so the buttons are not drawn under it. The cast requires rl's parent to supply
        // MarginLayoutParams.
        if (NavigationBarUtil.checkHasNavigationBar(this)) {
            int height = NavigationBarUtil.getNavigationBarHeight(this);
            if (height > 0) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rl.getLayoutParams();
                params.bottomMargin = height;
                rl.setLayoutParams(params);
            }
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }
        // Defaults to false when the extra is absent.
        hasTopic = getIntent().getBooleanExtra("hasTopic", false);
        // This must stay paired with Event.removeListener in onDestroy, or the listener outlives
        // the activity and keeps touching iv_play.
        Event.addListener(mOnPlayListener);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setOnClickListener(this);

        closeLayout = findViewById(R.id.closeLayout);
        closeLayout.setOnClickListener(this);

        iv = (ImageView) findViewById(R.id.iv);

        tv_fresh = (TextView) findViewById(R.id.tv_fresh);
        tv_fresh.setOnClickListener(this);

        tv_road_conditions = (TextView) findViewById(R.id.tv_road_conditions);
        tv_road_conditions.setOnClickListener(this);

        tv_ask_the_road = (TextView) findViewById(R.id.tv_ask_the_road);
        tv_ask_the_road.setOnClickListener(this);
        iv_play = findViewById(R.id.iv_play);
        iv_play.setOnClickListener(this);
        // Sets the initial icon from the shared flag; mOnPlayListener keeps it in step with later
        // PLAYING events.
        if (ConstantData.musicIsPlaying) {
            iv_play.setBackgroundResource(R.mipmap.yp_icon_zt);
        } else {
            iv_play.setBackgroundResource(R.mipmap.fb_icon_bf);
        }
        // The corner radius is 8dp converted by dip2px; at density 3.0 that is 8*3+0.5 = 24.5,
        // truncated to 24 px.
        transformation = new CornerTransform(this, dip2px(this, 8));
        transformation.setExceptCorner(false, false, false, true);
        // The image is loaded as a bitmap so the CornerTransform can round it before it is shown
        // in iv.
        Glide.with(this).asBitmap().load("http://img0.imgtn.bdimg.com/it/u=2263418180,3668836868&fm=206&gp=0.jpg").transform(transformation).into(iv);

        ///首次安装app引导添加动画
        enterNewGuide();

        // Each button starts 500 px below its resting place. A soft spring (stiffness 50, damping
        // 0.75, so it overshoots slightly) pulls TRANSLATION_Y back to 0, starting at -5000 px/s,
        // which is upward.
        tv_ask_the_road.setTranslationY(500);
        final SpringAnimation leftLogoAnimY = new SpringAnimation(tv_ask_the_road, SpringAnimation.TRANSLATION_Y, 0);
        leftLogoAnimY.getSpring().setStiffness(50.0f).setDampingRatio(0.75f);
        leftLogoAnimY.setStartVelocity(-5000);


        tv_road_conditions.setTranslationY(500);
        final SpringAnimation rightLogoAnimY = new SpringAnimation(tv_road_conditions, SpringAnimation.TRANSLATION_Y, 0);
        rightLogoAnimY.getSpring().setStiffness(50.0f).setDampingRatio(0.75f);
        rightLogoAnimY.setStartVelocity(-5000);

        tv_fresh.setTranslationY(500);
        final SpringAnimation rightLogoAnimThird = new SpringAnimation(tv_fresh, SpringAnimation.TRANSLATION_Y, 0);
        rightLogoAnimThird.getSpring().setStiffness(50.0f).setDampingRatio(0.75f);
        rightLogoAnimThird.setStartVelocity(-5000);

        tv_show.setTranslationY(500);
        final SpringAnimation rightLogoAnimFourth = new SpringAnimation(tv_show, SpringAnimation.TRANSLATION_Y, 0);
        rightLogoAnimFourth.getSpring().setStiffness(50.0f).setDampingRatio(0.75f);
        rightLogoAnimFourth.setStartVelocity(-5000);
        // The nested posts chain the starts, so each spring begins 150 ms after the one before it.
        // The first starts 100 ms after this post, then the others at about 250, 400 and 550 ms,
        // in the order ask-the-road, road conditions, fresh, show.
        tv_ask_the_road.postDelayed(new Runnable() {
            @Override
            public void run() {
                leftLogoAnimY.start();
                tv_road_conditions.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rightLogoAnimY.start();

                        tv_fresh.postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                rightLogoAnimThird.start();
                                tv_show.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        rightLogoAnimFourth.start();
                                    }
                                }, 150);

                            }
                        }, 150);

                    }
                }, 150);

            }
        }, 100);
    }

    /**
     * Request code for RecordedActivity; onActivityResult tells it apart from REQUEST_CAMERA_CODE
     * (101).
     */
    private final int REQUEST_RECORD = 100;

    /*是否首次启动app*/
    private void enterNewGuide() {
        // The flag defaults to true when it was never stored. This method only reads it, so the
        // guide opens each time the popup starts while the stored value is still true.
        boolean isFirst = SharePreferenceUtil.getBoolean(this, "enterNewguideOne", true);
        if (isFirst) {
            // Waits 500 ms before opening NewGuideActivity with guideType 1 and a fade transition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.i("enterNewGuide", "enterNewGuide");
                    Intent intent = new Intent(PopupActivity.this, NewGuideActivity.class);
                    intent.putExtra("guideType", 1);
                    startActivity(intent);
                    overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                }
            }, 500);
        }
    }

    @Override
    public void onClick(View view) {
        // iv_play has no action here. The other entries check login first, then status: 30 and 10
        // have branches, and any other status does nothing besides the finish that follows.
        switch (view.getId()) {
            case R.id.iv_play:
                break;
            case R.id.closeLayout: {
                finish();
                // The slide-out transition is applied right after finish so the popup leaves
                // downward.
                overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
            }
            break;
            case R.id.tv_show://立即提问
            {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        Intent intent = new Intent(this, PerfectingInformationActivity.class);
                        startActivity(intent);

                    } else if (Configure.getStatus() == 10) {
                        // Type "1" tells FreshActivity this is the ask entry; the fresh entry
                        // below passes "0".
                        requestLocation("1");
                    }
                } else {
                    JiGuangUtil.requestReadPhone(this);
                }
                // The popup closes on every branch, including when a permission dialog or another
                // screen was just requested.
                finish();
            }
            break;
            case R.id.tv_fresh: //立即发鲜
            {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        Intent intent = new Intent(this, PerfectingInformationActivity.class);
                        startActivity(intent);

                    } else if (Configure.getStatus() == 10) {
                        requestLocation("0");
                    }
                } else {
                    JiGuangUtil.requestReadPhone(this);
                }
                finish();
            }
            break;
            // Unlike the other entries this does not finish, because the popup must stay alive to
            // receive RecordedActivity's result in onActivityResult.
            case R.id.tv_road_conditions:
            {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        Intent intent = new Intent(this, PerfectingInformationActivity.class);
                        startActivity(intent);

                    } else if (Configure.getStatus() == 10) {
                        requestCemera();
                    }
                } else {
                    JiGuangUtil.requestReadPhone(this);
                }

            }
            break;
            case R.id.tv_ask_the_road:
            {
                if (Configure.isLogin()) {
                    if (Configure.getStatus() == 30) {
                        Intent intent = new Intent(this, PerfectingInformationActivity.class);
                        startActivity(intent);

                    } else if (Configure.getStatus() == 10) {
                        requestLocationRoad();
                    }
                } else {
                    JiGuangUtil.requestReadPhone(this);
                }

                finish();

            }
            break;
        }
    }

    /**
     * Converts dp to pixels by scaling with the display density and adding 0.5 before truncation,
     * which rounds positive values to nearest; 5dp at density 1.5 gives 7.5+0.5 = 8 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Request code for the Daguerre picker launched by skipToPhotoPickerActivity.
     */
    private static final int REQUEST_CAMERA_CODE = 101;
    private String TAG = "PopupActivity_AAA";

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // A non-OK result from the picker sends the user back to the recorder; a non-OK result
        // from any other request closes the popup.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                skipToRecordedActivity();
            } else {
                finish();
            }
            return;
        }
        switch (requestCode) {
            case REQUEST_RECORD:
                // A null result or the recorder's "close" flag ends the flow.
                if (data == null || data.getBooleanExtra("close", false)) {//关闭按钮
                    finish();
                } else {

                    boolean isPhoto = data.getBooleanExtra("select_photo", false);//从图片选择进入
                    final boolean isLocation = data.getBooleanExtra("select_address", false);//选择位置

                    // The photo flag is checked before the location flag, so when both are set the
                    // picker wins.
                    if (isPhoto) {
                        requestCemeraAndStorage();

                    } else if (isLocation) {
                        // The map is opened with isVis "1" and the popup stays open underneath.
                        Intent intent = new Intent();
                        intent.setClass(PopupActivity.this, MapActivity.class);
                        intent.putExtra("isVis", "1");
                        startActivity(new Intent(intent));
                    } else {
                        Intent intent = new Intent(PopupActivity.this, ReleaseActivity.class);

                        // A missing type counts as 1 (video). Types 1 and 2 pass the returned
                        // path, type 3 passes no path, and any other value opens ReleaseActivity
                        // with no file extras.
                        int resultType = data.getIntExtra("result_data_type", 1);
                        String videoPath = data.getStringExtra("intent_path");
                        if (resultType == 1) {//视频回调
                            intent.putExtra("intent_fileType", 1);
                            intent.putExtra("intent_filePath", videoPath);
                        } else if (resultType == 2) {//图片回调
                            intent.putExtra("intent_fileType", 2);
                            intent.putExtra("intent_filePath", videoPath);
                        } else if (resultType == 3) {//网页自动回调进入
                            intent.putExtra("intent_fileType", 3);
                        }

                        startActivity(intent);
                        finish();
                    }
                }
                break;

            case REQUEST_CAMERA_CODE:
                // Selected file paths and their type string come back from the picker's result
                // intent.
                ArrayList<String> select = Daguerre.obtainResultSet(data);
                String type = Daguerre.obtainResultType(data);//获取选择的文件类型
                Intent intent = new Intent(PopupActivity.this, ReleaseActivity.class);

                // A single video is sent only when the type mentions "video" and at least one path
                // came back; then only the first path is used. Otherwise the whole list is sent as
                // images.
                if (!TextUtils.isEmpty(type) && type.contains("video") && select.size() > 0) {
                    intent.putExtra("intent_fileType", 1);
                    intent.putExtra("intent_filePath", select.get(0));
                } else {
                    intent.putExtra("intent_fileType", 2);
                    intent.putExtra("intent_imageImageArray", select);
                }
                startActivity(intent);
                finish();
                break;

        }
    }

    /**
     * Requires both camera and storage. On denial nothing happens and the popup stays where it is.
     */
    private void requestCemeraAndStorage() {
        if (PermissionsUtil.hasPermission(this, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)) {
            skipToPhotoPickerActivity();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    skipToPhotoPickerActivity();

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    private void skipToPhotoPickerActivity() {
        {
            // The picker's result returns under REQUEST_CAMERA_CODE, and MyImageLoader supplies
            // the Glide loading for its thumbnails and previews.
            Daguerre.with(this)
                    .theme(R.style.DaguerreTheme)
                    .spanCount(3)
                    .maxSelectable(9)
                    .maxSpecialSelectable(1)
                    .specialMimeType("video")
                    .mimeType(0, "image/jpeg", "image/png", "image/x-ms-bmp", "video/mp4", "video/3gpp", "video/avi")
                    .setImageLoader(new MyImageLoader())
                    .launch(REQUEST_CAMERA_CODE);
        }
    }


    private void requestCemera() {
        // All seven permissions must already be held to skip the request; if any is missing, all
        // seven are requested together. On denial the popup stays open with no further action.
        if (PermissionsUtil.hasPermission(this, permission.CAMERA, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.RECORD_AUDIO, permission.ACCESS_NOTIFICATION_POLICY, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE)) {
            skipToRecordedActivity();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    skipToRecordedActivity();

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permission.CAMERA, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION, permission.RECORD_AUDIO, permission.ACCESS_NOTIFICATION_POLICY, permission.WRITE_EXTERNAL_STORAGE, permission.READ_EXTERNAL_STORAGE);
        }
    }

    /**
     * 跳转到录制录视频
     */
    private void skipToRecordedActivity() {
        // Launched for a result so onActivityResult can route the capture; the max-select extra is
        // 9.
        Intent intent = new Intent(PopupActivity.this, RecordedActivity.class);
        intent.putExtra("intent_key_max_select_photo", 9);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    /**
     * Both branches build the same FreshActivity intent. The hasTopic extra is added only when
     * true, so the receiver sees no extra rather than false.
     */
    private void requestLocation(final String type) {
        if (PermissionsUtil.hasPermission(this, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)) {
            Intent intent = new Intent();
            intent.setClass(PopupActivity.this, FreshActivity.class);
            intent.putExtra("type", type);
            if (hasTopic) {
                intent.putExtra("hasTopic", hasTopic);
            }
            startActivity(intent);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Intent intent = new Intent();
                    intent.setClass(PopupActivity.this, FreshActivity.class);
                    intent.putExtra("type", type);
                    if (hasTopic) {
                        intent.putExtra("hasTopic", hasTopic);
                    }
                    startActivity(intent);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * Same location-permission gate as requestLocation, but it leads to RouteInforActivity.
     */
    private void requestLocationRoad() {
        if (PermissionsUtil.hasPermission(this, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION)) {
            skipRouteInfoActivity();
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    skipRouteInfoActivity();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, permission.ACCESS_COARSE_LOCATION, permission.ACCESS_FINE_LOCATION);
        }
    }

    /**
     * 跳转到问路况页面
     */
    private void skipRouteInfoActivity() {
        Intent intent = new Intent(PopupActivity.this, RouteInforActivity.class);
        startActivity(intent);

    }

    /**
     * All three callbacks ignore the selected and actual flags and load the URL directly into the
     * view with Glide.
     */
    class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String imgUrl, boolean selected, boolean actual) {

            Glide.with(context)
                    .load(imgUrl)
                    .into(imageView);

        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String imgUrl, boolean selected, boolean actual) {

            Glide.with(context)
                    .load(imgUrl)
                    .into(imageView);

        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String imgUrl) {


            Glide.with(context)
                    .load(imgUrl)
                    .into(imageView);

        }

    }

    /*设置事件监听*/
    private Event.OnEventListener mOnPlayListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] objects) {
            // Only PLAYING events whose first argument is the string "3" update the icon. The icon
            // follows ConstantData.musicIsPlaying, not the event payload, and the first argument
            // is cast to String.
            if (EventId.PLAYING == eventId) {
                String id = (String) objects[0];
                if (!TextUtils.isEmpty(id) && id.equals("3")) {
                    if (ConstantData.musicIsPlaying) {
                        iv_play.setBackgroundResource(R.mipmap.yp_icon_zt);

                    } else {
                        iv_play.setBackgroundResource(R.mipmap.fb_icon_bf);

                    }
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener added in initData.
        Event.removeListener(mOnPlayListener);

    }
}
