/*
 * Pairs a follow record's own id with the circle it points to; the two ids are separate values, so
 * use getCircle().getId() for the circle itself.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

/**
 * 本人关注的一个车友圈（circlePerson 记录），id 为关注记录的 id。
 */
public class CircleListData_Mine implements Serializable {
    private String id;
    private CircleListData circle;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public CircleListData getCircle() {
        return circle;
    }

    public void setCircle(CircleListData circle) {
        this.circle = circle;
    }
}
