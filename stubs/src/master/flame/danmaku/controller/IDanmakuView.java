// Replacement for DanmakuFlameMaster (not served by any registry here): what the app drives a danmaku view through.
package master.flame.danmaku.controller;

import android.view.View;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public interface IDanmakuView {

    void setCallback(DrawHandler.Callback callback);

    /** Loads the parser's items with this configuration; Callback.prepared() follows on the main thread. */
    void prepare(BaseDanmakuParser parser, DanmakuContext config);

    void showFPS(boolean show);

    void enableDanmakuDrawingCache(boolean enable);

    void start();

    void stop();

    void pause();

    void resume();

    void release();

    void show();

    void hide();

    boolean isPrepared();

    boolean isPaused();

    boolean isShown();

    /** Play time in milliseconds since start, not counting pauses. */
    long getCurrentTime();

    /** May be called from any thread. */
    void addDanmaku(BaseDanmaku item);

    View getView();
}
