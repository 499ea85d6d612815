/*
 * Holds two values, the activityFlag ended marker and a category name, each with a plain getter
 * and setter and no defaults beyond Java's false and null.
 */
package cn.vallevan.fscj.data_model.activities;

/**
 * 返回是否已经结束的参数
 */
public class Activities924IsOverResult {
    /**
     * 是否活动结束
     */
    private boolean activityFlag;

    private String categoryName;

    public boolean isActivityFlag() {
        return activityFlag;
    }

    public void setActivityFlag(boolean activityFlag) {
        this.activityFlag = activityFlag;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
