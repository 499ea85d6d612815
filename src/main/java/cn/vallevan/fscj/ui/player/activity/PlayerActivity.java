/*
 * Plays the local video named by the "path" extra with the QSVideo player. initData picks the
 * AndroidMedia decoder, sets up the source and starts playback. The lifecycle callbacks then pause
 * the player on onPause and free it on onDestroy.
 */
package cn.vallevan.fscj.ui.player.activity;

import android.view.View;

import cn.vallevan.fscj.R;
import cn.vallevan.library.base.activity.BaseActivity;

import org.song.videoplayer.DemoQSVideoView;
import org.song.videoplayer.QSVideo;
import org.song.videoplayer.media.AndroidMedia;

/** 发帖前预览选好的视频：播放 extra "path" 里的本地文件，离开时暂停，关掉时释放 */
public class PlayerActivity extends BaseActivity {
    private DemoQSVideoView mVideoView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_videobig;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        mVideoView = (DemoQSVideoView) findViewById(R.id.videoView);
        mVideoView.enterFullMode = -1;
        // The decoder class is set before setUp and play, so the first playback already uses
        // AndroidMedia.
        mVideoView.setDecodeMedia(AndroidMedia.class);
        mVideoView.setUp(QSVideo.Build(getIntent().getStringExtra("path")).title("").build());
        mVideoView.play();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoView.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player when the screen is destroyed; onPause only pauses, so playback can go
        // on when the user comes back.
        mVideoView.release();
    }
}
