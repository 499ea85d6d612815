/*
 * Detects shakes with the accelerometer. onResume registers this object with the default
 * accelerometer, and each reading is checked axis by axis. A reading beyond 15 m/s² on any axis
 * fires onShake, and onPause unregisters. onShake fires on every such reading, so one shake can
 * trigger it several times.
 */
package cn.vallevan.fscj.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测：onResume 后监听加速度传感器，任一轴加速度超过阈值时回调 onShake，onPause 停止监听
 */
public class ShakeUtils implements SensorEventListener {

    /** 判为摇动的加速度阈值（m/s²） */
    private static final float SHAKE_THRESHOLD = 15f;

    private final SensorManager mSensorManager;
    private OnShakeListener mOnShakeListener;

    public ShakeUtils(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    public void setOnShakeListener(OnShakeListener onShakeListener) {
        mOnShakeListener = onShakeListener;
    }

    public void onResume() {
        // A device without an accelerometer, or without a sensor service, registers nothing and so
        // never reports shakes.
        Sensor sensor = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onPause() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored while no listener is set.
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER || mOnShakeListener == null) {
            return;
        }
        float[] values = event.values;
        // Values include gravity, about 9.8 on the downward axis, so a device at rest stays below
        // 15; a reading with x = 16 fires.
        if (Math.abs(values[0]) > SHAKE_THRESHOLD || Math.abs(values[1]) > SHAKE_THRESHOLD
                || Math.abs(values[2]) > SHAKE_THRESHOLD) {
            mOnShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();
    }
}
