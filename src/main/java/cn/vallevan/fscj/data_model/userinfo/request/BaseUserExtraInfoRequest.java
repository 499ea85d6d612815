/*
 * Collects extra profile data for a save request built from a RequestUrlConfig. It holds a
 * birthday, car ownership and car details, province, city and area each as a code plus a name, an
 * occupation and hobbies. Every value is a string except haveCar. Each value has its own setter
 * with no checks, so callers decide which ones to fill.
 */
package cn.vallevan.fscj.data_model.userinfo.request;

import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;

/**
 * 保存用户补充信息
 */
public class BaseUserExtraInfoRequest extends BaseRequest {

    private String birthday;
    /**
     * Any int is stored, since the setter does no range check. If the setter is never called, the
     * value is 0.
     */
    private int haveCar;//1 有车 0 无车
    /**
     * The car fields are independent of haveCar; nothing here clears them when haveCar is 0.
     */
    private String carEnergyType;
    private String carBrandId;
    private String carBrandName;
    private String carModelName;
    /**
     * Each region level is kept as both a code and a name. Setting one does not set the other, so
     * callers fill both.
     */
    private String provinceCode;
    private String provinceName;
    private String cityCode;
    private String cityName;
    private String areaCode;
    private String areaName;
    private String occupation;
    /**
     * A single string; how several hobbies are joined into it is left to the caller.
     */
    private String hobbies;

    public BaseUserExtraInfoRequest(RequestUrlConfig requestUrlConfig) {
        super(requestUrlConfig);
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setHaveCar(int haveCar) {
        this.haveCar = haveCar;
    }

    public void setCarEnergyType(String carEnergyType) {
        this.carEnergyType = carEnergyType;
    }

    public void setCarBrandId(String carBrandId) {
        this.carBrandId = carBrandId;
    }

    public void setCarBrandName(String carBrandName) {
        this.carBrandName = carBrandName;
    }

    public void setCarModelName(String carModelName) {
        this.carModelName = carModelName;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public void setOccupation(String occupation) {
        this.occupation = occupation;
    }

    public void setHobbies(String hobbies) {
        this.hobbies = hobbies;
    }
}
