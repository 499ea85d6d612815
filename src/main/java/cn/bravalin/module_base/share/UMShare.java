/*
 * Builds and sends one social share through a single ShareAction bound to the activity. Each
 * content method attaches text or a web, image, video or music object and returns this, so calls
 * chain. setPlatform picks the target and share() runs last: it installs the caller's listener if
 * one is set, otherwise the default toast listener unless that was turned off, then triggers the
 * share.
 */
package cn.bravalin.module_base.share;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

public class UMShare {
    /**
     * The one builder that every method mutates; no method creates a new one.
     */
    private ShareAction shareAction;

    private Activity mActivity;
    private UMShareListener umShareListener;
    /**
     * When true and no listener is set, share() installs the default toast listener; when false,
     * share() registers no callback.
     */
    private boolean isToastTipDafault = true;
    private SHARE_MEDIA share_media;

    public UMShare(Activity activity) {
        this.mActivity = activity;
        this.shareAction = new ShareAction(activity);
    }

    /**
     * Call before share(); it returns void, so unlike the content methods it cannot sit in a
     * chain.
     */
    public void setPlatform(SHARE_MEDIA share_media) {
        shareAction.setPlatform(share_media);
    }

    // 分享文本
    public UMShare shareText(String text) {
        shareAction.withText(text);
        return this;
    }

    /**
     * 分享网页
     *
     * @param title       标题
     * @param url         跳转地址
     * @param description 描述
     * @param imgRes      略缩图, 资源图片、地址、Bitmap都可以
     */
    // 第二步.1 创建UMWeb，设置图片描述
    public UMShare shareUrl(String title, String url, String description, Object imgRes) {
        // The thumbnail type is chosen at runtime: a String is an image address, an Integer a
        // resource id, and a Bitmap is used directly; null or any other type leaves the page
        // without a thumbnail.
        UMWeb web = new UMWeb(url);
        if (imgRes instanceof String) {
            String urlImg = (String) imgRes;
            web.setThumb(new UMImage(mActivity, urlImg));
        } else if (imgRes instanceof Integer) {
            Integer resId = (Integer) imgRes;
            web.setThumb(new UMImage(mActivity, resId));
        } else if (imgRes instanceof Bitmap) {
            web.setThumb(new UMImage(mActivity, (Bitmap) imgRes));
        }

        web.setTitle(title);//标题
        web.setDescription(description);//描述
        shareAction.withMedia(web);

        return this;
    }

    // 图片
    public UMShare shareBitmapImage(Bitmap bitmap) {
        // The same bitmap serves as both the image and its thumbnail.
        UMImage thumb = new UMImage(mActivity, bitmap);
        thumb.setThumb(new UMImage(mActivity, bitmap));
        shareAction.withMedia(thumb);
        return this;
    }

    // 图片链接
    public UMShare shareUrlImage(String url) {
        // Unlike shareBitmapImage, no separate thumbnail is set.
        UMImage thumb = new UMImage(mActivity, url);
        shareAction.withMedia(thumb);
        return this;
    }


    // 第二步.2 创建UMVideo视频资源
    public UMShare shareVideo(String url, String title, String thumb, String description) {
        UMVideo video = new UMVideo(url);
        //视频的标题
        video.setTitle(title);
        //视频的缩略图
        video.setThumb(new UMImage(mActivity, thumb));
        //视频的描述
        video.setDescription(description);
        //设置视频
        shareAction.withMedia(video);
        return this;
    }

    // 第二步.3 创建UMusic
    public UMShare shareMusic(String url, String title, String thumb, String description, String targetUrl) {
        UMusic umMusic = new UMusic(url);
        //音乐的标题
        umMusic.setTitle(title);
        //音乐的缩略图
        umMusic.setThumb(new UMImage(mActivity, thumb));
        //音乐的描述
        umMusic.setDescription(description);
        //音乐的url
        umMusic.setmTargetUrl(targetUrl);
        shareAction.withMedia(umMusic);
        return this;
    }


    // 第三步.1 创建监听器
    public UMShare setCallback(UMShareListener listener) {
        // A non-null listener overrides the default toast listener in share().
        this.umShareListener = listener;
        return this;
    }

    // 用户已经在分享回调提示了
    public UMShare isCallbackToastTipDafault(boolean isToastTipDafault) {
        // Pass false when the caller shows its own feedback; it has no effect once a listener is
        // set.
        this.isToastTipDafault = isToastTipDafault;
        return this;
    }

    // 调用分享 share_media = SHARE_MEDIA.WEIXIN
    public UMShare share() {
        // 用户使用默认分享成功/失败回调
        if (isToastTipDafault && umShareListener == null) {
            shareAction.setCallback(new UMShareListenerImpl());
        }
        // 用户已经在分享回调提示了
        if (umShareListener != null) {
            shareAction.setCallback(umShareListener);
        }
        // Sends with whatever platform and media were configured earlier.
        shareAction.share();
        return this;
    }


    /**
     * Same as share(), except that the default listener receives the given string as its id.
     */
    public UMShare share(String share_media) {
        // 用户使用默认分享成功/失败回调
        if (isToastTipDafault && umShareListener == null) {
            shareAction.setCallback(new UMShareListenerImpl(share_media));
        }
        // 用户已经在分享回调提示了
        if (umShareListener != null) {
            shareAction.setCallback(umShareListener);
        }
        shareAction.share();
        return this;
    }


}
