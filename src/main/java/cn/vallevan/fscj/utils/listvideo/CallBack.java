/*
 * Declares three callbacks, each given a list item's view and its position: activated while
 * scrolling, activated after scrolling, and deactivated.
 */
package cn.vallevan.fscj.utils.listvideo;

import android.view.View;

public interface CallBack {
    void activeOnScrolled(View view, final int position);
    void activeOnScrolling(View view, final int position);
    void deactivate(View view,final int position);
}
