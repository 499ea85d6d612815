/*
 * A car brand's id and display name, both read-only, with no setters.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

/**
 * 汽车品牌
 */
public class CarBrandBean {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
