package cn.vallevan.fscj.widget.tablayout;

/**
 * Told when the user taps a tab of a SlidingTabLayout: onTabSelect for another tab, onTabReselect
 * for the tab already current.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
