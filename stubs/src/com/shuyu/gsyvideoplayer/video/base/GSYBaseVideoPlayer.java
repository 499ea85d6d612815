// Stand-in for GSYVideoPlayer (its IJK engine is native and not served): the player view. It plays
// through GSYVideoManager (android.media.MediaPlayer), keeps the GSY states, and looks up the GSY
// child views in the layout from getLayoutId() by their ids "start", "fullscreen", "progress",
// "current", "total", "title", "surface_container" and "lock_screen"; a missing start or fullscreen
// button is added as a plain ImageView. Fullscreen and small windows are copies of the view placed in
// the activity's content view, as in GSY.
package com.shuyu.gsyvideoplayer.video.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * Each view keeps its own state and widgets but shares GSYVideoManager's single player. A view
 * acts on the player only while it is the manager's listener: startPlayLogic() makes it the
 * listener, and moveTo() passes that role to a fullscreen or small-window copy. setStateAndUi()
 * drives the start button's selected state and a progress refresh every 500 ms that runs only
 * while playing. The touch listener reacts only to a lifted finger, so GSY's swipe gestures for
 * seeking, volume and brightness never run.
 */
public abstract class GSYBaseVideoPlayer extends FrameLayout {
    /**
     * The values match GSY's, but GSY's buffering state 3 is never entered here, because
     * MediaPlayer's buffering info is not listened for.
     */
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPAREING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mShowFullAnimation = true;
    protected boolean mStartAfterPrepared = true;
    protected boolean mLooping;
    protected boolean mLockCurScreen;
    protected String mUrl;
    protected String mTitle = "";
    protected String mPlayTag = "";
    protected int mPlayPosition = -22;
    protected View mStartButton;
    protected ImageView mFullscreenButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected TextureView mTextureView;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            GSYVideoManager m = GSYVideoManager.instance();
            long pos = m.getCurrentPosition();
            long dur = m.getDuration();
            if (mProgressBar != null && dur > 0) mProgressBar.setProgress((int) (pos * 100 / dur));
            if (mCurrentTimeTextView != null) mCurrentTimeTextView.setText(CommonUtil.stringForTime((int) pos));
            if (mTotalTimeTextView != null) mTotalTimeTextView.setText(CommonUtil.stringForTime((int) dur));
            mHandler.postDelayed(this, 500);
        }
    };

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag;
        init(context);
    }

    public GSYBaseVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public abstract int getLayoutId();

    public int getEnlargeImageRes() {
        return 0;
    }

    public int getShrinkImageRes() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton = find("start");
        View v = find("fullscreen");
        mFullscreenButton = v instanceof ImageView ? (ImageView) v : null;
        v = find("progress");
        mProgressBar = v instanceof SeekBar ? (SeekBar) v : null;
        v = find("current");
        mCurrentTimeTextView = v instanceof TextView ? (TextView) v : null;
        v = find("total");
        mTotalTimeTextView = v instanceof TextView ? (TextView) v : null;
        v = find("title");
        mTitleTextView = v instanceof TextView ? (TextView) v : null;
        v = find("surface_container");
        mTextureView = new TextureView(context);
        ((v instanceof ViewGroup) ? (ViewGroup) v : this).addView(mTextureView, 0,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            public void onSurfaceTextureAvailable(SurfaceTexture st, int w, int h) { attachSurface(); }
            public void onSurfaceTextureSizeChanged(SurfaceTexture st, int w, int h) { }
            public boolean onSurfaceTextureDestroyed(SurfaceTexture st) {
                if (isCurrent()) GSYVideoManager.instance().setDisplay(null);
                return true;
            }
            public void onSurfaceTextureUpdated(SurfaceTexture st) { }
        });
        if (mStartButton == null) {
            mStartButton = new ImageView(context);
            addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        if (mFullscreenButton == null) {
            mFullscreenButton = new ImageView(context);
            addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.BOTTOM));
        }
        int icon = mIfCurrentIsFullscreen ? getShrinkImageRes() : getEnlargeImageRes();
        if (icon != 0) mFullscreenButton.setImageResource(icon);
        mStartButton.setOnClickListener(view -> clickStartIcon());
        mFullscreenButton.setOnClickListener(view -> startWindowFullscreen(getContext(), true, true));
        setOnTouchListener((view, e) -> {
            if (e.getAction() == MotionEvent.ACTION_UP) onClickUiToggle(e);
            return true;
        });
        if (mProgressBar != null) {
            mProgressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar s, int progress, boolean fromUser) { }
                public void onStartTrackingTouch(SeekBar s) { }
                public void onStopTrackingTouch(SeekBar s) {
                    GSYVideoManager m = GSYVideoManager.instance();
                    if (isCurrent()) m.seekTo(m.getDuration() * s.getProgress() / 100);
                }
            });
        }
        View lock = find("lock_screen");
        if (lock != null) {
            lock.setOnClickListener(view -> {
                mLockCurScreen = !mLockCurScreen;
                if (mLockClickListener != null) mLockClickListener.onClick(view, mLockCurScreen);
            });
        }
    }

    private View find(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id == 0 ? null : findViewById(id);
    }

    private boolean isCurrent() {
        return GSYVideoManager.instance().listener() == this;
    }

    private void attachSurface() {
        if (isCurrent() && mTextureView.isAvailable()) {
            GSYVideoManager.instance().setDisplay(new Surface(mTextureView.getSurfaceTexture()));
        }
    }

    /**
     * cacheWithPlay is ignored because no cache exists here; GSY's setUp uses it to stream through
     * its proxy cache.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        if (mTitleTextView != null) mTitleTextView.setText(title);
        if (!isCurrent()) setStateAndUi(CURRENT_STATE_NORMAL);
        return true;
    }

    public void setLooping(boolean looping) { mLooping = looping; }
    public void setPlayTag(String playTag) { mPlayTag = playTag; }
    public void setPlayPosition(int playPosition) { mPlayPosition = playPosition; }
    public void setShowFullAnimation(boolean show) { mShowFullAnimation = show; }
    public void setStartAfterPrepared(boolean start) { mStartAfterPrepared = start; }
    public void setVideoAllCallBack(GSYSampleCallBack callBack) { mVideoAllCallBack = callBack; }
    public void setLockClickListener(LockClickListener listener) { mLockClickListener = listener; }

    public boolean isCurFullscreen() {
        return mIfCurrentIsFullscreen;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public void startPlayLogic() {
        if (mVideoAllCallBack != null) mVideoAllCallBack.onStartPrepared(mUrl, mTitle, this);
        setStateAndUi(CURRENT_STATE_PREPAREING);
        GSYVideoManager.instance().prepare(this, mUrl, mLooping, mPlayTag, mPlayPosition);
        attachSurface();
    }

    private void clickStartIcon() {
        if (TextUtils.isEmpty(mUrl)) {
            if (mVideoAllCallBack != null) mVideoAllCallBack.onClickStartError(mUrl, mTitle, this);
        } else if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume(false);
        } else {
            startPlayLogic();
        }
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    /**
     * seek is ignored: playback resumes where the MediaPlayer paused, whereas GSY seeks back to
     * its saved position when seek is true.
     */
    public void onVideoResume(boolean seek) {
        if (mCurrentState == CURRENT_STATE_PAUSE) {
            GSYVideoManager.instance().start();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** Called by GSYVideoManager. */
    public void onPrepared() {
        if (mStartAfterPrepared) GSYVideoManager.instance().start();
        setStateAndUi(mStartAfterPrepared ? CURRENT_STATE_PLAYING : CURRENT_STATE_PAUSE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
    }

    public void onAutoCompletion() {
        setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onAutoComplete(mUrl, mTitle, this);
    }

    /** Another view took the player, or all videos were released. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void onError(int what, int extra) {
        setStateAndUi(CURRENT_STATE_ERROR);
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        mHandler.removeCallbacks(mProgressTask);
        if (state == CURRENT_STATE_PLAYING) mHandler.post(mProgressTask);
        updateStartImage();
    }

    protected void updateStartImage() {
        if (mStartButton != null) mStartButton.setSelected(mCurrentState == CURRENT_STATE_PLAYING);
    }

    protected void onClickUiToggle(MotionEvent e) {
        if (mStartButton == null) return;
        if (mStartButton.getVisibility() == VISIBLE) {
            hideAllWidget();
        } else {
            setViewShowState(mStartButton, VISIBLE);
        }
    }

    protected void hideAllWidget() {
        setViewShowState(mStartButton, INVISIBLE);
    }

    protected void setViewShowState(View view, int visibility) {
        if (view != null) view.setVisibility(visibility);
    }

    /**
     * The texture always stretches to its container, whatever GSYVideoType was given, so the
     * picture can distort; GSY's default type keeps the video's aspect ratio.
     */
    protected void changeTextureViewShowType() {
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        mTextureView.setLayoutParams(lp);
    }

    /**
     * actionBar and statusBar are ignored, so the bars stay visible; GSY's fullscreen hides the
     * bars these flags name.
     */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentView(context);
        GSYBaseVideoPlayer full = copy(context, true);
        if (vp == null || full == null) return null;
        vp.addView(full, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        full.mFullscreenButton.setOnClickListener(view -> clearFullscreenLayout());
        moveTo(full);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onEnterFullscreen(mUrl, mTitle, full);
        return full;
    }

    protected void clearFullscreenLayout() {
        ViewGroup vp = contentView(getContext());
        for (int i = 0; vp != null && i < vp.getChildCount(); i++) {
            View child = vp.getChildAt(i);
            if (child instanceof GSYVideoPlayer && ((GSYVideoPlayer) child).isCurFullscreen()) {
                resolveNormalVideoShow(child, vp, (GSYVideoPlayer) child);
                return;
            }
        }
    }

    protected void resolveNormalVideoShow(View oldF, ViewGroup vp, GSYVideoPlayer gsyVideoPlayer) {
        if (gsyVideoPlayer != null) {
            cloneParams(gsyVideoPlayer, this);
            ((GSYBaseVideoPlayer) gsyVideoPlayer).moveTo(this);
        }
        if (oldF != null && vp != null) vp.removeView(oldF);
        if (mVideoAllCallBack != null) mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, this);
    }

    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        ViewGroup vp = contentView(getContext());
        GSYBaseVideoPlayer small = copy(getContext(), false);
        if (vp == null || small == null) return null;
        vp.addView(small, new LayoutParams(size.x, size.y, Gravity.END | Gravity.BOTTOM));
        moveTo(small);
        return small;
    }

    protected void cloneParams(GSYBaseVideoPlayer from, GSYBaseVideoPlayer to) {
        to.mUrl = from.mUrl;
        to.mTitle = from.mTitle;
        to.mLooping = from.mLooping;
        to.mPlayTag = from.mPlayTag;
        to.mPlayPosition = from.mPlayPosition;
        to.mStartAfterPrepared = from.mStartAfterPrepared;
        to.mVideoAllCallBack = from.mVideoAllCallBack;
        to.mLockClickListener = from.mLockClickListener;
        if (to.mTitleTextView != null) to.mTitleTextView.setText(from.mTitle);
    }

    /** A new view of the same class, through its (Context, Boolean) constructor, as GSY makes it. */
    private GSYBaseVideoPlayer copy(Context context, boolean fullFlag) {
        try {
            GSYBaseVideoPlayer p = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, fullFlag);
            cloneParams(this, p);
            return p;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** Hands the playing video to another view of this player. */
    private void moveTo(GSYBaseVideoPlayer to) {
        to.setStateAndUi(mCurrentState);
        if (isCurrent()) {
            GSYVideoManager.instance().setListener(to);
            to.attachSurface();
        }
    }

    private static ViewGroup contentView(Context context) {
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (ViewGroup) ((Activity) context).findViewById(android.R.id.content) : null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mProgressTask);
    }
}
