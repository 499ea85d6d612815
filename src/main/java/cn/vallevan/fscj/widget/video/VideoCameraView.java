/*
 * Runs the legacy android.hardware.Camera behind a TextureView. The preview opens only after
 * openCamera() has been called, the texture is available and no camera is held. The camera is
 * released when the texture is destroyed or the bound lifecycle pauses or is destroyed. A touch on
 * the round button becomes either a tap, which saves a JPEG through takePicture, or a hold past
 * LONG_PRESS_MILLIS, which starts MediaRecorder in startRecord and ends in stopRecord on release.
 * mCaptured blocks the button until resetState(), and results and failures (codes 0 to 3) go to
 * the FlowCameraListener.
 */
package cn.vallevan.fscj.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.video.listener.ClickListener;
import cn.vallevan.fscj.widget.video.listener.FlowCameraListener;

import com.otaliastudios.cameraview.controls.Hdr;
import com.otaliastudios.cameraview.controls.WhiteBalance;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera screen for road reports: the back camera's preview, a round button that takes a photo
 * when tapped and records a video while held (as the capture mode allows), and close, album and
 * skip buttons. Photos and videos are written to the app's cache folder and handed to the
 * FlowCameraListener; after that the view shows the last frame until resetState(). When the
 * caller reports the selection full (isMaxSelectCount(true)) the button is off and the max tip
 * shows.
 */
public class VideoCameraView extends FrameLayout {
    /** Capture modes: photo only, video only, both. */
    private static final int BUTTON_STATE_ONLY_CAPTURE = 0x101;
    private static final int BUTTON_STATE_ONLY_RECORDER = 0x102;
    private static final int BUTTON_STATE_BOTH = 0x103;
    /**
     * A recording shorter than this when the button is released is deleted instead of delivered;
     * the length is counted from after MediaRecorder.start() on elapsedRealtime, so wall-clock
     * changes do not affect it.
     */
    private static final long MIN_RECORD_MILLIS = 1500;
    /**
     * Delay between ACTION_DOWN and startRecord; releasing sooner removes the pending callback,
     * and the touch counts as a tap.
     */
    private static final long LONG_PRESS_MILLIS = 400;

    private final TextureView mTextureView;
    private final View mCaptureButton;
    private final TextView mTipView;
    private int mCaptureMode = BUTTON_STATE_BOTH;
    private String mMaxSelectTip = "";
    private boolean mMaxSelect;
    /**
     * Set only by openCamera(); until then neither the texture callback nor ON_RESUME opens the
     * camera.
     */
    private boolean mWantOpen;
    /**
     * True from a taken photo or a delivered video until resetState(); while it is set,
     * onCaptureTouch ignores touches and ON_RESUME skips reopening.
     */
    private boolean mCaptured;
    private Camera mCamera;
    private MediaRecorder mMediaRecorder;
    private Surface mRecordSurface;
    private File mVideoFile;
    private long mRecordStart;
    /**
     * True between ACTION_DOWN and its UP or CANCEL; startRecord checks it, so a long-press
     * callback that runs after release does nothing.
     */
    private boolean mPressed;
    private WhiteBalance mWhiteBalance;
    private Hdr mHdr;
    private FlowCameraListener mFlowCameraListener;
    private ClickListener mSkipListener;
    private ClickListener mCloseListener;
    private ClickListener mSelectPhotoListener;
    /**
     * A single Runnable instance, so removeCallbacks cancels exactly the long press that
     * ACTION_DOWN posted.
     */
    private final Runnable mLongPress = this::startRecord;

    public VideoCameraView(Context context) {
        this(context, null);
    }

