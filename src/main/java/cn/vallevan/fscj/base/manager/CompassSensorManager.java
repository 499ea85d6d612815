/*
 * Turns orientation-sensor readings into compass rotation animations and hands them to a subclass,
 * which decides which view plays them. Callers pair onResume and onPause with the host's lifecycle
 * to register and release the listener.
 */
package cn.vallevan.fscj.base.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import java.lang.ref.WeakReference;

public abstract class CompassSensorManager implements SensorEventListener {
    /**
     * Angle the previous animation ended at, stored negated so each new rotation starts where the
     * last one stopped.
     */
    private float predegree = 0f;
    private SensorManager manager = null;

    /**
     * The context is read only once; if it is already cleared, manager stays null and onResume and
     * onPause do nothing.
     */
    public CompassSensorManager(WeakReference<Context> context) {
        Context mContext = context.get();
        if (mContext != null) {
            manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        }
    }

    public abstract void onSensorChangedAnimation(RotateAnimation mRotateAnimation);

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the heading, and the view turns the opposite way. Example: a previous
        // heading of 30 and a new heading of 45 animate from -30 to -45 around the view's centre
        // over 200 ms.
        float degree = event.values[0];
        RotateAnimation rotateAnimation = new RotateAnimation(predegree, -degree, Animation.RELATIVE_TO_SELF,
                .5f, Animation.RELATIVE_TO_SELF, .5f);
        rotateAnimation.setDuration(200);
        onSensorChangedAnimation(rotateAnimation);
        predegree = -degree;

    }

    public void onResume() {
        if (manager == null) {
            return;
        }
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);//     SENSOR_ORIENTATION
        manager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);// SENSOR_DELAY_GAME
    }

    public void onPause() {
        if (manager == null) {
            return;
        }
        manager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
