/*
 * Configuration screen for starting a live push or joining a live stream as a viewer. Radio-group
 * changes are written into fields, and refreshUi writes those fields back into the groups and
 * shows either the push or the play options. A button click checks runtime permissions first. When
 * permissions are missing, onRequestPermissionsResult resumes the flow using the saved urlType. A
 * successful server response sends the returned URL and the chosen options as Intent extras to
 * LivePushActivity or LivePlayActivity.
 */
package cn.vallevan.fscj.ui.live;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.data_model.live.request.LiveRequest;
import cn.vallevan.fscj.data_model.live.result.LiveResponse;
import cn.vallevan.fscj.ui.live.play.LivePlayActivity;
import cn.vallevan.fscj.ui.live.push.LivePushActivity;

import java.util.ArrayList;
import java.util.List;

public class LiveConfigActivity extends BaseToolbarActivity implements RadioGroup.OnCheckedChangeListener {
    /**
     * Request code that onRequestPermissionsResult matches to recognize this screen's permission
     * request.
     */
    private static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Counts the granted entries within one permission result. It is reset to 0 after every result
     * so the next request starts from zero.
     */
    protected int mGrantedCount = 0;

    private Group mGroupPush;
    private Group mGroupPlay;

    private RadioGroup rg0;
    private RadioGroup rg1;
    private RadioGroup rg2;
    private RadioGroup rg3;
    private RadioGroup rg4;
    private RadioGroup rg5;

    /**
     * streamType is 0 for rb21 and 1 for rb22. playStreamType and audioQuality run 0 to 2,
     * following rb51–rb53 and rb11–rb13.
     */
    private int streamType = 0;//推流类型
    private int playStreamType = 0;//播放的流类型
    private int audioQuality = 0;//音频质量

    /**
     * rg0 sets this to 0, which shows the push options, or 1, which shows the play options.
     * clickStartPush sets it to 1 for button1 or 2 for any other button. Everywhere a request is
     * chosen, 1 means push and any other value means play.
     */
    private int urlType;

