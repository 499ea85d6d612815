/*
 * Turns orientation-sensor readings into rotate animations for a compass view. The constructor
 * looks up the sensor service once. onResume registers this listener at game rate and onPause
 * unregisters it, so callers pair them with the host's lifecycle. Each reading becomes a 200 ms
 * rotation about the view's centre, from the last angle to the new one, and is handed to the
 * subclass's onSensorChangedAnimation.
 */
package cn.vallevan.fscj.manager;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.animation.RotateAnimation;

import java.lang.ref.WeakReference;

/**
 * Description:地理指南针传感器
 */
public abstract class CompassSensorManager implements SensorEventListener {
    private float             predegree = 0f;//上一次旋转的角度
    private SensorManager manager;


    public CompassSensorManager(WeakReference<Context> weakContext){
        Context context = weakContext.get();
        if(context!=null){

            manager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        }
    }
    @Override
    public void onSensorChanged(SensorEvent event) {
        //手机方向发生变化的时候回调，返回手机转过的角度
        float degree = event.values[0];//存储旋转的角度
        //设置旋转动画
        RotateAnimation animation = new RotateAnimation(predegree, -degree, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(200);
        onSensorChangedAnimation(animation);
        // The heading is stored negated so the dial turns against the device and the next
        // animation starts where this one ends: readings of 30 then 45 animate from -30 to -45.
        predegree = -degree;
    }

    public void onResume(){
        if(manager==null)return;
        Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        manager.registerListener(this,sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void onPause(){
        if(manager==null)return;
        manager.unregisterListener(this);
    }

    public abstract void onSensorChangedAnimation(RotateAnimation animation);

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        //传感器的精度发生变化时回调
    }
}
