package cn.vallevan.fscj.base.manager.music;

import cn.vallevan.fscj.data_model.information.multimedia.result.MultimediaAudioResult;
import cn.vallevan.fscj.data_model.program.result.ProgramReviewResult;

import java.util.List;

/**
 * 缓存用于继续播放的数据
 */
public class LastPlayDataCache {

    // 界面跳转记录
    public int pageType;
    // 用于变更续播数据
    public ProgramReviewResult programReviewResult;
    // 用于变更续播数据
    public List<ProgramReviewResult> programReviewResultList;
    // 用于变更续播数据
    public MultimediaAudioResult multimediaAudioResult;

}
