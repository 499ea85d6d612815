/*
 * Captures photos or video with a camera view, uploads each file, collects the uploaded URLs in a
 * RoadSelectInfoRequest and opens RoadSelectInfoActivity with that request. initView configures
 * the camera first and then asks for camera and microphone permission; the capture mode depends on
 * which permissions were actually granted, and without camera access the user goes straight to the
 * info screen. Gallery picks go through the same upload manager, capped by the number of image
 * slots left. The capture, gallery and event paths all share the one request object, and an
 * incoming event can replace it; after each change isSelectMaxCount tells the camera view whether
 * the limit is reached.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.utils.ClickUtil;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.base.manager.CjUploadManager;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.data_model.road.request.RoadSelectInfoRequest;
import cn.vallevan.fscj.widget.video.VideoCameraView;
import cn.vallevan.fscj.widget.video.listener.FlowCameraListener;

import com.blankj.utilcode.util.BarUtils;
import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @Description 视频录制Activity
 */
@BindEventBus
public class VideoRecordActivity extends BaseActivity {

    /**
     * Filled by VideoRecordActivity_ViewBinding; every camera call in this class goes through this
     * view.
     */
    @BindView(R.id.camera_view)
    VideoCameraView cameraView;

    /**
     * 上传成功的的文件参数配置
     */
    private RoadSelectInfoRequest roadSelectInfoRequest = new RoadSelectInfoRequest();
    /**
     * 当前已选文件个数
     */
    private int curAcceptFileCount;

    @Override
    protected void onResume() {
        super.onResume();
        // Re-applied on every resume so the screen is full screen again after returning from the
        // info screen.
        BarUtils.setStatusBarVisibility(this, false);
        BarUtils.setNavBarVisibility(this, false);
    }

