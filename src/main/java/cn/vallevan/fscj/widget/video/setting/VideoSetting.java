/*
 * Shared GSYVideoPlayer configuration for players embedded in list rows. Both overloads apply the
 * same builder options to a StandardGSYVideoPlayer, give it TAG as its play tag and store its row
 * index as its play position, which is what the list scroll listener compares against. The
 * attached callback keeps list playback muted unless the player is full screen. On entering full
 * screen it stops MusicPlayManager music and starts the full-screen player.
 */
package cn.vallevan.fscj.widget.video.setting;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.base.manager.music.MusicPlayManager;
import cn.vallevan.fscj.widget.video.ListVideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoSetting {
    /**
     * Serves both as the log tag and as the play tag that VideoListScrollListenerImpl compares
     * against. The field is public and non-final, so reassigning it changes which players that
     * listener will release.
     */
    public static String TAG = "video.recycleView";

    /**
     * Convenience form that always enables looping.
     */
    public static void recycleViewSetting(GSYVideoOptionBuilder gsyVideoOptionBuilder, String url, int playPosition, StandardGSYVideoPlayer videoPlayer) {
        CjLog.iTag(TAG, "url:" + url);
        VideoSetting.recycleViewSetting(true, gsyVideoOptionBuilder, url, playPosition, videoPlayer);
    }

    /**
     * playPosition should be the adapter index of the row, because GSYVideoManager's play position
     * is later compared with visible adapter positions. loop decides whether the video restarts on
     * completion, and setReleaseWhenLossAudio(false) keeps playing when audio focus is lost.
     */
    public static void recycleViewSetting(boolean loop, GSYVideoOptionBuilder gsyVideoOptionBuilder, String url, int playPosition, StandardGSYVideoPlayer videoPlayer) {
        gsyVideoOptionBuilder
                .setIsTouchWiget(false)
                .setUrl(url)
                .setCacheWithPlay(true)
                .setRotateViewAuto(false)
                .setLooping(loop)
                .setLockLand(false)
                .setPlayTag(TAG)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setPlayPosition(playPosition)
                .setReleaseWhenLossAudio(false)
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onStartPrepared(String url, Object... objects) {
                        // The code treats objects[1] as the player view and checks its type before
                        // casting, so callbacks carrying anything else leave the mute state
                        // unchanged.
                        super.onStartPrepared(url, objects);
                        //全屏不静音
                        if (objects[1] instanceof ListVideoView) {
                            ListVideoView listVideoView = (ListVideoView) objects[1];
                            CjLog.iTag(TAG, "onStartPrepared isCurFullscreen:" + listVideoView.isCurFullscreen());
                            GSYVideoManager.instance().setNeedMute(!listVideoView.isCurFullscreen());
                        }
                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        // The same mute rule is applied again once preparation completes.
                        super.onPrepared(url, objects);
                        //全屏不静音
                        if (objects[1] instanceof ListVideoView) {
                            ListVideoView listVideoView = (ListVideoView) objects[1];
                            CjLog.iTag(TAG, "onPrepared isCurFullscreen:" + listVideoView.isCurFullscreen());
                            GSYVideoManager.instance().setNeedMute(!listVideoView.isCurFullscreen());
                        }
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                        // Leaving full screen mutes unconditionally, without inspecting objects.
                        CjLog.iTag(TAG, "onQuitFullscreen");
                        //退出全屏静音
                        GSYVideoManager.instance().setNeedMute(true);
                    }

                    @Override
                    public void onEnterFullscreen(String url, Object... objects) {
                        super.onEnterFullscreen(url, objects);
                        if (objects[1] instanceof ListVideoView) {
                            // Music is stopped first so it does not overlap the video.
                            // startPlayLogic then prepares the full-screen player, and because
                            // that player reports full screen, the prepare callbacks above unmute
                            // it.
                            if (MusicPlayManager.getInstance().isPlayMusic()) {
                                MusicPlayManager.getInstance().stopPlayMusic();
                            }
                            ListVideoView listVideoView = (ListVideoView) objects[1];
                            listVideoView.startPlayLogic();
                        }

                    }


                }).build(videoPlayer);
    }


}
