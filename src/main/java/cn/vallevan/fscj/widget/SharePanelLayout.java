/*
 * Shows a share panel with four share-target buttons (WeChat chat, WeChat Moments, Weibo, QQ) and
 * a save-image button, and passes the chosen content to UMShare. A caller first sets the content
 * with one of the shareUrl overloads or with shareBitmap. These fill mShareType, mSharePageType
 * and the related fields, which a later click reads in onViewClicked to build and start the share.
 * Outcomes come back through the UMShareListener methods, where a successful result may be
 * reported to the server and passed on to ShareResultCallback. Text colours follow the night-mode
 * bit of the configuration, both at construction and on each configuration change.
 */
package cn.vallevan.fscj.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.share.UMShare;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.tip.CjToast;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.HomeConfigManager;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.data_model.information.comment.ShareUpdateNumberRequest;
import cn.vallevan.fscj.data_model.live.request.RecordBehaviorRequest;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements PermissionCallback so that granting storage permission after a QQ click starts the
 * share that onViewClicked left pending.
 */
public class SharePanelLayout extends ConstraintLayout implements UMShareListener, PermissionCallback, View.OnClickListener {
    private final String TAG = "SharePanelLayout.tag";
    CjCommTextView tvWx, tvSaveImage, tvWxFriends, tvWb, tvQQ;
    /**
     * When false, every share-target click only shows a toast. The save button is handled in
     * onClick before this check, so saving still works.
     */
    private boolean mIsCanShare = true;
    private UMShare mUmShare;
    private SharePageType mSharePageType;
    private ShareType mShareType;
    // 要分享图片的view
    private View mScreenshotView;
    // 默认的缩略图
    private int thumb;
    // 网络图片
    private String thumbUrl;
    /**
     * What id holds depends on the page type: a content id that gets turned into an H5 link for
     * news, posts and program review, or the link itself for app, audio and the other types that
     * reach the default branch.
     */
    private String id, title, description;
    private String mSkipUrl;
    private ShareResultCallback mShareResultCallback;
    private IShareOut iShareOut;
    public SharePanelLayout(Context context) {
        this(context, null);
    }

    public void setIShareOut(IShareOut iShareOut) {
        this.iShareOut = iShareOut;
    }

