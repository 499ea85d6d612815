/*
 * One row of the route search history: either an end address, or, when clearSearchRecord is true,
 * the row that clears the history. Both fields have setters, so rows can be built locally.
 */
package cn.vallevan.fscj.data_model.road;

/**
 * 问路的搜索记录
 */
public class RoadSearchBean {

    private String endAddress;
    private boolean clearSearchRecord;//清空记录这一行

    public String getEndAddress() {
        return endAddress;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public boolean isClearSearchRecord() {
        return clearSearchRecord;
    }

    /**
     * A row with this set to true needs no end address.
     */
    public void setClearSearchRecord(boolean clearSearchRecord) {
        this.clearSearchRecord = clearSearchRecord;
    }
}
