/*
 * Activity version of the punch-card screen, drawn as a full-screen bottom sheet from the
 * dialog_punch_card layout. initData reads the program id, schedule id, JSON-encoded result list
 * and program name from the launching Intent. It then fills the card views from the first list
 * entry and routes every button to onClick. Save turns the clPunchCardBg area into a bitmap and
 * writes it to the gallery. Each share button first posts a share record through shareProgram,
 * then sends a fresh screenshot to UMShare for the chosen platform. Save and QQ depend on a
 * permission check; when it fails, onRequestPermissionsResult resumes the action by matching the
 * request code.
 */
package cn.vallevan.fscj.dialog;

import android.content.Intent;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.home.bean.PunchCardResult;
import cn.vallevan.fscj.ui.program.upload.ShareProgramUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.utils.NavigationBarUtil;
import cn.vallevan.fscj.utils.PermissionUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.lang.reflect.Type;
import java.util.List;

public class PunchCardSuccessDialogActivity extends BaseLoadingDialogActivity implements View.OnClickListener {


    private TextView tvAwardIntegral;
    private TextView tvUserName;
    private TextView tvCreateTime;
    private TextView tvNowListeningProgram;
    private TextView tvRankingNumber;
    private TextView tvContinuousRankingNumber;
    private ImageView ivUserIcon;
    private ConstraintLayout clPunchCardBg;

    private ConstraintLayout clMain;

    private String programName;
    private String showListInfoId;
    private String programId;
    private PunchCardResult.DataBean datas;
    /**
     * Request codes tell apart the two permission flows in onRequestPermissionsResult; their
     * values only need to differ from each other.
     */
    private static final int Save_Screenshot_Request_Code = 1111;
    private static final int QQ_Share_Request_Code = 1112;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // programId and showListInfoId are used only in shareProgram, where they are sent as
        // program id and schedule id.
        programId = intent.getStringExtra("programId");
        showListInfoId = intent.getStringExtra("showListInfoId");

        tvAwardIntegral = findViewById(R.id.tvAwardIntegral);
        tvUserName = findViewById(R.id.tvUserName);
        tvCreateTime = findViewById(R.id.tvCreateTime);
        tvNowListeningProgram = findViewById(R.id.tvNowListeningProgram);
        tvRankingNumber = findViewById(R.id.tvRankingNumber);
        tvContinuousRankingNumber = findViewById(R.id.tvContinuousRankingNumber);
        ivUserIcon = findViewById(R.id.ivUserIcon);

        clPunchCardBg = findViewById(R.id.clPunchCardBg);
        clMain = findViewById(R.id.clMain);
        // All five buttons share this activity as their listener and are told apart by view id in
        // onClick.
        findViewById(R.id.llSave).setOnClickListener(this);
        findViewById(R.id.llWX).setOnClickListener(this);


        findViewById(R.id.ivCloseDailog).setOnClickListener(this);
        findViewById(R.id.llQQ).setOnClickListener(this);
        findViewById(R.id.llWB).setOnClickListener(this);
        findViewById(R.id.llWxFriends).setOnClickListener(this);

