/*
 * Lets the user replace the avatar by tapping it, choosing gallery or camera in a bottom sheet,
 * and then showing the compressed image. A single TakePhoto instance sits behind a
 * permission-checking proxy. It is fed this activity's create, save-state and activity-result
 * callbacks, and it reports back through takeSuccess, takeFail or takeCancel. When a permission
 * check has to wait, invoke keeps the pending call so that onRequestPermissionsResult can pass it
 * back to PermissionManager.
 */
package cn.vallevan.fscj.ui.personal.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.app.TakePhotoImpl;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.InvokeParam;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.InvokeListener;
import com.jph.takephoto.permission.PermissionManager;
import com.jph.takephoto.permission.TakePhotoInvocationHandler;

import java.io.File;

public class PersonalActivity extends BaseActivity implements View.OnClickListener, TakePhoto.TakeResultListener, InvokeListener {
    /**
     * Created lazily by getTakePhoto. onClick reads this field directly, so it depends on initView
     * having already run.
     */
    private TakePhoto takePhoto;
    /**
     * Built on the first avatar tap and reused after that; each button in the sheet dismisses it
     * after acting.
     */
    private BottomSheetDialog dialog;
    private ImageView iv_head;
    /**
     * Pending call that invoke stores only when the permission check returns WAIT;
     * onRequestPermissionsResult hands it back.
     */
    private InvokeParam invokeParam;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Builds the TakePhoto instance and restores its saved state before the base class sets up
        // the view.
        getTakePhoto().onCreate(savedInstanceState);
        super.initView(savedInstanceState);
    }

    @Override
    protected void initData() {
        iv_head = (ImageView) getView(R.id.iv_head);
        iv_head.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:// 头像
                initDialog();
                break;
            case R.id.tv_gallery:// 从相册选取
                takePhoto.onPickFromGallery();
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                break;
            case R.id.tv_photograph:// 拍照
                // The capture file is named after the current time in milliseconds plus ".png",
                // inside the external cache directory, so each shot gets its own file.
                Uri imageUri = Uri.fromFile(new File(getExternalCacheDir(), System.currentTimeMillis() + ".png"));
                takePhoto.onPickFromCapture(imageUri);// 拍照后返回调用 takeSuccess
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                break;
            case R.id.tv_cancel:// 取消
                if (this.dialog != null) {
                    this.dialog.dismiss();
                }
                break;
        }
    }

    private void initDialog() {
        if (this.dialog == null) {
            this.dialog = new BottomSheetDialog(this);
            View contentViewLYT = View.inflate(this, R.layout.item_select_pictures, null);
            contentViewLYT.findViewById(R.id.tv_gallery).setOnClickListener(this);
            contentViewLYT.findViewById(R.id.tv_photograph).setOnClickListener(this);
            contentViewLYT.findViewById(R.id.tv_cancel).setOnClickListener(this);
            this.dialog.setContentView(contentViewLYT);
            // Makes the sheet's parent container transparent; if the cast or the parent lookup
            // throws, the error is only logged and the dialog still shows.
            try {
                ((ViewGroup) contentViewLYT.getParent()).setBackgroundResource(android.R.color.transparent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.dialog.show();
    }


    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            // Binds TakePhotoImpl through the invocation handler, so its calls pass through invoke
            // for a permission check. This activity serves as both the context and the result
            // listener.
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this)
                    .bind(new TakePhotoImpl(this, this));
        }
        // Compression is applied again on every call, using 921600 as the max size. The true flag
        // is passed to onEnableCompress as given.
        CompressConfig config = new CompressConfig.Builder().setMaxSize(921600).create();
        takePhoto.onEnableCompress(config, true);
        return takePhoto;
    }


    /**
     * 获取权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionManager resume or drop the call saved in invokeParam, depending on the
        // user's answer.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        getTakePhoto().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto must see the result first, because that is how takeSuccess, takeFail or
        // takeCancel gets dispatched.
        getTakePhoto().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Reads the compressed path, which is available because getTakePhoto enabled compression.
        String path = result.getImage().getCompressPath();
        System.out.println("===图片路径====" + path);
        File img = new File(path);
        Glide.with(this).load(img).into(iv_head);

    }

    @Override
    public void takeFail(TResult result, String msg) {
        System.out.println("===图片失败====");
    }

    @Override
    public void takeCancel() {
        System.out.println("===图片取消====");
    }

    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // Checks the permission needed by the method the proxy is about to run, and returns the
        // type so the proxy can decide whether to go ahead.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }
}
