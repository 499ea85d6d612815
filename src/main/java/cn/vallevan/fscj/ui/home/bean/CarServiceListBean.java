/*
 * Holds one service of a car-service category, the element type of CarServiceResult.DataBean's
 * list. name, log and select can be changed; url can only be read.
 */
package cn.vallevan.fscj.ui.home.bean;

public class CarServiceListBean {
    private String name;
    private String log;
    private String url;
    /**
     * False until setSelect is called.
     */
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getUrl() {
        return url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
