// Replacement for EasyFloat (not served by any registry here): receives the float's inflated layout to set it up.
package com.lzf.easyfloat.interfaces;

import android.view.View;

public interface OnInvokeView {
    void invoke(View view);
}
