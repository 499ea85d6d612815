/*
 * Carries the user's supplementary profile: birthday, whether the user has a car and its energy
 * type, brand and model, province, city and area names, occupation and hobbies. These fields are
 * read-only and filled by reflection. ListItemBean is a separate mutable row type for showing such
 * data as key/value lines, with a type tag and an icon flag.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

/**
 * 用户补充信息
 */
public class UserExtraInfoResult {

    private String userId;
    private String birthday;
    /**
     * Being an int, an absent value also reads 0, so a missing field looks the same as "no car".
     */
    private int haveCar;//1 有车 0 无车
    private String carEnergyType;
    private String carBrandName;
    private String carModelName;
    private String provinceName;
    private String cityName;
    private String areaName;
    private String occupation;
    /**
     * One string rather than a list; split on ',' to get the individual hobbies.
     */
    private String hobbies;//逗号分隔

    public String getUserId() {
        return userId;
    }

    public String getBirthday() {
        return birthday;
    }

    public int getHaveCar() {
        return haveCar;
    }

    public String getCarEnergyType() {
        return carEnergyType;
    }

    public String getCarBrandName() {
        return carBrandName;
    }

    public String getCarModelName() {
        return carModelName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getOccupation() {
        return occupation;
    }

    public String getHobbies() {
        return hobbies;
    }

    /**
     * 信息列表中的一行: key 为名称, value 为内容
     */
    public static class ListItemBean {

        private String type;
        private String key;
        private String value;
        /**
         * No setter exists, so showIcon stays false unless filled by reflection.
         */
        private boolean showIcon;

        public void setType(String type) {
            this.type = type;
        }

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isShowIcon() {
            return showIcon;
        }
    }
}
