package app.compass.sensor;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.d0_2;

import tools.compass.bubblelevel.R;

import tuple.Pair;

/**
 * Collects accelerometer, magnetic, pressure and gravity readings, and publishes smoothed values
 * and accuracy labels through live data. Three SensorRunnables poll the derived values on the main
 * looper.
 */
public final class OrientationViewModel extends AndroidViewModel implements SensorEventListener {
    public final Application application;
    public final float[] gravityReadings;
    public geometry.Vector3 accel;
    public float[] accelValues;
    public geometry.Vector3 magnet;
    public float[] magnetValues;
    public final Sensor accelSensor;
    public final d0_2 accelAccuracyLiveData;
    public final float[] accelReadings;
    public final d0_2 azimuthLiveData;
    public final SensorRunnable azimuthRunner;
    public final d0_2 compassAccuracyLiveData;
    public final Sensor magneticSensor;
    public final float[] magnetReadings;
    public final Handler handler;
    public final float lowPassAlpha;
    public final d0_2 pressureLiveData;
    public final d0_2 pitchLiveData;
    public final Sensor pressureSensor;
    public final d0_2 orientationLiveData;
    public final Sensor gravitySensor;
    public final d0_2 gravityLiveData;
    public final float gravityAlpha;
    public float pressure;
    public final SensorManager sensorManager;
    public boolean compassPolling;
    public final float[] rotationMatrix;
    public final float[] inclinationMatrix;
    public boolean levelPolling;
    public long pollDelayMs;
    public final SensorRunnable levelRunner;
    public final SensorRunnable pressureRunner;
    public boolean pressurePolling;

