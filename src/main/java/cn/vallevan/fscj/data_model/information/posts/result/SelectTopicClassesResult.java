/*
 * Holds a topic name with an image address and can build a fixed in-code list of five such
 * entries.
 */
package cn.vallevan.fscj.data_model.information.posts.result;

import java.util.ArrayList;
import java.util.List;

public class SelectTopicClassesResult {

    private String topicImageUrl;
    private String topicName;

    /**
     * Arguments come name first and image second, the reverse of the field order.
     */
    public SelectTopicClassesResult(String topicName, String topicImageUrl) {
        this.topicImageUrl = topicImageUrl;
        this.topicName = topicName;
    }

    public String getTopicImageUrl() {
        return topicImageUrl;
    }

    public void setTopicImageUrl(String topicImageUrl) {
        this.topicImageUrl = topicImageUrl;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    /**
     * Returns a new mutable list on each call, with five entries whose names differ only by the
     * suffix 1 to 5 and which all share one image address.
     */
    public static List<SelectTopicClassesResult> getTestData() {

        List<SelectTopicClassesResult> resultList = new ArrayList<>();

        resultList.add(new SelectTopicClassesResult("测试话题1", "https://img.iplaysoft.com/wp-content/uploads/2019/free-images/free_stock_photo.jpg"));
        resultList.add(new SelectTopicClassesResult("测试话题2", "https://img.iplaysoft.com/wp-content/uploads/2019/free-images/free_stock_photo.jpg"));
        resultList.add(new SelectTopicClassesResult("测试话题3", "https://img.iplaysoft.com/wp-content/uploads/2019/free-images/free_stock_photo.jpg"));
        resultList.add(new SelectTopicClassesResult("测试话题4", "https://img.iplaysoft.com/wp-content/uploads/2019/free-images/free_stock_photo.jpg"));
        resultList.add(new SelectTopicClassesResult("测试话题5", "https://img.iplaysoft.com/wp-content/uploads/2019/free-images/free_stock_photo.jpg"));

        return resultList;
    }
}
