// Stand-in for QuickTracking (needs its tracking server): the page collection modes.
package com.quick.qt.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO, MANUAL
    }
}
