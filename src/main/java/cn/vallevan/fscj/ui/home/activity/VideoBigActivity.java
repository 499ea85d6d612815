/*
 * Plays the video at the "url" intent extra full screen in a DemoQSVideoView using the
 * AndroidMedia decoder, and restarts it whenever it completes. It broadcasts PLAYING "2" when
 * playback starts and "4" when the user leaves by back or clickExit. onPause records whether the
 * video was playing and pauses it, and onResume restarts playback only if it was. System float
 * mode is left running on pause, and onDestroy quits float mode before releasing the player.
 */
package cn.vallevan.fscj.ui.home.activity;

import android.os.Build;
import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.BaseActivity;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.PlayListener;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.Util;
import org.song.videoplayer.media.AndroidMedia;
import org.song.videoplayer.media.BaseMedia;

/*全屏*/
public class VideoBigActivity extends BaseActivity {

    /**
     * Records the decoder class last passed to play.
     */
    Class<? extends BaseMedia> decodeMedia;

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videobig;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    DemoQSVideoView demoVideoView;

    @Override
    protected void initData() {

        String path = getIntent().getStringExtra("url");

        demoVideoView = (DemoQSVideoView) findViewById(R.id.videoView);
        demoVideoView.enterFullMode = -1;
        demoVideoView.isWindowGesture = false;
        play(path, AndroidMedia.class);

    }

    private void play(String url, Class<? extends BaseMedia> decodeType) {


        // The view is released first so setting up a new source always starts from a clean player.
        demoVideoView.release();
        demoVideoView.setDecodeMedia(decodeType);
        demoVideoView.openCache();
        demoVideoView.setUp(QSVideo.Build(url).title("").definition("").resolution("畅驾").build());
        demoVideoView.openCache();
        // The "2" PLAYING event goes out before playback starts.
        Event.sendEvent(EventId.PLAYING, "2");//播放
        demoVideoView.setMute(false);

        demoVideoView.play();
        decodeMedia = decodeType;


        demoVideoView.setPlayListener(new PlayListener() {
            int mode;

            @Override
            public void onStatus(int status) {
                // 播放完成后重新播放
                if (status == 5) {
                    demoVideoView.setMute(false);
                    demoVideoView.play();

                }
            }

            @Override
            public void onMode(int mode) {
                // Keeps the latest mode so onEvent can check it.
                this.mode = mode;
            }

            /* 播放器事件 */
            @Override
            public void onEvent(int event, Integer... objects) {
                // Event 1001 is acted on only in mode 100 on KitKat and later, and both
                // orientation branches clear the full-screen flags the same way.
                if (event == 1001) {
                    if (mode == 100) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (objects[0] == 0) {//竖屏
                                Util.CLEAR_FULL(VideoBigActivity.this);
                            } else {
                                Util.CLEAR_FULL(VideoBigActivity.this);
                            }
                        }
                    }
                }
            }
        });
    }

    /*返回*/
    public void clickExit(View v) {
        // Sends the same "4" exit event and fade transition as onBackPressed.
        Event.sendEvent(EventId.PLAYING, "4");


        finish();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    @Override
    public void onBackPressed() {
        Event.sendEvent(EventId.PLAYING, "4");

        super.onBackPressed();
        overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }

    /**
     * A resume offset in milliseconds from the player; onResume seeks to it once and then resets
     * it to 0.
     */
    private int position;
    /**
     * Set in onPause from isPlaying; it starts false, so the first onResume does not call play,
     * since initData already started playback.
     */
    private boolean playFlag;
    private Runnable runnable = new Runnable() {
        public void run() {
            // 未播放完成时记下播放位置
            if (demoVideoView.getCurrentState() != 5) position = demoVideoView.getPosition();
            demoVideoView.release();
        };
    };

    public void onResume() {
        super.onResume();
        if (playFlag) {
            demoVideoView.setMute(false);
            demoVideoView.play();
        }
        if (position > 0) {
            demoVideoView.seekTo(position);
            position = 0;
        }
    }

    public void onPause() {
        super.onPause();
        // In system float mode the player keeps running and playFlag is left unchanged.
        if (demoVideoView.isSystemFloatMode()) {
            return;
        }
        playFlag = demoVideoView.isPlaying();
        demoVideoView.pause();

    }

    public void onStop() {
        super.onStop();
        if (demoVideoView.isSystemFloatMode()) {
        }
    }

    public void onDestroy() {
        super.onDestroy();
        // Float mode is exited before the player is released.
        if (demoVideoView.isSystemFloatMode()) demoVideoView.quitWindowFloat();
        demoVideoView.release();
    }


}
