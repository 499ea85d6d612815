/*
 * Search-result location item that extends LocationBean with a detail address, a distance, display
 * flags and a keyboard string. Its logic is formatting: the address setter strips "null" text, and
 * getDistance turns the raw float into a one-decimal string with a metre or kilometre unit.
 */
package cn.vallevan.fscj.data_model;

import java.io.Serializable;
import java.text.DecimalFormat;

public class MapSearchBean extends LocationBean implements Serializable {
    private String detailAddress;
    /**
     * Marked transient, so Java deserialization leaves it null; getDistance recreates it when
     * needed.
     */
    private transient DecimalFormat decimalFormat = new DecimalFormat("0.0");
    private boolean isShowLocation;
    private float distance;
    private boolean isShowDistance;
    private String keyboard;

    public String getDetailAddress() {
        return detailAddress;
    }

    public void setDetailAddress(String detailAddress) {
        //去掉地址中拼接出的"null"
        if (detailAddress.contains("null")) {
            detailAddress = detailAddress.replace("null", "");
        }
        this.detailAddress = detailAddress;
    }

    public boolean isShowLocation() {
        return isShowLocation;
    }

    public void setShowLocation(boolean showLocation) {
        isShowLocation = showLocation;
    }

    public DecimalFormat getDecimalFormat() {
        return decimalFormat;
    }

    public void setDecimalFormat(DecimalFormat decimalFormat) {
        this.decimalFormat = decimalFormat;
    }

    public String getDistance() {
        double newDis = distance;
        String unit;
        // The unit is chosen on the raw value. 1500 becomes 1.5 and "1.5km", while 999 stays
        // "999.0m", because the 0.0 pattern always shows one decimal.
        if (distance >= 1000) {
            newDis = newDis / 1000;
            unit = "km";
        } else {
            unit = "m";
        }
        if (decimalFormat == null) {
            decimalFormat = new DecimalFormat("0.0");
        }
        return String.format("%s%s", decimalFormat.format(newDis), unit);
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public boolean isShowDistance() {
        return isShowDistance;
    }

    public void setShowDistance(boolean showDistance) {
        isShowDistance = showDistance;
    }

    public String getKeyboard() {
        return keyboard;
    }

    public void setKeyboard(String keyboard) {
        this.keyboard = keyboard;
    }
}
