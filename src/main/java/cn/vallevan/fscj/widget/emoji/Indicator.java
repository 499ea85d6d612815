/*
 * Contract for a page indicator that supplies its own view and RelativeLayout placement, is told
 * the page count, and follows pager scroll and selection events.
 */
package cn.vallevan.fscj.widget.emoji;

import android.view.View;
import android.widget.RelativeLayout;

public interface Indicator {

    public View getView();

    public RelativeLayout.LayoutParams getParams();

    public void initIndicatorCount(int ct);

    public void onPageScrollStateChanged(int state);

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    public void onPageSelected(int position);
}
