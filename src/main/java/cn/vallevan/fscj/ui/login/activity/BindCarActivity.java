/*
 * Captures a driving licence photo and sends it for recognition. Setup fixes a temp JPEG path and
 * file URI. A tap starts the camera writing to that file (request 1). On success the cropping
 * screen opens and reads the same file (request 3). Its cropped JPEG bytes come back, are decoded
 * to a bitmap and Base64-encoded. They are posted as the "face" side of the licence scan request.
 * A failed post shows a toast; a response is only logged.
 */
package cn.vallevan.fscj.ui.login.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantSet;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.login.upload.ScanUpload;
import cn.vallevan.fscj.utils.BitmapUtil;
import cn.vallevan.fscj.utils.SDCardUtils;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.PLog;

import java.io.File;

public class BindCarActivity extends BaseActivity implements View.OnClickListener {

    private Uri imageUri;
    /**
     * Tap target that launches the camera.
     */
    private View linear;
    private File file;
    private static final String IMAGE_FILE_LOCATION = ConstantSet.LOCALFILE;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_car;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }



    @SuppressLint("NewApi")
    @Override
    protected void initData() {
        linear = findViewById(R.id.linear);
        linear.setOnClickListener(this);
        // Relaxed VM policy so the file:// URI can be handed to the camera app
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // The directory must exist before the camera app can write into it, so it is created when
        // missing.
        file = new File(IMAGE_FILE_LOCATION);
        if (!file.exists()) {
            SDCardUtils.makeRootDirectory(IMAGE_FILE_LOCATION);
        }
        // ClippingPageActivity reads ConstantSet.LOCALFILE + "userTemp.jpg" for the "takePicture"
        // type, so renaming this file means changing it there too.
        file = new File(IMAGE_FILE_LOCATION + "userTemp.jpg");
        imageUri = Uri.fromFile(file);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.linear:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                // Request code 1 is matched in onActivityResult to move on to cropping.
                startActivityForResult(intent,1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any cancelled or failed step, camera or crop, ends the flow here without uploading.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                Intent clippingPage = new Intent(this, ClippingPageActivity.class);
                // The "takePicture" type makes the cropping screen load the temp file just written
                // by the camera rather than a passed path.
                clippingPage.putExtra("type", "takePicture");
                startActivityForResult(clippingPage, 3);
                break;

            case 3:
                // ClippingPageActivity returns RESULT_OK only with an intent carrying the "result"
                // JPEG bytes, which are decoded back into a bitmap here.
                byte[] result = data.getByteArrayExtra("result");
                getInfo(BitmapFactory.decodeByteArray(result, 0, result.length));
                break;
        }
    }



    private void getInfo( Bitmap bmp) {
        ScanUpload scanUpload=new ScanUpload();
        // The numeric request code is turned into a string by concatenating it with an empty
        // string.
        scanUpload.setCode(RequestCode.CODE_SCAN_DRIVING_LICENSE.code+"");
        ScanUpload.Data data=scanUpload.data;
        data.setImgBase64(BitmapUtil.bitmapToBase64(bmp));
        // Marks the image as the front side of the licence.
        data.setSide("face");

        HttpUtils.getInstance().postString(RequestCode.CODE_SCAN_DRIVING_LICENSE.url,scanUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String result) {
                // The response is only logged; nothing on screen changes and the activity stays
                // open.
                PLog.out("上传成功",result);
            }
        });

    }

}