    public SharePanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The UMShare is bound to whichever activity is on top at construction time, not to this
        // view's own context.
        mUmShare = new UMShare(ActivityUtils.getTopActivity());
        init();
        // This must come after init(), because init() is what assigns the text views being
        // recoloured.
        notifyNightModeChange(isDarkTheme());
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.comm_share_layout, this);
        tvWx = view.findViewById(R.id.tv_wx);
        tvSaveImage = view.findViewById(R.id.tv_save);
        tvWxFriends = view.findViewById(R.id.tv_wx_friends);
        tvWb = view.findViewById(R.id.tv_wb);
        tvQQ = view.findViewById(R.id.tv_qq);
        ClickUtils.applyPressedViewScale(tvWx, tvWxFriends, tvWb, tvQQ);
        tvSaveImage.setOnClickListener(this);
        tvWx.setOnClickListener(this);
        tvWxFriends.setOnClickListener(this);
        tvWb.setOnClickListener(this);
        tvQQ.setOnClickListener(this);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        notifyNightModeChange(isDarkTheme());
    }

    /** 是否是暗黑主题 */
    protected boolean isDarkTheme() {
        return (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    protected void notifyNightModeChange(boolean isDarkTheme) {
        DarkModeViewColor.changeTextViewColor(isDarkTheme, tvSaveImage);
        DarkModeViewColor.changeTextViewColor(isDarkTheme, tvWx);
        DarkModeViewColor.changeTextViewColor(isDarkTheme, tvWxFriends);
        DarkModeViewColor.changeTextViewColor(isDarkTheme, tvWb);
        DarkModeViewColor.changeTextViewColor(isDarkTheme, tvQQ);
    }

    @Override
    public void onClick(View v) {
        // Saving needs storage permission. A grant saves the screenshot on a background thread,
        // and a denial only shows a failure toast.
        if (v.getId() == R.id.tv_save) {
            CjPermission.newBuilder().setPermissions("STORAGE").setExplainContent(getContext().getString(R.string.common_permissionStorageHint)).setPermissionCallback(new PermissionCallback() {
                @Override
                public void onGranted() {
                    saveImageToPhone();
                }

                @Override
                public void onDenied(boolean isAlwaysDenied) {
                    CjToast.showShort("图片保存失败:您未授权,无法保存至相册");
                }
            }).build();
        } else {
            onViewClicked(v);
        }
    }

    public void onViewClicked(View v) {
        CjLog.iTag(TAG, "SharePanelLayout onViewClicked shareType:" + mSharePageType, "id:" + id, "title:" + title, "description:" + description);
        // The platform and IShareOut are skipped entirely when sharing is disabled.
        if (!mIsCanShare) {
            CjToast.showShort("不可分享");
            return;
        }
        // The first switch only selects the platform and reports its display name to IShareOut.
        // The content is attached by the second switch.
        switch (v.getId()) {
            case R.id.tv_wx:
                mUmShare.setPlatform(SHARE_MEDIA.WEIXIN);
                if (iShareOut != null) {
                    iShareOut.onSharePlatform("微信");
                }
                break;
            case R.id.tv_wx_friends:
                mUmShare.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                if (iShareOut != null) {
                    iShareOut.onSharePlatform("朋友圈");
                }
                break;
            case R.id.tv_wb:
                mUmShare.setPlatform(SHARE_MEDIA.SINA);
                if (iShareOut != null) {
                    iShareOut.onSharePlatform("微博");
                }
                break;
            case R.id.tv_qq:
                mUmShare.setPlatform(SHARE_MEDIA.QQ);
                // For QQ the share is not started at the end of this method. It runs from
                // onGranted once storage permission is given, and a denial leaves it unsent.
                CjPermission.newBuilder().setPermissions("STORAGE").setExplainContent(getContext().getString(R.string.common_permissionStorageHint)).setPermissionCallback(this).build();
                if (iShareOut != null) {
                    iShareOut.onSharePlatform("QQ");
                }
                break;
            default:
                break;
        }
        // shareUrl or shareBitmap must have been called first, because switching on a null
        // mShareType throws NullPointerException.
        switch (mShareType) {
            case SHARE_URL:
                // 每次分享用标题的副本, 帖子的'#'不会在字段上累加
                String title = this.title;
                // A null or empty title aborts before any content is attached, even though the
                // platform was already set and IShareOut was already told.
                if (StringUtils.isEmpty(title)) {
                    return;
                }
                String shareUrl;
                // Example: a posts share with title abc and id 7 gets the H5_POSTS completion link
                // for 7 and the title #abc#, while the stored title stays abc.
                switch (mSharePageType) {
                    case TYPE_SHARE_NEWS_URL:
                        shareUrl = RequestUrlConfig.H5_NEWS.getH5ShareCompletionUrl(id);
                        break;
                    case TYPE_SHARE_POSTS_URL:
                        shareUrl = RequestUrlConfig.H5_POSTS.getH5ShareCompletionUrl(id);
                        // 前后都需要加'#'符号
                        title = "#" + title + "#";
                        break;
                    case TYPE_H5_SHARE:
                        shareUrl = mSkipUrl;
                        break;
                    case TYPE_SHARE_PROGRAM_REVIEW:
                        shareUrl = RequestUrlConfig.H5_SHARE_PROGRAM_REVIEW.getH5ShareCompletionUrl(id);
                        break;
                    case TYPE_SHARE_APP:
                    case TYPE_SHARE_AUDIO:
                    default:
                        // TYPE_SHARE_VIDEO_RECORD has no case of its own, so it also lands here
                        // and uses id directly as the link.
                        shareUrl = id;
                        break;
                }
                // Gray mode replaces any configured thumbnail with a greyscale copy of the app
                // share icon.
                if (HomeConfigManager.getInstance().isOpenGrayMode()) {
                    Bitmap bitmap = ImageUtils.drawable2Bitmap(ResourceUtils.getDrawable(R.drawable.comm_share_icon));
                    bitmap = ImageUtils.toGray(bitmap);
                    mUmShare.shareUrl(title, shareUrl, description, bitmap);
                } else {
                    // A network thumbnail takes priority. Without one, a thumb of 0 is replaced by
                    // the default icon and stored back, so later shares reuse it.
                    if (StringUtils.isEmpty(thumbUrl)) {
                        if (thumb == 0) {
                            thumb = R.drawable.comm_share_icon;
                        }
                        mUmShare.shareUrl(title, shareUrl, description, thumb);
                    } else {
                        mUmShare.shareUrl(title, shareUrl, description, thumbUrl);
                    }
                }
                // Only the URL path registers this panel as the share listener here.
                mUmShare.setCallback(this);
                break;
            case SHARE_BITMAP:
                // If the view yields no bitmap, nothing is attached, but share() below still runs
                // for every platform except QQ.
                Bitmap bitmap = getCacheBitmapFromView(mScreenshotView);
                if (bitmap != null) {
                    mUmShare.shareBitmapImage(bitmap);
                }
                break;
            default:
                break;
        }
        // QQ is skipped here because its share() call is made by onGranted.
        if (v.getId() != R.id.tv_qq) {
            mUmShare.share();
        }
    }

    private void saveImageToPhone() {
        // The screenshot is captured on the calling thread before the task is queued, so the
        // background work only writes the copy to the album.
        final Bitmap screenshot = mScreenshotView != null ? getCacheBitmapFromView(mScreenshotView) : null;
        ThreadUtils.executeBySingle(new ThreadUtils.SimpleTask<File>() {
            @Override
            public File doInBackground() {
                if (mScreenshotView != null) {
                    // A null File from save2Album reaches onSuccess and shows the failure toast.
                    return ImageUtils.save2Album(screenshot, Bitmap.CompressFormat.JPEG);
                } else {
                    return null;
                }
            }

            @Override
            public void onSuccess(File result) {
                if (result != null) {
                    CjToast.showShort("图片保存成功,您可前往手机-相册查看");
                } else {
                    CjToast.showShort("图片保存失败,请重试");
                }
            }
        });
    }

    /**
     * This overload does not clear mSkipUrl or thumbUrl, so values left by an earlier H5 call
     * remain in the fields.
     */
    public void shareUrl(SharePageType sharePageType, String id, String title, String description) {
        mSharePageType = sharePageType;
        this.id = id;
        this.title = title;
        this.description = description;
        mShareType = ShareType.SHARE_URL;
    }

    // H5 跳转分享
    public void shareUrl(SharePageType sharePageType, String title, String skipUrl, String description, String thumbUrl) {
        mSharePageType = sharePageType;
        this.title = title;
        this.description = description;
        mShareType = ShareType.SHARE_URL;
        mSkipUrl = skipUrl;
        this.thumbUrl = thumbUrl;
    }

    /**
     * The same view is also the source image for the save button.
     */
    public void shareBitmap(View screenshotView) {
        mScreenshotView = screenshotView;
        mShareType = ShareType.SHARE_BITMAP;
    }

    public void setCanShare(boolean isCaShare) {
        mIsCanShare = isCaShare;
    }

    public void setSaveImageVisible(boolean isVisible) {
        if (tvSaveImage != null) tvSaveImage.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setShareResultCallback(ShareResultCallback shareResultCallback) {
        mShareResultCallback = shareResultCallback;
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {
        showLoadingDialog();
        CjLog.iTag(TAG, "onStart share_media:" + share_media);
    }

    @Override
    public void onResult(SHARE_MEDIA share_media) {
        CjLog.iTag(TAG, "onResult share_media:" + share_media);
        closeLoadingDialog();
        // App, H5, program-review and audio shares report nothing. Video-record shares post a
        // behaviour record, and the remaining types, posts and news, update the share count.
        switch (mSharePageType) {
            case TYPE_SHARE_APP:
            case TYPE_H5_SHARE:
            case TYPE_SHARE_PROGRAM_REVIEW:
            case TYPE_SHARE_AUDIO:
                return;
            case TYPE_SHARE_VIDEO_RECORD:
                // The record id is read from the enum constant, not from the panel's id field. A
                // blank value skips reporting.
                if (StringUtils.isTrimEmpty(mSharePageType.getId())) {
                    return;
                }
                RecordBehaviorRequest recordBehaviorRequest = new RecordBehaviorRequest(RequestUrlConfig.POST_LIVE_RECORD_OPERATION_SAVE);
                recordBehaviorRequest.setRecordId(mSharePageType.getId());
                recordBehaviorRequest.setOperateType(30);
                CjHttpRequest.getInstance().post(this, recordBehaviorRequest, new JsonCallback<BaseResult<String>>() {
                    @Override
                    public void onSuccess(BaseResult<String> baseResult) {
                        // The callback fires only after the server call succeeds. The broadcast
                        // event carries the panel's id, not the record id.
                        if (SharePanelLayout.this.mShareResultCallback != null) SharePanelLayout.this.mShareResultCallback.onSuccess();
                        EventMessage<String> eventMessage = new EventMessage<>(EventId.TYPE_SHARE);
                        eventMessage.setData(SharePanelLayout.this.id);
                        EventBus.getDefault().post(eventMessage);
                    }
                });
                break;
            default:
                updateShareNumber();
                break;
        }
    }

    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        closeLoadingDialog();
        // Only an error whose message contains the not-installed text produces a toast. Every
        // error is logged.
        if (throwable != null && throwable.getMessage() != null) {
            if (throwable.getMessage().contains("没有安装应用")) {
                CjToast.showShort("您未安装该应用");
            }
        }
        CjLog.iTag(TAG, "onError share_media:" + share_media, "throwable:" + (throwable != null ? throwable.getMessage() : null));
    }

    @Override
    public void onCancel(SHARE_MEDIA share_media) {
        closeLoadingDialog();
        CjLog.iTag(TAG, "onCancel share_media:" + share_media);
    }

    private void showLoadingDialog() {
    }

    private void closeLoadingDialog() {
    }

    @Override
    public void onGranted() {
        mUmShare.share();
    }

    @Override
    public void onDenied(boolean isAlwaysDenied) {

    }

    private enum ShareType {
        SHARE_URL, SHARE_BITMAP
    }

    /**
     * The id is stored on the enum constant itself, so it is shared by every panel and stays set
     * until it is overwritten.
     */
    public enum SharePageType {
        TYPE_SHARE_POSTS_URL, TYPE_SHARE_NEWS_URL, TYPE_SHARE_APP, TYPE_SHARE_PROGRAM_REVIEW, TYPE_H5_SHARE, TYPE_SHARE_VIDEO_RECORD, TYPE_SHARE_AUDIO;
        // 用于处理分享结果
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    private void updateShareNumber() {
        ShareUpdateNumberRequest shareUpdateNumberRequest = new ShareUpdateNumberRequest();
        // Posts send id as the forum id to the posts endpoint. Every other type sends it as an
        // article id to the article endpoint.
        if (mSharePageType == SharePageType.TYPE_SHARE_POSTS_URL) {
            shareUpdateNumberRequest.setRequestUrlConfig(RequestUrlConfig.POST_SHARE_POSTS);
            shareUpdateNumberRequest.setForumId(id);
        } else {
            shareUpdateNumberRequest.setArticleId(id);
            shareUpdateNumberRequest.setRequestUrlConfig(RequestUrlConfig.POST_SHARE_ARTICLE);
        }
        CjHttpRequest.getInstance().post(this, shareUpdateNumberRequest, new JsonCallback<BaseResult>(false, true) {
            @Override
            public void onSuccess(BaseResult baseResult) {
                if (SharePanelLayout.this.mShareResultCallback != null) SharePanelLayout.this.mShareResultCallback.onSuccess();
            }
        });
    }

    public interface ShareResultCallback {
        void onSuccess();
    }

    /**
     * Returns a copy of the drawing cache so that disabling the cache does not affect the bitmap
     * handed back. The cache is turned off again only when a bitmap was obtained.
     */
    private Bitmap getCacheBitmapFromView(View view) {
        view.setDrawingCacheEnabled(true);
        // 启用DrawingCache并创建位图
        view.buildDrawingCache(true);
        // 创建一个DrawingCache的拷贝，因为DrawingCache得到的位图在禁用后会被回收
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap != null) {
            bitmap = Bitmap.createBitmap(bitmap);
            // 禁用DrawingCahce否则会影响性能
            view.setDrawingCacheEnabled(false);
        }
        return bitmap;
    }

    public interface IShareOut {
        void onSharePlatform(String platform);
    }
}
