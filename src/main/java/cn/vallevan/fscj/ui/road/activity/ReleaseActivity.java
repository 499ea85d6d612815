/*
 * Lets a user compose and send a road-condition report. The user picks travel directions with four
 * checkboxes, a congestion level with a radio group, and an incident type with three radio buttons
 * or free text. The place comes from a two-pass AMap location fix or from map events on the Event
 * bus. Images or one video can be attached; they come from the launch intent, the recorder screen
 * or a gallery picker, and are kept in releaseIssueLists behind a horizontal RecyclerView. On
 * submit, mType picks the path: images are uploaded one after another, a video is uploaded once,
 * or nothing is uploaded, and then releaseUpload posts the report and opens the share screen.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.ReleaseIssueImageAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.manager.CompassSensorManager;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.model.ReleaseIssueImageBean;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.ui.release.bean.ReleaseInfo;
import cn.vallevan.fscj.ui.release.upload.ImageUpload;
import cn.vallevan.fscj.ui.release.upload.ReleaseUpload;
import cn.vallevan.fscj.utils.BitmapUtil;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.ClearScrollEditText;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.Base64Encoder;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.util.DensityUtil;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.zhangke.websocket.util.LogUtil;
import com.zhaoss.weixinrecorded.activity.RecordedActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the listener for location results, view clicks, the congestion radio group and
 * attachment delete clicks, so all of these callbacks read and write the same fields declared
 * below.
 */
public class ReleaseActivity extends BaseLoadingDialogActivity implements AMapLocationListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {

    private Button btnSubmit;
    private LinearLayout radioGroup;
    private CheckBox cbLeft;
    private CheckBox cbRight;
    private CheckBox cbTop;
    private CheckBox cbBottom;
    private RadioGroup radioGroup2;
    private ClearScrollEditText ed;
    private ImageView topBar_back;
    private ImageView ivCompass;
    private RadioButton rb_accident;
    private RadioButton rb_road_work;
    private RadioButton rb_water;
    private TextView topBar_title;
    /**
     * direction1 holds the joined labels of the checked direction boxes, direction2 the checked
     * congestion text, and direction3 the chosen incident text. releaseUpload joins all three into
     * one content sentence.
     */
    private String direction1;
    private String direction2;
    private String direction3;
    private TextView tv_location;
    //声明mLocationOption对象
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private CompassSensorManager compassSensorManager;
    /**
     * poiName is the place name shown in tv_location. It is written by the location callback and
     * by map events, and submit is refused while it is empty or contains the location-failure
     * text.
     */
    private String poiName;
    /**
     * 传递过去的经纬度、pioname、和地图标志
     */
    private double lat;
    private double lon;
    /**
     * Starts at 0. onLocationChanged uses 0 to read a place name and then switches it to 1, where
     * later fixes only store coordinates.
     */
    private int flag;
    /**
     * Picks the submit path: 20 uploads the images, 30 uploads the video, and any other value (0
     * at start or after all attachments are deleted) posts a text-only report of type 10.
     */
    private int mType;
    private String path;
    private String realPath;
    /**
     * videoUrl and videoBitmap hold the local video path and its first frame. uploadVadio receives
     * both, and the share screen receives videoUrl.
     */
    private String videoUrl;
    private Bitmap videoBitmap;
    private String str;

    public static final String KEY_FILE_PATH = "intent_filePath";
    public static final String KEY_FILE_TYPE = "intent_fileType";
    public static final String KEY_IMAGE_PATH_ARRAY = "intent_imageImageArray";
    /**
     * 1 means a video attachment and 2 means images. It is read from the launch intent or the
     * recorder result. In the ivPlus click, 1 blocks further attachments and 3 reopens the
     * recorder.
     */
    private int fileType;

    /**
     * 图片选择器请求的code
     * 选择多个文件
     */
    private static final int REQUEST_CODE_PHOTO = 1000;
    private static final int REQUEST_RECORD = 1001;
    private static final String TAG = "ReleaseActivity_AAA";
    private RecyclerView rvImage;
    private View headView;
    /**
     * Backs the adapter. The order of this list is the upload order, and the plus header is hidden
     * once it reaches maxSelectPhoto items.
     */
    private List<ReleaseIssueImageBean> releaseIssueLists = new ArrayList<>();

