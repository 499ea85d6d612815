/*
 * A video player view, built on the GSY standard player, that adds a cover image, title and
 * content text, a comment view and a like/collect/share button group used in replay mode. init
 * lets the base class inflate one of two layouts chosen by fullscreen state, then looks up the
 * child views and sends fullscreen-button taps to clickFullScreen. When the player enters
 * fullscreen or a small window, the base returns another player cast to this class;
 * startWindowFullscreen reloads the cover on it and cloneParams copies progress and time texts.
 * Play and pause changes are reported to an optional IplayState callback. refreshView picks replay
 * or normal mode, which later decides what hideContentWidget toggles.
 */
package cn.vallevan.fscj.widget.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.shuyu.gsyvideoplayer.utils.Debuger;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

/**
 * 媒体详情，如直播，视频等
 */
public class VideoDetailView extends StandardGSYVideoPlayer {

    private ImageView mCoverImage;

    /**
     * Last URL passed to loadCoverImage, kept so a fullscreen copy can load the same cover; it is
     * null until set and takes precedence over mCoverOriginId.
     */
    private String mCoverOriginUrl;

    /**
     * Resource id from loadCoverImageBy; 0 means none was set, which startWindowFullscreen checks
     * before using it.
     */
    private int mCoverOriginId = 0;

    /**
     * Invoked from clickFullScreen only when the current video is wider than it is tall.
     */
    private View.OnClickListener mFullscreenClickListener;

    private TextView mTvTitle, tvVideoContent, mTvComment;

    /**
     * Holds the replay-only buttons and is shown instead of mTvComment when mIsVideoBackView is
     * true.
     */
    private Group groupVideoBack;
    //回顾视频点赞
    private TextView tvClickGood;
    //回顾视频收藏
    private TextView tvCollect;
    //回顾视频分享
    private TextView tvShare;

    /**
     * Receives play and pause transitions from updateStartImage and onClickUiToggle.
     */
    public interface IplayState {
        void play();

        void pause();
    }

    /**
     * Set by refreshView; decides whether hideContentWidget toggles groupVideoBack or mTvComment.
     */
    private boolean mIsVideoBackView;


    public void setIplayState(IplayState mIplayState) {
        this.mIplayState = mIplayState;
    }

    private IplayState mIplayState;

    public VideoDetailView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public VideoDetailView(Context context) {
        super(context);
    }

