// Stand-in for the Baidu location SDK (needs Baidu's positioning service): client options; only the scan span is used (1000 ms or more repeats), the rest concern Baidu's own positioning.
package com.baidu.location;

public class LocationClientOption {

    int mScanSpan;

    public void setOpenGps(boolean openGps) {
    }

    public void setScanSpan(int scanSpan) {
        mScanSpan = scanSpan;
    }

    public void setCoorType(String coorType) {
    }
}
