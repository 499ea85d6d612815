/*
 * Read-only holder for four push-message target values; it has getters, but no setters and no
 * constructor that assigns them.
 */
package cn.vallevan.fscj.data_model;

public class PushMessageResult {
    private String goId;
    private int goTo;
    private int goType;
    private String goUrl;

    public String getGoId() {
        return goId;
    }

    public int getGoTo() {
        return goTo;
    }

    public int getGoType() {
        return goType;
    }

    public String getGoUrl() {
        return goUrl;
    }
}
