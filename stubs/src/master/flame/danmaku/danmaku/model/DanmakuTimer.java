// Replacement for DanmakuFlameMaster (not served by any registry here): the play time of a frame.
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    public long currMillisecond;
}
