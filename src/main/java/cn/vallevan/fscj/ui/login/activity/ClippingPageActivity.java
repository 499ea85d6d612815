/*
 * Shows an image for cropping and returns the cropped result as JPEG bytes. The image is decoded
 * either from the camera temp file or from a path passed in the intent, and placed in a zoomable
 * view under a cropping frame. The confirm button captures the frame's screenshot. It saves that
 * as user.jpg in the local folder, compresses it at full JPEG quality and returns the bytes in the
 * "result" extra with RESULT_OK. Back finishes without setting a result, so the caller sees a
 * cancelled result.
 */
package cn.vallevan.fscj.ui.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantSet;
import cn.vallevan.fscj.utils.BitmapUtils;
import cn.vallevan.fscj.utils.SDCardUtils;
import cn.vallevan.fscj.view.CuttingFrameView;
import cn.vallevan.fscj.view.PinchImageView;
import cn.vallevan.fscj.view.SpinnerProgressDialoag;

import java.io.ByteArrayOutputStream;

/**
 *  图片裁剪
 */
public class ClippingPageActivity extends Activity {

    private PinchImageView imageView;
    private CuttingFrameView cuttingFrameView;
    /**
     * Decoded source image; stays null if decoding fails, in which case the view is left empty.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clipping_page);
        initTitle();
        cuttingFrameView = (CuttingFrameView) findViewById(R.id.cutingFrame);
        imageView = (PinchImageView) findViewById(R.id.targetImage);
        // Callers must supply a "type" extra, or this call throws on null. "takePicture" reads the
        // camera temp file; any other value reads the file named by the "path" extra.
        if (getIntent().getStringExtra("type").equals("takePicture")) {
            bitmap = BitmapUtils.DecodLocalFileImage(ConstantSet.LOCALFILE + "userTemp.jpg", this);
        } else {
            bitmap = BitmapUtils.DecodLocalFileImage(getIntent().getStringExtra("path"), this);
        }
        if (bitmap != null){
            imageView.setImageBitmap(bitmap);
        }
    }

    private void initTitle(){
        ImageView topBar_right = (ImageView) findViewById(R.id.id_img_right);
        TextView topBar_title = (TextView) findViewById(R.id.id_title);
        TextView topBar_text_right =(TextView) findViewById(R.id.id_text_right);
        ImageView topBar_back = (ImageView) findViewById(R.id.id_back);
        // The right icon is hidden and replaced by a text button that confirms the crop.
        topBar_right.setVisibility(View.GONE);
        topBar_text_right.setVisibility(View.VISIBLE);
        topBar_title.setText(getResources().getString(R.string.picture_cutting));
        topBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult yields RESULT_CANCELED, which BindCarActivity
                // ignores.
                finish();
            }
        });
        topBar_text_right.setText(getResources().getString(R.string.sure));
        topBar_text_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpinnerProgressDialoag dialoag =new SpinnerProgressDialoag(ClippingPageActivity.this);
                dialoag.show();
                // The crop is whatever the frame view captures of the screen, so it reflects the
                // current zoom and pan of the image underneath.
                Bitmap Screenshot = cuttingFrameView.takeScreenShot(ClippingPageActivity.this);
                // Also keeps a copy on disk as user.jpg, separate from the bytes returned to the
                // caller.
                SDCardUtils.saveMyBitmap(ConstantSet.LOCALFILE, "user.jpg", Screenshot);
                Intent data = new Intent();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // Quality 100 is the highest JPEG setting, keeping the most detail for later
                // recognition.
                Screenshot.compress(Bitmap.CompressFormat.JPEG, 100, os);
                data.putExtra("result", os.toByteArray());
                // The result is set before finish so the caller receives RESULT_OK with the bytes.
                setResult(RESULT_OK, data);
                dialoag.dismiss();
                finish();
            }
        });
    }
}
