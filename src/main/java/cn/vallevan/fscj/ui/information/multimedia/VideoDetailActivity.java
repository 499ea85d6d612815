/*
 * Opens a short-video player for one MultimediaVideoResult passed in the launching Intent: the
 * static starter packs it as a serializable extra, init reads it back, and initView configures the
 * player view and starts it. onDestroy stops the shared player manager before the activity goes
 * away.
 */
package cn.vallevan.fscj.ui.information.multimedia;

import android.content.Context;
import android.content.Intent;

import cn.bravalin.module_config.IntentKey;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.activity.BaseActivity;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaVideoResult;
import cn.vallevan.fscj.widget.video.VideoDetailView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * 短视频详情：播放视频
 */
public class VideoDetailActivity extends BaseActivity {

    VideoDetailView videoDetailView;

    private MultimediaVideoResult mMultimediaVideoResult;

    public static void toVideoDetailActivity(Context context, MultimediaVideoResult multimediaVideoResult) {
        Intent intent = new Intent(context, VideoDetailActivity.class);
        intent.putExtra(IntentKey.KEY_MULTIMEDIA_VIDEO_RESULT, multimediaVideoResult);
        context.startActivity(intent);
    }

    @Override
    public void init() {
        super.init();
        // The cast expects the extra put by toVideoDetailActivity; a missing extra yields null,
        // which initView checks.
        mMultimediaVideoResult = (MultimediaVideoResult) getIntent().getSerializableExtra(IntentKey.KEY_MULTIMEDIA_VIDEO_RESULT);
    }

    @Override
    public void initView() {
        super.initView();
        videoDetailView = findViewById(R.id.video_detail_view);
        // Without a video result the view is found but left unconfigured, and playback never
        // starts.
        if (mMultimediaVideoResult == null) {
            return;
        }
        String name = mMultimediaVideoResult.getName();
        videoDetailView.setUp(mMultimediaVideoResult.getVideoUrl(), true, name);
        videoDetailView.loadCoverImage(mMultimediaVideoResult.getCoverUrl());
        videoDetailView.updateContent(name, mMultimediaVideoResult.getAuthor());
        // Called after setUp, cover and content are set, so playback begins with the prepared URL
        // and title.
        videoDetailView.startPlayLogic();
    }

    @Override
    protected void onDestroy() {
        // Stops the GSYVideoManager shared instance before the base class tears the activity down.
        GSYVideoManager.instance().stop();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.multimedia_video_detail_activity;
    }
}
