/*
 * A deprecated dialog activity that builds a shareable card from intent extras: a background image
 * or the first frame of a video, an avatar, a name, a trimmed date, content and a location. It
 * lets the user save a screenshot of linearPic to the gallery or share that screenshot through
 * UMShare to QQ, Sina, WeChat or WeChat Moments. initData reads the extras, binds the views, wires
 * every button to onClick and sizes the window. onClick maps the tapped view to a platform. Saving
 * and QQ sharing first go through ImgUtils.checkPermission with their own request code. When that
 * check fails, onRequestPermissionsResult resumes the matching action, but only if every
 * permission was granted.
 */
package cn.vallevan.fscj.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.NavigationBarUtil;
import cn.vallevan.fscj.utils.PermissionUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.utils.DensityUtils;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 条件-分享
 */
@Deprecated
public class ShareConditionDialogActivity extends BaseLoadingDialogActivity implements View.OnClickListener {
    /**
     * Request codes passed to ImgUtils.checkPermission and matched again in
     * onRequestPermissionsResult to tell which action to resume: 1111 for saving, 1112 for the QQ
     * share.
     */
    private static final int Save_Screenshot_Request_Code = 1111;
    private static final int QQ_Share_Request_Code = 1112;
    private ImageView ivBg;
    private ImageView ivHead;
    private TextView tvName;
    private TextView tvDate;
    private TextView tvContent;
    private TextView tvLocation;
    private View clMain;
    private LinearLayout linearPic;
    private String content;
    private String date;
    private String location;
    private String userName;
    private String userPhoto;
    private String imgUrl;
    private TextView tvTopUser;
    private String id;
    private String subjectId;
    /**
     * Frame written by the background thread in initData and read inside its runOnUiThread
     * callback.
     */
    private Bitmap bitmap;
    /**
     * Built in initData with an 8dp radius and applied only to the imgUrl background load.
     */
    private CornerTransform transformation;//圆角

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_condition;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    /**
     * When this is non-empty, the background comes from a frame of this video and imgUrl is
     * ignored.
     */
    private String videoUrl;