    @Override
    public void initView() {

        // Runs before the permission request so that settings and listeners are in place before a
        // callback can call openCamera.
        initCamera();

        CjPermission.newBuilder()
                //录取音频,拍摄视频,图片权限
                .setPermissions("CAMERA", "MICROPHONE")
                .setExplainContent(getString(R.string.common_permissionCaptureHint))
                .setPermissionCallback(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        // Each permission is checked again here, and the mode is chosen from these
                        // actual results rather than from the callback alone.
                        boolean cameraPermissionEnable = ContextCompat.checkSelfPermission(VideoRecordActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                        boolean audioPermissionEnable = ContextCompat.checkSelfPermission(VideoRecordActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;

                        if (!cameraPermissionEnable) {
                            skipToSelectInfoActivity();
                        }  else {
                            if(!audioPermissionEnable) {//无音频录取权限,不可摄像
                                // Only the audio result chooses between the two capture modes; the
                                // mode value is passed unchanged to the camera view.
                                openCamera(257);
                            }else {
                                openCamera(259);
                            }
                        }
                    }

                    @Override
                    public void onDenied(boolean doNotAskAgain) {
                        boolean cameraPermissionEnable = ContextCompat.checkSelfPermission(VideoRecordActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                        boolean audioPermissionEnable = ContextCompat.checkSelfPermission(VideoRecordActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
                        // If only one of the two permissions is granted, nothing happens here: the
                        // camera stays closed and the screen stays open.
                        if(!cameraPermissionEnable && !audioPermissionEnable) {//都未授权
                            skipToSelectInfoActivity();
                        }
                    }
                })
                .build();
    }

    private void openCamera(int mode) {
        // The mode must be set before openCamera so the camera opens in that mode.
        cameraView.setCaptureMode(mode);
        cameraView.openCamera();
    }

    private void initCamera(){

        cameraView.tipTextMaxSelect("最多可选9张图片或1个视频");

        //绑定Activity
        cameraView.setBindToLifecycle(this);
        cameraView.setWhiteBalance(WhiteBalance.AUTO);
        cameraView.setHdrEnable(Hdr.ON);

        //camera回调
        cameraView.setFlowCameraListener(new FlowCameraListener() {
            @Override
            public void captureSuccess(File file) {
                CjLog.i("file.path:" + file.getPath(), "exists:" + file.exists(), "count:" + roadSelectInfoRequest.getSelectFileCount());
                upload(FileType.IMAGE, file);
            }

            @Override
            public void recordSuccess(File file) {
                CjLog.i("file.path:" + file.getPath(), "exists:" + file.exists(), "count:" + roadSelectInfoRequest.getSelectFileCount());
                upload(FileType.VIDEO, file);
            }

            @Override
            public void onError(int videoCaptureError, String message, Throwable cause) {
                // Errors are only logged; the request and the camera state stay unchanged.
                CjLog.i("onError", "videoCaptureError:" + videoCaptureError, "message:" + message);
            }
        });

        //跳过
        cameraView.setSkipListener(this::skipToSelectInfoActivity);
        //关闭
        cameraView.setCloseListener(this::finish);
        //相册
        cameraView.setSelectPhotoListener(this::selectPhoto);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventUpdateSelectInfo(EventMessage<Object> msg) {
        Object data = msg.getData();
        // Other payloads are ignored; a RoadSelectInfoRequest replaces the field by reference, so
        // later uploads add to the object sent by the info screen.
        if(data instanceof RoadSelectInfoRequest){
            roadSelectInfoRequest = (RoadSelectInfoRequest) data;
            isSelectMaxCount();
        }
    }

    private void upload(FileType fileType, File file) {
        CjUploadManager.with()
                .setUploadFileType(fileType)
                .setFileArray(file)
                .setOnUploadResultListener((count, uploadCount, uploadType, fileUrl) -> {
                    // The URL is added and the info screen is opened first; resetState and the
                    // limit check run only after that launch has been requested.
                    roadSelectInfoRequest.addFile(uploadType, fileUrl);
                    skipToSelectInfoActivity();

                    cameraView.resetState();
                    isSelectMaxCount();
                })
                .build();
    }

    private void skipToSelectInfoActivity() {
        // The launch is skipped whenever ClickUtil reports a fast repeat for cameraView with a 500
        // interval; this also covers the calls made from the upload callbacks, not just the skip
        // button.
        if(!ClickUtil.isFastDoubleClick(cameraView, 500)){
            CjLog.i("跳转到选择信息页面 roadSelectInfoRequest:" + GsonConvert.toJson(roadSelectInfoRequest));
            RoadSelectInfoActivity.toRoadSelectInfoActivity(VideoRecordActivity.this, roadSelectInfoRequest, (requestCode, resultCode, intent) -> {
                // Only SELECT_FILE_RESULT_CODE closes this screen; any other result leaves the
                // camera open for more captures.
                if(resultCode == RoadSelectInfoActivity.SELECT_FILE_RESULT_CODE) {
                    finish();
                }
            });
        }
    }

    private void selectPhoto() {
        CjUploadManager.with()
                .setSelectorMaxCount(FileType.IMAGE.maxSelectCount - roadSelectInfoRequest.getSelectFileCount())
                .setUploadFileType(FileType.IMAGE)
                .setOnUploadResultListener((count, uploadCount, uploadType, fileUrl) -> {
                    roadSelectInfoRequest.addFile(uploadType, fileUrl);
                    // Counts the upload callbacks for this batch; when it reaches uploadCount, for
                    // example on the third callback of a three-photo pick, the limit check and the
                    // launch run once and the counter goes back to 0 for the next batch.
                    curAcceptFileCount ++;
                    CjLog.i("selectPhoto index:" + count, "uploadCount:" + uploadCount, "curAcceptFileCount:" + curAcceptFileCount, "fileUrl:" + fileUrl);
                    if(curAcceptFileCount == uploadCount) {
                        isSelectMaxCount();
                        skipToSelectInfoActivity();
                        curAcceptFileCount = 0;
                    }
                })
                .build();
    }

    private void isSelectMaxCount(){
        if(roadSelectInfoRequest != null){
            // The request's file type decides which limit applies, and the camera view is told the
            // limit is reached only when the count equals that maximum exactly.
            FileType fileType = roadSelectInfoRequest.getFileType();
            cameraView.isMaxSelectCount(fileType.maxSelectCount == roadSelectInfoRequest.getSelectFileCount());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.roadcondition_video_record_activity;
    }

    @Override
    public int getNavigationBarColor() {
        return R.color.back_color;
    }
}
