/*
 * Turns accelerometer readings into shake callbacks: start registers for readings at game rate,
 * stop unregisters, and onSensorChanged compares each sampled reading with the previous one and
 * calls the OnShakeListenerCallBack when the change is fast enough. setOnShakeListener must be
 * called before start, because every fast enough reading invokes the callback.
 */
package com.belbeto.member.live2.variety.popu.shaker;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

//传感器监听类
public class ShakeListener implements SensorEventListener {
    //传感器管理器
    private SensorManager sensorManager;
    //感应器单位
    private Sensor sensor;
    //摇晃监听器
    private OnShakeListenerCallBack onShakeListener;
    //上下文
    private Context mContext;
    /**
     * 上次检测时间
     */
    private long lastUpdateTime;

    /**
     * 上一次检测时的加速度
     */
    private float lastX;

    private float lastY;

    private float lastZ;

    //速度阈值
    private static final int SPEED_SHRESHOLD = 10000;

    // 两次检测的时间间隔
    private static final int UPTATE_INTERVAL_TIME = 70;

    /**
     * 构造器
     */
    public ShakeListener(Context context) {
        mContext = context;
    }

    // 开始
    public void start() {

        //获得传感器管理器
        if (sensorManager == null) {
            sensorManager = (SensorManager) mContext
                    .getSystemService(Context.SENSOR_SERVICE);
        }
        //获得加速度传感器
        if (sensorManager != null) {
            sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        //注册
        if (sensor != null && sensorManager != null) {
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_GAME);
        }
    }

    //停止检测
    public void stop() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    // 传感器获得变化数据
    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastUpdateTime;
        // Readings less than 70 ms after the last sampled one are skipped, which also keeps
        // timeInterval at 70 or more so the division below never divides by zero.
        if (timeInterval < UPTATE_INTERVAL_TIME) return;

        lastUpdateTime = currentTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        // Speed is the change in acceleration divided by the elapsed milliseconds, times 10000, so
        // against the threshold of 10000 a shake needs a change at least equal to the interval:
        // after 70 ms, a change of 70 or more fires. The first reading, and the first after a long
        // stop, compare against an old time and give a very small speed.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY
                + deltaZ * deltaZ)
                / timeInterval * 10000;
        // 达到速度阀值，发出提示
        if (speed >= SPEED_SHRESHOLD)  onShakeListener.onShake();
    }

    //摇晃监听接口
    public interface OnShakeListenerCallBack {
        // 检测到摇晃时执行该方法
        void onShake();
    }

    //设置摇晃监听器
    public void setOnShakeListener(OnShakeListenerCallBack listener) {
        onShakeListener = listener;
    }
}
