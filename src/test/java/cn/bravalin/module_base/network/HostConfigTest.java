/*
 * Checks that request URLs are built from the "keyHost" preference. The default host returns it as
 * stored, REST paths are appended to it, and the web socket URL swaps the http scheme for ws.
 */
package cn.bravalin.module_base.network;

import static org.junit.Assert.assertEquals;

import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.bravalin.module_base.utils.sp.CjSpUtils;

@RunWith(RobolectricTestRunner.class)
public class HostConfigTest {

    @Before
    public void setUp() {
        Utils.init(RuntimeEnvironment.getApplication());
        CjSpUtils.init();
    }

    @Test
    public void debuggableAppReadsKeyHostFromCjConfig() {
        CjSpUtils.put("keyHost", "http://127.0.0.1:1234");
        assertEquals("http://127.0.0.1:1234", HostConfig.getDefaultHost());
        assertEquals("http://127.0.0.1:1234/changjia-mobile/appuser/getAppUserinfo",
                RequestUrlConfig.QUERY_USER_INFO.getCompletionUrl());
        // Only the prefix is compared because the socket URL carries more after the host.
        assertEquals("ws://127.0.0.1:1234", RequestUrlConfig.WEB_SOCKET.getCompletionUrl()
                .substring(0, "ws://127.0.0.1:1234".length()));
    }
}
