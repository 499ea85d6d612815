/*
 * A ProgressBar fixed to indeterminate mode, built with the platform progressBarStyle attribute
 * and the caller's style resource as its default.
 */
package cn.vallevan.library;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 加载中的转圈指示；以系统的不定进度圆圈绘制，style 作为其默认样式
 */
public class LoadingIndicatorView extends ProgressBar {

    public LoadingIndicatorView(Context context, int styleRes) {
        super(context, null, android.R.attr.progressBarStyle, styleRes);
        setIndeterminate(true);
    }
}
