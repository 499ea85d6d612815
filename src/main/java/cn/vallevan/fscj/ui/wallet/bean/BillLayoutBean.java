/*
 * A row for a bill layout: a title, a value string and a color int, set only in the constructor
 * and read through getters.
 */
package cn.vallevan.fscj.ui.wallet.bean;

public class BillLayoutBean {
    private String title;
    private String value;
    private int colorRes;

    public BillLayoutBean(String title, String value, int colorRes) {
        this.title = title;
        this.value = value;
        this.colorRes = colorRes;
    }

    public String getTitle() {
        return title;
    }

    public String getValue() {
        return value;
    }

    public int getColorRes() {
        return colorRes;
    }
}
