/*
 * Immutable event carrying a picked map place and which route end it fills; both fields are set
 * once in the constructor.
 */
package cn.vallevan.fscj.utils;

import com.amap.api.services.core.PoiItem;

/** PoiSearchActivity 选中的地点；from：1 起点，2 终点 */
public class PoiItemEvent {
    private final PoiItem item;
    private final int from;

    public PoiItemEvent(PoiItem item, int from) {
        this.item = item;
        this.from = from;
    }

    public PoiItem getItem() {
        return item;
    }

    public int getFrom() {
        return from;
    }
}