    private ReleaseIssueImageAdapter releaseIssueImageAdapter;
    private int maxSelectPhoto = 9;
    /**
     * Set to true when the recorder is opened through the back button or the top bar back icon. A
     * recorder result carrying the "close" flag then finishes this screen instead of adding a
     * file.
     */
    private boolean isBack = false;
    /**
     * Index of the image the upload chain is currently sending. Submit resets it to 0, and each
     * successful upload advances it by one.
     */
    private int uploadImagePosition = 0;

    /**
     * 监听地图
     */
    private Event.OnEventListener onMapListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] paramArr) {
            if (EventId.SEARCH == eventId) {
                String name = (String) paramArr[0];
                poiName = name;
                tv_location.setText(poiName);
            } else if (EventId.LOCATION == eventId) {
                String name = (String) paramArr[0];
                poiName = name;
                tv_location.setText(poiName);
            } else if (EventId.CHOOSEPIC == eventId) {
            } else if (EventId.LAT_LON == eventId) {
                // These values overwrite any coordinates from the flag 1 location fix. Whichever
                // source arrives last is the one sent with the report.
                lat = (double) paramArr[0];
                lon = (double) paramArr[1];
            }
        }
    };
    private static final int REQUEST_CAMERA_CODE = 10;
    private File file;
    private String type;
    private String vadio;

    @Override
    protected void initData() {
        showLocation(flag);
        /**
         * 监听地图
         */
        Event.addListener(onMapListener);

        // Hides the status bar for this screen.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_title = (TextView) findViewById(R.id.topBar_left_title);
        topBar_title.setTextColor(getResources().getColor(R.color.color_212121));
        topBar_title.setText("报路况");
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);


        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        radioGroup = (LinearLayout) findViewById(R.id.radioGroup);
        cbLeft = (CheckBox) findViewById(R.id.cbLeft);
        cbRight = (CheckBox) findViewById(R.id.cbRight);
        cbTop = (CheckBox) findViewById(R.id.cbTop);
        cbBottom = (CheckBox) findViewById(R.id.cbBottom);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
        ed = (ClearScrollEditText) findViewById(R.id.ed);
        ivCompass = (ImageView) findViewById(R.id.ivCompass);
        rvImage = (RecyclerView) findViewById(R.id.rvImage);

        // Must run before the intent handling below, because that code uses headView and
        // releaseIssueImageAdapter, which are created here.
        initRecycleView();

        topBar_back.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        cbLeft.setOnClickListener(this);
        cbRight.setOnClickListener(this);
        cbTop.setOnClickListener(this);
        cbBottom.setOnClickListener(this);
        radioGroup2.setOnCheckedChangeListener(this);
        rb_accident = (RadioButton) findViewById(R.id.rb_accident);
        rb_accident.setOnClickListener(this);
        rb_road_work = (RadioButton) findViewById(R.id.rb_road_work);
        rb_road_work.setOnClickListener(this);
        rb_water = (RadioButton) findViewById(R.id.rb_water);
        rb_water.setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        tv_location.setOnClickListener(this);
        // Defaults: no direction, so a checkbox must be ticked before submit, plus a preset
        // congestion level and incident type that are used until the user changes them.
        direction1 = "";
        direction2 = "轻微拥堵";
        direction3 = "车祸";
        // The weak reference lets the sensor manager hold this activity without keeping it alive.
        // Each rotation animation it produces is applied to the compass image.
        compassSensorManager = new CompassSensorManager(new WeakReference<Context>(this)) {
            @Override
            public void onSensorChangedAnimation(RotateAnimation animation) {
                ivCompass.setAnimation(animation);
            }
        };
        Intent intent = getIntent();
        // Returning here also skips installing the text field's focus listener at the end of this
        // method.
        if (intent == null) return;
        fileType = intent.getIntExtra(KEY_FILE_TYPE, 0);
        // A video attachment hides the plus header, so it stays the only attachment. The path and
        // first frame are kept for uploadVadio, and mType becomes 30.
        if (fileType == 1) {
            String filePath = intent.getStringExtra(KEY_FILE_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                headView.setVisibility(View.GONE);
                addReleaseIssueData(fileType, filePath);
                releaseIssueImageAdapter.notifyDataSetChanged();
            }
            videoUrl = filePath;
            mType = 30;
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(filePath);
            // Time 1 is in microseconds and option 2 is OPTION_CLOSEST_SYNC, so the thumbnail is
            // the key frame nearest the start of the video.
            videoBitmap = media.getFrameAtTime(1, 2);
            releaseRetriever(media);
        } else if (fileType == 2) {
            String filePath = intent.getStringExtra(KEY_FILE_PATH);
            if (!TextUtils.isEmpty(filePath)) {
                addReleaseIssueData(fileType, filePath);
                releaseIssueImageAdapter.notifyDataSetChanged();
            }
            ArrayList<String> strings = intent.getStringArrayListExtra(KEY_IMAGE_PATH_ARRAY);
            if (strings != null && strings.size() > 0) {
                for (String temPath : strings) {
                    addReleaseIssueData(2, temPath);
                }
                releaseIssueImageAdapter.notifyDataSetChanged();
            }
            mType = 20;

        }
        // Focusing the text field clears all three incident buttons and direction3, so typed text
        // replaces a chosen type. The radio button clicks clear focus the other way.
        ed.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    rb_accident.setChecked(false);
                    rb_road_work.setChecked(false);
                    rb_water.setChecked(false);
                    direction3 = "";
                }
            }
        });

    }

    /**
     * Builds a horizontal list with a plus header. The header's clicks go to onClick, which
     * dispatches on the view's id.
     */
    private void initRecycleView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvImage.setLayoutManager(linearLayoutManager);
        headView = getLayoutInflater().inflate(R.layout.headview_release_image_plus, null);
        headView.setOnClickListener(this);
        releaseIssueImageAdapter = new ReleaseIssueImageAdapter(releaseIssueLists);
        releaseIssueImageAdapter.setHeaderView(headView);
        // The header layout exists only after setHeaderView. Its width is set to wrap content,
        // with a 10dp right margin to separate it from the first item.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) releaseIssueImageAdapter.getHeaderLayout().getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.setMargins(0, 0, DensityUtil.dip2px(this, 10), 0);
        rvImage.setAdapter(releaseIssueImageAdapter);
        releaseIssueImageAdapter.setOnItemChildClickListener(this);

    }

    /**
     * Adds one attachment with its thumbnail: the first video frame for type 1, or the decoded
     * file for any other type. An empty path is ignored. The adapter is not notified here, so
     * callers must call notifyDataSetChanged.
     */
    private void addReleaseIssueData(int fileType, String filePath) {
        if (TextUtils.isEmpty(filePath)) return;
        ReleaseIssueImageBean releaseIssueBean = new ReleaseIssueImageBean();
        Bitmap bitmap = null;
        if (fileType == 1) {
            MediaMetadataRetriever media = new MediaMetadataRetriever();
            media.setDataSource(filePath);
            bitmap = media.getFrameAtTime(1, 2);
            releaseRetriever(media);
        } else {
            // BitmapFactory.decodeFile returns null for a file it cannot decode. The bean then
            // holds a null bitmap, which uploadImage later tries to save.
            bitmap = BitmapFactory.decodeFile(filePath);
        }
        releaseIssueBean.setFileType(fileType);
        releaseIssueBean.setFilePath(filePath);
        releaseIssueBean.setBitmap(bitmap);
        releaseIssueLists.add(releaseIssueBean);
    }

    /**
     * Frees the retriever's native resources and ignores any exception from release.
     */
    private void releaseRetriever(MediaMetadataRetriever media) {
        try {
            media.release();
        } catch (Exception e) {
        }
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // The top bar back icon does not finish the screen. It opens the recorder with isBack
            // set, and the recorder's result decides whether to close.
            case R.id.topBar_back:
                isBack = true;
                Intent intent = new Intent(this, RecordedActivity.class);
                startActivityForResult(intent, REQUEST_RECORD);
                break;
            case R.id.tv_location:
                Intent in = new Intent();
                in.setClass(this, MapActivity.class);
                // MapActivity is started without expecting a result. The chosen place and
                // coordinates come back through onMapListener.
                in.putExtra("isVis", "1");
                startActivity(new Intent(in));
                break;
            case R.id.cbLeft:
            case R.id.cbRight:
            case R.id.cbTop:
            case R.id.cbBottom:
                // Any checkbox click rebuilds direction1 from all four boxes, so the order of the
                // text never depends on the order of the clicks.
                updateDirection1Str();
                break;
            case R.id.ivPlus:
                // With no attachments, the plus opens the recorder with isBack false, so a "close"
                // result does not finish the screen. A video (fileType 1) blocks more attachments.
                // Otherwise the picker opens while fewer than nine items exist.
                if (fileType == 3 || releaseIssueLists.size() == 0) {
                    //选择录入视频
                    isBack = false;
                    Intent intent2 = new Intent(this, RecordedActivity.class);
                    startActivityForResult(intent2, REQUEST_RECORD);
                    return;
                }
                if (fileType == 1) {
                    return;
                }
                if (releaseIssueLists.size() < maxSelectPhoto) {
                    //进入图片选择多张
                    requestCemeraAndStorage(REQUEST_CODE_PHOTO);
                } else {
                    showShortToast("已经达到最大选择数量");
                }
                break;
            // Each incident button unchecks the other two by hand, so the three act as one
            // exclusive choice. It also drops focus from the text field and sets direction3 to its
            // label.
            case R.id.rb_accident:
                rb_road_work.setChecked(false);
                rb_water.setChecked(false);
                ed.clearFocus();
                direction3 = rb_accident.getText().toString();
                break;
            case R.id.rb_road_work:
                rb_accident.setChecked(false);
                rb_water.setChecked(false);
                ed.clearFocus();
                direction3 = rb_road_work.getText().toString();
                break;
            case R.id.rb_water:
                rb_accident.setChecked(false);
                rb_road_work.setChecked(false);
                ed.clearFocus();
                direction3 = rb_water.getText().toString();
                break;
            case R.id.btnSubmit:
                // Checks run in order: location, then direction, then incident. For example,
                // poiName set to the failure text "定位失败，请选择位置" contains "定位失败", so submit stops at
                // the first check.
                if (TextUtils.isEmpty(this.poiName) || this.poiName.contains("定位失败")) {
                    showShortToast("定位失败，请点击选择当前位置");
                    return;
                }
                if (TextUtils.isEmpty(this.direction1)) {
                    showShortToast("选择方向才能发布路况");
                    return;
                }
                if (TextUtils.isEmpty(ed.getText().toString()) && TextUtils.isEmpty(direction3)) {
                    showShortToast("请选择或输入其他信息");
                    return;
                }

                // Restarting at index 0 means a retry after a failed upload sends every image
                // again, beginning with the first.
                if (mType == 20) {
                    uploadImagePosition = 0;
                    uploadImage();
                } else if (mType == 30) {
                    uploadVadio(videoUrl, videoBitmap);
                } else {
                    releaseUpload("", 10);
                }
                return;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        isBack = true;
        Intent intent = new Intent(this, RecordedActivity.class);
        startActivityForResult(intent, REQUEST_RECORD);
    }

    /**
     * Joins the labels of the checked boxes in the fixed order left, right, top, bottom, using a
     * full-width comma. For example, if only right and bottom are checked, the result is
     * "rightLabel，bottomLabel". If none are checked, the result is an empty string.
     */
    private void updateDirection1Str() {
        StringBuilder direction1Builder = new StringBuilder();
        if (cbLeft.isChecked()) {
            direction1Builder.append(cbLeft.getText().toString());
        }
        if (cbRight.isChecked()) {
            if (!TextUtils.isEmpty(direction1Builder.toString())) {
                direction1Builder.append("，");
            }
            direction1Builder.append(cbRight.getText().toString());
        }
        if (cbTop.isChecked()) {
            if (!TextUtils.isEmpty(direction1Builder.toString())) {
                direction1Builder.append("，");
            }
            direction1Builder.append(cbTop.getText().toString());
        }
        if (cbBottom.isChecked()) {
            if (!TextUtils.isEmpty(direction1Builder.toString())) {
                direction1Builder.append("，");
            }
            direction1Builder.append(cbBottom.getText().toString());
        }
        direction1 = direction1Builder.toString();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int radioButtonId = group.getCheckedRadioButtonId();
        RadioButton rb = (RadioButton) findViewById(radioButtonId);

        if (group.getId() == R.id.radioGroup2) {
            if (rb != null)
                direction2 = rb.getText().toString();
        }
    }

    @Override
    protected void onResume() {
        // Sensor listening is tied to the visible period: it starts here and stops in onPause.
        compassSensorManager.onResume();
        super.onResume();
    }

    @Override
    protected void onPause() {
        compassSensorManager.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Only stops the location requests. The client itself is released in onDestroy.
        super.onStop();
        if (mlocationClient != null) {
            mlocationClient.stopLocation();//停止定位后，本地定位服务并不会被销毁

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the listener stops the Event bus from calling into this activity after it is
        // destroyed.
        Event.removeListener(onMapListener);
        //销毁定位
        if (null != mlocationClient) {
            /**
             * 如果AMapLocationClient是在当前Activity实例化的，
             * 在Activity的onDestroy中一定要执行AMapLocationClient的onDestroy
             */
            mlocationClient.onDestroy();
            mlocationClient = null;

        }
    }

    /**
     * 定位
     */
    private void showLocation(int flag) {
        try {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(1000 * 10);
            //设置定位超时时间
            mLocationOption.setHttpTimeOut(1000 * 15);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求，为了减少电量消耗或网络流量消耗，
            // 注意设置合适的定位时间的间隔（最小间隔支持为2000ms），并且在合适时间调用stopLocation()方法来取消定位请求
            // 在定位结束后，在合适的生命周期调用onDestroy()方法
            // 在单次定位情况下，定位无论成功与否，都无需调用stopLocation()方法移除请求，定位sdk内部会移除
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    /**
     * 第一次进入地图  默认为当前位置   选择位置后  位置发生移动 其他不变   选择地图 定位发生改变
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            try {
                if (aMapLocation.getErrorCode() == 0) {
                    //可在其中解析amapLocation获取相应内容。
                    if ((flag == 0)) {
                        if (!TextUtils.isEmpty(aMapLocation.getPoiName())) {
                            poiName = aMapLocation.getPoiName();
                            tv_location.setText(poiName);
                        } else {        //没有定位到 在使用上次保存的地址
                            if (!TextUtils.isEmpty(Configure.getLocation())) {
                                poiName = Configure.getLocation();
                                tv_location.setText(poiName);
                            } else {        //没有定位到 点击选择当前位置
                                poiName = "定位失败，请选择位置";
                                tv_location.setText(poiName);
                            }
                        }
                        // The flag is set before the new client starts, so that client's first fix
                        // goes to the coordinate branch.
                        flag = 1;
                        mlocationClient.onDestroy();
                        showLocation(flag);
                    } else if (flag == 1) {
                        lon = aMapLocation.getLongitude();//获取经度

                        lat = aMapLocation.getLatitude();//获取纬度

                        //关闭定位
                        mlocationClient.stopLocation();
                    }
                } else {
                    //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息，详见错误码表。
                    PLog.out("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                    // This text contains "定位失败", the substring the submit check looks for. The
                    // user must therefore pick a place on the map before a report can be sent.
                    poiName = "定位失败，请选择位置";
                    tv_location.setText(poiName);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * 上传发表内容
     */

    private void releaseUpload(String url, int type) {
        ReleaseUpload data = new ReleaseUpload();
        BaseRequest<ReleaseUpload> releaseUploadBaseRequest = new BaseRequest<>();
        releaseUploadBaseRequest.setRequestCode(RequestCode.CODE_RELEASE_PROGRAM).userDefaultExclusionField();
        // The same fixed subject id is sent with every report.
        data.setSubjectId("fbc97ed67c1f4dfbae1ef90ba9c3585f");
        data.setAppAccountId(Configure.getAccountId());
        data.setUserInfoId(Configure.getUserId());
        if (!TextUtils.isEmpty(this.ed.getText().toString())) {
            data.setContent(this.poiName + this.direction1 + "方向" + this.ed.getText().toString() + "，造成" + this.direction2 + "。");
        } else {
            data.setContent(this.poiName + this.direction1 + "方向" + this.direction3 + "，造成" + this.direction2 + "。");
        }
        data.setCreateName(Configure.getNickname());
        data.setPortType(1);
        data.setIsAnonymity(10);
        data.setLongitude(this.lon);
        data.setLatitude(this.lat);
        // The location name is left out when the label is empty or reads "不展示我的地理位置". Otherwise
        // the label text is sent, which normally equals poiName.
        if (!TextUtils.isEmpty(tv_location.getText().toString()) && !tv_location.getText().toString().equals("不展示我的地理位置")) {
            data.setLocationName(tv_location.getText().toString());
        }
        data.setTitle("路况报料");
        data.setForumType(30);
        // The type code picks which url field gets filled. The shown callers pass only 10, 20 or
        // 30.
        if (type == 20) {
            data.setType(20);
            data.setImgUrl(url);
        } else if (type == 30) {
            data.setType(30);
            data.setVideoUrl(url);
        } else if (type == 10) {
            data.setType(10);
        }
        releaseUploadBaseRequest.setData(data);
        showLoadingDialog();
        HttpUtils.getInstance().postString(releaseUploadBaseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String content) {
                PLog.out("报路况成功", content);
                dimissLoadingDialog();
                Type type = new TypeToken<BasicResult<ReleaseInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ReleaseInfo> result = (BasicResult<ReleaseInfo>) gson.fromJson(content, type);
                // Comparing the text of isSuccess() works for both boolean and Boolean. A null
                // Boolean becomes "null" and takes the failure branch.
                if ("true".equals(result.isSuccess() + "")) {
                    Toast.makeText(getApplicationContext(), "报路况成功", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    // On success, the server's copy of the report is handed to
                    // NewShareConditionActivity and this screen finishes. videoUrl is the local
                    // path and is added only for video reports.
                    intent.putExtra("imgUrl", result.getData().getImgUrl());
                    intent.putExtra("date", result.getData().getOperateDate());
                    intent.putExtra("content", result.getData().getContent());
                    intent.putExtra("userPhoto", result.getData().getUserPhoto());
                    intent.putExtra("userName", result.getData().getCreateName());
                    intent.putExtra("location", poiName);
                    intent.putExtra("id", result.getData().getId());
                    intent.putExtra("subjectId", result.getData().getSubjectId());
                    intent.putExtra("qrCode", result.getData().getQrCode());
                    if (mType == 30) {
                        intent.putExtra("videoUrl", videoUrl);
                    }
                    intent.setClass(ReleaseActivity.this, NewShareConditionActivity.class);
                    startActivity(intent);
                    finish();
                } else {

                    Toast.makeText(getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    /**
     * 上传图片
     */
    private void uploadImage() {
        showLoadingDialog();
        ReleaseIssueImageBean currentReleaseBean = releaseIssueLists.get(uploadImagePosition);
        currentReleaseBean.setState(1);
        try {
            // The file name depends on the index, for example cj_0.jpg for the first image, so the
            // images in one run are written to separate files.
            file = BitmapUtil.saveFile(currentReleaseBean.getBitmap(), String.format("cj_%s.jpg", uploadImagePosition));
        } catch (IOException e) {
            e.printStackTrace();
            currentReleaseBean.setState(3);
            showShortToast("图片保存失败");
            dimissLoadingDialog();
            return;
        }
        // Upload type "1" marks an image. uploadVadio sets "2" on the same field for video.
        type = "1";
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, type, new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("上传图片失败" + error);
                showShortToast(error);
                currentReleaseBean.setState(3);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String content) {
                PLog.out("上传图片成功", content);
                Type type = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ImageInfo> result = gson.fromJson(content, type);
                if ("true".equals(result.isSuccess() + "")) {
                    realPath = result.getData().getRealPath();
                    currentReleaseBean.setReleasePath(realPath);
                    currentReleaseBean.setState(2);
                    uploadImagePosition++;
                    if (uploadImagePosition < releaseIssueLists.size()) {
                        uploadImage();
                    } else {
                        dimissLoadingDialog();
                        // Example: three uploaded images with server paths p0, p1 and p2 give
                        // "p0,p1,p2".
                        StringBuilder releasePathBuilder = new StringBuilder();
                        for (int i = 0; i < releaseIssueLists.size(); i++) {
                            ReleaseIssueImageBean bean = releaseIssueLists.get(i);
                            if (i != 0) {
                                releasePathBuilder.append(",");
                            }
                            releasePathBuilder.append(bean.getReleasePath());
                        }
                        releaseUpload(releasePathBuilder.toString(), mType);
                    }
                } else {
                    // A failure ends the chain. Earlier beans keep state 2 and their paths, but
                    // the next submit restarts from index 0 anyway.
                    currentReleaseBean.setState(3);
                    showShortToast(result.getMsg());
                    dimissLoadingDialog();
                }
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadLoacationImage(String imagePath) {
        ImageUpload imageUpload = new ImageUpload();
        imageUpload.setCode(RequestCode.CODE_UPLOAD_FILE.code + "");
        videoBitmap = BitmapFactory.decodeFile(imagePath);
        videoBitmap = BitmapUtil.compress(imagePath, BitmapUtil.getBitmapSize(videoBitmap));
        imageUpload.data.setFile("data:png/jpg;base64," + BitmapUtil.bitmapToBase64(videoBitmap));
        imageUpload.data.setType("2");
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_UPLOAD_FILE.url, imageUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String content) {
                PLog.out("上传图片成功", content);
                dimissLoadingDialog();
                Type type = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ImageInfo> result = gson.fromJson(content, type);
                if ("true".equals(result.isSuccess() + "")) {
                    realPath = result.getData().getRealPath();
                    releaseUpload(realPath, 20);
                }

            }
        });

    }

    /**
     * 上传视频 type =2
     */
    private void uploadVadio(String filePath, Bitmap bitmap) {
        showLoadingDialog();
        File file = new File(filePath);
        type = "2";
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, type, new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("上传视频失败" + error);
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String content) {
                dimissLoadingDialog();
                PLog.out("上传视频成功", content);
                Type type = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ImageInfo> result = gson.fromJson(content, type);
                if ("true".equals(result.isSuccess() + "")) {
                    realPath = result.getData().getRealPath();
                    releaseUpload(result.getData().getRealPath(), mType);
                }

            }

        });

    }

    /**
     * Reads the file into a buffer sized by its length and returns the library encoder's text. I/O
     * errors propagate to the caller, as the method declares.
     */
    public static String encodeBase64File(String path) throws Exception {
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        Base64Encoder base = new Base64Encoder();
        return base.encode(buffer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.i(TAG, "requestCode:" + requestCode + " resultCode:" + resultCode);
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_PHOTO) {
            if (releaseIssueLists != null && releaseIssueLists.size() > 0) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                for (String path : list) {
                    addReleaseIssueData(2, path);
                }
                releaseIssueImageAdapter.notifyDataSetChanged();
                if (releaseIssueLists.size() >= maxSelectPhoto) {
                    headView.setVisibility(View.GONE);
                }
                mType = 20;
            } else {
                ArrayList<String> list = Daguerre.obtainResultSet(data);
                String type = Daguerre.obtainResultType(data);
                int fileType = 2;
                // A gallery result whose type contains "video" is treated as a video (fileType 1).
                // The header is then hidden after the first item, and mType becomes 30. Any other
                // type is treated as images.
                if (!TextUtils.isEmpty(type) && type.contains("video")) {
                    fileType = 1;
                }
                for (String path : list) {
                    addReleaseIssueData(fileType, path);
                }
                releaseIssueImageAdapter.notifyDataSetChanged();
                if (fileType == 1 && releaseIssueLists.size() >= 1) {
                    headView.setVisibility(View.GONE);
                } else if (releaseIssueLists.size() >= maxSelectPhoto) {
                    headView.setVisibility(View.GONE);
                }
                if (fileType == 1) {
                    mType = 30;
                } else {
                    mType = 20;
                }
            }
        } else if (requestCode == REQUEST_RECORD) {
            // Checked first: when the recorder was opened by a back action and reports "close",
            // the screen finishes without reading any other extra.
            if (isBack && data != null && data.getBooleanExtra("close", false)) {
                finish();
                return;
            }
            if (data == null) return;
            boolean selectPhoto = data.getBooleanExtra("select_photo", false);
            boolean selectAddress = data.getBooleanExtra("select_address", false);
            // The recorder can also ask this screen to open the photo picker or the map instead of
            // returning a file.
            if (selectPhoto) {
                requestCemeraAndStorage(REQUEST_CODE_PHOTO);
                return;
            } else if (selectAddress) {
                Intent in = new Intent();
                in.setClass(this, MapActivity.class);
                in.putExtra("isVis", "1");
                startActivity(new Intent(in));
                return;
            }
            // fileType is replaced with the recorder's value, or 0 when missing. An empty path
            // adds nothing, and neither branch below runs.
            fileType = data.getIntExtra("result_data_type", 0);
            String filePath = data.getStringExtra("intent_path");
            addReleaseIssueData(fileType, filePath);
            releaseIssueImageAdapter.notifyDataSetChanged();
            if (fileType == 2 && !TextUtils.isEmpty(filePath)) {
                mType = 20;
            } else if (fileType == 1 && !TextUtils.isEmpty(filePath)) {
                headView.setVisibility(View.GONE);
                videoUrl = filePath;
                mType = 30;
                MediaMetadataRetriever media = new MediaMetadataRetriever();
                media.setDataSource(filePath);
                videoBitmap = media.getFrameAtTime(1, 2);
                releaseRetriever(media);
            }
        }
    }

    /**
     * Opens the picker only after both camera and storage permission are granted. A denial does
     * nothing, so the plus simply has no effect.
     */
    private void requestCemeraAndStorage(final int requestCode) {
        String[] perms = {"android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        if (PermissionsUtil.hasPermission(this, perms)) {
            skipPhotoPickerActivity(requestCode);
        } else {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    skipPhotoPickerActivity(requestCode);
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, perms);
        }
    }

    /**
     * With existing attachments, this opens the multi-picker limited to the remaining slots, for
     * example 9 − 4 = 5. With none, it opens a gallery allowing up to nine images or one video of
     * the listed types.
     */
    private void skipPhotoPickerActivity(int requestCode) {
        if (releaseIssueLists != null && releaseIssueLists.size() > 0) {
            PhotoPickerIntent intent = new PhotoPickerIntent(this);
            intent.setSelectModel(SelectModel.MULTI);
            intent.setShowCarema(true); // 是否显示拍照
            intent.setHasSelect(maxSelectPhoto - releaseIssueLists.size());
            startActivityForResult(intent, requestCode);
        } else {
            Daguerre.with(this)
                    .theme(R.style.DaguerreTheme)
                    .spanCount(3)
                    .maxSelectable(9)
                    .maxSpecialSelectable(1)
                    .specialMimeType("video")
                    .mimeType(0,
                            "image/jpeg", "image/png", "image/x-ms-bmp",
                            "video/mp4", "video/3gpp", "video/avi")
                    .setImageLoader(new MyImageLoader())
                    .launch(requestCode);
        }

    }

    /**
     * Loads every gallery image with Glide and ignores the fit and palette flags.
     */
    class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String imageUri, boolean fit, boolean palette) {
            Glide.with(context).load(imageUri).into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String imageUri, boolean fit, boolean palette) {
            Glide.with(context).load(imageUri).into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String imageUri) {
            Glide.with(context).load(imageUri).into(imageView);
        }
    }


    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        int id = view.getId();
        if (id == R.id.ivDelete) {
            releaseIssueLists.remove(position);
            releaseIssueImageAdapter.notifyDataSetChanged();
            if (releaseIssueLists.size() == 0) {
                mType = 0;
            }
            if (releaseIssueLists.size() < maxSelectPhoto) {
                headView.setVisibility(View.VISIBLE);
            }
        }
    }
}
