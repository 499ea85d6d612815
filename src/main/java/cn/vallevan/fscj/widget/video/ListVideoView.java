package cn.vallevan.fscj.widget.video;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The video player of list items: a frame of the video as cover until it plays, and a play button
 * of a size given in dp.
 */
public class ListVideoView extends StandardGSYVideoPlayer {
    private ImageView mCoverImage;

    public ListVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public ListVideoView(Context context) {
        super(context);
    }

    public ListVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private ImageView coverImage() {
        if (mCoverImage == null) {
            mCoverImage = new ImageView(getContext());
            mCoverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // right above the video surface, under the controls
            ViewGroup surfaceParent = (ViewGroup) mTextureView.getParent();
            surfaceParent.addView(mCoverImage, surfaceParent.indexOfChild(mTextureView) + 1,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mCoverImage;
    }

    /** Shows the frame at 1 s of the video at url as its cover. */
    public void loadCoverImage(String url) {
        ImageView cover = coverImage();
        cover.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).apply(RequestOptions.frameOf(1000000L).centerCrop()).into(cover);
    }

    public void setPlayBtnWidthHeight(int widthDp, int heightDp) {
        ViewGroup.LayoutParams params = mStartButton.getLayoutParams();
        params.width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp, getResources().getDisplayMetrics());
        mStartButton.setLayoutParams(params);
    }

    @Override
    protected void setStateAndUi(int state) {
        super.setStateAndUi(state);
        if (mCoverImage != null) {
            boolean showing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
            mCoverImage.setVisibility(showing ? View.GONE : View.VISIBLE);
        }
    }
}
