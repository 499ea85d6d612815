/*
 * Road-condition list item built on the post list result: it sorts each item into one of three
 * display types, formats the post time as a date or a clock string, and splits the resource URL
 * string into an array. getItemType writes the label as a side effect, so getLabel returns null
 * until getItemType has run. The transient fields are skipped by Java serialization.
 */
package cn.vallevan.fscj.data_model.road;

import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

/**
 * 路况返回数据
 * 官方路况和用户路况返回的数据都是这个
 */
public class RoadListResult extends PostsListResult {

    /**
     * trafficType : 20
     */
    private int trafficType;
    private String createTime;
    private int integral;
    private String label;
    private transient String acceptTime;
    private transient String dateTime;
    private transient int groupPositon;
    private transient long countDownTime;

    public long getCountDownTime() {
        return countDownTime;
    }

    public void setCountDownTime(long countDownTime) {
        this.countDownTime = countDownTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getIntegral() {
        return integral;
    }

    public void setIntegral(int integral) {
        this.integral = integral;
    }

    public int getTrafficType() {
        return trafficType;
    }

    public void setTrafficType(int trafficType) {
        this.trafficType = trafficType;
    }


    /**
     * Holds whatever getItemType last wrote, so it stays null until getItemType is called.
     */
    public String getLabel() {
        return label;
    }


    public int getGroupPositon() {
        return groupPositon;
    }

    public void setGroupPositon(int groupPositon) {
        this.groupPositon = groupPositon;
    }

    public String getAcceptTime() {
        String time = getPostTime();
        if (StringUtils.isEmpty(time)) return "";
        // The pattern depends on whether the post time contains a 'T': a value such as
        // yyyy-MM-dd'T'HH:mm:ss is parsed with the ISO-style pattern, and anything else with the
        // space-separated one; the result is reformatted as yyyy.MM.dd.
        Date date = TimeUtils.string2Date(time, TimeUtils.getSafeDateFormat(time.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss"));
        return TimeUtils.date2String(date, "yyyy.MM.dd");
    }

    public String getDateTime() {
        String time = getPostTime();
        if (StringUtils.isEmpty(time)) return "";
        Date date = TimeUtils.string2Date(time, TimeUtils.getSafeDateFormat(time.contains("T") ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd HH:mm:ss"));
        // Parses the same way as getAcceptTime but keeps only the hour and minute, for example
        // HH:mm; an empty or null post time gives "".
        return TimeUtils.date2String(date, "HH:mm");
    }

    public String[] getResourceArray() {

        String imgUrl = getResourceUrl();
        String[] split;
        // A value of "a,b" splits into two entries; a value with no comma is wrapped as a single
        // entry rather than split.
        if (imgUrl.contains(",")) {
            split = imgUrl.split(",");
        } else {
            split = new String[]{imgUrl};
        }
        return split;
    }


    /**
     * Post-detail pages keep the parent's type. Otherwise trafficType 20 gives type 0, the topic
     * name 路况问答 gives type 1, and any other item gives type 2, and each branch sets the matching
     * label.
     */
    @Override
    public int getItemType() {
        //帖子详情走父类返回的类型
        if (getPostsPageType() != null && getPostsPageType().isPostsDetail()) {
            return super.getItemType();
        }
        //官方路况
        if (isRoadOfficial()) {
            label = "官方路况";
            return 0;
        }
        if (getTopicDetail().getTopicName().equals("路况问答")) {
            label = "路况问答";
            return 1;
        }
        label = "路况报料";
        return 2;
    }

    public boolean isRoadOfficial() {
        return this.trafficType == 20;
    }

    public boolean isRoadQuestionAnswers() {
        // Runs the full classification, so this also rewrites label.
        return getItemType() == 1;
    }
}