    public VideoCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        float density = getResources().getDisplayMetrics().density;
        mTextureView = new TextureView(context);
        addView(mTextureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mTextureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(@NonNull SurfaceTexture surface, int width, int height) {
                startPreview();
            }

            @Override
            public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture surface) {
                // The camera stops drawing into the texture before it goes away; returning true
                // lets the TextureView release the SurfaceTexture itself.
                releaseCamera();
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(@NonNull SurfaceTexture surface) {
            }
        });

        mCaptureButton = new View(context);
        GradientDrawable ring = new GradientDrawable();
        ring.setShape(GradientDrawable.OVAL);
        ring.setColor(Color.WHITE);
        ring.setStroke((int) (6 * density), Color.LTGRAY);
        mCaptureButton.setBackground(ring);
        LayoutParams buttonParams = new LayoutParams((int) (72 * density), (int) (72 * density), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        buttonParams.bottomMargin = (int) (48 * density);
        addView(mCaptureButton, buttonParams);
        mCaptureButton.setOnTouchListener((v, event) -> onCaptureTouch(event));

        mTipView = new TextView(context);
        mTipView.setTextColor(Color.WHITE);
        LayoutParams tipParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        tipParams.bottomMargin = (int) (132 * density);
        addView(mTipView, tipParams);

        addButton(R.string.widgets_camera_close, Gravity.TOP | Gravity.START, density, () -> click(mCloseListener));
        addButton(R.string.widgets_camera_album, Gravity.BOTTOM | Gravity.START, density, () -> click(mSelectPhotoListener));
        addButton(R.string.widgets_camera_skip, Gravity.BOTTOM | Gravity.END, density, () -> click(mSkipListener));
        updateTip();
    }

    private void addButton(int text, int gravity, float density, Runnable action) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        int padding = (int) (16 * density);
        button.setPadding(padding, padding, padding, padding);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity);
        if ((gravity & Gravity.BOTTOM) == Gravity.BOTTOM) {
            params.bottomMargin = (int) (60 * density);
        }
        button.setOnClickListener(v -> action.run());
        addView(button, params);
    }

    private static void click(ClickListener listener) {
        if (listener != null) {
            listener.onClick();
        }
    }

    /**
     * Any value other than the two single-mode constants behaves as both: taps take photos and
     * holds record.
     */
    public void setCaptureMode(int captureMode) {
        mCaptureMode = captureMode;
        updateTip();
    }

    public void tipTextMaxSelect(String tip) {
        mMaxSelectTip = tip;
        updateTip();
    }

    /**
     * A disabled button also makes onCaptureTouch return false, so a full selection blocks both
     * photos and videos; the alpha only dims it.
     */
    public void isMaxSelectCount(boolean maxSelect) {
        mMaxSelect = maxSelect;
        mCaptureButton.setEnabled(!maxSelect);
        mCaptureButton.setAlpha(maxSelect ? 0.4f : 1f);
        updateTip();
    }

    /**
     * The max-select text wins over every mode tip while mMaxSelect is set.
     */
    private void updateTip() {
        if (mMaxSelect) {
            mTipView.setText(mMaxSelectTip);
        } else if (mCaptureMode == BUTTON_STATE_ONLY_CAPTURE) {
            mTipView.setText(R.string.widgets_camera_tip_capture);
        } else if (mCaptureMode == BUTTON_STATE_ONLY_RECORDER) {
            mTipView.setText(R.string.widgets_camera_tip_record);
        } else {
            mTipView.setText(R.string.widgets_camera_tip_both);
        }
    }

    public void setBindToLifecycle(LifecycleOwner owner) {
        // Each call adds another observer. Pausing or destroying stops any recording without
        // delivering it and releases the camera; resuming reopens the preview only when mCaptured
        // is false.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event == Lifecycle.Event.ON_PAUSE || event == Lifecycle.Event.ON_DESTROY) {
                stopRecord(false);
                releaseCamera();
            } else if (event == Lifecycle.Event.ON_RESUME && !mCaptured) {
                startPreview();
            }
        });
    }

    /**
     * Stored only; startPreview reads it the next time it opens the camera, so a change made after
     * opening waits for a reopen.
     */
    public void setWhiteBalance(WhiteBalance whiteBalance) {
        mWhiteBalance = whiteBalance;
    }

    /**
     * Like the white balance, this is read only when the camera is next opened.
     */
    public void setHdrEnable(Hdr hdr) {
        mHdr = hdr;
    }

    public void setFlowCameraListener(FlowCameraListener listener) {
        mFlowCameraListener = listener;
    }

    public void setSkipListener(ClickListener listener) {
        mSkipListener = listener;
    }

    public void setCloseListener(ClickListener listener) {
        mCloseListener = listener;
    }

    public void setSelectPhotoListener(ClickListener listener) {
        mSelectPhotoListener = listener;
    }

    /** Opens the back camera and shows its preview (once the preview surface is ready). */
    public void openCamera() {
        // If the texture is not ready yet, startPreview returns, and onSurfaceTextureAvailable
        // calls it again later.
        mWantOpen = true;
        startPreview();
    }

    /** Back to the live preview after a photo or video was taken. */
    public void resetState() {
        mCaptured = false;
        // takePicture leaves the preview stopped, so a held camera only needs startPreview again;
        // a released one is fully reopened.
        if (mCamera != null) {
            mCamera.startPreview();
        } else {
            startPreview();
        }
    }

    private void startPreview() {
        // Returns unless openCamera() was called, no camera is held and the texture exists, so
        // repeated calls never open a second camera.
        if (!mWantOpen || mCamera != null || !mTextureView.isAvailable()) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null when the device
            // has none.
            mCamera = Camera.open();
            if (mCamera == null) {
                error(0, "no back camera", null);
                return;
            }
            Camera.Parameters parameters = mCamera.getParameters();
            // Other WhiteBalance and Hdr values, or modes the device does not list, leave the
            // camera defaults untouched.
            if (mWhiteBalance == WhiteBalance.AUTO && parameters.getSupportedWhiteBalance() != null
                    && parameters.getSupportedWhiteBalance().contains(Camera.Parameters.WHITE_BALANCE_AUTO)) {
                parameters.setWhiteBalance(Camera.Parameters.WHITE_BALANCE_AUTO);
            }
            if (mHdr == Hdr.ON && parameters.getSupportedSceneModes() != null
                    && parameters.getSupportedSceneModes().contains(Camera.Parameters.SCENE_MODE_HDR)) {
                parameters.setSceneMode(Camera.Parameters.SCENE_MODE_HDR);
            }
            mCamera.setParameters(parameters);
            // A fixed 90° turn; neither the display rotation nor the sensor orientation is read,
            // and the recorder's orientation hint uses the same 90.
            mCamera.setDisplayOrientation(90);
            mCamera.setPreviewTexture(mTextureView.getSurfaceTexture());
            mCamera.startPreview();
        } catch (IOException | RuntimeException e) {
            releaseCamera();
            error(1, "camera failed to open", e);
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Stopping before release and then nulling mCamera lets startPreview open it again and
            // makes onCaptureTouch ignore touches meanwhile.
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void error(int code, String message, Throwable cause) {
        if (mFlowCameraListener != null) {
            mFlowCameraListener.onError(code, message, cause);
        }
    }

    private boolean onCaptureTouch(MotionEvent event) {
        // Returning false here makes the button ignore the whole gesture.
        if (!mCaptureButton.isEnabled() || mCaptured || mCamera == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mPressed = true;
                if (mCaptureMode != BUTTON_STATE_ONLY_CAPTURE) {
                    postDelayed(mLongPress, LONG_PRESS_MILLIS);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                removeCallbacks(mLongPress);
                if (!mPressed) {
                    return true;
                }
                mPressed = false;
                // Example in both mode: release at 300 ms cancels the long press and takes a
                // photo. Release at 2 s, with recording started at 400 ms, gives about 1.6 s,
                // which is delivered. Release at 1.5 s gives about 1.1 s, which is deleted as too
                // short. A CANCEL never takes a photo.
                if (mMediaRecorder != null) {
                    stopRecord(true);
                } else if (mCaptureMode != BUTTON_STATE_ONLY_RECORDER && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    takePicture();
                }
                return true;
            default:
                return true;
        }
    }

    private File newFile(String prefix, String suffix) {
        // Uses the external cache when available, otherwise the internal cache; names are the
        // prefix plus the current milliseconds plus the suffix.
        File dir = getContext().getExternalCacheDir() != null ? getContext().getExternalCacheDir() : getContext().getCacheDir();
        return new File(dir, prefix + System.currentTimeMillis() + suffix);
    }

    private void takePicture() {
        // Set before the shot so touches are ignored while the camera is busy; on success it stays
        // set until resetState().
        mCaptured = true;
        // Only the JPEG callback is given. It writes the bytes to a new cache file; on a write
        // error it restarts the preview and unblocks the button before reporting code 2.
        mCamera.takePicture(null, null, (data, camera) -> {
            File file = newFile("IMG_", ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                mCaptured = false;
                camera.startPreview();
                error(2, "photo could not be saved", e);
                return;
            }
            if (mFlowCameraListener != null) {
                mFlowCameraListener.captureSuccess(file);
            }
        });
    }

    private void startRecord() {
        // Re-checked because the button may have been released, or the camera freed, since the
        // callback was posted.
        if (!mPressed || mCamera == null) {
            return;
        }
        mVideoFile = newFile("VID_", ".mp4");
        try {
            // The legacy API needs the camera unlocked before MediaRecorder.setCamera, the sources
            // set before setProfile, and the output and preview surface set before prepare and
            // start; stopRecord locks it again.
            mCamera.unlock();
            mMediaRecorder = new MediaRecorder();
            mMediaRecorder.setCamera(mCamera);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            mMediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            mMediaRecorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH));
            mMediaRecorder.setOrientationHint(90);
            mMediaRecorder.setOutputFile(mVideoFile.getPath());
            // A Surface over the preview texture serves as the recorder's preview display;
            // stopRecord releases it.
            mRecordSurface = new Surface(mTextureView.getSurfaceTexture());
            mMediaRecorder.setPreviewDisplay(mRecordSurface);
            mMediaRecorder.prepare();
            mMediaRecorder.start();
            mRecordStart = SystemClock.elapsedRealtime();
        } catch (IOException | RuntimeException e) {
            // Undoes whatever setup exists: it releases the recorder and the surface and relocks
            // the camera, without delivering anything.
            stopRecord(false);
            error(3, "recording failed to start", e);
        }
    }

    /** Stops recording; a long enough recording is reported when deliver is true. */
    private void stopRecord(boolean deliver) {
        if (mMediaRecorder == null) {
            return;
        }
        boolean saved = false;
        try {
            mMediaRecorder.stop();
            saved = true;
        } catch (RuntimeException ignored) {
            // stop() throws when nothing was recorded yet
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        if (mRecordSurface != null) {
            mRecordSurface.release();
            mRecordSurface = null;
        }
        if (mCamera != null) {
            // Gives the camera back to this view after MediaRecorder used it, so the preview and
            // takePicture work again.
            mCamera.lock();
        }
        // Pauses and failed starts stop here: nothing is deleted or delivered, and mCaptured is
        // unchanged.
        if (!deliver) {
            return;
        }
        // When the recording is too short or was not saved, the file is deleted and the tip shows
        // the short-record text until updateTip next runs; the button stays usable.
        if (!saved || SystemClock.elapsedRealtime() - mRecordStart < MIN_RECORD_MILLIS) {
            mVideoFile.delete();
            mTipView.setText(R.string.widgets_camera_record_short);
            return;
        }
        // Blocks the button until resetState(), as after a photo.
        mCaptured = true;
        if (mFlowCameraListener != null) {
            mFlowCameraListener.recordSuccess(mVideoFile);
        }
    }
}
