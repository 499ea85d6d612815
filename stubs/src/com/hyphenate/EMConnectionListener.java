// Stand-in for Easemob IM (needs the Easemob IM server): connection changes. There is no connection
// here, so none fire.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
