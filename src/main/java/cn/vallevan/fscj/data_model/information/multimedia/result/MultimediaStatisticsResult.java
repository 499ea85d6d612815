/*
 * Carries a single view count, exposed read-only through its getter.
 */
package cn.vallevan.fscj.data_model.information.multimedia.result;

/**
 * 播放统计
 */
public class MultimediaStatisticsResult {

    private int viewCount;

    public int getViewCount() {
        return viewCount;
    }
}