    private boolean isFrontCamera = true;//默认打开前置摄像头
    private boolean isOpenMicrophone = true;//默认打开麦克风

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_config;
    }

    @Override
    protected int getRootViewBackground() {
        return R.color.color_1B1B1B;
    }

    @Override
    protected String getToolbarTitle() {
        return "直播配置";
    }

    @Override
    public void initView() {
        super.initView();
        mGroupPush = (Group) findViewById(R.id.groupPush);
        mGroupPlay = (Group) findViewById(R.id.groupPlay);

        rg0 = (RadioGroup) findViewById(R.id.rg0);
        rg1 = (RadioGroup) findViewById(R.id.rg1);
        rg2 = (RadioGroup) findViewById(R.id.rg2);
        rg3 = (RadioGroup) findViewById(R.id.rg3);
        rg4 = (RadioGroup) findViewById( R.id.rg4);
        rg5 = (RadioGroup) findViewById(R.id.rg5);

        // Called after every radio group is looked up, because refreshUi dereferences all of them.
        // It makes the groups start from the field defaults.
        refreshUi();
    }

    @Override
    public void initListener() {
        super.initListener();
        // All six groups share this listener. onCheckedChanged tells them apart by group id.
        rg0.setOnCheckedChangeListener(this);
        rg1.setOnCheckedChangeListener(this);
        rg2.setOnCheckedChangeListener(this);
        rg3.setOnCheckedChangeListener(this);
        rg4.setOnCheckedChangeListener(this);
        rg5.setOnCheckedChangeListener(this);
    }

    public void clickStartPush(View view) {
        // urlType is stored before the permission check because a deferred result in
        // onRequestPermissionsResult reads it to choose push or play.
        urlType =  view.getId() == R.id.button1 ? 1:2;
        if (checkPermission()) {
            if (urlType==1) {
                startSkipLivePush();
            } else {
                startSkipLivePlay();
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getId()) {
            case R.id.rg0:
                // Changing rg0 calls refreshUi so the push and play option groups swap visibility.
                urlType = checkedId== R.id.rb01?0:1;
                refreshUi();
                break;
            case R.id.rg1:
                // An unrecognized id leaves audioQuality unchanged.
                switch (checkedId) {
                    case R.id.rb11:
                        audioQuality = 0;
                        break;
                    case R.id.rb12:
                        audioQuality = 1;
                        break;
                    case R.id.rb13:
                        audioQuality = 2;
                        break;
                }
                break;
            case R.id.rg2:
                streamType = checkedId== R.id.rb21?0:1;
                break;
            case R.id.rg3:
                // Any id other than rb31 sets this to false, including -1, which RadioGroup passes
                // when the selection is cleared. rg4 treats rb41 the same way.
                isFrontCamera = checkedId== R.id.rb31;
                break;
            case R.id.rg4:
                isOpenMicrophone = checkedId== R.id.rb41;
                break;
            case R.id.rg5:
                switch (checkedId) {
                    case R.id.rb51:
                        playStreamType = 0;
                        break;
                    case R.id.rb52:
                        playStreamType = 1;
                        break;
                    case R.id.rb53:
                        playStreamType = 2;
                        break;
                }
                break;
        }
    }

    /**
     * Each value outside 0–2 in audioQuality or playStreamType leaves the matching group's
     * selection untouched.
     */
    private void refreshUi() {
        switch (audioQuality) {
            case 0:
                rg1.check(R.id.rb11);
                break;
            case 1:
                rg1.check(R.id.rb12);
                break;
            case 2:
                rg1.check(R.id.rb13);
                break;
        }
        rg2.check(streamType == 0 ? R.id.rb21 : R.id.rb22);
        rg3.check(isFrontCamera ? R.id.rb31 : R.id.rb32);
        rg4.check(isOpenMicrophone ? R.id.rb41 : R.id.rb42);
        rg0.check(urlType == 0 ? R.id.rb01 : R.id.rb02);
        switch (playStreamType){
            case 0:
                rg5.check(R.id.rb51);
                break;
            case 1:
                rg5.check(R.id.rb52);
                break;
            case 2:
                rg5.check(R.id.rb53);
                break;
        }

        // urlType 0 shows only the push group and 1 shows only the play group. The value 2, set by
        // clickStartPush, hides both.
        mGroupPush.setVisibility(urlType == 0 ? View.VISIBLE : View.GONE);
        mGroupPlay.setVisibility(urlType == 1 ? View.VISIBLE : View.GONE);
    }



    /**
     * Posts POST_START_LIVE with the chosen push type. Only onSuccess is overridden, so a failed
     * request does not navigate anywhere from here.
     */
    private void startSkipLivePush() {
        LiveRequest request = new LiveRequest(RequestUrlConfig.POST_START_LIVE);
        request.setPushType(streamType);
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult<LiveResponse>>() {
            @Override
            public void onSuccess(BaseResult<LiveResponse> baseResult) {
                LiveResponse liveInfo = baseResult.getData();
                Intent intent = new Intent(LiveConfigActivity.this, LivePushActivity.class);
                // LivePushActivity receives the server's push URL plus every local push option,
                // under these extra keys.
                intent.putExtra("pushUrl", liveInfo.getPushUrl());
                intent.putExtra("streamType", streamType);
                intent.putExtra("audioQuality", audioQuality);
                intent.putExtra("isFrontCamera", isFrontCamera);
                intent.putExtra("isOpenMicrophone", isOpenMicrophone);
                startActivity(intent);
            }
        });
    }

    /**
     * Posts POST_LIVE_ENTER with the chosen play stream type. On success, only the play URL and
     * the microphone flag are forwarded to LivePlayActivity.
     */
    private void startSkipLivePlay() {
        LiveRequest request = new LiveRequest(RequestUrlConfig.POST_LIVE_ENTER);
        request.setPlayType(playStreamType);
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult<LiveResponse>>() {
            @Override
            public void onSuccess(BaseResult<LiveResponse> baseResult) {
                LiveResponse liveInfo = baseResult.getData();
                Intent intent = new Intent(LiveConfigActivity.this, LivePlayActivity.class);
                intent.putExtra("playUrl", liveInfo.getPlayUrl());
                intent.putExtra("isOpenMicrophone", isOpenMicrophone);
                startActivity(intent);
            }
        });
    }


    /**
     * On API 23 and above, collects whichever of the four permissions are not yet granted and
     * requests them in one call. It then returns false so the caller stops and waits for the
     * result. Below API 23, or when nothing is missing, it returns true.
     */
    protected boolean checkPermission() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                // For example, if CAMERA and RECORD_AUDIO are requested and one is denied, the
                // count is 1 against a length of 2, so the toast shows. An empty grantResults also
                // falls to the toast.
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
                }
                if (grantResults.length > 0 && mGrantedCount == permissions.length) {
                    // Same push or play choice as clickStartPush, using the urlType saved before
                    // the request.
                    if (urlType==1) {
                        startSkipLivePush();
                    } else {
                        startSkipLivePlay();
                    }
                } else {
                    Toast.makeText(this, "没有允许需要的权限，无法进行直播", Toast.LENGTH_SHORT).show();
                }
                mGrantedCount = 0;
                break;
            }
            default:
        }

    }

}
