/*
 * Response holding one data object of five text fields read from a scan, with getters only.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

/** 行驶证识别结果 */
public class ScanDrivingLicenseResult extends BaseResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Field and getter names keep the snake_case of plate_num and the others. A parser that
         * maps JSON keys by field name depends on these names staying as they are.
         */
        private String plate_num;
        private String register_date;
        private String engine_num;
        private String vin;
        private String model;

        public String getPlate_num() {
            return plate_num;
        }

        public String getRegister_date() {
            return register_date;
        }

        public String getEngine_num() {
            return engine_num;
        }

        public String getVin() {
            return vin;
        }

        public String getModel() {
            return model;
        }
    }
}
