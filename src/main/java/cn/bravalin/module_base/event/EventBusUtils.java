/*
 * Static wrappers around the default EventBus. register and unregister check isRegistered first,
 * so repeating either call for the same subscriber does nothing.
 */
package cn.bravalin.module_base.event;

import org.greenrobot.eventbus.EventBus;

/**
 * EventBus 注册、注销和发送
 */
public class EventBusUtils {

    private EventBusUtils() {
    }

    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public static void sendEvent(EventMessage event) {
        // Delivers only to subscribers registered at the time of posting.
        EventBus.getDefault().post(event);
    }
}
