// Stand-in for the Tencent Maps SDK (needs Tencent's map renderer and tile servers): a plain grey FrameLayout that
// holds a TencentMap (markers and camera); no map is drawn.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final TencentMap mMap = new TencentMap();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public TencentMap getMap() {
        return mMap;
    }
}
