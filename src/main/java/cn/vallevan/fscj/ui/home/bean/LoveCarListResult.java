/*
 * Response listing the user's cars, whose DataBean is also edited through setters and sent back.
 * Every DataBean field except id can be changed: most through setters of the same name, bind and
 * isBind through setBind and setIsBind. DataBean is Serializable, and its fields are only Strings,
 * an Integer and booleans, so a whole car can be passed as one object.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.io.Serializable;
import java.util.List;

/** 我的车辆列表；一辆车整个发回去修改，所以也是请求体 */
public class LoveCarListResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Getter only, so the id from the response is kept when the bean is changed and sent back.
         */
        private String id;
        private String hphm;
        private String fdjh;
        private String cjh;
        private String vehicle;
        private String mileage;
        private String createDate;
        private String registerDate;
        /**
         * A boxed Integer, so it stays null until setObtain is called. The setter takes a plain
         * int, and there is no getter.
         */
        private Integer obtain;
        private boolean bind;
        /**
         * Separate from bind. getBind reads only bind, and isBind can only be written, through
         * setIsBind.
         */
        private boolean isBind;

        public String getId() {
            return id;
        }

        public String getHphm() {
            return hphm;
        }

        public void setHphm(String hphm) {
            this.hphm = hphm;
        }

        public String getFdjh() {
            return fdjh;
        }

        public void setFdjh(String fdjh) {
            this.fdjh = fdjh;
        }

        public String getCjh() {
            return cjh;
        }

        public void setCjh(String cjh) {
            this.cjh = cjh;
        }

        public String getVehicle() {
            return vehicle;
        }

        public void setVehicle(String vehicle) {
            this.vehicle = vehicle;
        }

        public String getMileage() {
            return mileage;
        }

        public void setMileage(String mileage) {
            this.mileage = mileage;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getRegisterDate() {
            return registerDate;
        }

        public void setRegisterDate(String registerDate) {
            this.registerDate = registerDate;
        }

        public void setObtain(int obtain) {
            this.obtain = obtain;
        }

        public boolean getBind() {
            return bind;
        }

        public void setBind(boolean bind) {
            this.bind = bind;
        }

        public void setIsBind(boolean isBind) {
            this.isBind = isBind;
        }
    }
}
