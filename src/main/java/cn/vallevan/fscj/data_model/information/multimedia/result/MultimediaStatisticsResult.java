package cn.vallevan.fscj.data_model.information.multimedia.result;

/**
 * 视频/音频统计
 */
public class MultimediaStatisticsResult {

    private int viewCount;    //浏览数

    public int getViewCount() {
        return viewCount;
    }
}
