/*
 * Edits the user's avatar and sex, and links to the nickname screen. Tapping the avatar checks the
 * camera and storage permissions, then opens a single-pick photo picker. The picked file is
 * previewed at once and uploaded, and the server path that comes back is posted as the new profile
 * photo. Tapping a sex icon updates selectSex and posts it right away. On any failure the view is
 * rebuilt from the values stored in Configure. onResume reloads the photo and nickname from
 * Configure, so a name changed in ChangeUserNameActivity shows up on return.
 */
package cn.vallevan.fscj.ui.personal.activity.change;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantSet;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.SelectPhotoDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostFileHttp;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.login.bean.PerfectingInfo;
import cn.vallevan.fscj.ui.login.upload.UserUploads;
import cn.vallevan.fscj.ui.release.bean.ImageInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.SDCardUtils;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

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

import org.json.JSONArray;

public class ChangeUserIconActivity extends BaseLoadingDialogActivity implements View.OnClickListener {
    private TextView tvUserName;
    private ImageView ivUserIcon, ivFemale, ivMale;
    /**
     * Used as the picker's request code, and also as the base for the count passed to setHasSelect
     * in getHead.
     */
    private static final int REQUEST_CAMERA_CODE = 10;
    private static final String IMAGE_FILE_LOCATION = ConstantSet.LOCALFILE;//定义图片的地址
    private Uri imageUri;
    private File file;
    private Bitmap bitmap = null;
    /**
     * After a pick, this holds the chosen path followed by a "paizhao" entry; loadAdpater rebuilds
     * it.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private SelectPhotoDialog selectPhotoDialog;
    /**
     * Either "1" (male icon selected) or "0" (female icon selected). It is sent by setUserSex and
     * reset from Configure when an update fails.
     */
    private String selectSex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_icon;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        ivUserIcon = (ImageView) getView(R.id.ivUserIcon);
        ivUserIcon.setOnClickListener(this);
        ivFemale = (ImageView) getView(R.id.ivFemale);
        ivFemale.setOnClickListener(this);
        ivMale = (ImageView) getView(R.id.ivMale);
        ivMale.setOnClickListener(this);
        tvUserName = (TextView) getView(R.id.tvUserName);
        tvUserName.setOnClickListener(this);
        // On API 18 and above, replaces the VM policy with a freshly built one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        // Creates the local image directory when it is missing, then points file and imageUri at
        // userTemp.jpg inside it.
        file = new File(IMAGE_FILE_LOCATION);
        if (!file.exists()) {
            SDCardUtils.makeRootDirectory(IMAGE_FILE_LOCATION);
        }
        file = new File(IMAGE_FILE_LOCATION + "userTemp" + ".jpg");//临时文件userTemp.jpg
        imageUri = Uri.fromFile(file);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the photo and name reflect the latest values in Configure.
        updateUserIcon(Configure.getUserPhoto());
        tvUserName.setText(TextUtils.isEmpty(Configure.getNickName()) ? "" : Configure.getNickName());
    }

    private void updateUserIcon(String gUserPhoto) {
        String gUserSex = Configure.getUserSex();
        // A non-empty photo path or URL is loaded as a circle with a white 2 border. The default
        // avatar is used both as the placeholder and on load error.
        if (!TextUtils.isEmpty(gUserPhoto)) {
            Glide.with(this)
                    .load(gUserPhoto)
                    .transform(new GlideCircleTransform(this, 2, R.color.white))
                    .placeholder(R.mipmap.grzx_img_tx_m)
                    .error(R.mipmap.grzx_img_tx_m)
                    .into(ivUserIcon);

        } else {
            // With no photo, the icon depends on the stored sex: "0" uses the w image, while "1"
            // or any other value keeps the m default.
            int src = R.mipmap.grzx_img_tx_m;
            switch (gUserSex) {
                case "1":
                    src = R.mipmap.grzx_img_tx_m;
                    break;
                case "0":
                    src = R.mipmap.grzx_img_tx_w;
                    break;
            }
            ivUserIcon.setImageResource(src);
        }
        // Puts selectSex and both icons back in line with the stored sex. For example, "1" selects
        // male, while "0", empty or any other value selects female.
        if (!TextUtils.isEmpty(gUserSex) && gUserSex.equals("1")) {
            selectSex = "1";
            ivFemale.setImageResource(R.mipmap.grxx_icon_f_nor);
            ivMale.setImageResource(R.mipmap.grxx_icon_m_sel);
        } else {
            selectSex = "0";
            ivFemale.setImageResource(R.mipmap.grxx_icon_f_sel);
            ivMale.setImageResource(R.mipmap.grxx_icon_m_nor);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivUserIcon: {
                requestCemeraAndStorage();
                break;
            }
            case R.id.ivFemale: {
                selectSex = "0";
                ivFemale.setImageResource(R.mipmap.grxx_icon_f_sel);
                ivMale.setImageResource(R.mipmap.grxx_icon_m_nor);
                // The icons change before the request is sent; setUserSex reverts them if the
                // update fails.
                setUserSex();
                break;
            }
            case R.id.ivMale: {
                selectSex = "1";
                ivFemale.setImageResource(R.mipmap.grxx_icon_f_nor);
                ivMale.setImageResource(R.mipmap.grxx_icon_m_sel);
                setUserSex();
                break;
            }
            case R.id.tvUserName: {
                startActivity(new Intent(this, ChangeUserNameActivity.class));
                break;
            }
            default:
                break;
        }
    }

    private void requestCemeraAndStorage() {
        // The picker opens only after both CAMERA and WRITE_EXTERNAL_STORAGE are granted. If the
        // user denies, nothing happens.
        if (!PermissionsUtil.hasPermission(this, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

            PermissionsUtil.requestPermission(this, new PermissionListener() {
                @Override
                public void permissionGranted(@NonNull String[] permission) {
                    //用户授予了权限
                    getHead();
                }

                @Override
                public void permissionDenied(@NonNull String[] permission) {
                    //用户拒绝授予权限
                }

            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        } else {
            getHead();
        }
    }

    private void getHead() {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setSelectModel(SelectModel.SINGLE);
        intent.setShowCarema(true); // 是否显示拍照
        intent.setMaxTotal(1); // 最多选择照片数量
        // Passes 10 minus the number of stored paths. For example, after one earlier pick the list
        // holds the path plus "paizhao", so the value is 8.
        intent.setHasSelect(REQUEST_CAMERA_CODE - imagePaths.size());
        intent.setSelectedPaths(imagePaths);
        startActivityForResult(intent, REQUEST_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results from the picker are handled; the chosen paths come from the
        // "select_result" extra.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 相册
                case REQUEST_CAMERA_CODE:
                    loadAdpater(data.getStringArrayListExtra("select_result"), REQUEST_CAMERA_CODE);
                    break;
            }
        }
    }

    private String type;

    private void uploadImage(String path) {
        showLoadingDialog();
        File file = new File(path);
        // Upload type "1" marks the file as an avatar.
        type = "1";// 头像type
        HttpUtils.getInstance().postFile("/zuul/ext/common/upload_v1", file, type, new PostFileHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out("上传图片失败" + e);
                showShortToast(e);
                dimissLoadingDialog();
                // Puts back the stored photo, because loadAdpater already previewed the local
                // file.
                updateUserIcon(Configure.getUserPhoto());
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("上传图片成功", result);
                Type resType = new TypeToken<BasicResult<ImageInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<ImageInfo> data = gson.fromJson(result, resType);
                // Turns isSuccess into a string before comparing, so only a true value passes; a
                // false or null result goes to the failure branch.
                if ("true".equals(data.isSuccess() + "")) {
                    dimissLoadingDialog();
                    // The loading dialog is dismissed here, and setUserInfo does not show it
                    // again.
                    setUserInfo(data.getData().getRealPath());
                } else {
                    dimissLoadingDialog();
                    updateUserIcon(Configure.getUserPhoto());
                    showShortToast("头像修改失败，请重试");
                }
            }
        });
    }

    /**
     * 上传用户图像
     */
    private void setUserInfo(String userPhoto) {
        UserUploads uploads = new UserUploads();
        uploads.setPhoto(userPhoto);
        // Sends the nickname currently shown in tvUserName together with the new photo path and
        // the user id.
        uploads.setNickname(tvUserName.getText().toString());
        uploads.setId(Configure.getUserId());
        BaseRequest<UserUploads> request = new BaseRequest<>();
        request.setData(uploads).userDefaultExclusionField().setRequestCode(RequestCode.CODE_UPDATE_USER_INFO);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
                dimissLoadingDialog();
                updateUserIcon(Configure.getUserPhoto());
            }

            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                PLog.out("成功", result);
                Type type = new TypeToken<BasicResult<PerfectingInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<PerfectingInfo> data = gson.fromJson(result, type);
                if ("true".equals(data.isSuccess() + "")) {
                    /*更新*/
                    updateUserIcon(userPhoto);
                    // Status 10 is stored next to the new photo, the same as in
                    // ChangeUserNameActivity after a nickname update.
                    Configure.setStatus(10);
                    Configure.setUserPhoto(userPhoto);
                    ChangeUserIconActivity.this.showShortToast("头像修改成功");

                } else {
                    updateUserIcon(Configure.getUserPhoto());
                    showShortToast("头像修改失败，请重试");
                }
            }
        });
    }

    /**
     * 设置性别
     */
    private void setUserSex() {
        UserUploads uploads = new UserUploads();
        uploads.setSex(selectSex);
        uploads.setId(Configure.getUserId());
        BaseRequest<UserUploads> request = new BaseRequest<>();
        // Sends only the sex and the user id; selectSex was already updated by the click.
        request.setData(uploads).userDefaultExclusionField().setRequestCode(RequestCode.CODE_UPDATE_USER_INFO);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
                dimissLoadingDialog();
                // Rolls selectSex and both icons back to the stored sex, using the same mapping as
                // updateUserIcon.
                selectSex = Configure.getUserSex();
                showShortToast("性别修改失败，请重试");
                if (!TextUtils.isEmpty(selectSex) && selectSex.equals("1")) {
                    selectSex = "1";
                    ivFemale.setImageResource(R.mipmap.grxx_icon_f_nor);
                    ivMale.setImageResource(R.mipmap.grxx_icon_m_sel);
                } else {
                    selectSex = "0";
                    ivFemale.setImageResource(R.mipmap.grxx_icon_f_sel);
                    ivMale.setImageResource(R.mipmap.grxx_icon_m_nor);
                }
            }


            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                PLog.out("成功", result);
                Type type = new TypeToken<BasicResult<PerfectingInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<PerfectingInfo> data = gson.fromJson(result, type);
                if ("true".equals(data.isSuccess() + "")) {
                    // Configure keeps the new sex only after the server confirms it, so onResume
                    // and the next failure rollback both use this value.
                    Configure.setSex(selectSex);
                    ChangeUserIconActivity.this.showShortToast("性别修改成功");

                } else {
                    selectSex = Configure.getUserSex();
                    showShortToast("性别修改失败，请重试");
                    if (!TextUtils.isEmpty(selectSex) && selectSex.equals("1")) {
                        selectSex = "1";
                        ivFemale.setImageResource(R.mipmap.grxx_icon_f_nor);
                        ivMale.setImageResource(R.mipmap.grxx_icon_m_sel);
                    } else {
                        selectSex = "0";
                        ivFemale.setImageResource(R.mipmap.grxx_icon_f_sel);
                        ivMale.setImageResource(R.mipmap.grxx_icon_m_nor);
                    }
                }

            }
        });
    }

    /**
     * Handles the picker result. It replaces imagePaths with the picked paths, always ending with
     * a single "paizhao" entry, then previews and uploads the first path. Because "paizhao" is
     * removed from paths before being added again, index 0 stays the picked image. For example,
     * ["/a.jpg"] becomes ["/a.jpg", "paizhao"], and "/a.jpg" is uploaded.
     */
    private void loadAdpater(ArrayList<String> paths, int requesCode) {
        switch (requesCode) {
            case REQUEST_CAMERA_CODE:
                if (imagePaths != null && imagePaths.size() > 0) {
                    imagePaths.clear();
                    if (imagePaths.contains("paizhao")) {
                        imagePaths.remove("paizhao");
                    }
                }
                if (paths.contains("paizhao")) {
                    paths.remove("paizhao");
                }
                paths.add("paizhao");
                imagePaths.addAll(paths);

                // Shows the local file right away; uploadImage or setUserInfo restore the stored
                // photo if the change fails.
                ChangeUserIconActivity.this.updateUserIcon(imagePaths.get(0));
                // 上传图片
                uploadImage(imagePaths.get(0));

                try {
                    // The JSONArray is built and then discarded; any error is only logged.
                    JSONArray jsonArray = new JSONArray(imagePaths);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            default:
                break;
        }
    }
}
