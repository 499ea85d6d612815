// Stand-in for the Baidu location SDK (needs Baidu's positioning service): the listener the app implements.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
