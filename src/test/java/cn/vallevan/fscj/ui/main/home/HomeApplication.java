package cn.vallevan.fscj.ui.main.home;

import cn.vallevan.fscj.StandInApplication;

import com.tencent.map.geolocation.TencentLocationManager;

import java.lang.reflect.Field;

/**
 * StandInApplication for the home tests: the location stand-in keeps its manager, with the
 * Application it was made for, in a static field that outlives a test under Robolectric; it is
 * dropped before the app starts so the test's device location is the one read.
 */
public class HomeApplication extends StandInApplication {

    @Override
    public void onCreate() {
        try {
            Field manager = TencentLocationManager.class.getDeclaredField("sInstance");
            manager.setAccessible(true);
            manager.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
