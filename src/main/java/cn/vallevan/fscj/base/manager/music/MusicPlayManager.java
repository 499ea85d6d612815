/*
 * Wraps the StarrySky player control in a lazily created singleton, so screens share one playback
 * state. Each playback method fetches StarrySky.with() again and returns a default value or does
 * nothing when it is null. The three list loaders turn program-review, single-program or
 * multimedia results into SongInfo lists, hand them to the player, and record in musicPlayType
 * which kind of content was loaded last; isStreamProgram reads that record. Compere name, song id,
 * speed, audio set id and the resume cache are plain fields set by callers, and timeParse turns
 * milliseconds into minutes and seconds text.
 */
package cn.vallevan.fscj.base.manager.music;

import android.media.AudioManager;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.program.result.ProgramListResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;

import com.lzx.starrysky.SongInfo;
import com.lzx.starrysky.StarrySky;
import com.lzx.starrysky.control.PlayerControl;

import java.util.ArrayList;
import java.util.List;

/**
 * 音频播放器管理类
 */
public class MusicPlayManager {
    /**
     * Set on the first getInstance call and then reused for the life of the process.
     */
    private static MusicPlayManager instance;
    private String mCompereName;
    private String mSongId;
    private AudioManager mAudioManager;
    private boolean isStreamProgram;
    //焦点锁
    private final FocusAndLockManager mFocusAndLockManager;
    //续播数据缓存
    private LastPlayDataCache mLastPlayDataCache;
    //音频播放类型
    private MusicPlayType musicPlayType;
    //倍速
    private float multiple = 1.0f;
    //当前音频集id
    private String audioSetId;

    /**
     * Synchronized so that two threads calling this for the first time still end up with only one
     * instance.
     */
    public static synchronized MusicPlayManager getInstance() {
        if (null == instance) {
            instance = new MusicPlayManager();
        }
        return instance;
    }


    private MusicPlayManager() {
        // Built once with the application context and kept final for the whole life of the
        // singleton.
        mFocusAndLockManager = new FocusAndLockManager(CjApplication.getContext());
    }

    /**
     * 是否正在播放状态
     *
     * @return true：是
     */
    public boolean isPlayMusic() {
        PlayerControl control = StarrySky.with();
        if (control == null) return false;
        return control.isPlaying();
    }

    /**
     * 根据播放位置开始播放音频
     *
     * @param position 播放列表中的位置
     */
    public void playMusicByIndex(int position) {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        List<SongInfo> list = control.getPlayList();
        // Does nothing on an empty player list; otherwise the position goes to the player as
        // given.
        if (list.isEmpty()) return;
        control.playMusic(list, position);
    }

    /**
     * 变速
     *
     * @param multiple 倍速
     */
    public void onDerailleur(float multiple) {
        // Stored before the null check, so getMultiple returns the requested speed even when no
        // player control is available.
        this.multiple = multiple;
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        control.onDerailleur(false, multiple);
    }

    public float getMultiple() {
        return multiple;
    }

    /**
     * 根据播放id开始播放
     *
     * @param sId 音频id
     */
    public void startPlayMusic(String sId) {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        control.playMusicById(sId);
    }

    /**
     * 暂停播放音频
     */
    public void pauseMusic() {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        control.pauseMusic();
    }

    /**
     * 继续播放音频
     */
    public void restoreMusic() {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        control.restoreMusic();
    }

    /**
     * 停止播放音频
     */
    public void stopPlayMusic() {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        control.stopMusic();
    }

    /**
     * 音频是否正在播放
     *
     * @param sId 音频id
     * @return 音频是否正在播放
     */
    public boolean isCurrMusicIsPlayingMusic(String sId) {
        PlayerControl control = StarrySky.with();
        if (control == null) return false;
        return control.isCurrMusicIsPlayingMusic(sId);
    }

    /**
     * 获取正在播放的音频在播放列表里的index
     *
     * @return 正在播放的音频在播放列表里的index
     */
    public int getCurPlayPosition() {
        PlayerControl control = StarrySky.with();
        // -1 means no player control is available, not a position in the list.
        if (control == null) return -1;
        return control.getNowPlayingIndex();
    }

    /**
     * 获取正在播放的音频对象
     *
     * @return 正在播放的音频对象
     */
    public SongInfo getNowPlayingSongInfo() {
        PlayerControl control = StarrySky.with();
        if (control == null) return null;
        return control.getNowPlayingSongInfo();
    }

    /**
     * 获取正在播放的音频id
     *
     * @return 正在播放的音频id
     */
    public String getNowPlayingSongId() {
        PlayerControl control = StarrySky.with();
        // Returns an empty string, not null, when there is no player control.
        if (control == null) return "";
        return control.getNowPlayingSongId();
    }

    /**
     * 存储主播姓名
     */
    public void setCompereName(String compereName) {
        this.mCompereName = compereName;
    }

    /**
     * 存储当前播放的音频id
     */
    public void setSongId(String sId) {
        this.mSongId = sId;
    }

    /**
     * @return 主播姓名
     */
    public String getCompereName() {
        return mCompereName;
    }

    /**
     * @return 当前播放的音频id
     */
    public String getSongId() {
        return mSongId;
    }


    public boolean isStreamProgram() {
        // True only when the single-program updatePlayList overload was the last loader to run;
        // musicPlayType is null before any list has been loaded.
        return musicPlayType != null && musicPlayType == MusicPlayType.TYPE_PROGRAM_STREAM;
    }