    @Override
    protected void initData() {
        transformation = new CornerTransform(this, DensityUtils.dip2px(this, 8));
        transformation.setExceptCorner(false, false, true, true);
        Intent intent = getIntent();
        imgUrl = intent.getStringExtra("imgUrl");
        date = intent.getStringExtra("date");
        content = intent.getStringExtra("content");
        userPhoto = intent.getStringExtra("userPhoto");
        userName = intent.getStringExtra("userName");
        location = intent.getStringExtra("location");
        id = intent.getStringExtra("id");
        subjectId = intent.getStringExtra("subjectId");
        videoUrl = intent.getStringExtra("videoUrl");
        clMain = findViewById(R.id.clMain);
        linearPic = findViewById(R.id.linearPic);
        ivBg = findViewById(R.id.ivBg);
        ivHead = findViewById(R.id.ivHead);
        tvName = findViewById(R.id.tvName);
        tvDate = findViewById(R.id.tvDate);
        tvContent = findViewById(R.id.tvContent);
        tvLocation = findViewById(R.id.tvLocation);
        tvTopUser = findViewById(R.id.tvTopUser);
        // All six clickable views share one listener, and onClick tells them apart by view id.
        findViewById(R.id.llSave).setOnClickListener(this);
        findViewById(R.id.llWX).setOnClickListener(this);
        findViewById(R.id.ivCloseDailog).setOnClickListener(this);
        findViewById(R.id.llQQ).setOnClickListener(this);
        findViewById(R.id.llWB).setOnClickListener(this);
        findViewById(R.id.llWxFriends).setOnClickListener(this);
        // When a video URL is present, its frame replaces imgUrl as the background. setDataSource
        // reads the source at once, so the frame is fetched off the main thread and shown when it
        // arrives.
        if (!TextUtils.isEmpty(videoUrl)) {
            new Thread(() -> {
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                // getFrameAtTime takes microseconds, so 1 asks for the sync frame nearest the very
                // start. A RuntimeException from either call is swallowed, and bitmap then keeps
                // its previous value.
                try {
                    mmr.setDataSource(videoUrl);
                    //OPTION_PREVIOUS_SYNC、OPTION_NEXT_SYNC、OPTION_CLOSEST_SYNC、OPTION_CLOSEST
                    bitmap = mmr.getFrameAtTime(1, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                } catch (RuntimeException e) {
                } finally {
                    // release is wrapped on its own, so a failure there still lets the frame be
                    // posted below.
                    try {
                        mmr.release();
                    } catch (Exception e) {
                    }
                }
                // Views may only be touched on the main thread. bitmap may be null here if the
                // read failed or returned no frame.
                runOnUiThread(() -> ivBg.setImageBitmap(bitmap));
            }).start();
        } else {
            Glide.with(this).asBitmap().load(imgUrl).transform(transformation).into(ivBg);
        }
        if (!TextUtils.isEmpty(userPhoto)) {
            // A failed load falls back to the same default avatar that is used when userPhoto is
            // empty.
            Glide.with(this).asBitmap().load(userPhoto).transform(new GlideCircleTransform(this, 2, R.color.white))
                    .error(R.mipmap.grzx_img_mrtx).into(ivHead);
        } else {
            ivHead.setImageResource(R.mipmap.grzx_img_mrtx);
        }
        tvName.setText(userName);
        // Example: "10:20:30" has its first and last colon at different indexes, so "10:20" is
        // shown. "10:20" has a single colon and is shown unchanged. Null, empty or colon-free
        // values are passed through as they are.
        if (!TextUtils.isEmpty(date) && date.contains(":")) {
            //至少有2个“:”号时,去掉最后一个“:”号及其后面的部分
            if (date.indexOf(":") != date.lastIndexOf(":")) {
                String substring = date.substring(0, date.lastIndexOf(":"));
                tvDate.setText(substring);
            } else {
                tvDate.setText(date);
            }
        } else {
            tvDate.setText(date);
        }
        tvTopUser.setText("畅驾车友:" + userName);
        tvContent.setText(content);
        tvLocation.setText(location);
        //让对话框全屏显示,这样设置能使对话框的背景填充整个屏幕
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //如果有虚拟按键,重新设置Margin
        if (NavigationBarUtil.checkHasNavigationBar(this)) {
            int height = NavigationBarUtil.getNavigationBarHeight(this);
            // A zero or negative height leaves the layout margin as it is.
            if (height > 0) {
                // The cast requires clMain's parent to supply MarginLayoutParams. Otherwise it
                // throws ClassCastException.
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                        clMain.getLayoutParams();
                marginLayoutParams.bottomMargin = height;
                clMain.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // media stays null for save, for close and for a QQ tap whose permission check failed, and
        // shareBitmapImage then does nothing.
        SHARE_MEDIA media = null;
        switch (v.getId()) {
            case R.id.llSave://保存到相册
                if (ImgUtils.checkPermission(this, Save_Screenshot_Request_Code)) {// 检查权限
                    screenshotViewSaveToGallery();
                }
                break;
            case R.id.ivCloseDailog://关闭Activity
                // The SWITCHROAD event is posted before finishing. The shareBitmapImage(null) call
                // after the switch still runs but does nothing.
                Event.sendEvent(EventId.SWITCHROAD);
                finish();
                break;
            case R.id.llQQ:
                if (ImgUtils.checkPermission(this, QQ_Share_Request_Code)) {// 检查权限
                    media = SHARE_MEDIA.QQ;
                }
                break;
            case R.id.llWB:
                // Sina, WeChat and Moments go straight to sharing, with no permission check here.
                media = SHARE_MEDIA.SINA;
                break;
            case R.id.llWX:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.llWxFriends:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        shareBitmapImage(media);
    }

    /**
     * 分享图片
     */
    private void shareBitmapImage(SHARE_MEDIA share_media) {
        // Null means no platform was chosen, so no screenshot is taken.
        if (share_media != null) {
            // linearPic is captured as currently drawn, so the image holds whatever background has
            // loaded by now.
            Bitmap bitmap = screenshotWithView();
            //分享
            new UMShare(this, share_media).shareBitmapImage(bitmap).share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("AAA", "PunchCardSuccessDialogActivity onRequestPermissionsResult requestCode:" + requestCode);
        // A denied save shows a toast, while a denied QQ share ends without feedback.
        if (requestCode == Save_Screenshot_Request_Code) {//截屏保存图片到相册
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                screenshotViewSaveToGallery();
            } else {
                Toast.makeText(this, "授权失败!请到系统设置界面开启存储权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == QQ_Share_Request_Code) {//分享图片
            // The QQ share continues here once the permission is granted.
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                shareBitmapImage(SHARE_MEDIA.QQ);
            }
        }
    }

    /**
     * 截屏保存图片到相册
     */
    private Bitmap screenshotViewSaveToGallery() {
        // The success toast follows the save call with no result check. The returned bitmap is
        // discarded by both callers.
        Bitmap viewBitmap = screenshotWithView();
        ImgUtils.saveImageToGallery(this, viewBitmap);
        Toast.makeText(this, "图片成功保存到相册!", Toast.LENGTH_SHORT).show();
        return viewBitmap;
    }

    /**
     * 截图
     */
    private Bitmap screenshotWithView() {
        // Only the linearPic subtree is captured, so saved and shared images show just that view.
        return ImgUtils.screenshotWithView(linearPic);
    }
}
