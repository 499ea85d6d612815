/*
 * Serializable holder of a located point with its address and city details, filled through
 * setters.
 */
package cn.vallevan.fscj.data_model;

import java.io.Serializable;

/**
 * 定位结果
 */
public class LocationBean implements Serializable {

    private double latitude;
    private double longitude;
    private String address;
    private String city;
    private String cityCode;

    /**
     * 经纬度, 经度在前: "经度,纬度"
     */
    public String formatLonLat() {
        // Uses Java's double text with longitude first: longitude 113.26 and latitude 23.13 give
        // "113.26,23.13", and 113.0 prints as "113.0".
        return longitude + "," + latitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }
}
