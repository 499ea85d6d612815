/*
 * Wraps a Umeng ShareAction bound to one platform in a fluent builder whose methods return this.
 * The constructor fixes the platform, the share* methods attach text or media to the same
 * ShareAction, and the two setters choose the result listener. share() or share(id) then installs
 * a listener and sends. Content and listener choices must therefore be made before share() is
 * called.
 */
package cn.vallevan.fscj.utils.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;

import java.lang.ref.WeakReference;

public class UMShare {
    private ShareAction shareAction;
    private SHARE_MEDIA share_media;
    /**
     * Starts true, so the toast listener is used unless it is switched off or a custom listener is
     * supplied.
     */
    private boolean isToastTipDafault = true;
    private UMShareListener umShareListener;
    private Activity mActivity;

    public UMShare(Activity activity, SHARE_MEDIA share_media) {
        mActivity = new WeakReference<>(activity).get();
        this.share_media = share_media;
        shareAction = new ShareAction(activity).setPlatform(share_media);

    }

    /**
     * 分享文字
     */
    public UMShare shareText(String content) {
        shareAction.withText(content);
        return this;

    }

    /**
     * 分享链接
     */
    public UMShare shareUrl(String title, String webUrl, String description, String imgUrl) {
        UMWeb web = new UMWeb(webUrl);
        // The thumbnail is attached only when imgUrl is neither null nor empty, so a web link can
        // be shared without one.
        if (!TextUtils.isEmpty(imgUrl))
            web.setThumb(new UMImage(mActivity, imgUrl));
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        shareAction.withMedia(web);
        return this;
    }

    /*
     * 分享图片
     */
    public UMShare shareBitmapImage(Bitmap bitmap) {
        UMImage image = new UMImage(mActivity, bitmap);
        // The same bitmap serves as both the shared image and its thumbnail, so they come out as
        // two UMImage objects over one source.
        UMImage thumb = new UMImage(mActivity, bitmap);
        image.setThumb(thumb);
        shareAction.withMedia(image);
        return this;
    }

    /*
     * 分享图片
     */
    public UMShare shareUrlImage(String url) {
        UMImage image = new UMImage(mActivity, url);
        shareAction.withMedia(image);
        return this;
    }

    /*
     * 分享视频
     */
    public UMShare shareVideo(String videoUrl, String title, String imgUrl, String description) {
        UMVideo video = new UMVideo(videoUrl);
        video.setTitle(title);//视频的标题
        // Unlike shareUrl, the thumbnail is built from imgUrl with no emptiness check.
        UMImage thumb = new UMImage(mActivity, imgUrl);
        video.setThumb(thumb);
        video.setDescription(description);//视频的描述
        shareAction.withMedia(video);
        return this;
    }

    /*
     * 分享音乐
     */
    public UMShare shareMusic(String musicUrl, String title, String imgUrl, String description, String mTargetUrl) {

        UMusic music = new UMusic(musicUrl);
        music.setTitle(title);//音乐的标题
        UMImage thumb = new UMImage(mActivity, imgUrl);
        music.setThumb(thumb);
        music.setDescription(description);//音乐的描述
        // The target URL is the page the music links to, separate from musicUrl, which is the
        // audio itself.
        music.setmTargetUrl(mTargetUrl);
        shareAction.withMedia(music);
        return this;
    }


    public UMShare setCallback(UMShareListener umShareListener) {
        this.umShareListener = umShareListener;
        return this;
    }

    /**
     * 开启默认的状态提示,需要在分享之前设置
     */
    public UMShare isCallbackToastTipDafault(boolean isTipDafault) {

        isToastTipDafault = isTipDafault;
        return this;
    }

    public UMShare share() {

        // The default toast listener is installed only when the flag is on and no custom listener
        // exists. With the flag off and no listener, no callback is set here.
        if (isToastTipDafault && umShareListener == null) {
            shareAction.setCallback(new UMShareListenerImpl());
        }

        // A custom listener takes priority and is installed whatever the flag says.
        if (umShareListener != null) {
            shareAction.setCallback(umShareListener);
        }
        shareAction.share();
        return this;

    }
    /**
     * 分享带资讯id的接口
     */
    public UMShare share(String id) {
        if (isToastTipDafault && umShareListener == null) {
            // The default listener carries the id here, so a successful share posts the
            // share-count report for that item.
            shareAction.setCallback(new UMShareListenerImpl(id));
        }

        if (umShareListener != null) {
            shareAction.setCallback(umShareListener);
        }
        shareAction.share();
        return this;

    }
}
