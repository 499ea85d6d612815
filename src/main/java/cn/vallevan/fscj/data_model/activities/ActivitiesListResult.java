/*
 * Holds activity lists parsed from two JSON arrays, which Gson's SerializedName maps from the
 * TOPIC_CATEGORY and H5 keys, and offers views over them. Each query method builds a new
 * ArrayList, so adding to or removing from a result leaves the parsed lists unchanged, though the
 * entry objects are shared. A null or empty source list contributes nothing. Topic entries always
 * come before H5 entries, each kept in its original order. The dialog and float lists filter on
 * showWindow and showButton, and the two isShow methods test whether those filtered lists are
 * non-empty.
 */
package cn.vallevan.fscj.data_model.activities;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * 专题活动列表数据
 */
public class ActivitiesListResult {

    /**
     * TOPIC_CATEGORY : [{"jumpUrl":"string","type":0,"name":"string","showButton":true,"buttonImgUrl":"string","buttonRemark":"string"}]
     * H5 : [{"jumpUrl":"string","type":0,"name":"string","showButton":true,"buttonImgUrl":"string","buttonRemark":"string"}]
     */

    @SerializedName("TOPIC_CATEGORY")
    private List<ActivitiesConfigResult> topicCategory;
    @SerializedName("H5")
    private List<ActivitiesConfigResult> h5;


    public List<ActivitiesConfigResult> getTopicCategoryList() {
        return topicCategory;
    }

    public void setTopicCategoryList(List<ActivitiesConfigResult> topicCategory) {
        this.topicCategory = topicCategory;
    }

    public List<ActivitiesConfigResult> getH5() {
        return h5;
    }

    public void setH5(List<ActivitiesConfigResult> h5) {
        this.h5 = h5;
    }

    /**
     * Concatenates both lists with no filtering and no de-duplication, so an entry present in both
     * lists appears twice.
     */
    public List<ActivitiesConfigResult> getAllActivitiesList() {
        List<ActivitiesConfigResult> sum = new ArrayList<>();
        if (topicCategory != null && !topicCategory.isEmpty()) {
            sum.addAll(topicCategory);
        }
        if (h5 != null && !h5.isEmpty()) {
            sum.addAll(h5);
        }
        return sum;
    }

    /**
     * Rebuilds the filtered list on every call. For example, one topic entry with showWindow true
     * and two H5 entries with it false give a one-item list, so this returns true.
     */
    public boolean isShowDialogActivities() {
        List<ActivitiesConfigResult> dialogList = getDialogActivitiesList();
        return dialogList != null && !dialogList.isEmpty();
    }


    public boolean isShowFloatActivities() {
        List<ActivitiesConfigResult> floatList = getFloatActivitiesList();
        return floatList != null && !floatList.isEmpty();

    }

    /**
     * 获取弹窗的活动列表
     *
     * @return
     */
    public List<ActivitiesConfigResult> getDialogActivitiesList() {
        // Keeps only entries with showWindow true, topic list before H5; returns an empty list,
        // never null, when nothing matches.
        List<ActivitiesConfigResult> sum = new ArrayList<>();
        if (topicCategory != null && !topicCategory.isEmpty()) {
            for (int i = 0; i < topicCategory.size(); i++) {
                ActivitiesConfigResult result = topicCategory.get(i);
                if (result.isShowWindow()) {
                    sum.add(result);
                }
            }
        }
        if (h5 != null && !h5.isEmpty()) {
            for (int i = 0; i < h5.size(); i++) {
                ActivitiesConfigResult result = h5.get(i);
                if (result.isShowWindow()) {
                    sum.add(result);
                }
            }
        }
        return sum;
    }

    /**
     * 获取悬浮按钮的活动列表
     *
     * @return
     */
    public List<ActivitiesConfigResult> getFloatActivitiesList() {
        // Same order as getDialogActivitiesList, but keeps the entries with showButton true.
        List<ActivitiesConfigResult> sum = new ArrayList<>();
        if (topicCategory != null && !topicCategory.isEmpty()) {
            for (int i = 0; i < topicCategory.size(); i++) {

                ActivitiesConfigResult result = topicCategory.get(i);
                if (result.isShowButton()) {
                    sum.add(result);
                }
            }
        }
        if (h5 != null && !h5.isEmpty()) {
            for (int i = 0; i < h5.size(); i++) {
                ActivitiesConfigResult result = h5.get(i);
                if (result.isShowButton()) {
                    sum.add(result);
                }
            }
        }
        return sum;
    }


    /**
     * 是否有活动
     *
     * @return
     */
    public boolean hasData() {
        // Tests only that either list has entries, not their flags. A single entry with both
        // showButton and showWindow false makes this true, while both isShow methods return false.
        return (topicCategory != null && !topicCategory.isEmpty() || h5 != null && !h5.isEmpty());
    }
}
