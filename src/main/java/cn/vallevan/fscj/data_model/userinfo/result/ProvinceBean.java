/*
 * Three-level region tree: a province holds its cities, each city holds its areas, and every level
 * carries a name and a code. With getters only, the tree is filled by reflection, and a level that
 * wasn't filled reads null.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

import java.util.List;

/**
 * 省、市、区
 */
public class ProvinceBean {

    private String province;
    private String code;
    /**
     * An absent list stays null rather than empty, so check for null before iterating; the same
     * holds for each city's areas.
     */
    private List<CityBean> citys;

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }

    public List<CityBean> getCitys() {
        return citys;
    }

    public static class CityBean {

        private String city;
        private String code;
        private List<AreaBean> areas;

        public String getCity() {
            return city;
        }

        public String getCode() {
            return code;
        }

        public List<AreaBean> getAreas() {
            return areas;
        }

        public static class AreaBean {

            private String area;
            private String code;

            public String getArea() {
                return area;
            }

            public String getCode() {
                return code;
            }
        }
    }
}
