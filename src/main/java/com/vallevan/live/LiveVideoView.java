/*
 * Adds nothing to TXCloudVideoView; the one- and two-argument constructors let it be created in
 * code or inflated from XML.
 */
package com.vallevan.live;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * 功能：推流预览和拉流播放共用的画面View
 */
public class LiveVideoView extends TXCloudVideoView {

    public LiveVideoView(Context context) {
        super(context);
    }

    public LiveVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
