/*
 * Lists the search categories, each pairing a numeric code spaced by ten with a display label. One
 * lookup maps a numeric code back to its constant, and another gives a constant's index in
 * declaration order.
 */
package cn.vallevan.fscj.data_model.information.search;

import java.io.Serializable;

public enum SearchTypeConfig implements Serializable {
    TYPE_ALL(0, "全部"),
    TYPE_SQ(10, "社区"),
    TYPE_ZX(20, "资讯"),
    TYPE_JM(30, "节目"),
    TYPE_HT(40, "话题"),
    TYPE_YH(50, "用户"),
    TYPE_JMCW(60, "节目重温");

    public int type;
    public String desc;

    SearchTypeConfig(int type, String desc){
        this.type = type;
        this.desc = desc;
    }

    /**
     * Scans every constant in turn, so an unknown code such as 15 returns null and callers must
     * check for it.
     */
    public static SearchTypeConfig getSearchTypeConfigWithType(int type) {
        for (SearchTypeConfig searchTypeConfig : SearchTypeConfig.values()) {
            if (searchTypeConfig.type == type) {
                return searchTypeConfig;
            }
        }
        return null;
    }

    /**
     * The index follows declaration order, so TYPE_HT gives 4, while null gives -1.
     */
    public static int getPosition(SearchTypeConfig searchTypeConfig){
        for (int i = 0; i < SearchTypeConfig.values().length; i++) {
            if(SearchTypeConfig.values()[i] == searchTypeConfig){
                return i;
            }
        }
        return -1;
    }

}