        // 将Dialog置于底端
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置过渡动画
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        //全屏幕
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);

        // When a navigation bar with a positive height exists, clMain's bottom margin is set to
        // that height so the full-screen content ends above the bar. The cast requires clMain's
        // layout params to be margin params.
        if (NavigationBarUtil.checkHasNavigationBar(this)) {
            int navigationBarHeight = NavigationBarUtil.getNavigationBarHeight(this);
            if (navigationBarHeight > 0) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) clMain.getLayoutParams();
                layoutParams.bottomMargin = navigationBarHeight;
                clMain.setLayoutParams(layoutParams);
            }
        }


        if (null != intent) {
            String datasStr = intent.getStringExtra("datas");
            // The anonymous TypeToken subclass keeps the generic type, so Gson builds a List of
            // DataBean instead of a list of maps.
            Type type = new TypeToken<List<PunchCardResult.DataBean>>() {
            }.getType();
            // A missing "datas" extra gives a null string, for which Gson returns null; the size
            // check then leaves datas null and the method returns before filling views.
            List<PunchCardResult.DataBean> datalist = new Gson().fromJson(datasStr, type);
            if (null != datalist && datalist.size() > 0) {
                this.datas = datalist.get(0);
            }
            programName = intent.getStringExtra("programName");
        }
        if (datas == null) return;

        int daysCount = datas.getDaysCount();
        int rownum = datas.getRownum();
        String createDate = datas.getCreateDate();
        PunchCardResult.DataBean.UserInfoBean userInfo = datas.getUserInfo();

        // The award shown here comes from the data bean's integral field, not from the user info.
        int integralCount = datas.getIntegral();
        String photo = userInfo.getPhoto();
        String nickname = userInfo.getNickname();
        tvAwardIntegral.setText("奖励" + integralCount + "积分");

        // Glide loads the avatar from the photo URL. The program line below reads 「name」节目, or
        // 「」节目 when no name was passed.
        Glide.with(this).load(photo).into(ivUserIcon);
        //用户昵称
        tvUserName.setText(nickname);
        //打卡时间
        tvCreateTime.setText(checkIsNull(createDate));
        //正在收听节目
        tvNowListeningProgram.setText("「" + checkIsNull(programName) + "」节目");
        //节目排名
        tvRankingNumber.setText("" + rownum);
        // 连续打卡天数
        tvContinuousRankingNumber.setText("" + daysCount);


    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_punch_card;
    }

    /**
     * Every share case calls shareProgram before sharing, whether or not the share itself happens.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivCloseDailog:
                finish();
                break;
            case R.id.llSave:
                if (ImgUtils.checkPermission(this, Save_Screenshot_Request_Code)) {
                    screenshotViewSaveToGallery();
                }
                break;
            case R.id.llWX://分享到微信好友
                SHARE_MEDIA share_media = SHARE_MEDIA.WEIXIN;
                shareProgram();
                shareBitmapImage(share_media);
                break;
            case R.id.llWxFriends:
                SHARE_MEDIA wxFriends = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareProgram();
                shareBitmapImage(wxFriends);
                break;
            // Without permission the media is null, so shareBitmapImage skips the share but
            // shareProgram has already posted. A later grant shares to QQ from
            // onRequestPermissionsResult without posting again.
            case R.id.llQQ:
                //分享到QQ
                SHARE_MEDIA qq = ImgUtils.checkPermission(this, QQ_Share_Request_Code) ? SHARE_MEDIA.QQ : null;
                shareProgram();
                shareBitmapImage(qq);
                break;
            case R.id.llWB:
                //分享到微博
                SHARE_MEDIA share_media2 = SHARE_MEDIA.SINA;
                shareProgram();
                shareBitmapImage(share_media2);
                break;
        }
    }


    /**
     * Does nothing for null media. Otherwise it takes a new screenshot on each call, so the shared
     * image shows the card as it looks at tap time.
     */
    private void shareBitmapImage(SHARE_MEDIA share_media2) {
        if (null != share_media2) {
            Bitmap shotbitmap = screenshotWithView();
            new UMShare(PunchCardSuccessDialogActivity.this, share_media2).shareBitmapImage(shotbitmap)
                    .share();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtils.i("AAA", "PunchCardSuccessDialogActivity onRequestPermissionsResult requestCode:" + requestCode);
        // Each request code resumes its own action once every permission is granted. Only a
        // refused save shows a toast; a refused QQ share ends silently.
        if (requestCode == Save_Screenshot_Request_Code) {
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                screenshotViewSaveToGallery();
            } else {
                Toast
                        .makeText(this
                                , "授权失败!请到系统设置界面开启存储权限"
                                , Toast.LENGTH_SHORT)
                        .show();
            }
        } else if (requestCode == QQ_Share_Request_Code) {
            if (PermissionUtil.hasAllPermissionsGranted(grantResults)) {
                shareBitmapImage(SHARE_MEDIA.QQ);
            }
        }
    }

    /**
     * Captures only the clPunchCardBg card area, not the share bar or the rest of the window.
     */
    private Bitmap screenshotWithView() {
        return ImgUtils.screenshotWithView(clPunchCardBg);
    }

    /**
     * Used from both the save tap and the permission callback. The toast is shown right after
     * saveImageToGallery returns.
     */
    private Bitmap screenshotViewSaveToGallery() {
        Bitmap shotbitmap = screenshotWithView();
        ImgUtils.saveImageToGallery(this, shotbitmap);
        Toast.makeText(this, "图片成功保存到相册!", Toast.LENGTH_SHORT).show();
        return shotbitmap;
    }

    /**
     * Builds the request from the fixed ShareProgram request code, the intent's program and
     * schedule ids and the current user id, then posts it as JSON to that code's URL.
     */
    private void shareProgram() {
        ShareProgramUpload program = new ShareProgramUpload();
        program.setCode(RequestCode.CODE_ShareProgram.code + "");
        program.data.setProgramId(programId);
        program.data.setSchedulId(showListInfoId);
        program.data.setUserId(Configure.getUserId());
        // shareBitmapImage runs right after postString returns; sharing never checks the server's
        // reply.
        HttpUtils.getInstance().postString(RequestCode.CODE_ShareProgram.url, program.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                // On failure the error text is logged and also shown to the user as a toast.
                PLog.out("分享节目失败" + e);
                showShortToast(e);
            }

            @Override
            public void onPostResponse(String json) {
                PLog.out("分享节目成功", json);
                Type type = new TypeToken<BasicResult<List<ChatInfo>>>() {
                }.getType();
                BasicResult resultData = new Gson().fromJson(json, type);
                if ("false".equals(resultData.isSuccess() + "")) {
                } else if ("true".equals(resultData.isSuccess() + "")) {
                }
            }
        });
    }
}
