/*
 * Callback receiving data both as a string and as an object.
 */
package cn.bravalin.trafficapp.util.newmethod;

public interface GetDataCallBack {
    void UpdateData(String data);

    void UpdateView(Object data);
}
