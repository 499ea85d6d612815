/*
 * Live room result that extends LiveRoomBean with a schedulId field, read and written through
 * plain accessors.
 */
package cn.vallevan.fscj.data_model.live.result;

import cn.vallevan.fscj.data_model.live.LiveRoomBean;

public class LiveListResponse extends LiveRoomBean {

    private String schedulId;

    public String getSchedulId() {
        return schedulId;
    }

    public void setSchedulId(String schedulId) {
        this.schedulId = schedulId;
    }
}
