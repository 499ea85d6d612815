package cn.vallevan.fscj.base.manager.music;

import java.io.Serializable;

/**
 * 音频播放类型
 */
public enum MusicPlayType implements Serializable {
    // 直播节目
    TYPE_PROGRAM_STREAM,
    // 节目回听
    TYPE_PROGRAM_REVIEW,
    // 多媒体音频
    TYPE_MULTIMEDIA_AUDIO,
}
