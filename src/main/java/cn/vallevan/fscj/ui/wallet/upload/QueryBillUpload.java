/*
 * Flat holder for createrId and an int type, filled only through its two setters, with no BaseInfo
 * parent and no data wrapper.
 */
package cn.vallevan.fscj.ui.wallet.upload;

public class QueryBillUpload {
    private String createrId;
    private int type;

    public void setCreaterId(String createrId) {
        this.createrId = createrId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
