// Replacement for com.wikikii.bannerlib (not served by any registry here): dp to pixels with the system density.
package com.wikikii.bannerlib.banner.util;

import android.content.res.Resources;

public class DensityUtil {

    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
