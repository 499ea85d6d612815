/*
 * Holds the app's custom permission name as a compile-time string constant.
 */
package cn.bravalin.trafficapp;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "cn.bravalin.trafficapp.permission.JPUSH_MESSAGE";
    }
}
