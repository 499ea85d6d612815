/*
 * Mutable pair of a drawable resource id and its text code, exposed through public fields plus a
 * getter for the id.
 */
package cn.bravalin.trafficapp.domain;

/**
 * 一个表情：图片资源 id 和它在文字里的代码（如 "[em_12]"）。drableId 为负时是表情面板里的删除键。
 */
public class ExpressionData {

    public int drableId;
    public String code;

    public ExpressionData(int drableId, String code) {
        this.drableId = drableId;
        this.code = code;
    }

    public int getDrableId() {
        return drableId;
    }
}
