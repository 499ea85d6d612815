// Replacement for DanmakuFlameMaster (not served by any registry here): a list of items, as a parser returns them.
package master.flame.danmaku.danmaku.model.android;

import java.util.ArrayList;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class Danmakus extends ArrayList<BaseDanmaku> {
}
