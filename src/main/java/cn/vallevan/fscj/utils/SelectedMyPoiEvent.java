/*
 * Event telling which route end should use the device's own location.
 */
package cn.vallevan.fscj.utils;

/** PoiSearchActivity 里选了“我的位置”；from：1 起点，2 终点 */
public class SelectedMyPoiEvent {
    private final int from;

    public SelectedMyPoiEvent(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }
}
