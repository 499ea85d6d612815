package cn.vallevan.fscj.utils.listvideo;

import android.content.Context;
import android.util.AttributeSet;

import org.song.videoplayer.DemoQSVideoView;

/**
 * The video player of the list rows, as the layouts name it.
 */
public class MyQSVideoView extends DemoQSVideoView {

    public MyQSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
