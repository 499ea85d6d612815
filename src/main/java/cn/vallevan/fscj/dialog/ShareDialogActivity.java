/*
 * A full-screen bottom dialog activity that shares a link, built from the title, URL, description
 * and thumbnail extras, through UMShare to QQ, Sina, WeChat or WeChat Moments. initData reads the
 * extras, wires the clicks, sizes the window and lifts clMain above a navigation bar. onClick maps
 * the tapped view to a platform, and shareUrl starts the share. It attaches a ShareListener only
 * when mCallBackId was supplied. onActivityResult hands every result back to UMShareAPI.
 */
package cn.vallevan.fscj.dialog;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.listener.ShareListener;
import cn.vallevan.fscj.utils.ImgUtils;
import cn.vallevan.fscj.utils.NavigationBarUtil;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialogActivity extends BaseLoadingDialogActivity implements View.OnClickListener {
    private static final int Save_Screenshot_Request_Code = 1111;
    /**
     * Passed to ImgUtils.checkPermission for a QQ tap. The share proceeds only when that check
     * returns true at tap time.
     */
    private static final int QQ_Share_Request_Code = 1112;
    private RelativeLayout clMain;
    private String mTitle;
    private String mUrl;
    private String mDescription;
    private String mThumbUrl;
    private String mCallBackId;
    private int mType;
    private int listPosition;
    private String shareType;
    private int pages;
    private CornerTransform transformation;//圆角

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mTitle = intent.getStringExtra("mTitle");
        mUrl = intent.getStringExtra("mUrl");
        mDescription = intent.getStringExtra("mDescription");
        mThumbUrl = intent.getStringExtra("mThumbUrl");
        // When empty, shares run without any result callback.
        mCallBackId = intent.getStringExtra("mCallBackId");
        shareType = intent.getStringExtra("shareType");
        transformation = new CornerTransform(this, DensityUtils.dip2px(this, 8));
        transformation.setExceptCorner(false, false, true, true);

        clMain = findViewById(R.id.clMain);
        // Tapping clMain itself, rather than one of the share buttons, closes the dialog.
        clMain.setOnClickListener(this);
        findViewById(R.id.llWX).setOnClickListener(this);
        findViewById(R.id.llQQ).setOnClickListener(this);
        findViewById(R.id.llWB).setOnClickListener(this);
        findViewById(R.id.llWxFriends).setOnClickListener(this);
        findViewById(R.id.ivCloseDailog).setOnClickListener(this);
        //让对话框全屏显示,这样设置能使对话框的背景填充整个屏幕
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        //如果有虚拟按键,重新设置Margin
        if (NavigationBarUtil.checkHasNavigationBar(this)) {
            int height = NavigationBarUtil.getNavigationBarHeight(this);
            // A zero or negative height leaves the margin as it is. The cast below requires
            // clMain's parent to supply MarginLayoutParams.
            if (height > 0) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)
                        clMain.getLayoutParams();
                marginLayoutParams.bottomMargin = height;
                clMain.setLayoutParams(marginLayoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // media stays null for the close button and for a QQ tap without permission. No share is
        // started then.
        SHARE_MEDIA media = null;
        switch (v.getId()) {
            case R.id.clMain:
                finish();
                // This returns at once, while the close button breaks out of the switch. Both
                // leave media null, so neither starts a share.
                return;
            case R.id.ivCloseDailog://关闭Activity
                finish();
                break;
            case R.id.llQQ:
                if (ImgUtils.checkPermission(this, QQ_Share_Request_Code)) {// 检查权限
                    media = SHARE_MEDIA.QQ;
                }
                break;
            case R.id.llWB:
                media = SHARE_MEDIA.SINA;
                break;
            case R.id.llWX:
                media = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.llWxFriends:
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        if (media != null) {
            shareUrl(media);
        }
    }

    /**
     * 分享Url
     */
    private void shareUrl(SHARE_MEDIA share_media) {
        // Three variants exist. With no callback id, no callback is set. With shareType "1",
        // ShareListener gets an extra "1" argument. Otherwise it gets the id alone. Writing
        // "1".equals also copes with a null shareType.
        if (!TextUtils.isEmpty(mCallBackId)) {
            if ("1".equals(shareType)) {
                new UMShare(this, share_media)
                        .shareUrl(mTitle, mUrl, mDescription, mThumbUrl)
                        .setCallback(new ShareListener(mCallBackId, "1"))
                        .share();
            } else {
                new UMShare(this, share_media)
                        .shareUrl(mTitle, mUrl, mDescription, mThumbUrl)
                        .setCallback(new ShareListener(mCallBackId))
                        .share();
            }
        } else {
            new UMShare(this, share_media)
                    .shareUrl(mTitle, mUrl, mDescription, mThumbUrl)
                    .share();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All results, whatever the result code, are forwarded to UMShareAPI.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                break;
        }
        // UMShareAPI receives the result here so it can complete the share it launched and report
        // it to any attached ShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}
