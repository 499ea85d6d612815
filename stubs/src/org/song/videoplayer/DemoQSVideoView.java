// Stand-in for QSVideoPlayer (not served by any registry here): a view that plays one URL with
// android.media.MediaPlayer into a TextureView and reports its state to the PlayListener. Caching,
// floating windows, fullscreen modes and gestures are not part of the stand-in.
package org.song.videoplayer;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import org.song.videoplayer.media.BaseMedia;

import java.io.IOException;

public class DemoQSVideoView extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int STATE_NORMAL = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PLAYING = 2;
    private static final int STATE_PAUSE = 4;
    private static final int STATE_AUTO_COMPLETE = 5;
    private static final int STATE_ERROR = 6;

    /** Taken and not used here. */
    public int enterFullMode;
    public boolean isWindowGesture = true;
    public boolean isShowWifiDialog;

    private final TextureView mTextureView;
    private MediaPlayer mPlayer;
    private boolean mPrepared;
    private boolean mMute;
    private Surface mSurface;
    private String mUrl;
    private int mState = STATE_NORMAL;
    private PlayListener mListener;

    public DemoQSVideoView(Context context) {
        this(context, null);
    }

    public DemoQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setUp(QSVideo video) {
        release();
        mUrl = video.mUrl;
    }

    public String getUrl() {
        return mUrl;
    }

    /** Always android.media.MediaPlayer here. */
    public void setDecodeMedia(Class<? extends BaseMedia> decodeMedia) {
    }

    /** No cache here; the video streams from its URL. */
    public void openCache() {
    }

    public void setPlayListener(PlayListener listener) {
        mListener = listener;
    }

    public void play() {
        if (mPrepared && (mState == STATE_PAUSE || mState == STATE_AUTO_COMPLETE)) {
            if (mState == STATE_AUTO_COMPLETE) mPlayer.seekTo(0);
            mPlayer.start();
            setState(STATE_PLAYING);
            return;
        }
        if (mState == STATE_PLAYING || mState == STATE_PREPARING) return;
        release();
        ConfigManage.add(this);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(mp -> {
            mPrepared = true;
            setMute(mMute);
            mp.start();
            setState(STATE_PLAYING);
        });
        mPlayer.setOnCompletionListener(mp -> setState(STATE_AUTO_COMPLETE));
        mPlayer.setOnErrorListener((mp, what, extra) -> {
            setState(STATE_ERROR);
            return true;
        });
        setState(STATE_PREPARING);
        try {
            if (mSurface != null) mPlayer.setSurface(mSurface);
            mPlayer.setDataSource(mUrl);
            mPlayer.prepareAsync();
        } catch (IOException | RuntimeException e) {
            setState(STATE_ERROR);
        }
    }

    public void pause() {
        if (mState == STATE_PLAYING) {
            mPlayer.pause();
            setState(STATE_PAUSE);
        }
    }

    public void seekTo(int position) {
        if (mPrepared) mPlayer.seekTo(position);
    }

    public int getPosition() {
        return mPrepared ? mPlayer.getCurrentPosition() : 0;
    }

    public int getCurrentState() {
        return mState;
    }

    public boolean isPlaying() {
        return mState == STATE_PLAYING;
    }

    public void setMute(boolean mute) {
        mMute = mute;
        if (mPlayer != null) mPlayer.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
    }

    public void release() {
        if (mPlayer != null) mPlayer.release();
        reset();
    }

    /** Like release(), but the player is freed off the UI thread. */
    public void releaseInThread() {
        final MediaPlayer player = mPlayer;
        if (player != null) new Thread(player::release).start();
        reset();
    }

    private void reset() {
        mPlayer = null;
        mPrepared = false;
        if (mState != STATE_NORMAL) setState(STATE_NORMAL);
    }

    /** There is no floating window here. */
    public boolean isSystemFloatMode() {
        return false;
    }

    /**
     * Does nothing in this stub, since this view never opens a floating window; in QSVideoPlayer
     * this call takes the view out of its floating window.
     */
    public void quitWindowFloat() {
    }

    private void setState(int state) {
        mState = state;
        if (mListener != null) mListener.onStatus(state);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        mSurface = new Surface(surface);
        if (mPlayer != null) mPlayer.setSurface(mSurface);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mPlayer != null) mPlayer.setSurface(null);
        mSurface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
