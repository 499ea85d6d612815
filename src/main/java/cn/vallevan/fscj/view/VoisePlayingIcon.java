package cn.vallevan.fscj.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.vallevan.fscj.widget.VoiceWaveView;

/**
 * The "now playing" icon of a collected audio row: VoiceWaveView's sound bars, four of them.
 */
public class VoisePlayingIcon extends VoiceWaveView {

    public VoisePlayingIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        addBody(45).addBody(90).addBody(60).addBody(75);
    }
}
