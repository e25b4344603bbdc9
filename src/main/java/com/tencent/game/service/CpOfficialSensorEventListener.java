package com.tencent.game.service;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.tencent.game.util.stream.Stream;

/**
 * Tells when the phone is shaken, at most once a second, for a random official bet.
 */
public class CpOfficialSensorEventListener implements SensorEventListener {
    /** Acceleration, beyond gravity, that counts as a shake. */
    private static final float SHAKE_THRESHOLD = 15f;
    private static final long SHAKE_INTERVAL_MS = 1000;

    private final Stream.Consumer<Object> onShake;
    private long lastShake;

    public CpOfficialSensorEventListener(Stream.Consumer<Object> onShake) {
        this.onShake = onShake;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        double acceleration = Math.sqrt(x * x + y * y + z * z) - 9.81;
        long now = System.currentTimeMillis();
        if (acceleration > SHAKE_THRESHOLD && now - lastShake > SHAKE_INTERVAL_MS) {
            lastShake = now;
            onShake.accept(event);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