    public MusicPlayType getMusicPlayType() {
        return musicPlayType;
    }

    public String getAudioSetId() {
        return audioSetId;
    }

    public void setAudioSetId(String audioSetId) {
        this.audioSetId = audioSetId;
    }

    /**
     * 重新加载播放的音频列表
     *
     * @param mPlayList 播放的音频列表
     */
    public void updatePlayList(List<ProgramReviewResult> mPlayList) {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        // The type is set before the list is built, so it changes even when the list passed in is
        // null or empty.
        musicPlayType = MusicPlayType.TYPE_PROGRAM_REVIEW;

        List<SongInfo> songInfoList = new ArrayList<>();
        // A null list ends the loop at once, and the player then gets an empty list.
        for (int i = 0; mPlayList != null && i < mPlayList.size(); i++) {
            ProgramReviewResult result = mPlayList.get(i);
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(result.getProgramResourceId());
            songInfo.setSongUrl(result.getAudioPath());
            songInfo.setSongName(result.getTitle());
            songInfo.setSongCover(result.getImageUrl());
            try {
                String time = result.getDuration();
                // Turns a "mm:ss" text into milliseconds, for example "03:25" gives (3 * 60 + 25)
                // * 1000 = 205000. Text without a colon leaves the duration unset. A null duration
                // or a part that is not a number throws, is logged, and the song is still added.
                // Only the first two parts are used, so "1:02:03" gives 62000.
                if (time.contains(":")) {
                    String[] split = time.split(":");
                    songInfo.setDuration((Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1])) * 1000);
                }
            } catch (Exception e) {
                CjLog.e(e);
            }
            songInfoList.add(songInfo);
        }

        control.updatePlayList(songInfoList);
    }


    public void updatePlayList(ProgramListResult itemBean) {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        // A single live program becomes a one-item list with no duration. Its id is also stored
        // through setSongId, so getSongId matches the loaded item. itemBean must not be null,
        // because its getters are called directly.
        musicPlayType = MusicPlayType.TYPE_PROGRAM_STREAM;
        String id = itemBean.getProgramId();
        String name = itemBean.getProgramName();
        String cover = itemBean.getPictureUrl();
        String audioUrl = itemBean.getSowingUrl();
        setSongId(id);
        List<SongInfo> list = new ArrayList<>();
        SongInfo songInfo = new SongInfo();
        songInfo.setSongId(id);
        songInfo.setSongUrl(audioUrl);
        songInfo.setSongName(name);
        songInfo.setSongCover(cover);
        list.add(songInfo);

        control.updatePlayList(list);
    }

    public void updatePlayListWithMultimediaAudio(List<MultimediaAudioResult> playListData) {
        PlayerControl control = StarrySky.with();
        if (control == null) return;
        // Works like the program-review loader but reads the multimedia audio fields; a null list
        // also gives the player an empty list.
        musicPlayType = MusicPlayType.TYPE_MULTIMEDIA_AUDIO;
        List<SongInfo> songInfoList = new ArrayList<>();
        for (int i = 0; playListData != null && i < playListData.size(); i++) {
            MultimediaAudioResult item = playListData.get(i);
            String audioId = item.getAudioId();
            String audioUrl = item.getAudioUrl();
            String title = item.getTitle();
            String cover = item.getCoverUrl();
            SongInfo songInfo = new SongInfo();
            songInfo.setSongId(audioId);
            songInfo.setSongUrl(audioUrl);
            songInfo.setSongName(title);
            songInfo.setSongCover(cover);
            try {
                String time = item.getDuration();
                // Same "mm:ss" parsing and error handling as the program-review loader, for
                // example "00:45" gives 45000.
                if (time.contains(":")) {
                    String[] split = time.split(":");
                    songInfo.setDuration((Integer.parseInt(split[0]) * 60 + Integer.parseInt(split[1])) * 1000);
                }
            } catch (Exception e) {
                CjLog.e(e);
            }
            songInfoList.add(songInfo);
        }
        control.updatePlayList(songInfoList);
    }

    //缓存用于变更续播的数据
    public void saveCurPlayData(LastPlayDataCache lastPlayDataCache) {
        // Replaces any earlier cache object; passing null clears it, and getLastPlayDataCache then
        // returns null.
        mLastPlayDataCache = lastPlayDataCache;
    }

    public LastPlayDataCache getLastPlayDataCache() {
        return mLastPlayDataCache;
    }

    //将毫秒时长格式化为"mm:ss"
    public String timeParse(long duration) {
        String time = "";
        // Minutes are taken from the rounded total of seconds, so 59600 ms rounds to 60 s and
        // gives minute 1, seconds 0, that is "01:00". A value of 100 minutes or more is printed
        // with all its digits.
        long minute = Math.round(duration / 1000d) / 60;
        // Seconds are rounded to the nearest whole second, not cut off, before the minutes are
        // taken. For example, 125400 ms rounds to 125 s, so the result is "02:05".
        long seconds = Math.round(duration / 1000d) % 60;
        // Adds a leading zero to minute values below 10, so 5 minutes shows as "05".
        if (minute < 10) {
            time = "0";
        }
        time += minute + ":";
        // Same zero padding for seconds, so 7 seconds shows as "07" and the result keeps the
        // "mm:ss" form.
        if (seconds < 10) {
            time += "0";
        }
        time += seconds;
        return time;
    }
}
