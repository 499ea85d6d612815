/*
 * Abstracts the child queries of a list-like view: the first and last visible positions, the child
 * count, a child by index, and a child's index.
 */
package cn.vallevan.fscj.utils.listvideo;

import android.view.View;

public interface Getter {
    int getFirstVisiblePosition();

    int getLastVisiblePosition();

    int getChildCount();

    View getChildAt(int as);

    int indexOfChild(View valueView);
}