    public OrientationViewModel(Application application) {
        super(application);
        this.application = application;
        this.orientationLiveData = new d0_2();
        this.azimuthLiveData = new d0_2();
        this.pitchLiveData = new d0_2();
        this.pressureLiveData = new d0_2();
        this.gravityLiveData = new d0_2();
        this.accelAccuracyLiveData = new d0_2();
        this.compassAccuracyLiveData = new d0_2();
        // Because this handler uses the main looper, every SensorRunnable runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.accelReadings = new float[3];
        this.magnetReadings = new float[3];
        // Low-pass weight for each new reading. Starting from 0, one reading of 9.8 gives 0.294,
        // so values settle only over many events.
        this.lowPassAlpha = 0.03f;
        this.gravityReadings = new float[3];
        // Gravity is smoothed harder: one 9.8 reading from 0 gives 0.098.
        this.gravityAlpha = 0.01f;
        geometry.Vector3 initialVector = geometry.Vector3.DEFAULT;
        this.accel = initialVector;
        this.magnet = initialVector;
        this.rotationMatrix = new float[9];
        this.inclinationMatrix = new float[9];
        // These stay empty until the first event, and SensorRunnable skips its computation while
        // either array is empty.
        this.accelValues = new float[0];
        this.magnetValues = new float[0];
        this.pollDelayMs = 200L;
        this.azimuthRunner = new SensorRunnable(this, 0);
        this.levelRunner = new SensorRunnable(this, 1);
        this.pressureRunner = new SensorRunnable(this, 2);
        // The manager may be null, and then every sensor is null. A sensor is also null when the
        // device lacks that type. Types 1, 2, 6 and 9 are accelerometer, magnetic field, pressure
        // and gravity.
        SensorManager sensorManager = (SensorManager) application.getSystemService("sensor");
        this.sensorManager = sensorManager;
        this.accelSensor = sensorManager != null ? sensorManager.getDefaultSensor(1) : null;
        this.magneticSensor = sensorManager != null ? sensorManager.getDefaultSensor(2) : null;
        this.pressureSensor = sensorManager != null ? sensorManager.getDefaultSensor(6) : null;
        this.gravitySensor = sensorManager != null ? sensorManager.getDefaultSensor(9) : null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        String string;
        Integer sensorType = sensor != null ? Integer.valueOf(sensor.getType()) : null;
        Context context = this.application;
        // Accuracy 0 to 3 maps to unreliable, low, medium and high, and unknown values count as
        // unreliable. Accelerometer accuracy goes to accelAccuracyLiveData.
        if (sensorType != null && sensorType.intValue() == 1) {
            if (accuracy == 0) {
                string = context.getString(R.string.compass_unreliable);
            } else if (accuracy == 1) {
                string = context.getString(R.string.compass_low);
            } else if (accuracy == 2) {
                string = context.getString(R.string.compass_medium);
            } else if (accuracy != 3) {
                string = context.getString(R.string.compass_unreliable);
            } else {
                string = context.getString(R.string.compass_high);
            }
            this.accelAccuracyLiveData.j(string);
        } else if (sensorType != null && sensorType.intValue() == 2) {
            if (accuracy == 0) {
                string = context.getString(R.string.compass_unreliable);
            } else if (accuracy == 1) {
                string = context.getString(R.string.compass_low);
            } else if (accuracy == 2) {
                string = context.getString(R.string.compass_medium);
            } else if (accuracy != 3) {
                string = context.getString(R.string.compass_unreliable);
            } else {
                string = context.getString(R.string.compass_high);
            }
            this.compassAccuracyLiveData.j(string);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Integer sensorType;
        Sensor sensor;
        if (sensorEvent != null && (sensor = sensorEvent.sensor) != null) {
            sensorType = Integer.valueOf(sensor.getType());
        } else {
            sensorType = null;
        }
        float alpha = this.lowPassAlpha;
        // Each reading is smoothed with a low-pass filter before being published.
        if (sensorType != null && sensorType.intValue() == 1) {
            float[] values = sensorEvent.values;
            // The raw event array is kept for getRotationMatrix. Only the Vector3 carries the
            // smoothed values.
            this.accelValues = values;
            float[] newValues = sensorEvent.values;
            float[] readings = this.accelReadings;
            readings[0] = (newValues[0] * alpha) + ((1 - alpha) * readings[0]);
            readings[1] = (newValues[1] * alpha) + ((1 - alpha) * readings[1]);
            readings[2] = (newValues[2] * alpha) + ((1 - alpha) * readings[2]);
            this.accel = new geometry.Vector3(readings[0], readings[1], readings[2]);
        } else {
            if (sensorType != null && sensorType.intValue() == 2) {
                float[] values = sensorEvent.values;
                // Same split as the accelerometer: the raw array feeds the rotation matrix, and
                // the smoothed values go into magnet.
                this.magnetValues = values;
                float[] newValues = sensorEvent.values;
                float[] readings = this.magnetReadings;
                readings[0] = (newValues[0] * alpha) + ((1 - alpha) * readings[0]);
                readings[1] = (newValues[1] * alpha) + ((1 - alpha) * readings[1]);
                readings[2] = (newValues[2] * alpha) + ((1 - alpha) * readings[2]);
                this.magnet = new geometry.Vector3(readings[0], readings[1], readings[2]);
            } else {
                if (sensorType != null && sensorType.intValue() == 6) {
                    // Pressure is stored unsmoothed and is published only by pressureRunner.
                    this.pressure = sensorEvent.values[0];
                } else {
                    if (sensorType != null && sensorType.intValue() == 9) {
                        float[] newValues = sensorEvent.values;
                        float[] readings = this.gravityReadings;
                        readings[0] = (newValues[0] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[0]);
                        readings[1] = (newValues[1] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[1]);
                        readings[2] = (newValues[2] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[2]);
                        // The same gravityReadings array is published every time and changes in
                        // place on later events.
                        this.gravityLiveData.j(readings);
                    }
                }
            }
        }
        // Published for every event, including pressure, gravity and unknown types, with the
        // latest accel and magnet.
        this.orientationLiveData.j(new Pair(this.accel, this.magnet));
    }
}
