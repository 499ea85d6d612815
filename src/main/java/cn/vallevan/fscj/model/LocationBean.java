/*
 * Plain holder for a latitude and longitude pair as doubles.
 */
package cn.vallevan.fscj.model;

public class LocationBean {
    public double latitude;
    public double longitude;
}
