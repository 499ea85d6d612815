/*
 * Lets the user compose a topic from a title, an introduction text, a category picked on another
 * screen, one cover image and an optional place name, and then submits it to the server. initData
 * binds the views, registers on the Event bus (removed again in onDestroy) and starts a location
 * client whose place name is kept for the location toggle. Picking a cover runs through a
 * permission check, the photo picker, onActivityResult and loadAdpater, which shows the image and
 * uploads it at once; photoPath is set only when the server reports that upload a success. Release
 * checks the title, content, category and cover in that order before createTopic posts the JSON,
 * and the screen closes when the server accepts it.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.vallevan.fscj.MapActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.release.bean.CreateInfo;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.ui.release.upload.CreateTopicUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.GlideRoundTransform;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

public class CreateTopicActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener {

    private ImageView ivTopicIcon;
    private LinearLayout relative_all, popup_linear_location;
    private View linear_classis, linear_location;
    private ImageView iv_back;
    private EditText ed_title, ed;// 标题，内容输入框
    private TextView tv_title_length, popup_tv_release;// 标题字数
    private TextView tv_release, tv_text, tv_location;
    private PopupWindow mSoftKeyboardTopPopupWindow;
    /**
     * 类别id
     */
    private String id, type;
    /**
     * Picker result with the "paizhao" marker always appended last, so index 0 is the cover when a
     * real image was chosen and the marker itself when the picker returned nothing.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Server-side path of the uploaded cover, filled by the upload callback; createTopic sends it
     * as the topic background.
     */
    private String photoPath;
    private Bitmap bitmap;
    /**
     * Request code for the photo picker, matched in onActivityResult; getHead also subtracts the
     * list size from it.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    /**
     * Place name of the last successful fix, held back until the user switches the hidden location
     * back on.
     */
    private String location;
    /**
     * 软键盘上方弹窗的容器
     */
    private View mKeyboardTopViewTipContainer;
    /**
     * 软键盘是否显示
     */
    private boolean mIsSoftKeyBoardShowing = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_create_topic;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy, so category and location events from other
        // screens reach this instance only while it lives.
        Event.addListener(mOnChooseListener);
        ivTopicIcon = (ImageView) getView(R.id.ivTopicIcon);
        ivTopicIcon.setOnClickListener(this);
        relative_all = (LinearLayout) findViewById(R.id.relative_all);
        linear_classis = findViewById(R.id.linear_classis);
        tv_title_length = (TextView) findViewById(R.id.tv_title_length);
        tv_release = (TextView) findViewById(R.id.tv_release);
        tv_text = (TextView) findViewById(R.id.tv_text);
        tv_release.setOnClickListener(this);
        linear_classis.setOnClickListener(this);
        ed_title = (EditText) findViewById(R.id.ed_title);
        setEditTextInputSpace(ed_title);// 过滤空格
        ed = (EditText) findViewById(R.id.ed);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        linear_location = findViewById(R.id.linear_location);
        linear_location.setOnClickListener(this);
        tv_location = (TextView) findViewById(R.id.tv_location);
        // Starts a fix at once so a place name is usually ready before the user touches the
        // location row.
        showLocation();
        ed_title.addTextChangedListener(watcher);
        ed.addTextChangedListener(watcher2);
        // Runs on every layout pass of the whole window, which is how keyboard height changes are
        // noticed.
        getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardOnGlobalChangeListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 添加话题头像
            case R.id.ivTopicIcon:
                requestCemeraAndStorage();
                break;
            case R.id.tv_release:
            case R.id.popup_tv_release://立即发布
                // Checks run in order and the first failure shows its toast and stops; for example
                // an empty title with empty content reports only the title.
                if (TextUtils.isEmpty(ed_title.getText().toString())) {
                    Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(ed.getText().toString())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(type)) {
                    Toast.makeText(this, "请选择分类", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Refused when nothing was picked, when only the marker is present, or while the
                // upload has not yet returned a path, since uploadImage clears photoPath first.
                if (imagePaths == null||imagePaths.size() == 0||"paizhao".equals(imagePaths.get(0))||TextUtils.isEmpty(photoPath)) {
                    Toast.makeText(this, "请上传封面图", Toast.LENGTH_SHORT).show();
                    return;
                }
                createTopic();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.linear_classis:
                //选择话题类别
                startActivity(new Intent(this, ChooseClassificationActivity.class));
                break;
            case R.id.popup_linear_location:
            case R.id.linear_location:
                // If the location was hidden through the GONE event, a tap restores the last fixed
                // place name (null if no fix has succeeded yet) instead of opening the map.
                if("不展示我的地理位置".equals(tv_location.getText().toString())){
                    tv_location.setText(location);
                }else {
                    requestLocation();
                }
                break;
        }
    }

    /**
     * 判断相机、文件读写权限，一次申请多个
     */
    private void requestCemeraAndStorage() {
        // Both permissions are asked for together, and getHead runs only when all are granted; a
        // denial does nothing, so the cover stays unchanged.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //权限通过，这里需要申请的权限都通过，才会走到这个方法
                    getHead();
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    //权限拒绝

                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        } else {
            //权限通过
            getHead();
        }
    }

    /**
     * 获取头像图片
     */
    private void getHead() {
        //启动图库选择activity 单封面选取
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(1); // 最多选择照片数量
        // The current list, marker included, is handed back to the picker as its preselection.
        intent.setHasSelect(REQUEST_CAMERA_CODE - imagePaths.size());
        intent.setSelectedPaths(imagePaths);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves the current cover and photoPath as
        // they were.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CAMERA_CODE) {
                //选择照片
                ArrayList<String> files = data.getStringArrayListExtra("select_result");
                loadAdpater(files, REQUEST_CAMERA_CODE);
            }
        }
    }

    // 添加选中的图片
    private void loadAdpater(ArrayList<String> paths, int code) {
        if (code == REQUEST_CAMERA_CODE) {
            if (imagePaths != null && imagePaths.size()>0) {
                imagePaths.clear();
                // The list was just cleared, so this check finds nothing; the old cover is dropped
                // in every case.
                if (imagePaths.contains("paizhao")) {
                    imagePaths.remove("paizhao");
                }
            }
            if (paths.contains("paizhao")) {
                paths.remove("paizhao");
            }
            // Appending the marker after the real paths keeps the chosen image at index 0; for a
            // result of ["/sdcard/a.jpg"] the list becomes ["/sdcard/a.jpg", "paizhao"].
            paths.add("paizhao");
            imagePaths.addAll(paths);
            //填充图片
            updateUserIcon(imagePaths.get(0));
            //上传图片
            uploadImage(imagePaths.get(0));
            JSONArray array = null;
            try {
                array = new JSONArray(imagePaths);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 更新头像
     *
     * @param path
     */
    private void updateUserIcon(String path) {
        if (!TextUtils.isEmpty(path)) {
            // On a load error, or for an empty path in the branch below, the default cover
            // drawable is shown instead.
            Glide.with(this).asBitmap().load(path).transform(new GlideRoundTransform(this, 10)).error(R.mipmap.cjht_icon_htfm).into(ivTopicIcon);
        } else {
            ivTopicIcon.setImageResource(R.mipmap.cjht_icon_htfm);
        }
    }

    /**
     * 上传图片
     *
     * @param path
     */
    private void uploadImage(String path) {
        File file = new File(path);
        // 封面图的上传类型
        String fileType = "1";
        // photoPath is cleared here and set only when this upload reports success; release is
        // refused until it is set.
        photoPath = null;
        // The callbacks answer later; until a success arrives photoPath stays null and release is
        // refused.
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, fileType, new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("上传图片失败"+error);
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("上传图片成功",result);
                Type resultType = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                BasicResult<ImageInfo> basicResult = new Gson().fromJson(result, resultType);
                // Comparing the text form of isSuccess() with "true" gives the same test whatever
                // the getter's return type; any other value leaves photoPath null.
                if (("true").equals(basicResult.isSuccess() + "")) {
                    // 返回路径
                    photoPath = basicResult.getData().getRealPath();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnChooseListener);
        // Destroys the location client and drops the reference so a late onStop or callback does
        // not reach a released client.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
    }

    /**
     * 创建话题
     */
    private void createTopic() {
        CreateTopicUpload createTopicUpload = new CreateTopicUpload();
        // The request code comes from the shared RequestCode table that also supplies the URL
        // below.
        createTopicUpload.setCode(RequestCode.CODE_CreateTopic.code + "");
        createTopicUpload.data.setTitle(ed_title.getText().toString());
        // Owner id, nickname, phone (the login user name) and avatar come from the stored login
        // data in Configure, not from this screen.
        createTopicUpload.data.setOwnerId(Configure.getLoginUid());
        createTopicUpload.data.setOwnerName(Configure.getNickName());
        // socialId is the category id delivered by the CHOOSE event; the type field only shows
        // that a category was chosen, and the upload's type is fixed at 1.
        createTopicUpload.data.setSocialId(id);
        createTopicUpload.data.setPhone(Configure.getUserName());
        if (!TextUtils.isEmpty(photoPath)) {//话题封面
            createTopicUpload.data.setBackground(photoPath);
        }
        createTopicUpload.data.setPhoto(Configure.getUserPhoto());//用户头像
        createTopicUpload.data.setIntoduce(ed.getText().toString());
        createTopicUpload.data.setType(1);
        HttpUtils.getInstance().postString(RequestCode.CODE_CreateTopic.url, createTopicUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out(msg);
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("创建话题成功",result);
                Type returnType = new TypeToken<BasicResult<CreateInfo>>() {
                }.getType();
                BasicResult<CreateInfo> createTopic = new Gson().fromJson(result, returnType);
                // A success flag of false shows the server's message and keeps the form open; true
                // confirms that the topic awaits review and closes the screen; any other value,
                // such as a missing flag, does nothing.
                if (("false").equals(createTopic.isSuccess() + "")) {
                    Toast.makeText(CreateTopicActivity.this, createTopic.getMsg(), Toast.LENGTH_SHORT).show();
                } else if (("true").equals(createTopic.isSuccess() + "")) {
                    Toast.makeText(CreateTopicActivity.this, "小肥肥已收悉，请等待审核", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        });
    }

    /**
     * 请求定位
     */
    private void requestLocation() {
        // Once permission is granted the map screen opens with "isVis" set to "1"; the place
        // chosen there comes back through the LOCATION or SEARCH event, not as an activity result.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //权限通过，这里需要申请的权限都通过，才会走到这个方法
                    Intent mapIntent = new Intent();
                    mapIntent.setClass(CreateTopicActivity.this, MapActivity.class);
                    mapIntent.putExtra("isVis", "1");
                    startActivity(new Intent(mapIntent));
                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    //权限拒绝

                }
            }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        } else {
            //权限通过
            Intent mapIntent = new Intent();
            mapIntent.setClass(CreateTopicActivity.this, MapActivity.class);
            mapIntent.putExtra("isVis", "1");
            startActivity(new Intent(mapIntent));
        }
    }

    /**
     * 显示定位地址
     */
    private void showLocation() {
        try {
            // 获取定位
            mlocationClient = new AMapLocationClient(this);
            // 定位参数
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
        /*
           设置定位模式为Battery_Saving,低功耗模式
         */
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);

        /*
           设置定位间隔
         */
            mLocationOption.setInterval(10000);
            // 设置请求超时
            mLocationOption.setHttpTimeOut(15000);
            mlocationClient.setLocationOption(mLocationOption);
            // Any exception while creating or starting the client is swallowed, so the screen
            // opens without a location and the location field stays null.
            mlocationClient.startLocation();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (null != mlocationClient) {
            // Stops updates while the screen is hidden; they are not restarted on return because
            // showLocation runs only from initData.
            mlocationClient.stopLocation();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            try {
                // An error code of 0 means success: the POI name is kept and updates stop, so at
                // most one successful fix is used per screen.
                if (amapLocation.getErrorCode() == 0) {
                    location = amapLocation.getPoiName();
                    mlocationClient.stopLocation();
                } else {
                    // On failure the text "定位失败" is stored and the error is logged, and the client
                    // keeps retrying at the set interval.
                    location = "定位失败";
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     *
     *-----------------------------------事件总线的监听-----------------------------------
     */
    private Event.OnEventListener mOnChooseListener = new Event.OnEventListener() {

        @Override
        public void onEvent(EventId what, Object[] args) {
            if (EventId.CHOOSE == what) { // 选择话题类别
                // args[0] is the category name and args[1] its id; both are converted with
                // toString, so a missing argument throws.
                type = args[0].toString();
                id = args[1].toString();
                tv_text.setText(args[0].toString());
                // The hint colour is used while the label is empty or still shows the placeholder
                // text, and the normal text colour once a real category shows.
                if(TextUtils.isEmpty(tv_text.getText().toString())||tv_text.getText().toString().equals("请选择话题类别")){
                    tv_text.setTextColor(getResources().getColor(R.color.default_clickable_color));
                }else {
                    tv_text.setTextColor(getResources().getColor(R.color.praise_item_default));
                }
            } else if(EventId.LOCATION==what){
                // LOCATION and SEARCH both carry a place name in args[0]; GONE switches the field
                // to the hidden text, which the location tap then recognises.
                String city = (String) args[0];
                tv_location.setText(city);
            }else if(EventId.SEARCH==what){
                String city = (String) args[0];
                tv_location.setText(city);
            }else if(EventId.GONE==what){
                tv_location.setText("不展示我的地理位置");
            }
        }
    };
    /**
     *-----------------------------------EditText的改变监听-----------------------------------
     */
    //标题
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = ed_title.getText().toString();
            String str = stringFilter(editable.toString());
            // setText calls this method again, but on that pass the text is already filtered and
            // trimmed, so the check matches and no loop forms; for example "Hi" followed by
            // U+1F600 becomes "Hi" with the cursor at 2.
            if (!editable.trim().equals(str)) {
                ed_title.setText(str);
                //这里重新设置s的长度 否则会出现异常
                ed_title.setSelection(str.length());
            }
            // The counter shows the length after filtering, counting each UTF-16 unit.
            tv_title_length.setText(""+ed_title.getText().toString().length());
        }
    };

    /**
     * 过滤Emoji表情
     *
     * @param str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        // Removes characters in these surrogate-pair and BMP ranges, each with an optional
        // trailing U+FE0F. The result is also trimmed; the watchers rewrite the text only when
        // an emoji was removed, so spaces typed at the end stay.
        String regEx = "([\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\uD83E\uDD00-\uD83E\uDFFF]|[\u2600-\u27ff])([\ufe0f])?";
        Pattern pattern = Pattern.compile(regEx);
        Matcher matcher = pattern.matcher(str);
        // For "Hi ☀" the U+2600 sign is removed and the trailing space trimmed, giving "Hi".
        str = matcher.replaceAll("").trim();
        return str;
    }

    //内容
    private TextWatcher watcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String editable = ed.getText().toString();
            String str = stringFilter(editable.toString());
            // Same rewrite-once rule as the title watcher, without a length counter.
            if (!editable.trim().equals(str)) {
                ed.setText(str);
                //这里重新设置s的长度 否则会出现异常
                ed.setSelection(str.length());
            }
        }
    };

    /**
     * 显示软键盘上方的弹窗布局
     * @param left
     * @param bottom
     */
    private void showKeyboardTopPopupWindow(int left, int bottom) {
        // 已有弹窗则更新
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            updateKeyboardTopPopupWindow(left, bottom);
            return;
        }
        // 弹窗
        View ContentView = getLayoutInflater().inflate(R.layout.popupwindow_create_topic, null);
        mKeyboardTopViewTipContainer = ContentView.findViewById(R.id.keyboard_top_view_tip_container);
        popup_linear_location = (LinearLayout) mKeyboardTopViewTipContainer.findViewById(R.id.popup_linear_location);
        popup_tv_release = (TextView) mKeyboardTopViewTipContainer.findViewById(R.id.popup_tv_release);
        popup_linear_location.setOnClickListener(this);
        popup_tv_release.setOnClickListener(this);
        // 创建弹窗
        mSoftKeyboardTopPopupWindow = new PopupWindow(ContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mSoftKeyboardTopPopupWindow.setTouchable(true);
        mSoftKeyboardTopPopupWindow.setOutsideTouchable(false);
        mSoftKeyboardTopPopupWindow.setFocusable(false);
        mSoftKeyboardTopPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mSoftKeyboardTopPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mSoftKeyboardTopPopupWindow.showAtLocation(relative_all, Gravity.BOTTOM, left, bottom);
    }

    /**
     * 更新软键盘弹窗
     *
     * @param left
     * @param bottom
     */
    private void updateKeyboardTopPopupWindow(int left, int bottom) {
        // 更新弹窗
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.update(left, bottom, mSoftKeyboardTopPopupWindow.getWidth(), mSoftKeyboardTopPopupWindow.getHeight());
        }
    }

    /**
     * 关闭弹窗
     */
    private void closePopupWindow() {
        if (mSoftKeyboardTopPopupWindow != null && mSoftKeyboardTopPopupWindow.isShowing()) {
            mSoftKeyboardTopPopupWindow.dismiss();
            mSoftKeyboardTopPopupWindow = null;
        }
    }
    /**
     * 获取屏幕相关信息以及监听软键盘状态改变的工具类
     */
    private class KeyboardOnGlobalChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        /**
         * 获取屏幕高度
         *
         * @return
         */
        private int getScreenHeight() {
            WindowManager windowManager = ((WindowManager) CreateTopicActivity.this.getSystemService(Context.WINDOW_SERVICE));
            return windowManager.getDefaultDisplay().getHeight();
        }

        /**
         * 获取屏幕宽度
         *
         * @return
         */
        private int getScreenWidth() {
            WindowManager windowManager = ((WindowManager) CreateTopicActivity.this.getSystemService(Context.WINDOW_SERVICE));
            return windowManager.getDefaultDisplay().getWidth();
        }

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            int screenHeight = getScreenHeight(); // 获取屏幕高度
            int heightDifference = screenHeight - rect.bottom; // 获取软键盘高度
            boolean preShowing = mIsSoftKeyBoardShowing;
            // The visible frame's bottom is compared with the display height; on a 1920 px display
            // a bottom of 1100 gives 820, above 1920 / 5 = 384, so the keyboard counts as showing.
            if (Math.abs(heightDifference) > (screenHeight / 5)) { // 如果两者高度差超过屏幕五分之一则表示软键盘显示中
                mIsSoftKeyBoardShowing = true; // 设置软键盘标记为显示中
            } else {
                mIsSoftKeyBoardShowing = false; // 设置软键盘标记为隐藏中
            }
        }
    }
    public static void setEditTextInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Only an insertion that is exactly one space or one newline is dropped; pasted
                // text that contains spaces gets through, and returning null keeps the input
                // unchanged.
                if (source.equals(" ") || source.toString().contentEquals("\n")){
                    return "";
                }else{
                    return null;
                }
            }
        };

        // setFilters replaces the field's whole filter array, so any filter set on it earlier no
        // longer applies.
        editText.setFilters(new InputFilter[] { filter });
    }

}
