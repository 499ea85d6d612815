/*
 * Drives the compose screen for a short post. The post is either a general post (type extra "0")
 * or a program-interaction post ("1"). It can carry up to nine images or one video, plus a topic,
 * an anonymity toggle and a place name. initData binds the views, starts a one-shot AMap location
 * request and, for type "0", fetches hot topics. Picker results come back through onActivityResult
 * into imagePaths or videoPath, and other screens return topic and location choices through the
 * Event listener. On release, media is uploaded first and releaseUpload sends the post once the
 * returned URLs cover the chosen media, reading subjectId, socialId, is_anon, lat/lon and
 * tv_location's text at that moment.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.location.LocationManager;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentTransaction;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.emotionapp.fragments.EmotionMainFragment;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.MListAdapter;
import cn.vallevan.fscj.ui.invitation.fragment.InvitationFragment;
import cn.vallevan.fscj.ui.login.activity.PerfectingInformationActivity;
import cn.vallevan.fscj.ui.player.activity.PlayerActivity;
import cn.vallevan.fscj.ui.release.bean.HasHotListInfo;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.ui.release.bean.ReleaseInfo;
import cn.vallevan.fscj.ui.release.upload.HasHotListUpload;
import cn.vallevan.fscj.ui.release.upload.HasShowListUpload;
import cn.vallevan.fscj.ui.release.upload.ReleaseUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.CornerTransform;
import cn.vallevan.fscj.utils.EmojiUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.utils.SoftKeyBoardListener;
import cn.vallevan.fscj.utils.TextViewBgUtil;
import cn.vallevan.fscj.utils.emoji.Emoji;
import cn.vallevan.fscj.utils.emoji.FaceFragment;
import cn.vallevan.fscj.view.MyGridView;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.Base64Encoder;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.Utils;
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
import com.gyf.immersionbar.ImmersionBar;
import com.jay.daguerre.Daguerre;
import com.jay.daguerre.provider.ImageLoader;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;
import com.lidong.photopicker.intent.PhotoPreviewIntent;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 发新鲜
 */

public class FreshActivity extends BaseLoadingDialogActivity implements View.OnClickListener, AMapLocationListener, FaceFragment.OnEmojiClickListener {

    private ScrollView scrollView;//滚动视图
    private TextView tv_emotion;//表情
    private TextView tv_more;//更多话题
    private ImageView iv_back;//返回
    private TextView tv_link;//链接
    private TextView tv_pic;//图片
    private TextView tv_video;//视频
    private TextView tv_release;//发布
    private TextView tv_title;//分类名称
    private TextView tv_gone;//收起
    private TextView tvAnonymous;//匿名
    private ImageView iv_arrows;//箭头
    private EditText ed;//输入内容
    private EditText ed_gone;//收起编辑框
    private TextView tvHint;//提示话题
    private TextView tv_location;//位置
    private ImageView ivAnonymous, ivAnonymous2;//匿名图片
    private ImageView iv_test;//测试
    private RecyclerView mRrecyclerView;//列表视图
    private View rl_boom;//底部布局

    private MyGridView gridView;//gridView布局
    private GridAdapter gridAdapter;
    private EmotionMainFragment emotionMainFragment;//表情视图
    private FaceFragment faceFragment;
    private FragmentTransaction fragmentTran;

    private CornerTransform transformation;//圆角图片中间处理工具类
    private CornerTransform cornerTransform;
    private File file;
    private Bitmap bitmap;
    /**
     * Holds the comma-joined upload URLs from the latest dataToString call; it keeps that value
     * between calls, including when the next list is empty.
     */
    private String img;//图片数据转换
    /**
     * 0 means a normal post and 1 an anonymous one; linear_anonymous toggles it, and releaseUpload
     * maps it to isAnonymity 10 or 20.
     */
    private int is_anon = 0;//匿名状态
    /**
     * Set from the Daguerre video result and reset to "" by iv_delete; release uploads the video
     * only when it is non-empty and no image has been chosen.
     */
    private String videoPath;//视频路径

    private LinearLayoutManager manager;
    private View linear;//地理位置更多
    private View relative_vis;//显示
    private View relative_gone;//关闭
    private View linear_anonymous;//匿名
    private View linear_hot;//我要上热门
    private View relative_all;//输入主布局
    private View linear_location;//地理位置
    private View fl_vadio;//视频布局

    /**
     * "1" before an image upload and "2" before a video upload; it is passed to postFile beside
     * the file.
     */
    private String type;//上传文件类型
    /**
     * subjectId and socialId come from the preset program topic, a topic-list click, the "我要上热门"
     * default, or a CHOOSETYTE/CLASSIFICATION event; releaseUpload sends whatever they hold then.
     */
    private String subjectId;
    private String socialId;//话题id

    private ImageView iv_vadio;//视频播放
    /**
     * A new list is created on every release; each successful image upload appends its returned
     * URL in the order the responses arrive.
     */
    private List<String> dataList;//图片库

    private String vadio;
    private InvitationFragment invitationFragment = new InvitationFragment();
    /**
     * Read from the "hasTopic" extra; when true and ConstantData holds a program topic and id,
     * that topic is preset and the hot-topic default is not applied.
     */
    private boolean hasTopic = false;
    private ImageView iv_delete;

    /**
     * True until the first successful hot-topic response. That first response only preselects a
     * default topic; later responses open the list.
     */
    private boolean enterFirst = true;
    private String witchType; //0是发新鲜   1是节目活动话题
    private String program_id; //节目互动发布结束要回调更新
    private View linearEmoj;
    private CardView cardView;
    private CardView cardView2;
    private CardView cardView3;
    private CardView cardView4;
    private RelativeLayout rl_test;
    private TextView tvName;

    /**
     * Both stay null until a topic list has loaded; the anonymity toggle checks listAdapter first
     * so it never reads a null listSubject.
     */
    private MListAdapter listAdapter;
    private ArrayList<HasHotListInfo> listSubject;
    int limit = 140;
    int cursor = 0;
    int before_length;

    /**
     * Latest place name from onLocationChanged; it falls back to the saved Configure location or
     * "定位失败", and linear_location copies it back into tv_location.
     */
    private String location;
    private boolean locationSuccess = false;
    /**
     * 判断图片或者视频
     */
    private int flag = 1;
    /**
     * Local image paths followed by the placeholder "paizhao", which the grid draws as the add
     * tile. With nine photos the placeholder is dropped, so a full list is nine real paths.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Besides tagging the photo picker, 10 is passed to releaseUpload to mean a text-only post
     * (type 10).
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    /**
     * Besides tagging the preview screen, 20 marks an image post in releaseUpload, and 20 + 10 =
     * 30 marks a video post.
     */
    private static final int REQUEST_PREVIEW_CODE = 20;
    /**
     * Request code for the Daguerre video picker; its result is read with Daguerre.obtainResult.
     */
    private static final int VIDEO = 124;

    //定位
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Both stay 0.0 until a successful AMap fix or a LAT_LON event sets them; releaseUpload sends
     * them as they are.
     */
    private double lon, lat;

