/*
 * Response of the car-service request, read through getters only. data is a list of categories,
 * and each category nests its own list of CarServiceListBean entries.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

/** 车服务分类：每类一个名字、图标、链接和它的服务列表 */
public class CarServiceResult extends BaseResult {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String name;
        private String log;
        private String url;
        /**
         * Stays null unless the response sets it; getList hands back this same list.
         */
        private List<CarServiceListBean> list;

        public String getName() {
            return name;
        }

        public String getLog() {
            return log;
        }

        public String getUrl() {
            return url;
        }

        public List<CarServiceListBean> getList() {
            return list;
        }
    }
}
