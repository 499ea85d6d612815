package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.library.base.bean.BaseResult;

import java.util.List;

/**
 * Weather and fuel prices of a city: wea is the weather, tem2-tem1 the range in degrees, explain
 * a note, oilPrices one line per fuel.
 */
public class GetOtherApiResult extends BaseResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String wea;
        private int tem1;
        private int tem2;
        private String explain;
        private List<String> oilPrices;

        public String getWea() {
            return wea;
        }

        public int getTem1() {
            return tem1;
        }

        public int getTem2() {
            return tem2;
        }

        public String getExplain() {
            return explain;
        }

        public List<String> getOilPrices() {
            return oilPrices;
        }
    }
}
