/*
 * Lets a user pick an avatar, enter a nickname and choose a gender, then submits them to the
 * server. Closing the screen instead submits an empty nickname and photo. Tapping the head image
 * asks for camera and storage permission and opens a single-choice photo picker; the chosen path
 * is kept in imagePaths and shown as a round avatar. The confirm button checks the nickname,
 * uploads the picture, and passes the returned remote path to setUserInfo. On a successful profile
 * response the data is saved in Configure, the chat client logs out and back in with the returned
 * id, a LOGIN event is sent and the activity finishes.
 */
package cn.vallevan.fscj.ui.login.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantSet;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.login.bean.PerfectingInfo;
import cn.vallevan.fscj.ui.login.upload.UserUpload;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.KeyUtil;
import cn.vallevan.fscj.utils.SDCardUtils;
import cn.vallevan.fscj.view.CommomDialog1;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.bumptech.glide.Glide;
import com.github.dfqin.grantor.PermissionListener;
import com.github.dfqin.grantor.PermissionsUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidong.photopicker.SelectModel;
import com.lidong.photopicker.intent.PhotoPickerIntent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.json.JSONArray;

/**
 * 完善页面
 */

public class PerfectingInformationActivity extends BaseLoadingDialogActivity implements View.OnClickListener {
    private ImageView iv_close;
    private ImageView iv_head;
    private ImageView iv_next;
    private EditText ed_name;
    private RadioButton rb_female;
    private RadioButton rb_male;
    private RadioGroup radioGroup;
    private String appAccountId;
    private String radioButtonLabel;
    private String type;
    /**
     * Request code for the photo picker; onActivityResult only acts on results that carry this
     * code.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final String IMAGE_FILE_LOCATION = ConstantSet.LOCALFILE;//图片路径
    private int OPEN_CAMERA_RESULTCODE = 1;
    private Uri imageUri;//图片地址
    private File file;
    private Bitmap bitmap;
    /**
     * After a pick this holds the chosen path at index 0, followed by the "paizhao" marker, so
     * index 0 equals "paizhao" when nothing real was chosen.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private String TAG = "PerfectingInformationActivity.TAG";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_perfecting_information;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        radioGroup = findViewById(R.id.radioGroup);
        rb_male = findViewById(R.id.rb_male);
        rb_male.setOnClickListener(this);

        rb_female = findViewById(R.id.rb_female);
        rb_female.setOnClickListener(this);

        ed_name = findViewById(R.id.ed_name);
        //禁止edittext输入空格换行
        KeyUtil.setEditTextInhibitInputSpace(ed_name);
        //禁止输入表情
        KeyUtil.setEditTextInhibitInputSpeChat(ed_name);
        // Sent to the server as the account id in every profile request from this screen.
        appAccountId = getIntent().getStringExtra("appAccountId");

        /**
         * 输入框监听
         */
        ed_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the full current text, not just the changed range, so a pasted string is
                // filtered as a whole.
                String str = ed_name.getText().toString();
                String v_replace = stringFilter(str.toString());
                // Only rewrites when the filter changed something; setText fires this listener
                // again, but the second pass finds the text unchanged and stops. Example: typing
                // "ab c😀" is rewritten to "abc" with the cursor moved to the end.
                if (!str.equals(v_replace)) {
                    ed_name.setText(v_replace);
                    ed_name.setSelection(v_replace.length());
                }


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });


        iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);

        iv_next = findViewById(R.id.iv_next);
        iv_next.setOnClickListener(this);

        iv_head = findViewById(R.id.iv_head);
        iv_head.setImageResource(R.mipmap.grzx_mrtx);
        iv_head.setOnClickListener(this);


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // 创建File对象，用于存储拍照后的图片
        file = new File(IMAGE_FILE_LOCATION);
        // If the folder is missing it is created first, so the temp image file below has somewhere
        // to live.
        if (!file.exists()) {//检查这个路径下有没有路径

            //在这个路径没有这个文件，就创建文件夹
            SDCardUtils.makeRootDirectory(IMAGE_FILE_LOCATION);
        }
        file = new File(IMAGE_FILE_LOCATION + "userTemp.jpg");//建立一个文件路径

        imageUri = Uri.fromFile(file);//转换地址


    }

    /**
     * 登录环信
     *
     * @param userId
     */
    private void loginHX(String userId) {
        // Chat login runs in the background; both outcomes are only logged, so a failed chat login
        // does not stop this screen from finishing.
        EMClient.getInstance().login(userId, "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {

                // Loads groups and conversations into memory once the login succeeds, so the chat
                // screens have local data to show.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("chatMessage", "登录聊天服务器成功！");
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {

                Log.d("chatMessage", "登录聊天服务器失败," + message);

            }
        });


    }

    /**
     * 过滤输入框表情
     *
     * @param v_str
     * @return
     * @throws PatternSyntaxException
     */
    public static String stringFilter(String v_str) throws PatternSyntaxException {
        // Matches every character that is not an ASCII letter, a digit or a CJK ideograph in the
        // range U+4E00 to U+9FA5; each match is removed and the result trimmed. Example: "Li 明_7!"
        // becomes "Li明7".
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern v_pattern = Pattern.compile(regEx);
        Matcher v_matcher = v_pattern.matcher(v_str);
        return v_matcher.replaceAll("").trim();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed picker results are ignored, so the current avatar and imagePaths
        // stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA_CODE) {
            // The picker returns its selected paths under the "select_result" key.
            ArrayList<String> list = data.getStringArrayListExtra("select_result");

            loadAdpater(list, REQUEST_CAMERA_CODE);
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close://关闭

                closeFinishTip();

                break;
            case R.id.iv_head:

                requestCemeraAndStorage();//动态请求权限申请

                break;
            // Sets the checked state of both buttons by hand and swaps their background images, so
            // the chosen gender stays visible and setUserInfo can read it with isChecked.
            case R.id.rb_male://男选择

                rb_female.setBackgroundResource(R.mipmap.dl_icon_f_nor);
                rb_male.setBackgroundResource(R.mipmap.dl_icon_m_sel);
                rb_female.setChecked(false);
                rb_male.setChecked(true);


                break;
            case R.id.rb_female://女选择
                rb_female.setBackgroundResource(R.mipmap.dl_icon_f_sel);
                rb_male.setBackgroundResource(R.mipmap.dl_icon_m_nor);
                rb_female.setChecked(true);
                rb_male.setChecked(false);


                break;
            case R.id.iv_next://确定
                // A real avatar must have been picked, meaning index 0 is not the "paizhao"
                // marker, before the nickname is checked or anything is uploaded.
                if (imagePaths.size() > 0 && !imagePaths.get(0).equals("paizhao")) {
                    String name = ed_name.getText().toString();
                    if (TextUtils.isEmpty(name)) {
                        showShortToast("请输入昵称");
                        return;
                    }
                    // Length is counted in UTF-16 units; after filtering each CJK ideograph counts
                    // as one, so "张三" (2) passes and "张" (1) is rejected.
                    if (name.length() < 2 || name.length() > 16) {
                        showShortToast("请输入2-16个字符");
                        return;
                    }
                    uploadImage(imagePaths.get(0));


                } else {
                    showShortToast("请选择头像");
                }

                break;

        }

    }

    /**
     * 选择照片
     */
    private void getHead() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(1); // 最多选择照片数量
        // The count already selected is passed as 10 minus the list size; after one earlier pick
        // the list holds the path plus the marker, so the value is 8.
        intent.setHasSelect(10 - imagePaths.size());
        intent.setSelectedPaths(imagePaths); // 已选中的照片地址， 用于回显选中状态
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    /**
     * 退出页面弹窗
     */
    private void closeFinishTip() {
        // The handler calls setUserInfo("Close") without looking at the confirm flag, so any
        // button in this dialog submits empty profile data.
        CommomDialog1 dialog = new CommomDialog1(PerfectingInformationActivity.this, R.style.dialog, "因您未完善个人信息，系统已为您随机分配头像与昵称，可在个人中心修改", new CommomDialog1.OnCloseListener() {

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                setUserInfo("Close");

            }
        });
        dialog.setTitle("").show();

        //可以用“取消”按钮关闭对话框
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Returning false leaves every key event to the dialog's own handling, so
                // cancelling with the back key still works.
                return false;
            }
        });
    }

    /**
     * 提交用户信息，pathUrl为"Close"时昵称和头像传空
     *
     * @param pathUrl
     */
    private void setUserInfo(String pathUrl) {

        UserUpload userUpload = new UserUpload();
        userUpload.setAppAccountId(appAccountId);//设置用户登录唯一编号
        // Comparison is written as "Close".equals(pathUrl), so a null pathUrl takes the else
        // branch instead of throwing.
        if ("Close".equals(pathUrl)) {//根据选择这个，就可以做判断了。
            userUpload.setNickname("");//返回空会自动生成随机昵称
            userUpload.setPhoto("");//文件路径地址，

        } else {//选择后和保存
            userUpload.setNickname(ed_name.getText().toString());//设置昵称
            userUpload.setPhoto(pathUrl);//文件路径地址，

        }
        // If neither gender button is checked, no sex value is set on the upload.
        if (rb_male.isChecked()) {
            userUpload.setSex(1);//设置用户性别，0女，1男
        } else if (rb_female.isChecked()) {
            userUpload.setSex(0);//设置用户性别，0女，1男
        }

        BaseRequest<UserUpload> request = new BaseRequest<>();
        request.userDefaultExclusionField().setData(userUpload).setRequestCode(RequestCode.CODE_FIRST_UPDATE_USER_INFO);
        // The loading dialog is only shown for the close path; on the normal path uploadImage has
        // already dismissed its own dialog before this request starts.
        if ("Close".equals(pathUrl)) {
            showLoadingDialog();
        }
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String content) {
                PLog.out("成功", content);
                dimissLoadingDialog();

                Type type = new TypeToken<BasicResult<PerfectingInfo>>() {
                }.getType();
                BasicResult<PerfectingInfo> basicResult = new Gson().fromJson(content, type);

                // Turning isSuccess() into a string treats a boolean and a Boolean the same; a
                // null result becomes "null" and takes the failure branch.
                if ("true".equals(basicResult.isSuccess() + "")) {

                    PerfectingInfo data = basicResult.getData();
                    Configure.setNickname(data.getNickname());
                    Configure.setUserPhoto(data.getPhoto());
                    Configure.setStatus(data.getType());
                    Configure.setUserId(data.getId());
                    Configure.setSex(data.getSex());//设置用户性别

                    // Logs out of the chat client and then logs in with the returned id in both
                    // the success and error callbacks, so a failed logout still leads to the new
                    // login.
                    EMClient.getInstance().logout(false, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            loginHX(data.getId());
                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }

                        @Override
                        public void onError(int code, String message) {
                            loginHX(data.getId());

                        }
                    });
                    Event.sendEvent(EventId.LOGIN);

                    // The activity finishes right after sending the event; the chat logout and
                    // login carry on in their callbacks.
                    finish();
                    if (!"Close".equals(pathUrl)) {
                        showShortToast("完善个人信息成功");
                    }
                } else {
                    if (!"Close".equals(pathUrl)) {
                        showShortToast("修改个人信息失败，请重试");
                    }

                }

            }
        });

    }

    @Override
    public Resources getResources() {//字体大小设置，不随系统改变而变化
        // Sets fontScale to 1 on every call, so text sizes on this screen ignore the system
        // font-size setting.
        Resources resources = super.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.fontScale = 1;
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * 权限请求
     */
    private void requestCemeraAndStorage() {

        // When both permissions are already granted the picker opens at once; otherwise it only
        // opens from the granted callback, and a denial leaves the screen unchanged.
        if (com.github.dfqin.grantor.PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 去获取照片
            getHead();
        } else {
            PermissionsUtil.requestPermission(PerfectingInformationActivity.this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permissions) {
                    //权限申请成功回调。
                    //这里的 permissions 代表用户当前允许了的权限名称，格式类似于 Manifest.permission.CAMERA
                    getHead();

                }

                @Override
                public void permissionDenied(@NonNull String[] permissions) {
                    //权限申请失败回调。

                }
            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 上传头像图片
     *
     * @param imgPath
     */
    private void uploadImage(String imgPath) {
        showLoadingDialog();
        File file = new File(imgPath);
        // Operation type "1" is sent together with the file on the upload request.
        type = "1";//操作类型

        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, type, new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                PLog.out("上传图片失败" + msg);
                showShortToast(msg);
                dimissLoadingDialog();

            }

            @Override
            public void onPostResponse(String content) {
                // The dialog is closed before setUserInfo runs, so no loading dialog is shown
                // during the profile request that follows.
                dimissLoadingDialog();
                PLog.out("上传图片成功", content);
                Type type = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                BasicResult<ImageInfo> basicResult = new Gson().fromJson(content, type);

                if ("true".equals(basicResult.isSuccess() + "")) {

                    // The server path from the upload response becomes the photo value that
                    // setUserInfo sends.
                    String realPath = basicResult.getData().getRealPath();
                    //realPath为上传后的文件地址
                    //上传后就在头像点确认保存数据，这时页面需要传两个变量，昵称和头像地址。
                    setUserInfo(realPath);


                } else {
                    dimissLoadingDialog();
                }
            }
        });
    }

    /**
     * 设置拍摄头像
     *
     * @param list
     * @param requestCode
     */
    private void loadAdpater(ArrayList<String> list, int requestCode) {
        if (requestCode == REQUEST_CAMERA_CODE) {

            if (imagePaths != null && imagePaths.size() > 0) {
                // Earlier picks are always cleared, so only the newest selection is kept.
                imagePaths.clear();
                if (imagePaths.contains("paizhao")) {
                    imagePaths.remove("paizhao");
                }
            }
            if (list.contains("paizhao")) {
                list.remove("paizhao");
            }
            // The marker is always placed last, so a pick of "/a.jpg" gives ["/a.jpg", "paizhao"];
            // an empty pick gives ["paizhao"], and the confirm button then asks for an avatar.
            list.add("paizhao");
            imagePaths.addAll(list);


            // Loads the first path as a circle-cropped bitmap; when it cannot be loaded, such as
            // when it is the marker, the error image is shown instead.
            Glide.with(this).asBitmap()//必须写这句
                .load(imagePaths.get(0).toString())
                .transform(new GlideCircleTransform(this, 2, R.color.white))
                .error(R.mipmap.grzx_img_mrtx)
                .into(iv_head);

            try {
                new JSONArray(imagePaths);

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * 用来控制图片大小
     */
    private BitmapFactory.Options getBitmapOption(int inSampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        // An inSampleSize of 2 halves both width and height when decoding, giving a quarter of the
        // pixels.
        options.inSampleSize = inSampleSize;
        return options;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {//点击退回按钮
        // The back key shows the same dialog as the close button; returning true stops the default
        // back handling so the activity does not close on its own.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            closeFinishTip();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
