/*
 * A static listener list guarded by its own monitor. addListener ignores null and duplicates,
 * removeListener drops one listener, and sendEvent takes a snapshot and then calls each listener
 * with the id and data.
 */
package cn.vallevan.fscj.utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用内的简单事件分发：sendEvent 在调用线程上依次通知当前已注册的监听者
 */
public class Event {

    /**
     * Holds strong references, so a listener stays registered and reachable until removeListener
     * is called.
     */
    private static final List<OnEventListener> sListeners = new ArrayList<>();

    public interface OnEventListener {
        void onEvent(EventId id, Object... data);
    }

    public static void addListener(OnEventListener listener) {
        synchronized (sListeners) {
            if (listener != null && !sListeners.contains(listener)) {
                sListeners.add(listener);
            }
        }
    }

    public static void removeListener(OnEventListener listener) {
        synchronized (sListeners) {
            sListeners.remove(listener);
        }
    }

    public static void sendEvent(EventId id, Object... data) {
        // 先拷贝一份，监听者在回调里注册或移除时不影响本次分发
        List<OnEventListener> listeners;
        synchronized (sListeners) {
            listeners = new ArrayList<>(sListeners);
        }
        for (OnEventListener listener : listeners) {
            // A listener that throws ends the dispatch for the listeners after it.
            listener.onEvent(id, data);
        }
    }
}
