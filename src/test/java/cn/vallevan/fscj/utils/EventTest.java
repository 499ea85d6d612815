/*
 * Checks the app's own Event dispatcher, which sends an event id and its arguments to every
 * listener added. One listener is added twice and another removes itself while it is being called.
 * The recorded calls show that a duplicate add still gives one call per event, that removing
 * oneself mid-dispatch leaves that dispatch intact, that no arguments arrive as an empty array,
 * and that a removed listener gets nothing more. Both listeners end up removed, so the
 * dispatcher's shared state is left empty.
 */
package cn.vallevan.fscj.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class EventTest {

    @Test
    public void sendEventReachesEachListenerUntilRemoved() {
        final List<String> got = new ArrayList<>();
        // A one-slot array so the listener can hand back the argument array it received.
        final Object[][] data = new Object[1][];
        Event.OnEventListener first = new Event.OnEventListener() {
            @Override
            public void onEvent(EventId id, Object[] d) {
                got.add("first:" + id);
                data[0] = d;
            }
        };
        Event.OnEventListener second = new Event.OnEventListener() {
            @Override
            public void onEvent(EventId id, Object... d) {
                got.add("second:" + id);
                // 回调中移除自己不影响本次分发
                Event.removeListener(this);
            }
        };
        Event.addListener(first);
        // Added twice on purpose: the expected list shows first only once per event.
        Event.addListener(first);
        Event.addListener(second);

        Event.sendEvent(EventId.LAT_LON, 1.5, 2.5);
        assertEquals("[first:LAT_LON, second:LAT_LON]", got.toString());
        assertArrayEquals(new Object[]{1.5, 2.5}, data[0]);

        // Sent with no arguments, the listener gets an array of length 0 rather than null; second
        // has already removed itself, so only first records LOGIN.
        Event.sendEvent(EventId.LOGIN);
        assertEquals(0, data[0].length);
        Event.removeListener(first);
        // With both listeners removed, SEARCH reaches no one and the list stays as before.
        Event.sendEvent(EventId.SEARCH);
        assertEquals("[first:LAT_LON, second:LAT_LON, first:LOGIN]", got.toString());
    }
}
