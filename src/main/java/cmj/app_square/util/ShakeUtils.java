/*
 * Detects phone shakes from accelerometer readings and reports each one to a listener. start
 * registers this object with the sensor service and stop unregisters it. In between,
 * onSensorChanged keeps at most one sample per 100 ms and compares it with the last kept reading.
 * It calls the listener when that change, scaled by the elapsed time, passes the threshold. The
 * last reading and its time are fields carried from one kept sample to the next.
 */
package cmj.app_square.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeUtils implements SensorEventListener {

    // 速度阈值，当摇晃速度达到这值后产生作用
    public int SHAKE_THRESHOLD = 2000;

    // 传感器管理器
    public SensorManager sensorManager = null;
    // 重力感应器监听器
    public OnShakeListener shakeListener = null;
    // 两次检测的最短时间间隔（毫秒）
    public static final int MIN_SHAKE_INTERVAL_MS = 100;

    /**
     * 手机上一个位置时重力感应坐标
     */
    public float lastX = 0;
    public float lastY = 0;
    public float lastZ = 0;
    /**
     * 上次检测时间
     */
    public long lastShakeTime = 0;

    /**
     * 构造器-->初始化信息
     *
     * @param context 上下文环境
     */
    public ShakeUtils(Context context) {
        // 获取传感器管理服务
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Unregisters this listener from every sensor it was registered for; the registration
     * otherwise stays in place.
     */
    public void stop() {
        // 注销事件
        sensorManager.unregisterListener(this);
    }

    /**
     * setOnShakeListener must run before this, since any sample above the threshold calls the
     * listener without a null check.
     */
    public void start() {
        // 获取传感器类型
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        // 注册事件
        sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);

    }

    /**
     * 设置重力感应监听器
     */
    public void setOnShakeListener(OnShakeListener listener) {
        this.shakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // 两次检测的时间间隔
        long timeInterval = currentUpdateTime - lastShakeTime;
        // Samples arriving within 100 ms of the last kept one are dropped without updating
        // lastX/Y/Z, so every delta spans at least 100 ms.
        if (timeInterval < MIN_SHAKE_INTERVAL_MS) {
            return;
        }
        lastShakeTime = currentUpdateTime;

        float[] values = event.values;
        float x = values[0];
        float y = values[1];
        float z = values[2];

        // The first kept sample is compared with 0,0,0, but its interval is the whole epoch time
        // since lastShakeTime starts at 0, so the speed is near zero and nothing fires.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;


        // 主要算法
        float speed = (float) (Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000.0);
        // 达到速度阀值，发出提示
        if (speed > SHAKE_THRESHOLD) {
            // Example: a combined change of 25 over 120 ms gives 25 / 120 * 10000 ≈ 2083, which is
            // above 2000, so the listener fires; the same change over 200 ms gives 1250 and does
            // not.
            shakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 摇晃监听接口
     */
    public interface OnShakeListener {
        void onShake();
    }
}
