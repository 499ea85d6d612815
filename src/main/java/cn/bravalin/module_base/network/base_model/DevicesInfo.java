/*
 * Reads the app's version name and code and the device's OS version, root and emulator flags,
 * manufacturer and model into public fields, once, when an instance is built; toString prints them
 * for logging.
 */
package cn.bravalin.module_base.network.base_model;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;

public class DevicesInfo {


    /**
     * App version name
     */
    public String appVersion = AppUtils.getAppVersionName();

    /**
     * App version code
     */
    public int deviceCode = AppUtils.getAppVersionCode();

    /**
     * System version
     */
    public String deviceVersion = DeviceUtils.getSDKVersionName();

    /**
     * Check whether the device is root
     */
    public boolean isDeviceRooted = DeviceUtils.isDeviceRooted();

    /**
     * Check if it is an emulator
     */
    public boolean isEmulator = DeviceUtils.isEmulator();

    /**
     * System manufacturer
     */
    public String deviceManufacturer = DeviceUtils.getManufacturer();

    /**
     * Device model
     */
    public String deviceModel = DeviceUtils.getModel();

    @Override
    public String toString() {
        // Prints the values captured at construction. Nothing here reads them again, so a new
        // instance is needed for current values.
        return "DevicesInfo{" +
                "appVersion='" + appVersion + '\'' +
                ", deviceCode=" + deviceCode +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", isDeviceRooted=" + isDeviceRooted +
                ", isEmulator=" + isEmulator +
                ", deviceManufacturer='" + deviceManufacturer + '\'' +
                ", deviceModel='" + deviceModel + '\'' +
                '}';
    }
}
