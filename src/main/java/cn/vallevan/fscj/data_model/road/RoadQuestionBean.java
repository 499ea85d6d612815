/*
 * Multi-type list item for the road-question picker. Type 1 rows carry preset question text, and
 * the type 2 row has none. getQuestionData returns the whole picker list.
 */
package cn.vallevan.fscj.data_model.road;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

import java.util.ArrayList;
import java.util.List;

public class RoadQuestionBean extends BaseMultiItemBean {
    private String roadQuestionDesc;
    private String content;

    /**
     * Leaves roadQuestionDesc null; the type 2 row at the end of getQuestionData is built this
     * way.
     */
    public RoadQuestionBean(int itemType) {
        super(itemType);

    }

    public RoadQuestionBean(int itemType, String desc) {
        super(itemType);
        roadQuestionDesc = desc;
    }

    public String getRoadQuestionDesc() {
        return roadQuestionDesc;
    }

    public void setRoadQuestionDesc(String roadQuestionDesc) {
        this.roadQuestionDesc = roadQuestionDesc;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Builds a new list on each call: four type 1 questions in fixed order, followed by one type 2
     * entry.
     */
    public static List<RoadQuestionBean> getQuestionData() {
        List<RoadQuestionBean> questionBeans = new ArrayList<>();
        //设置 问题 类型
        questionBeans.add(new RoadQuestionBean(1, "现在塞不塞？"));
        //设置 问题 类型
        questionBeans.add(new RoadQuestionBean(1, "怎么走能快点？"));
        //设置 问题 类型
        questionBeans.add(new RoadQuestionBean(1, "什么原因堵车？"));
        //设置 问题 类型
        questionBeans.add(new RoadQuestionBean(1, "什么时候通车？"));
        questionBeans.add(new RoadQuestionBean(2));
        return questionBeans;
    }
}
