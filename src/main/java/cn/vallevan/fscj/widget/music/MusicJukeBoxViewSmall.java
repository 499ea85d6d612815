package cn.vallevan.fscj.widget.music;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;

/**
 * The small record shown while audio plays: the now-playing cover in a circle, turning while the
 * animator runs.
 */
public class MusicJukeBoxViewSmall extends AppCompatImageView {
    private ObjectAnimator mAnimator;

    public MusicJukeBoxViewSmall(Context context) {
        this(context, null);
    }

    public MusicJukeBoxViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    /** Shows the cover of the song now playing (nothing when no song is playing). */
    public void updateMusicFront() {
        PlayerControl control = StarrySky.with();
        SongInfo songInfo = control == null ? null : control.getNowPlayingSongInfo();
        if (songInfo != null) {
            Glide.with(this).load(songInfo.getSongCover()).apply(RequestOptions.circleCropTransform()).into(this);
        }
    }

    public void startAnimator() {
        if (mAnimator == null) {
            mAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
            mAnimator.setDuration(10000);
            mAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mAnimator.setInterpolator(new LinearInterpolator());
            mAnimator.start();
        } else if (mAnimator.isPaused()) {
            mAnimator.resume();
        } else if (!mAnimator.isStarted()) {
            mAnimator.start();
        }
    }

    /** Stops turning; reset puts the record back upright, otherwise it keeps its angle. */
    public void stopAnimator(boolean reset) {
        if (mAnimator == null) {
            return;
        }
        if (reset) {
            mAnimator.cancel();
            mAnimator = null;
            setRotation(0f);
        } else {
            mAnimator.pause();
        }
    }
}