    public VideoDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // mIfCurrentIsFullscreen is the base player's flag, so a fullscreen instance inflates its
        // own layout.
        if (mIfCurrentIsFullscreen) {
            return R.layout.multimedia_video_detail_fullscreen_view;
        }
        return R.layout.multimedia_video_detail_view;
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // initView runs after super.init so the child views it looks up already exist.
        initView();
        resolveTypeUI();
    }

    /**
     * 根据屏幕类型进行布局
     */
    private void resolveTypeUI() {
        // Applies the player's current display type, then makes the texture view re-measure; the
        // relayout is skipped when no texture view exists yet.
        changeTextureViewShowType();
        if (mTextureView != null)
            mTextureView.requestLayout();
    }


    private void initView() {
        mCoverImage = findViewById(R.id.thumbImage);
        mTvTitle = findViewById(R.id.tv_title);
        tvVideoContent = findViewById(R.id.tvVideoContent);
        mTvComment = findViewById(R.id.iv_comment);
        groupVideoBack = findViewById(R.id.groupVideoBack);
        tvClickGood = findViewById(R.id.tvClickGood);
        tvCollect = findViewById(R.id.tvCollect);
        tvShare = findViewById(R.id.tvShare);
        // Sets a new click listener on the fullscreen button, so taps go to clickFullScreen.
        mFullscreenButton.setOnClickListener(this::clickFullScreen);
    }

    /**
     * 设置播放UI状态
     */
    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ImageView mStartButton = (ImageView) this.mStartButton;
            // Any state other than pause, auto-complete or error clears the button image and
            // reports play; those three show the play icon. Exceptions thrown by the callback are
            // printed and swallowed.
            if (mCurrentState != CURRENT_STATE_PAUSE
                    && mCurrentState != CURRENT_STATE_AUTO_COMPLETE
                    && mCurrentState != CURRENT_STATE_ERROR) {
                mStartButton.setImageDrawable(null);
                try {
                    mIplayState.play();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                mStartButton.setImageDrawable(getResources().getDrawable(R.drawable.jxst_icon_bf));
            }
            Debuger.printfLog("mCurrentState:" + mCurrentState + " drawable:" + mStartButton.getDrawable());
        } else {
            // Start buttons that are not ImageViews keep the base behaviour.
            super.updateStartImage();
        }
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // The returned fullscreen player is a separate object, so the cover is loaded on it again,
        // the URL winning over the resource id.
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        VideoDetailView videoDetailView = (VideoDetailView) gsyBaseVideoPlayer;
        if (mCoverOriginUrl != null) {
            videoDetailView.loadCoverImage(mCoverOriginUrl);
        } else if (mCoverOriginId != 0) {
            videoDetailView.loadCoverImageBy(mCoverOriginId);
        }
        Debuger.printfLog("进入全屏");
        // Hides this normal-window instance's comment view while fullscreen;
        // resolveNormalVideoShow makes it visible again.
        setViewShowState(mTvComment, GONE);
        return gsyBaseVideoPlayer;
    }

    @Override
    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        VideoDetailView videoDetailView = (VideoDetailView) gsyVideoPlayer;
        // The seek-progress, volume and brightness dialogs are dismissed on the player being
        // closed before the base restores the normal window.
        videoDetailView.dismissProgressDialog();
        videoDetailView.dismissVolumeDialog();
        videoDetailView.dismissBrightnessDialog();
        super.resolveNormalVideoShow(oldF, vp, gsyVideoPlayer);
        Debuger.printfLog("恢复普通窗口");
        setViewShowState(mTvComment, VISIBLE);
    }

    @Override
    protected void clearFullscreenLayout() {
        super.clearFullscreenLayout();
        Debuger.printfLog("退出全屏");
    }

    @Override
    public int getEnlargeImageRes() {
        return R.drawable.jxst_icon_qp;
    }

    @Override
    public int getShrinkImageRes() {
        return R.drawable.jxst_icon_sh;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        VideoDetailView gsyVideoDetailView = (VideoDetailView) super.showSmallVideo(size, actionBar, statusBar);
        // The small-window copy has its start button hidden and its reference cleared.
        gsyVideoDetailView.mStartButton.setVisibility(View.GONE);
        gsyVideoDetailView.mStartButton = null;
        return gsyVideoDetailView;
    }

    @Override
    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        // After the base copy, progress values and both time texts are copied; each is skipped
        // when either player's layout lacks that view.
        super.cloneParams(from, to);
        VideoDetailView sf = (VideoDetailView) from;
        VideoDetailView st = (VideoDetailView) to;
        st.mShowFullAnimation = sf.mShowFullAnimation;

        if (st.mProgressBar != null && sf.mProgressBar != null) {
            st.mProgressBar.setProgress(sf.mProgressBar.getProgress());
            st.mProgressBar.setSecondaryProgress(sf.mProgressBar.getSecondaryProgress());
        }
        if (st.mTotalTimeTextView != null && sf.mTotalTimeTextView != null) {
            st.mTotalTimeTextView.setText(sf.mTotalTimeTextView.getText());
        }
        if (st.mCurrentTimeTextView != null && sf.mCurrentTimeTextView != null) {
            st.mCurrentTimeTextView.setText(sf.mCurrentTimeTextView.getText());
        }
    }

    public void loadCoverImage(String url) {
        // Stores the URL for later fullscreen copies before loading it into the cover view.
        this.mCoverOriginUrl = url;
        ImageLoadUtils.loadRoundedCornersAndCenterInside(mCoverImage, url, 0);
    }

    public void loadCoverImageBy(int resId) {
        // Stores the id for later fullscreen copies before showing it in the cover view.
        this.mCoverOriginId = resId;
        mCoverImage.setImageResource(resId);
    }

    public void setFullscreenClickListener(View.OnClickListener listener) {
        mFullscreenClickListener = listener;
    }

    public void clickFullScreen(View view) {
        // Landscape video, e.g. 1920x1080, goes to mFullscreenClickListener; portrait or square
        // video, e.g. 720x1280, toggles the content widgets based on the title: a visible title
        // hides them, otherwise they are shown.
        if (getGSYVideoManager().getCurrentVideoWidth() > getGSYVideoManager().getCurrentVideoHeight()) {
            if (mFullscreenClickListener != null) {
                mFullscreenClickListener.onClick(view);
            }
        } else {
            hideContentWidget(mTvTitle.getVisibility() == VISIBLE ? GONE : VISIBLE);
        }
    }

    public void hideContentWidget(int visibility) {
        // Expects the button inside a ConstraintLayout. Hiding anchors its bottom above R.id.space
        // and shows the shrink icon; showing aligns its bottom with the title and shows the
        // enlarge icon; -1 clears whichever constraint is not used.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) mFullscreenButton.getLayoutParams();
        lp.bottomToTop = visibility == GONE ? R.id.space : -1;
        lp.bottomToBottom = visibility == GONE ? -1 : R.id.tv_title;
        mFullscreenButton.setImageDrawable(getResources()
                .getDrawable(visibility == GONE ? getShrinkImageRes() : getEnlargeImageRes()));
        setViewShowState(mTvTitle, visibility);
        setViewShowState(tvVideoContent, visibility);
        // Replay mode toggles the button group, normal mode toggles the comment view.
        if (mIsVideoBackView) {
            setViewShowState(groupVideoBack, visibility);
        } else {
            setViewShowState(mTvComment, visibility);
        }
    }

    @Override
    protected void onClickUiToggle(MotionEvent e) {
        // Tapping while playing pauses and reports pause; tapping while paused resumes and reports
        // play; every other state gets the base tap handling.
        switch (mCurrentState) {
            case CURRENT_STATE_PLAYING:     //播放状态
                //暂停播放
                onVideoPause();
                if (mIplayState != null) {
                    try {
                        mIplayState.pause();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            case CURRENT_STATE_PAUSE:       //视频暂停
                //继续播放
                onVideoResume(false);
                if (mIplayState != null) {
                    try {
                        mIplayState.play();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
                break;
            default:
                super.onClickUiToggle(e);
                break;
        }
    }

    /**
     * Overridden with an empty body, so calls to hide all controls leave this view's widgets as
     * they are.
     */
    @Override
    protected void hideAllWidget() {
    }

    public void refreshView(boolean isVideoBackView) {
        // The mode is stored first so later hideContentWidget calls use it.
        mIsVideoBackView = isVideoBackView;
        if (groupVideoBack != null) {
            groupVideoBack.setVisibility(isVideoBackView ? VISIBLE : GONE);
        }

        if (mTvComment != null) {
            mTvComment.setVisibility(isVideoBackView ? GONE : VISIBLE);
        }

        if (isVideoBackView) {
            // Replay mode sets the content text to 12 sp with its own colour and gives the title
            // an 8 dp bottom margin converted to pixels; normal mode does not change these.
            if (tvVideoContent != null) {
                tvVideoContent.setTextColor(ColorUtils.getColor(R.color.color_90_white));
                tvVideoContent.setTextSize(12);
            }

            if (mTvTitle != null) {
                ViewGroup.LayoutParams layoutParams = mTvTitle.getLayoutParams();
                if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                    ((ConstraintLayout.LayoutParams) layoutParams).bottomMargin = SizeUtils.dp2px(8);
                }
            }
        }
    }

    public void refreshCollectionState(boolean state) {
        if (tvCollect != null) {
            // Sets the collect button's selected flag; does nothing if the layout lacks the
            // button.
            tvCollect.setSelected(state);
        }
    }

    public void refreshClickGoodState(boolean state) {
        if (tvClickGood != null) {
            tvClickGood.setSelected(state);
        }
    }

    public void updateContent(String title, String content) {
        // Null or empty strings leave the existing text unchanged, so a caller can update title or
        // content alone.
        if (mTvTitle != null && !StringUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
        if (tvVideoContent != null && !StringUtils.isEmpty(content)) {
            CjLog.i("更新内容:" + content);
            tvVideoContent.setText(content);
            tvVideoContent.setText(content);
        }
    }

    /**
     * One listener is attached to all three buttons, so it must tell them apart by the view it
     * receives; with a null listener the buttons get handlers that do nothing.
     */
    public void setLiveVideoBackBtnListener(View.OnClickListener listener) {
        if (tvClickGood != null) {
            tvClickGood.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }

        if (tvCollect != null) {
            tvCollect.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }

        if (tvShare != null) {
            tvShare.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(v);
                }
            });
        }
    }

    public void updateLiveCount(int goodCount, int collectCount, int shareCount) {
        if (tvClickGood != null) {
            // Counts above zero are shown as numbers, zero or negative show the default labels
            // meaning like, collect and share; e.g. (5, 0, -1) shows "5", "收藏", "分享".
            tvClickGood.setText(goodCount > 0 ? String.valueOf(goodCount) : "赞");
        }
        if (tvCollect != null) {
            tvCollect.setText(collectCount > 0 ? String.valueOf(collectCount) : "收藏");
        }
        if (tvShare != null) {
            tvShare.setText(shareCount > 0 ? String.valueOf(shareCount) : "分享");
        }
    }
}