    //是否选择了话题
    private int isCheckTopic;
    /**
     * 0 while the topic list is expanded with no topic picked from it; a list click sets 1, after
     * which tv_gone no longer collapses anything.
     */
    private int isGone;
    private LocationManager mLocationManager;
    private View recyclerView;
    /**
     * 0 at start, 1 after tv_link asks for the bottom editor, 2 once showAViewOverKeyBoard has
     * shown rl_boom for that request.
     */
    private int show;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fresh;
    }

    @Override
    protected android.view.View getTitleBar() {
        return null;
    }

    @Override
    @SuppressLint("NewApi")
    protected void initData() {
        EmojiUtil emojiUtil = new EmojiUtil();
        // Registered here and removed in onDestroy; it receives topic, location, coordinate and
        // panel events sent from other screens.
        Event.addListener(mOnRetryListener);

        SoftKeyBoardListener.setListener(FreshActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                //软键盘弹出
                PLog.out("Key:弹出");
                // Opening the keyboard hides the emoji panel so the two never take up the bottom
                // of the screen together.
                linearEmoj.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                PLog.out("Key:收起");
            }
        });

        Intent intent = getIntent();
        // Selects the mode for the screen: "0" general post, "1" program interaction. The title,
        // topic source, request code, portType and post-release events all branch on it.
        witchType = intent.getStringExtra("type");

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        mLocationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        cornerTransform = new CornerTransform(getApplicationContext(), 7);
        cornerTransform.setExceptCorner(false, false, false, false);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // Integer division gives a rough width in inches for the grid column count. For example,
        // 1080 px / 480 dpi = 2, raised to 3 below; 1440 px / 320 dpi = 4 columns.
        int screenScale = screenWidth / getResources().getDisplayMetrics().densityDpi;

        //视频播放
        iv_vadio = (ImageView) findViewById(R.id.iv_vadio);

        tvName = (TextView) findViewById(R.id.tvName);
        // Any other type value leaves the title as set in the layout.
        if ("0".equals(witchType)) {
            tvName.setText("发新鲜事");
        } else if ("1".equals(witchType)) {
            tvName.setText("节目互动");
        }

        hasTopic = intent.getBooleanExtra("hasTopic", false);
        ivAnonymous = (ImageView) findViewById(R.id.ivAnonymous);
        ivAnonymous2 = (ImageView) findViewById(R.id.ivAnonymous2);
        cardView = (CardView) findViewById(R.id.cardView);
        rl_test = (RelativeLayout) findViewById(R.id.rl_test);
        //表情
        linearEmoj = findViewById(R.id.linearEmoj);
        //话题描述
        cardView2 = (CardView) findViewById(R.id.cardView2);
        //话题关闭
        cardView3 = (CardView) findViewById(R.id.cardView3);
        //地址
        cardView4 = (CardView) findViewById(R.id.cardView4);
        //表情
        tv_emotion = (TextView) findViewById(R.id.tv_emotion);
        tv_emotion.setOnClickListener(this);
        //视频点击
        iv_vadio.setOnClickListener(this);
        //更多话题
        tv_more = (TextView) findViewById(R.id.tv_more);
        tv_more.setOnClickListener(this);
        //输入内容
        ed = (EditText) findViewById(R.id.ed);
        //列表
        mRrecyclerView = (RecyclerView) findViewById(R.id.mRrecyclerView);
        manager = new LinearLayoutManager(this);
        mRrecyclerView.setLayoutManager(manager);
        //匿名
        linear_anonymous = findViewById(R.id.linear_anonymous);
        linear_anonymous.setOnClickListener(this);
        //匿名状态
        tvAnonymous = (TextView) findViewById(R.id.tvAnonymous);
        //链接
        tv_link = (TextView) findViewById(R.id.tv_link);
        tv_link.setOnClickListener(this);
        //标题
        linear_hot = findViewById(R.id.linear_hot);
        linear_hot.setOnClickListener(this);
        //关闭状态
        relative_vis = findViewById(R.id.relative_vis);
        relative_gone = findViewById(R.id.relative_gone);
        //收起
        tv_gone = (TextView) findViewById(R.id.tv_gone);
        tv_gone.setOnClickListener(this);
        //箭头
        iv_arrows = (ImageView) findViewById(R.id.iv_arrows);
        //图片
        tv_pic = (TextView) findViewById(R.id.tv_pic);
        tv_pic.setOnClickListener(this);
        //选取图片
        iv_test = (ImageView) findViewById(R.id.iv_test);
        //gridView
        gridView = (MyGridView) findViewById(R.id.gridView);
        //视频
        tv_video = (TextView) findViewById(R.id.tv_video);
        tv_video.setOnClickListener(this);
        //发布
        tv_release = (TextView) findViewById(R.id.tv_release);
        tv_release.setOnClickListener(mCheckClickListener);
        //滚动视图
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        //地理位置更多
        linear = findViewById(R.id.linear);
        //背景
        relative_all = findViewById(R.id.relative_all);
        //地理位置
        linear_location = findViewById(R.id.linear_location);
        linear_location.setOnClickListener(this);
        //话题
        tv_title = (TextView) findViewById(R.id.tv_title);
        //推荐话题
        tvHint = (TextView) findViewById(R.id.tvHint);
        //底部布局
        rl_boom = findViewById(R.id.rl_boom);
        //返回
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        //底部编辑框
        ed_gone = (EditText) findViewById(R.id.ed_gone);
        //位置
        tv_location = (TextView) findViewById(R.id.tv_location);
        //视频布局
        fl_vadio = findViewById(R.id.fl_vadio);
        //删除视频
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        iv_delete.setOnClickListener(this);

        // Presets a program topic only when all three conditions hold; isCheckTopic = 1 then lets
        // release pass the topic check without any choice by the user.
        if (hasTopic && !TextUtils.isEmpty(ConstantData.programTopic) && !TextUtils.isEmpty(ConstantData.programTopicId)) {
            subjectId = ConstantData.programTopicId;
            socialId = ConstantData.programSocialId;
            program_id = ConstantData.programId;
            tv_title.setText(ConstantData.programTopic);
            isCheckTopic = 1;
        }

        /**
         * 解决软键盘遮挡问题
         */
        ed_gone.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                FreshActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = FreshActivity.this.getWindow().getDecorView().getRootView().getHeight();
                // Height hidden under the keyboard. For example, a 2340 px root with a visible
                // frame ending at 1500 gives 840; with no keyboard the value is near 0.
                final int keyHeight = screenHeight - r.bottom;
                FreshActivity.this.showAViewOverKeyBoard(keyHeight);
            }
        });

        if (screenScale < 3) {
            screenScale = 3;
        }
        gridView.setNumColumns(screenScale);
        // The placeholder tile opens the multi-select picker; any photo tile opens the preview at
        // that index so photos can be removed there.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Object object = adapterView.getItemAtPosition(i);
                if ("paizhao".equals((String) object)) {
                    PhotoPickerIntent intent1 = new PhotoPickerIntent(FreshActivity.this);
                    intent1.setSelectModel(SelectModel.MULTI);
                    intent1.setShowCarema(true); // 是否显示拍照
                    intent1.setMaxTotal(9); // 最多选择照片数量
                    // With 3 photos plus the placeholder, size is 4 and 10 - 4 = 6 is passed as
                    // hasSelect; the picker also gets the current paths as preselected.
                    int hasSelect = (10 - imagePaths.size());
                    intent1.setHasSelect(hasSelect);
                    intent1.setSelectedPaths(imagePaths);
                    startActivityForResult(intent1, REQUEST_CAMERA_CODE);
                } else {
                    PhotoPreviewIntent intent = new PhotoPreviewIntent(FreshActivity.this);
                    intent.setCurrentItem(i);
                    intent.setPhotoPaths(imagePaths);
                    startActivityForResult(intent, REQUEST_PREVIEW_CODE);
                }

            }
        });
        // Seeds the grid with the lone add tile, so an untouched form shows one tile and release
        // treats the list as having no images.
        imagePaths.add("paizhao");

        // The adapter keeps a reference to imagePaths itself, so deletions inside it change the
        // list that release later uploads.
        gridAdapter = new GridAdapter(imagePaths);
        gridView.setAdapter(gridAdapter);

        //定位
        showLocation();

        //键盘
        getWindow().getDecorView().getViewTreeObserver()
                .addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());

        // This first call only picks a default topic; it does not open the list, because
        // enterFirst is still true.
        if ("0".equals(witchType)) {
            getFreshTopicList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the keyboard toolbar, unregisters the event listener and releases the AMap
        // client so no further location callbacks reach this activity.
        closePopupWindow();
        Event.removeListener(mOnRetryListener);
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.linear_hot:
                // The visibility of the collapsed row decides the action: while it shows, the topic
                // list is fetched and opened, otherwise the list is collapsed. The tv_pic and
                // tv_video cases use flag as the picker choice.
                if (relative_vis.getVisibility() == View.VISIBLE) {
                    if ("0".equals(witchType)) {
                        getFreshTopicList();
                    } else if ("1".equals(witchType)) {
                        getProgramTopicList();
                    }
                } else {
                    relative_vis.setVisibility(View.VISIBLE);
                    relative_gone.setVisibility(View.GONE);
                    iv_arrows.setBackgroundResource(R.mipmap.ft_icon_xl);
                    flag = 1;
                }
                break;
            // Clears the chosen video so release falls back to images or text, and makes the
            // picture button usable again.
            case R.id.iv_delete:
                fl_vadio.setVisibility(View.INVISIBLE);
                videoPath = "";
                tv_pic.setClickable(true);
                TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_kx, this);
                break;
            case R.id.iv_vadio:
                // Plays the chosen local video in PlayerActivity, passing its path as "path".
                Intent intent = new Intent();
                intent.putExtra("path", videoPath);
                intent.setClass(FreshActivity.this, PlayerActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_link://链接
                // Marks that the bottom editor bar should appear; showAViewOverKeyBoard shows
                // rl_boom on the next layout pass with the keyboard open.
                show = 1;
                Utils.showInput(ed_gone);
                break;
            case R.id.linear_anonymous://匿名
                // Switches the whole form to a dark scheme for an anonymous post; the else branch
                // restores the light scheme. is_anon is flipped only after the colours change.
                if (is_anon == 0) {//无匿名
                    relative_all.setBackgroundColor(Color.parseColor("#000000"));
                    iv_back.setBackgroundResource(R.mipmap.phb_icon_close1);
                    tvName.setTextColor(Color.WHITE);
                    linear_anonymous.setBackgroundResource(R.drawable.bg_black4);
                    ivAnonymous.setVisibility(View.GONE);
                    ivAnonymous2.setVisibility(View.VISIBLE);
                    tvAnonymous.setTextColor(Color.parseColor("#FFFFFFFF"));
                    cardView.setCardBackgroundColor(Color.parseColor("#37333A"));
                    tv_title.setTextColor(Color.parseColor("#FFFFFFFF"));
                    tvHint.setTextColor(Color.parseColor("#FF999999"));
                    cardView2.setCardBackgroundColor(Color.parseColor("#37333A"));
                    cardView3.setCardBackgroundColor(Color.parseColor("#37333A"));
                    tv_location.setTextColor(Color.parseColor("#FFFFFFFF"));
                    linear_location.setBackgroundResource(R.drawable.bg_black4);
                    ed.setHintTextColor(Color.parseColor("#FF999999"));
                    ed.setTextColor(Color.parseColor("#FFFFFFFF"));
                    tv_more.setBackgroundColor(Color.parseColor("#37333A"));
                    tv_more.setTextColor(Color.WHITE);
                    // statusBarDarkFont(false) gives light status-bar icons on the black
                    // background; the light branch passes true.
                    ImmersionBar.with(this).statusBarDarkFont(false, 0.2f).init();

                    is_anon = 1;
                    // If a topic list is showing, the adapter and the first topic item get the new
                    // anonymity value and the list is redrawn in the matching style.
                    if (listAdapter != null && !listSubject.isEmpty()) {
                        listAdapter.setIsAnon(is_anon);
                        if (listSubject.get(0).getIsAnon() == 0) {
                            listSubject.get(0).setIsAnon(1);
                        } else {
                            listSubject.get(0).setIsAnon(1);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                } else if (is_anon == 1) {//匿名
                    relative_all.setBackgroundColor(Color.parseColor("#F9F9F8"));
                    iv_back.setBackgroundResource(R.mipmap.wlk_icon_close);
                    tvName.setTextColor(Color.parseColor("#FF212121"));
                    linear_anonymous.setBackgroundResource(R.drawable.bg_white2);
                    ivAnonymous.setVisibility(View.VISIBLE);
                    ivAnonymous2.setVisibility(View.GONE);
                    tvAnonymous.setTextColor(Color.parseColor("#333333"));
                    cardView.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_title.setTextColor(Color.parseColor("#333333"));
                    tvHint.setTextColor(Color.parseColor("#CCCCCC"));
                    cardView2.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    cardView3.setCardBackgroundColor(Color.parseColor("#FFFFFF"));
                    tv_location.setTextColor(Color.parseColor("#999999"));
                    linear_location.setBackgroundResource(R.drawable.bg_brown5);
                    ed.setHintTextColor(Color.parseColor("#FFCCCCCC"));
                    ed.setTextColor(Color.parseColor("#999999"));
                    tv_more.setBackgroundColor(Color.parseColor("#F9F9F8"));
                    tv_more.setTextColor(Color.parseColor("#FF212121"));
                    ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
                    is_anon = 0;
                    if (listAdapter != null && !listSubject.isEmpty()) {
                        listAdapter.setIsAnon(is_anon);
                        if (listSubject.get(0).getIsAnon() == 0) {
                            listSubject.get(0).setIsAnon(0);
                        } else {
                            listSubject.get(0).setIsAnon(0);
                        }
                        listAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.linear_location://定位
                // When the user had chosen to hide the location, a tap restores the last AMap
                // result. Otherwise it opens MapActivity, which reports back through the LOCATION,
                // SEARCH, GONE and LAT_LON events.
                if ("不展示我的地理位置".equals(tv_location.getText().toString())) {
                    tv_location.setText(location);
                } else {
                    requestLocation();
                }
                break;
            case R.id.tv_more://更多
                // Opens the full topic list. It is started without a request code, so
                // onActivityResult never sees it; the CLASSIFICATION and CHOOSETYTE branches of
                // mOnRetryListener are what set a topic from outside.
                Intent intent2 = new Intent(this, ClassificationActivity.class);
                intent2.putExtra("selectTopic", true);
                if ("0".equals(witchType)) {
                    intent2.putExtra("selectFresh", true);
                } else if ("1".equals(witchType)) {
                    intent2.putExtra("selectFresh", false);
                }
                startActivity(intent2);
                break;
            // The popup toolbar buttons hide the keyboard and then fall through to the matching
            // main-toolbar case, so both buttons share one behaviour.
            case R.id.popup_tv_emotion:
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            case R.id.tv_emotion://表情
                if (linearEmoj.isShown()) {
                    linearEmoj.setVisibility(View.GONE);
                } else {
                    linearEmoj.setVisibility(View.VISIBLE);
                    // The face panel fragment is created and added to R.id.Container only on the
                    // first open; later taps just toggle linearEmoj.
                    if (faceFragment == null) {
                        faceFragment = FaceFragment.Instance();
                        fragmentTran = getSupportFragmentManager().beginTransaction();
                        fragmentTran.add(R.id.Container, faceFragment).commit();
                        fragmentTran.show(faceFragment);
                    }
                }
                break;
            case R.id.popup_tv_pic:
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            case R.id.tv_pic:
                //图片
                flag = 1;
                // flag tells requestCemeraAndStorage which picker to open: 1 the photo picker, 2
                // the video picker.
                requestCemeraAndStorage();

                break;
            case R.id.popup_tv_video:
                if (getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            case R.id.tv_video:
                //视屏
                flag = 2;
                requestCemeraAndStorage();
                break;
            case R.id.tv_gone://收起
                // Collapses the expanded topic list only while no topic has been picked from it.
                if (isGone == 0) {
                    relative_gone.setVisibility(View.GONE);
                    relative_vis.setVisibility(View.VISIBLE);
                    iv_arrows.setBackgroundResource(R.mipmap.ft_icon_xl);
                    flag = 1;
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * Fetches program topics for type "1", opens the list and shows at most three of them; a click
     * copies the topic, social and program ids into the fields release sends.
     */
    private void getProgramTopicList() {
        //获取节目中话题列表
        HasShowListUpload showUpload = new HasShowListUpload();
        showUpload.setCode("" + RequestCode.CODE_HasProgramList.code);
        // Asks for page 1 with limit 3; the size check below still trims to three in case more
        // come back.
        showUpload.setLimit(3);
        showUpload.setPage(1);
        HttpUtils.getInstance().postString(RequestCode.CODE_HasProgramList.url, showUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String responseBody) {
                PLog.out("节目列表成功", responseBody);
                Type type = new TypeToken<BasicResult<ArrayList<HasHotListInfo>>>() {
                }.getType();
                BasicResult<ArrayList<HasHotListInfo>> result = new Gson().fromJson(responseBody, type);

                // Converting the success flag to text and comparing it with "true" passes only
                // when it is true; false or a missing value shows the server message instead.
                if ("true".equals("" + result.isSuccess())) {
                    listSubject = result.getData();

                    relative_vis.setVisibility(View.GONE);
                    relative_gone.setVisibility(View.VISIBLE);
                    isGone = 0;
                    iv_arrows.setBackgroundResource(R.mipmap.ft_icon_zk);
                    flag = 2;
                    //最多展示前三个话题
                    ArrayList users = new ArrayList();
                    // Lists longer than three are cut to the first three. Adapter positions 0 to 2
                    // therefore match listSubject indices, which the click handler relies on.
                    if (listSubject.size() > 3) {
                        users.add(listSubject.get(0));
                        users.add(listSubject.get(1));
                        users.add(listSubject.get(2));
                        listAdapter = new MListAdapter(FreshActivity.this, users, is_anon);
                    } else {
                        listAdapter = new MListAdapter(FreshActivity.this, listSubject, is_anon);
                    }

                    mRrecyclerView.setAdapter(listAdapter);

                    //添加点击事件
                    listAdapter.setOnItemClickListener((adapter1, view, position) -> {
                        HasHotListInfo info = listSubject.get(position);

                        // Topics whose title contains "官方路况" can't be chosen here; a click on one
                        // changes nothing.
                        if (!info.getTitle().contains("官方路况")) {

                            isGone = 1;
                            relative_gone.setVisibility(View.GONE);
                            relative_vis.setVisibility(View.VISIBLE);
                            tv_title.setText(info.getTitle());
                            iv_arrows.setBackgroundResource(R.mipmap.ft_icon_xl);
                            subjectId = info.getId();
                            socialId = info.getSocialId();
                            // program_id comes from the topic's nested programInfo; it is sent
                            // with the post and, after success, in the UPDATEPROGRAM event.
                            program_id = info.programInfo.getId();
                            flag = 1;
                            isCheckTopic = 1;
                        }
                    });
                } else {
                    Toast.makeText(FreshActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * 上传图片
     */
    private void uploadImage(String path) {
        // Uploads one image; release calls this once for every real path, so several requests can
        // be in flight at once, each appending its URL to dataList.
        file = new File(path);
        type = "1";

        HttpUtils.getInstance().postFile(
                "/zuul/ext/common/upload_v1",
                file,
                type,
                new PostFileHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        PLog.out("上传图片失败" + error);
                        showShortToast(error);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onPostResponse(String responseBody) {
                        PLog.out("上传图片成功", responseBody);
                        Type type = new TypeToken<BasicResult<ImageInfo>>() {
                        }.getType();
                        BasicResult<ImageInfo> result = new Gson().fromJson(responseBody, type);

                        if ("true".equals("" + result.isSuccess())) {
                            String photoFileUrl = result.getData().getRealPath();
                            dataList.add(photoFileUrl);
                            String s = dataToString(dataList);

                            // The post goes out only when the URL count equals the number of real
                            // images. For example, imagePaths [a, b, c, "paizhao"]: the third
                            // success gives 3 == 4 - 1. With nine photos and no placeholder, the
                            // ninth gives 9 == 9.
                            if (dataList.size() == 9) {
                                if (imagePaths.get(imagePaths.size() - 1).equals("paizhao")) {
                                    if (dataList.size() == imagePaths.size() - 1) {
                                        releaseUpload(s, REQUEST_PREVIEW_CODE);
                                    }
                                } else {
                                    if (dataList.size() == imagePaths.size()) {
                                        releaseUpload(s, REQUEST_PREVIEW_CODE);
                                    }
                                }
                            } else {
                                // Below nine images the placeholder is always last, so the count
                                // target is size - 1: with two photos the post is sent on the
                                // second success.
                                if (dataList.size() == imagePaths.size() - 1) {
                                    if (imagePaths.get(imagePaths.size() - 1).equals("paizhao")) {
                                        releaseUpload(s, REQUEST_PREVIEW_CODE);
                                    }
                                }
                            }

                        } else {
                            // A failed image never reaches dataList, so the count can't hit its
                            // target in this attempt; the dialog closes and the user must tap
                            // release again.
                            Toast.makeText(FreshActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                            dimissLoadingDialog();
                        }
                    }
                }
        );

    }

    /**
     * 上传视频
     */
    private void uploadVadio(String path) {
        // Uploads the single video with type "2" and, on success, posts its URL with
        // REQUEST_PREVIEW_CODE + 10 so releaseUpload marks the post as a video.
        file = new File(path);
        type = "2";

        HttpUtils.getInstance().postFile(
                "/zuul/ext/common/upload_v1",
                file,
                type,
                new PostFileHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        PLog.out("上传视频失败" + error);
                        showShortToast(error);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onPostResponse(String responseBody) {
                        PLog.out("上传视频成功", responseBody);

                        Type type = new TypeToken<BasicResult<ImageInfo>>() {
                        }.getType();
                        BasicResult<ImageInfo> result = new Gson().fromJson(responseBody, type);

                        if ("true".equals("" + result.isSuccess())) {
                            releaseUpload(result.getData().getRealPath(), REQUEST_PREVIEW_CODE + 10);
                        } else {
                            Toast.makeText(FreshActivity.this, "上传失败，请重试", Toast.LENGTH_SHORT).show();
                            dimissLoadingDialog();
                        }

                    }
                }
        );

    }

    /**
     * 发布：有图片先上传图片，有视频先上传视频，否则直接发布
     */

    private void release() {
        // The loading dialog stays up until a callback of an upload or of releaseUpload dismisses
        // it.
        showLoadingDialog();
        dataList = new ArrayList<>();

        // Images win over a video. Image upload runs only when the first entry is a real path,
        // which is true whenever any photo is chosen, since the placeholder is kept last.
        if (imagePaths.size() > 0 && !imagePaths.get(0).equals("paizhao")) {
            for (int i = 0; i < imagePaths.size(); i++) {
                if (!imagePaths.get(i).equals("paizhao")) {
                    uploadImage(imagePaths.get(i));
                }
            }
        } else if (!TextUtils.isEmpty(videoPath)) {
            uploadVadio(videoPath);
        } else {
            // Nothing to upload: REQUEST_CAMERA_CODE tells releaseUpload to send a text-only post
            // (type 10).
            releaseUpload("", REQUEST_CAMERA_CODE);
        }

    }

    /**
     * Builds and sends the post. value is the comma-joined image URLs, the video URL or "", and
     * REQUEST_VALUE picks the post type: 20 images, 30 video, 10 text only.
     */
    private void releaseUpload(String value, int REQUEST_VALUE) {
        ReleaseUpload upload = new ReleaseUpload();
        BaseRequest<ReleaseUpload> baseRequest = new BaseRequest<>();

        if ("1".equals(witchType)) {
            baseRequest.setRequestCode(RequestCode.CODE_RELEASE_NEW)
                    .userDefaultExclusionField();//正常字段对应情况
        } else {
            baseRequest.setRequestCode(RequestCode.CODE_RELEASE_PROGRAM)
                    .userDefaultExclusionField();//正常字段对应情况
        }

        upload.setSubjectId(subjectId);
        // Account, user and nickname come from Configure; content is the main editor text as
        // typed, including emoji tokens.
        upload.setAppAccountId(Configure.getAccountId());
        upload.setUserInfoId(Configure.getUserId());
        upload.setContent(ed.getText().toString());
        upload.setCreateName(Configure.getNickname());
        upload.setForumType(10);
        upload.setSocialId(socialId);
        if (is_anon == 0) {
            upload.setIsAnonymity(10);
        } else if (is_anon == 1) {
            upload.setIsAnonymity(20);
        }
        // portType 1 for general posts and 2 for program posts; only program posts carry
        // programId.
        if ("0".equals(witchType)) {
            upload.setPortType(1);
        } else if ("1".equals(witchType)) {
            upload.setPortType(2);
            upload.setProgramId(program_id);
        }

        upload.setLatitude(lat);
        upload.setLongitude(lon);

        // The place name is sent only when tv_location has text and the user hasn't chosen to hide
        // it; coordinates are sent either way.
        if (!TextUtils.isEmpty(tv_location.getText().toString()) && !tv_location.getText().toString().equals("不展示我的地理位置")) {
            upload.setLocationName(tv_location.getText().toString());
        }
        // Counts UTF-16 chars of the raw text, so an inserted emoji token such as "[smile]" adds
        // 7.
        upload.setWordCount(ed.getText().toString().length());
        upload.setTitle(tv_title.getText().toString());

        if (REQUEST_VALUE == REQUEST_PREVIEW_CODE) {//上传图片方式
            upload.setType(20);
            upload.setImgUrl(value);
        } else if (REQUEST_VALUE == REQUEST_PREVIEW_CODE + 10) {//上传视频方式
            upload.setType(30);
            upload.setVideoUrl(value);
        } else if (REQUEST_VALUE == REQUEST_CAMERA_CODE) {//不上传方式
            upload.setType(10);
        }

        baseRequest.setData(upload);

        HttpUtils.getInstance().postString(
                baseRequest,
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String error) {
                        PLog.out(error);
                        showShortToast(error);
                        dimissLoadingDialog();
                    }

                    @Override
                    public void onPostResponse(String responseBody) {
                        PLog.out("发布成功", responseBody);
                        // The dialog is closed before parsing, so it is down whether the server
                        // accepts the post or not.
                        dimissLoadingDialog();

                        Type type = new TypeToken<BasicResult<ReleaseInfo>>() {
                        }.getType();
                        BasicResult<ReleaseInfo> result = new Gson().fromJson(responseBody, type);
                        // On success the screen tells listeners to refresh (UPDATEPROGRAM with
                        // program_id for program posts, then SWITCH5X15) and then closes.
                        if ("true".equals("" + result.isSuccess())) {
                            Toast.makeText(FreshActivity.this.getApplicationContext(), "发布成功", Toast.LENGTH_SHORT).show();
                            if ("1".equals(witchType)) {
                                Event.sendEvent(EventId.UPDATEPROGRAM, program_id);
                            }
                            Event.sendEvent(EventId.SWITCH5X15);
                            finish();
                        } else {
                            dimissLoadingDialog();
                            Toast.makeText(FreshActivity.this.getApplicationContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });


    }

    /**
     * 获取分类列表
     */
    private void getFreshTopicList() {
        // Only logged-in users with status 10 get the list; status 30 goes to the
        // profile-completion screen, other statuses do nothing, and logged-out users go through
        // JiGuangUtil.requestReadPhone.
        if (Configure.isLogin()) {
            if (Configure.getStatus() == 30) {
                Intent intent1 = new Intent(FreshActivity.this, PerfectingInformationActivity.class);
                startActivity(intent1);
            } else if (Configure.getStatus() == 10) {
                HasHotListUpload hotListUpload = new HasHotListUpload();
                hotListUpload.setCode("" + RequestCode.CODE_QUERY_HOT_TOPIC_LIST.code);
                hotListUpload.setLimit(3);
                hotListUpload.setPage(1);
                HttpUtils.getInstance().postString(
                        RequestCode.CODE_QUERY_HOT_TOPIC_LIST.url,
                        hotListUpload.toJson(),
                        new PostHttp.HttpPostCallback() {
                            @Override
                            public void onPostFailure(String error) {
                                PLog.out(error);
                                showShortToast(error);
                            }

                            @Override
                            public void onPostResponse(String responseBody) {
                                PLog.out("获取话题成功", responseBody);

                                Type type = new TypeToken<BasicResult<ArrayList<HasHotListInfo>>>() {
                                }.getType();
                                BasicResult<ArrayList<HasHotListInfo>> result = new Gson().fromJson(responseBody, type);
                                if ("true".equals("" + result.isSuccess())) {

                                    listSubject = result.getData();

                                    // The first success (from initData) only picks a default topic
                                    // and leaves the list collapsed; later calls, from linear_hot,
                                    // open it.
                                    if (enterFirst) {
                                        enterFirst = false;
                                        // The default is skipped when a program topic was preset,
                                        // so a topic given by the caller is not replaced.
                                        if (!hasTopic || TextUtils.isEmpty(ConstantData.programTopic) || TextUtils.isEmpty(ConstantData.programTopicId)) {
                                            //首次进入时默认选中“我要上热门”
                                            for (int i = 0; i < listSubject.size(); i++) {
                                                if (listSubject.get(i) != null && !TextUtils.isEmpty(listSubject.get(i).getTitle())) {
                                                    // Every title equal to "我要上热门" overwrites the
                                                    // previous pick, so with duplicates the last match
                                                    // wins; if none match, isCheckTopic stays 0.
                                                    if (listSubject.get(i).getTitle().equals("我要上热门")) {
                                                        subjectId = listSubject.get(i).getId();
                                                        socialId = listSubject.get(i).getSocialId();
                                                        tv_title.setText("我要上热门");
                                                        isCheckTopic = 1;
                                                    }
                                                }
                                            }

                                        }
                                    } else {
                                        // Opens the list: shows relative_gone, sets isGone to 0 so
                                        // tv_gone can collapse it, and sets flag to 2.
                                        relative_vis.setVisibility(View.GONE);
                                        relative_gone.setVisibility(View.VISIBLE);
                                        isGone = 0;
                                        iv_arrows.setBackgroundResource(R.mipmap.ft_icon_zk);
                                        flag = 2;
                                        //最多展示前三个话题
                                        ArrayList users = new ArrayList();
                                        if (listSubject.size() > 3) {
                                            users.add(listSubject.get(0));
                                            users.add(listSubject.get(1));
                                            users.add(listSubject.get(2));
                                            listAdapter = new MListAdapter(FreshActivity.this, users, is_anon);
                                        } else {
                                            listAdapter = new MListAdapter(FreshActivity.this, listSubject, is_anon);
                                        }

                                        mRrecyclerView.setAdapter(listAdapter);

                                        //添加点击事件
                                        listAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                                                isGone = 1;
                                                relative_gone.setVisibility(View.GONE);
                                                relative_vis.setVisibility(View.VISIBLE);
                                                tv_title.setText(listSubject.get(position).getTitle());
                                                socialId = listSubject.get(position).getSocialId();
                                                iv_arrows.setBackgroundResource(R.mipmap.ft_icon_xl);
                                                subjectId = listSubject.get(position).getId();
                                                flag = 1;
                                                isCheckTopic = 1;
                                            }
                                        });
                                    }

                                } else {
                                    Toast.makeText(FreshActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        } else {
            JiGuangUtil.requestReadPhone(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers change nothing; only RESULT_OK results update the images or the video.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CAMERA_CODE:
                    // The picker returns its selection under "select_result" and the preview under
                    // "preview_result"; loadAdpater merges either into imagePaths.
                    ArrayList<String> list = data.getStringArrayListExtra("select_result");
                    loadAdpater(list, REQUEST_CAMERA_CODE);
                    break;
                case REQUEST_PREVIEW_CODE:
                    ArrayList<String> ListExtra = data.getStringArrayListExtra("preview_result");
                    loadAdpater(ListExtra, REQUEST_PREVIEW_CODE);
                    break;
                case VIDEO:
                    // Choosing a video disables the picture button and hides the image grid, so a
                    // post holds either images or a video.
                    videoPath = Daguerre.obtainResult(data);
                    if (!TextUtils.isEmpty(videoPath)) {
                        TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_bkx, this);
                        tv_pic.setClickable(false);
                    }
                    Glide.with(this).load("file://" + videoPath)
                            .into(iv_vadio);

                    fl_vadio.setVisibility(View.VISIBLE);
                    gridView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    /**
     * Merges a picker or preview result into imagePaths, keeps "paizhao" as the last entry unless
     * nine photos are chosen, and updates the picture and video buttons to match.
     */
    private void loadAdpater(ArrayList<String> list, int requestCode) {
        // Any real photo disables the video button; GridAdapter's delete button enables it again
        // once no photo is left.
        if (list.size() > 0 && !"paizhao".equals(list.get(0))) {
            TextViewBgUtil.setDrawableLeft(tv_video, R.mipmap.ft_icon_sp_bkx, this);
            tv_video.setClickable(false);
        }
        if (requestCode == REQUEST_CAMERA_CODE) {
            // The placeholder is taken out of both lists so that exactly one is put back at the
            // end before merging.
            if (imagePaths != null && imagePaths.size() > 0 && imagePaths.contains("paizhao")) {
                imagePaths.remove("paizhao");
            }
            if (list.contains("paizhao")) {
                list.remove("paizhao");
            }
            list.add("paizhao");

            imagePaths.addAll(list);
            // For example, 9 picked photos plus the placeholder give size 10, so the placeholder
            // is dropped and nine remain; 8 photos give size 9 with "paizhao" at index 8, so
            // picking stays enabled.
            if (imagePaths.size() == 10) {
                imagePaths.remove("paizhao");
            }
            if (imagePaths.size() == 9) {
                if ("paizhao".equals(imagePaths.get(8))) {
                    TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_kx, this);
                    tv_pic.setClickable(true);
                } else {
                    TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_bkx, this);
                    tv_pic.setClickable(false);
                }
            } else {
                TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_kx, this);
                tv_pic.setClickable(true);
            }

            // A new adapter over the same list makes the grid redraw, and the grid replaces any
            // video preview on screen.
            gridAdapter = new GridAdapter(imagePaths);
            gridView.setAdapter(gridAdapter);
            gridView.setVisibility(View.VISIBLE);
            fl_vadio.setVisibility(View.GONE);

            try {
                JSONArray jsonArray = new JSONArray(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_PREVIEW_CODE) {
            // The preview result is the full remaining selection, so imagePaths is replaced rather
            // than merged.
            if (imagePaths != null && imagePaths.size() > 0) {
                imagePaths.clear();
            }
            if (list.contains("paizhao")) {
                list.remove("paizhao");
            }
            // At nine photos this gives size 10; the GridAdapter constructor then drops the last
            // entry, which is this placeholder.
            list.add("paizhao");
            imagePaths.addAll(list);
            gridAdapter = new GridAdapter(imagePaths);
            gridView.setAdapter(gridAdapter);
            try {
                JSONArray jsonArray = new JSONArray(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Lets the Daguerre video picker load its grid cells and previews with Glide; the thumbnail
     * and gif flags do not change the request.
     */
    class MyImageLoader implements ImageLoader {

        @Override
        public void loadImage(Context context, ImageView imageView, String uri, boolean thumbnail, boolean gif) {
            Glide.with(context).load(uri).into(imageView);
        }

        @Override
        public void loadPreviewImage(Context context, ImageView imageView, String uri, boolean thumbnail, boolean gif) {
            Glide.with(context).load(uri).into(imageView);
        }

        @Override
        public void loadAlbumImage(Context context, ImageView imageView, String uri) {
            Glide.with(context).load(uri).into(imageView);
        }
    }

    /**
     * Draws imagePaths as a grid of rounded thumbnails with a delete button each; the entry
     * "paizhao" is drawn as the add tile with no delete button.
     */
    private class GridAdapter extends BaseAdapter {
        private ArrayList<String> listUrls;
        private LayoutInflater inflater;

        public GridAdapter(ArrayList<String> listUrls) {
            this.listUrls = listUrls;
            // Ten entries means nine photos plus the placeholder; removing the last entry drops
            // the placeholder so the grid shows nine photos and no add tile.
            if (listUrls.size() == 10) {
                listUrls.remove(listUrls.size() - 1);
            }
            inflater = LayoutInflater.from(FreshActivity.this);
        }

        public int getCount() {
            return listUrls.size();
        }

        public String getItem(int i) {
            return listUrls.get(i);
        }

        public long getItemId(int i) {
            return i;
        }

        /**
         * Reuses convertView and its ViewHolder when given, so the image and delete views are
         * looked up only once per cell.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view = null;
            if (convertView == null) {

                holder = new ViewHolder();
                view = inflater.inflate(R.layout.item_grid, parent, false);
                holder.image = (RoundedImageView) view.findViewById(R.id.imageView);
                holder.iv_delete = (ImageView) view.findViewById(R.id.iv_delete);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
                view = convertView;
            }

            String path = listUrls.get(position);

            if (path.equals("paizhao")) {
                holder.image.setImageResource(R.mipmap.ft_icon_tjtp);
                holder.iv_delete.setVisibility(View.GONE);
            } else {
                holder.iv_delete.setVisibility(View.VISIBLE);
                Glide.with(FreshActivity.this).load("file://" + path).into(holder.image);
                // Deleting removes the photo at this cell's index, then takes the placeholder out
                // and puts it back at the end, so the add tile reappears even after a full nine.
                holder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imagePaths.remove(position);
                        imagePaths.remove("paizhao");
                        if (imagePaths.size() == 1 && imagePaths.contains("paizhao")) {
                            imagePaths.remove("paizhao");
                        } else {
                            imagePaths.add("paizhao");
                        }
                        tv_pic.setClickable(true);
                        TextViewBgUtil.setDrawableLeft(tv_pic, R.mipmap.ft_icon_tp_kx, FreshActivity.this);

                        // Size below 2 means only the placeholder is left, e.g. [a, "paizhao"]
                        // becomes ["paizhao"], so a video can be picked again.
                        if (imagePaths.size() < 2) {
                            TextViewBgUtil.setDrawableLeft(tv_video, R.mipmap.ft_icon_sp_kx, FreshActivity.this);
                            tv_video.setClickable(true);
                        }
                        GridAdapter.this.notifyDataSetChanged();
                    }
                });
            }
            return view;
        }

        class ViewHolder {
            RoundedImageView image;
            ImageView iv_delete;
        }
    }

    /**
     * Handles each AMap result: stores a place name and coordinates on success, or marks the
     * location as failed; it updates fields only, not tv_location.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            try {
                if (aMapLocation.getErrorCode() == 0) {
                    // A fix without a POI name still counts as a fix, but the name falls back to
                    // the saved Configure location, or "定位失败" if none is saved.
                    if (TextUtils.isEmpty(aMapLocation.getPoiName())) {
                        if (!TextUtils.isEmpty(Configure.getLocation())) {
                            location = Configure.getLocation();
                        } else {
                            location = "定位失败";
                        }
                        locationSuccess = false;
                    } else {
                        location = aMapLocation.getPoiName();
                        locationSuccess = true;
                    }
                    lat = aMapLocation.getLatitude();
                    lon = aMapLocation.getLongitude();

                    // Stops after the first good fix, so the 10-second interval set in
                    // showLocation produces no later updates.
                    mlocationClient.stopLocation();
                } else {
                    // On an AMap error the name becomes "定位失败"; if it is later copied into
                    // tv_location, the release check blocks posting until a location is chosen.
                    locationSuccess = false;
                    location = "定位失败";

                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Emoji tokens are bracketed text, so deleting removes a whole "[...]" token at the end of the
     * text, and otherwise sends one delete key press.
     */
    @Override
    public void onEmojiDelete() {
        String text = ed.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        // For example, "hi[smile]" ends with "]" and its last "[" is at index 2, so chars 2 to 9
        // are deleted and "hi" remains. This works on the end of the text, not at the cursor.
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            // A "]" with no "[" before it is not a token, so only one character is deleted.
            if (index == -1) {
                KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                ed.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            ed.getText().delete(index, text.length());
            return;
        }
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        ed.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    /**
     * Inserts the emoji's text token at the cursor, or appends it when the editor reports no
     * selection (index -1).
     */
    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {

            int index = ed.getSelectionStart();
            Editable editable = ed.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    /**
     * Moves the bottom editor bar to sit above the keyboard; the height comes from the ed_gone
     * layout listener.
     */
    private void showAViewOverKeyBoard(int height) {
        // Heights of 86 px or less are treated as no keyboard; the bar is shown only once per
        // tv_link tap, when show is 1.
        if (height > 86) {
            if (show == 1) {
                rl_boom.setVisibility(View.VISIBLE);
                show = 2;
            }
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_boom.getLayoutParams();
            // The bottom margin is the keyboard height minus 46 px, e.g. 840 becomes 794.
            layoutParams.bottomMargin = height - 46;
            rl_boom.setLayoutParams(layoutParams);
        } else {
            rl_boom.setVisibility(View.GONE);
        }
    }

    /**
     * Handles both the main release button and the popup one, checking in this order: location not
     * failed, content not empty, topic chosen; the first failing check shows its toast.
     */
    private OnCheckClickListener mCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View view) {

            switch (view.getId()) {
                case R.id.popup_tv_release:
                case R.id.tv_release:
                    // Only the exact text "定位失败" blocks; an empty location or the hide-location
                    // text still allows posting.
                    if (tv_location.getText().equals("定位失败")) {
                        Toast.makeText(FreshActivity.this, "请点击定位，定位成功后再发布", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (TextUtils.isEmpty(ed.getText().toString())) {
                        Toast.makeText(FreshActivity.this.getApplicationContext(), "输入内容不能为空", Toast.LENGTH_SHORT).show();
                    } else if (isCheckTopic == 0) {
                        Toast.makeText(FreshActivity.this.getApplicationContext(), "请选择话题", Toast.LENGTH_SHORT).show();
                    } else {
                        release();
                    }
                    break;
            }
        }
    };

    /**
     * Opens the picker chosen by flag (1 photos, 2 video) once both camera and storage permissions
     * are held, asking for them first if needed; a refusal does nothing.
     */
    private void requestCemeraAndStorage() {
        if (PermissionsUtil.hasPermission(this, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE")) {//有权限

            if (flag == 1) {//图片
                PhotoPickerIntent intent1 = new PhotoPickerIntent(this);
                intent1.setSelectModel(SelectModel.MULTI);
                intent1.setShowCarema(true); // 是否显示拍照
                intent1.setMaxTotal(9); // 最多选择照片数量
                // Same cap as the grid click: 10 minus the current entries, placeholder included.
                int hasSelect = (10 - imagePaths.size());
                intent1.setHasSelect(hasSelect);
                intent1.setSelectedPaths(imagePaths);
                startActivityForResult(intent1, REQUEST_CAMERA_CODE);
            } else if (flag == 2) {//视频
                // The video picker shows three columns, mp4 files only and at most one selection,
                // and returns under VIDEO.
                Daguerre.with(FreshActivity.this)
                        .theme(R.style.DaguerreTheme)
                        .spanCount(3) // 一行3个格子
                        .maxSelectable(1) // 最多选取1个
                        .mimeType(2, "video/mp4") // 展示文件类型
                        .setImageLoader(new MyImageLoader())
                        .launch(VIDEO);
            }
        } else {//无权限，去请求
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    if (flag == 1) {//图片
                        PhotoPickerIntent intent1 = new PhotoPickerIntent(FreshActivity.this);
                        intent1.setSelectModel(SelectModel.MULTI);
                        intent1.setShowCarema(true);
                        intent1.setMaxTotal(9);
                        int hasSelect = (10 - imagePaths.size());
                        intent1.setHasSelect(hasSelect);
                        intent1.setSelectedPaths(imagePaths);
                        startActivityForResult(intent1, REQUEST_CAMERA_CODE);
                    } else if (flag == 2) {//视频
                        Daguerre.with(FreshActivity.this)
                                .theme(R.style.DaguerreTheme)
                                .spanCount(3)
                                .maxSelectable(1)
                                .mimeType(2, "video/mp4")
                                .setImageLoader(new MyImageLoader())
                                .launch(VIDEO);
                    }
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Opens MapActivity with isVis "1" once coarse and fine location permissions are held; the
     * chosen place and coordinates return through events, not through onActivityResult.
     */
    private void requestLocation() {
        if (PermissionsUtil.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION")) {//有权限
            Intent intent = new Intent();
            intent.setClass(FreshActivity.this, MapActivity.class);
            intent.putExtra("isVis", "1");
            startActivity(new Intent(intent));
        } else {//无权限，去请求
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    Intent intent = new Intent();
                    intent.setClass(FreshActivity.this, MapActivity.class);
                    intent.putExtra("isVis", "1");
                    startActivity(new Intent(intent));
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                }
            }, "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION");
        }
    }


    /**
     * Builds decode options that downsample by inSampleSize, e.g. 4 decodes a quarter of the width
     * and height; it asks for garbage collection first.
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = inSampleSize;
        return options;
    }

    /**
     * 将文件转成base64 字符串
     *
     * @param path 文件路径
     * @return *
     * @throws Exception
     */

    public static String encodeBase64File(String path) throws Exception {
        // Reads the whole file into one buffer sized from file.length() and returns it
        // Base64-encoded, so memory use grows with the file size.
        File file = new File(path);
        FileInputStream inputFile = new FileInputStream(file);
        byte[] buffer = new byte[(int) file.length()];
        inputFile.read(buffer);
        inputFile.close();
        Base64Encoder baseEncode = new Base64Encoder();
        return baseEncode.encode(buffer);
    }

    /**
     * Joins the upload URLs with commas, e.g. [u1, u2, u3] gives "u1,u2,u3"; the result is also
     * kept in img.
     */
    private String dataToString(List<String> dataList) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < dataList.size(); i++) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append(dataList.get(i));
            img = sb.toString();
        }
        System.out.println(sb.toString());
        return img;
    }


    /**
     * Stops location updates while the screen is hidden; the client itself is released in
     * onDestroy.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
        }
    }

    /**
     * 定位
     */
    private void showLocation() {
        //定位

        try {
            // Starts one low-power location request with a 10-second interval and a 15-second
            // network timeout; onLocationChanged stops it after the first fix, and any exception
            // here leaves location off.
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);//低功耗
            mLocationOption.setInterval(10 * 1000);
            mLocationOption.setHttpTimeOut(15 * 1000);
            mlocationClient.setLocationOption(mLocationOption);

            mlocationClient.startLocation();
        } catch (Exception e) {

        }
    }


    private PopupWindow mSoftKeyboardTopPopupWindow;
    /**
     * Tracks whether the keyboard was open on the last layout pass, so the popup is closed once,
     * when the keyboard goes away.
     */
    private boolean mIsSoftKeyBoardShowing;

    private View mKeyboardTopViewTipContainer;
    private ImageView popup_tv_emotion;
    private ImageView popup_tv_pic;
    private ImageView popup_tv_video;
    private TextView popup_tv_release;

    /**
     * Shows a toolbar just above the keyboard with emoji, picture, video and release buttons; if
     * it is already showing, only its position changes.
     */
    private void showKeyboardTopPopupWindow(int xOffsetInPixel, int yOffsetInPixel) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(xOffsetInPixel, yOffsetInPixel);
            return;
        }

        View contentView = FreshActivity.this.getLayoutInflater().inflate(R.layout.popupwindow_fresh_public, null);
        mKeyboardTopViewTipContainer = contentView.findViewById(R.id.keyboard_top_view_tip_container);

        popup_tv_emotion = (ImageView) mKeyboardTopViewTipContainer.findViewById(R.id.popup_tv_emotion);
        popup_tv_pic = (ImageView) mKeyboardTopViewTipContainer.findViewById(R.id.popup_tv_pic);
        popup_tv_video = (ImageView) mKeyboardTopViewTipContainer.findViewById(R.id.popup_tv_video);
        popup_tv_release = (TextView) mKeyboardTopViewTipContainer.findViewById(R.id.popup_tv_release);
        // The popup buttons use the activity's onClick and release listener, where their cases
        // hide the keyboard and then run the main toolbar's action.
        popup_tv_emotion.setOnClickListener(this);
        popup_tv_pic.setOnClickListener(this);
        popup_tv_video.setOnClickListener(this);
        popup_tv_release.setOnClickListener(mCheckClickListener);


        mSoftKeyboardTopPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        // The popup ends up non-focusable, so the editor keeps focus and the keyboard stays open
        // while the toolbar is shown.
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        // Placed at the bottom of relative_all with the keyboard height as y offset, which puts it
        // just above the keyboard.
        mSoftKeyboardTopPopupWindow.showAtLocation(relative_all, Gravity.BOTTOM, xOffsetInPixel, yOffsetInPixel);
    }

    /**
     * Moves the showing popup to new offsets and keeps its current size.
     */
    private void updateKeyboardTopPopupWindow(int xOffsetInPixel, int yOffsetInPixel) {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.update(xOffsetInPixel, yOffsetInPixel, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    /**
     * The reference is cleared only when the popup was showing; the next show then builds a new
     * one.
     */
    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            mSoftKeyboardTopPopupWindow = null;
        }
    }

    /**
     * Watches the decor view's layout to detect the keyboard and shows, moves or closes the
     * toolbar popup.
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver
            .OnGlobalLayoutListener {

        // 计算屏幕高度
        private int getScreenHeight() {
            return ((WindowManager) FreshActivity.this.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getHeight();
        }

        // 计算屏幕宽度
        private int getScreenWidth() {
            return ((WindowManager) FreshActivity.this.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            // 获取当前界面可视部分
            FreshActivity.this.getWindow().getDecorView()
                    .getWindowVisibleDisplayFrame(r);

            // 获取屏幕的高度
            int screenHeight = getScreenHeight();
            // 此处就是用来获取键盘高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
            int heightDifference = screenHeight - r.bottom;

            // 软键盘显示状态
            boolean beforeKeyboardShowingState = mIsSoftKeyBoardShowing;
            // The keyboard counts as open when it covers more than a fifth of the screen: on a
            // 2340 px display the cut-off is 468, so an 840 px keyboard shows the popup.
            if (Math.abs(heightDifference) > screenHeight / 5) {
                mIsSoftKeyBoardShowing = true;
                showKeyboardTopPopupWindow(getScreenWidth() / 2,
                        heightDifference);
            } else if (beforeKeyboardShowingState) {
                // The popup is closed only on the switch from open to closed, not on every layout
                // pass without a keyboard.
                closePopupWindow();
                mIsSoftKeyBoardShowing = false;
            }
        }
    }

    /**
     * 监听事件
     */
    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId event, Object[] arg) {
            // Events carry their data in arg in a fixed order; each branch casts arg entries to
            // the types listed and would throw on other types.
            if (EventId.IMAGE == event) {
                iv_test.setImageBitmap((Bitmap) arg[0]);
            } else if (EventId.CHOOSETYTE == event) {
                // arg is title, subjectId and socialId; setting isCheckTopic lets release pass the
                // topic check.
                String value = (String) arg[0];
                subjectId = (String) arg[1];
                socialId = (String) arg[2];
                tv_title.setText(value);
                isCheckTopic = 1;
            } else if (EventId.LOCATION == event) {
                // A place chosen on the map or in search replaces the shown name; locationSuccess
                // is set false for these places.
                tv_location.setText((String) arg[0]);
                locationSuccess = false;
            } else if (EventId.SEARCH == event) {
                tv_location.setText((String) arg[0]);
                locationSuccess = false;
            } else if (EventId.GONE == event) {
                // Sets the text that makes releaseUpload leave out the place name and makes
                // linear_location restore the AMap place on the next tap.
                tv_location.setText("不展示我的地理位置");
            } else if (EventId.PACKUP == event) {
                linearEmoj.setVisibility(View.GONE);
            } else if (EventId.CLASSIFICATION == event) {
                // Same data as CHOOSETYTE, and it also collapses the topic list and resets the
                // arrow.
                tv_title.setText((String) arg[0]);
                subjectId = (String) arg[1];
                socialId = (String) arg[2];
                relative_vis.setVisibility(View.VISIBLE);
                relative_gone.setVisibility(View.GONE);
                isCheckTopic = 1;
                iv_arrows.setBackgroundResource(R.mipmap.ft_icon_xl);
            } else if (EventId.LAT_LON == event) {
                // Both values must be boxed Doubles; they replace the AMap coordinates that
                // release sends.
                lat = (double) arg[0];
                lon = (double) arg[1];

            }

        }
    };

}
