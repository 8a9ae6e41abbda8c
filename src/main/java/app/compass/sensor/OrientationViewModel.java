/*
 * Turns raw sensor events into LiveData streams for compass and level screens. The constructor
 * looks up the default accelerometer, magnetometer, pressure and gravity sensors and creates three
 * SensorRunnable polling tasks that post on a main-looper handler. onSensorChanged keeps the
 * latest raw accelerometer and magnetic arrays for those tasks and low-pass filters the
 * accelerometer, magnetic and gravity readings. It stores pressure unchanged and republishes the
 * smoothed accelerometer and magnetic vectors as a pair on every event. onAccuracyChanged turns
 * accuracy codes into text, and the heading, compass point, pitch and strength streams are built
 * lazily from the base streams on first request.
 */
package app.compass.sensor;

import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import tools.compass.bubblelevel.R;

import kotlin.Pair;
import orientation.AzimuthCalculator;

public final class OrientationViewModel extends AndroidViewModel implements SensorEventListener {
    public final Application application;
    /**
     * Holds gravity smoothed with gravityAlpha. This same array object is published to
     * gravityLiveData after each gravity event.
     */
    public final float[] gravityReadings;
    /**
     * The smoothed accelerometer vector, replaced with a new Vector3 on each accelerometer event.
     * It starts as Vector3.DEFAULT, as magnet does.
     */
    public geometry.Vector3 accel;
    /**
     * The latest raw accelerometer values, held as the event's own array. It stays empty until the
     * first accelerometer event, which is how SensorRunnable tells that no reading has arrived.
     */
    public float[] accelValues;
    public geometry.Vector3 magnet;
    /**
     * The latest raw magnetic values. It stays empty until the first magnetic event and plays the
     * same role for SensorRunnable as accelValues.
     */
    public float[] magnetValues;
    public final Sensor accelSensor;
    public final MutableLiveData<Object> accelAccuracyLiveData;
    /**
     * Filter state for the accelerometer, starting at zero, so early outputs are well below the
     * true reading.
     */
    public final float[] accelReadings;
    public final MutableLiveData<Object> accelerationLiveData;
    public final SensorRunnable accelerationRunner;
    public final MutableLiveData<Object> compassAccuracyLiveData;
    public final Sensor magneticSensor;
    public final float[] magnetReadings;
    public final Handler handler;
    /**
     * Weight of each new accelerometer or magnetic reading: filtered = 0.03 × new + 0.97 ×
     * previous. Starting from 0 with a steady 9.81, the first output is 0.2943, and about 23
     * events close half the gap, since 0.97^23 ≈ 0.5.
     */
    public final float lowPassAlpha;
    public final MutableLiveData<Object> pressureLiveData;
    public final MutableLiveData<Object> strengthLiveData;
    public final Sensor pressureSensor;
    public final MutableLiveData<Object> orientationLiveData;
    public final Sensor gravitySensor;
    public final MutableLiveData<Object> gravityLiveData;
    /**
     * Weight for gravity readings, slower than lowPassAlpha: about 69 events close half the gap,
     * since 0.99^69 ≈ 0.5.
     */
    public final float gravityAlpha;
    /**
     * The latest raw pressure, never filtered. It is 0 until a pressure event arrives and is
     * published only by the pressure task.
     */
    public float pressure;
    public final SensorManager sensorManager;
    /**
     * The polling flags are read by each SensorRunnable after a run. While a flag is true its task
     * reposts itself, and clearing it stops the loop after the current run.
     */
    public boolean accelerationPolling;
    /**
     * Both are 3 × 3 row-major matrices filled by SensorManager.getRotationMatrix in the
     * acceleration and strength tasks. The rotation matrix maps device axes to world axes.
     */
    public final float[] rotationMatrix;
    public final float[] inclinationMatrix;
    public boolean strengthPolling;
    /**
     * The delay between strength polls only; the acceleration and pressure tasks always wait a
     * fixed 200 ms.
     */
    public long pollDelayMs;
    public final SensorRunnable strengthRunner;
    public final SensorRunnable pressureRunner;
    public boolean pressurePolling;

    public OrientationViewModel(Application application) {
        super(application);
        this.application = application;
        this.orientationLiveData = new MutableLiveData<>();
        this.accelerationLiveData = new MutableLiveData<>();
        this.strengthLiveData = new MutableLiveData<>();
        this.pressureLiveData = new MutableLiveData<>();
        this.gravityLiveData = new MutableLiveData<>();
        this.accelAccuracyLiveData = new MutableLiveData<>();
        this.compassAccuracyLiveData = new MutableLiveData<>();
        // The handler uses the main looper, so the polling tasks run on the main thread, where
        // LiveData.setValue must be called.
        this.handler = new Handler(Looper.getMainLooper());
        this.accelReadings = new float[3];
        this.magnetReadings = new float[3];
        this.lowPassAlpha = 0.03f;
        this.gravityReadings = new float[3];
        this.gravityAlpha = 0.01f;
        geometry.Vector3 initialVector = geometry.Vector3.DEFAULT;
        this.accel = initialVector;
        this.magnet = initialVector;
        this.rotationMatrix = new float[9];
        this.inclinationMatrix = new float[9];
        this.accelValues = new float[0];
        this.magnetValues = new float[0];
        this.pollDelayMs = 200L;
        // There is one task per polled value, kinds 0, 1 and 2. Each is a single instance that
        // reposts itself, so posting one twice would run two loops.
        this.accelerationRunner = new SensorRunnable(this, 0);
        this.strengthRunner = new SensorRunnable(this, 1);
        this.pressureRunner = new SensorRunnable(this, 2);
        // With no sensor service, every sensor field is null. getDefaultSensor also returns null
        // when the device lacks that sensor type.
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        this.sensorManager = sensorManager;
        this.accelSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) : null;
        this.magneticSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) : null;
        this.pressureSensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE) : null;
        this.gravitySensor = sensorManager != null ? sensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY) : null;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        String accuracyText;
        // A null sensor gives a null type, and then neither accuracy stream changes. Other sensor
        // types are ignored too.
        Integer sensorType = sensor != null ? Integer.valueOf(sensor.getType()) : null;
        Context context = this.application;
        if (sensorType != null && sensorType.intValue() == Sensor.TYPE_ACCELEROMETER) {
            if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                accuracyText = context.getString(R.string.compass_unreliable);
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                accuracyText = context.getString(R.string.compass_low);
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                accuracyText = context.getString(R.string.compass_medium);
            } else if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                accuracyText = context.getString(R.string.compass_unreliable);
            } else {
                accuracyText = context.getString(R.string.compass_high);
            }
            // Accelerometer and magnetometer accuracy go to separate streams, with the same text
            // mapping.
            this.accelAccuracyLiveData.setValue(accuracyText);
        } else if (sensorType != null && sensorType.intValue() == Sensor.TYPE_MAGNETIC_FIELD) {
            if (accuracy == SensorManager.SENSOR_STATUS_UNRELIABLE) {
                accuracyText = context.getString(R.string.compass_unreliable);
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_LOW) {
                accuracyText = context.getString(R.string.compass_low);
            } else if (accuracy == SensorManager.SENSOR_STATUS_ACCURACY_MEDIUM) {
                accuracyText = context.getString(R.string.compass_medium);
            } else if (accuracy != SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
                accuracyText = context.getString(R.string.compass_unreliable);
            } else {
                accuracyText = context.getString(R.string.compass_high);
            }
            this.compassAccuracyLiveData.setValue(accuracyText);
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        Integer sensorType;
        Sensor sensor;
        // A null event or sensor leaves the type null. That skips every branch below but still
        // republishes the pair at the end.
        if (sensorEvent != null && (sensor = sensorEvent.sensor) != null) {
            sensorType = Integer.valueOf(sensor.getType());
        } else {
            sensorType = null;
        }
        float alpha = this.lowPassAlpha;
        // Each reading is smoothed with a low-pass filter before being published.
        if (sensorType != null && sensorType.intValue() == Sensor.TYPE_ACCELEROMETER) {
            float[] values = sensorEvent.values;
            // The raw array is kept before filtering, so the polling tasks work on unsmoothed
            // values.
            this.accelValues = values;
            float[] newValues = sensorEvent.values;
            float[] readings = this.accelReadings;
            readings[0] = (newValues[0] * alpha) + ((1 - alpha) * readings[0]);
            readings[1] = (newValues[1] * alpha) + ((1 - alpha) * readings[1]);
            readings[2] = (newValues[2] * alpha) + ((1 - alpha) * readings[2]);
            this.accel = new geometry.Vector3(readings[0], readings[1], readings[2]);
        } else {
            if (sensorType != null && sensorType.intValue() == Sensor.TYPE_MAGNETIC_FIELD) {
                float[] values = sensorEvent.values;
                this.magnetValues = values;
                float[] newValues = sensorEvent.values;
                float[] readings = this.magnetReadings;
                readings[0] = (newValues[0] * alpha) + ((1 - alpha) * readings[0]);
                readings[1] = (newValues[1] * alpha) + ((1 - alpha) * readings[1]);
                readings[2] = (newValues[2] * alpha) + ((1 - alpha) * readings[2]);
                this.magnet = new geometry.Vector3(readings[0], readings[1], readings[2]);
            } else {
                if (sensorType != null && sensorType.intValue() == Sensor.TYPE_PRESSURE) {
                    // Pressure is stored as it arrives, with no filtering.
                    this.pressure = sensorEvent.values[0];
                } else {
                    if (sensorType != null && sensorType.intValue() == Sensor.TYPE_GRAVITY) {
                        float[] newValues = sensorEvent.values;
                        float[] readings = this.gravityReadings;
                        readings[0] = (newValues[0] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[0]);
                        readings[1] = (newValues[1] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[1]);
                        readings[2] = (newValues[2] * this.gravityAlpha) + ((1 - this.gravityAlpha) * readings[2]);
                        // The same array object is set each time, so observers see it change in
                        // place with later gravity events.
                        this.gravityLiveData.setValue(readings);
                    }
                }
            }
        }
        // This runs for every event, including pressure, gravity and unknown ones, so the heading
        // stream updates even when neither vector changed.
        this.orientationLiveData.setValue(new Pair(this.accel, this.magnet));
    }

    // The compass screens' names for the streams and the polling tasks, in the order that they
    // start them: the heading pair, then the three polled values (acceleration, magnetic
    // strength, pressure), the accuracy texts and the gravity vector.
    public MutableLiveData<Object> getAzimuthData() {
        return orientationLiveData;
    }

    public MutableLiveData<Object> getAccelerationData() {
        return accelerationLiveData;
    }

    public MutableLiveData<Object> getStrengthData() {
        return strengthLiveData;
    }

    public MutableLiveData<Object> getPressureData() {
        return pressureLiveData;
    }

    public MutableLiveData<Object> getAccelAccuracyData() {
        return accelAccuracyLiveData;
    }

    public MutableLiveData<Object> getCompassAccuracyData() {
        return compassAccuracyLiveData;
    }

    public MutableLiveData<Object> getGravityData() {
        return gravityLiveData;
    }

    public Sensor getAccelerometer() {
        return accelSensor;
    }

    public Sensor getMagnetometer() {
        return magneticSensor;
    }

    public SensorRunnable getAccelerationTask() {
        return accelerationRunner;
    }

    public boolean getAccelerationRunning() {
        return accelerationPolling;
    }

    /**
     * Setting a flag to true starts nothing by itself; the matching task still has to be posted or
     * run once.
     */
    public void setAccelerationRunning(boolean running) {
        accelerationPolling = running;
    }

    public SensorRunnable getStrengthTask() {
        return strengthRunner;
    }

    public boolean getStrengthRunning() {
        return strengthPolling;
    }

    public void setStrengthRunning(boolean running) {
        strengthPolling = running;
    }

    public long getStrengthInterval() {
        return pollDelayMs;
    }

    /**
     * The interval is read at each repost, so a new value applies from the next poll onward.
     */
    public void setStrengthInterval(long interval) {
        pollDelayMs = interval;
    }

    public SensorRunnable getPressureTask() {
        return pressureRunner;
    }

    public boolean getPressureRunning() {
        return pressurePolling;
    }

    public void setPressureRunning(boolean running) {
        pressurePolling = running;
    }

    // The Qibla screen's readouts: the heading, the compass point nearest to it, the pitch and
    // the magnetic strength.
    private LiveData<Float> heading;
    private LiveData<Integer> headingPoint;
    private LiveData<String> pitchText;
    private LiveData<String> strengthText;

    /** The heading, degrees east of magnetic north (0 to 360), from each heading pair. */
    public LiveData<Float> getCompassRotation() {
        // The stream is built once and cached, so every caller, including getAzimuthDegree and
        // getLevelDegree, shares this one LiveData.
        if (heading == null) {
            // The WindowManager is looked up once and passed to AzimuthCalculator for every pair.
            WindowManager windowManager = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
            heading = Transformations.map(orientationLiveData, value -> {
                Pair<?, ?> vectors = (Pair<?, ?>) value;
                float azimuth = AzimuthCalculator.getAzimuth((geometry.Vector3) vectors.getFirst(), (geometry.Vector3) vectors.getSecond(), windowManager);
                // Shifts negative results into range: -90 becomes 270, and 30 stays 30.
                return (azimuth + 360) % 360;
            });
        }
        return heading;
    }

    /**
     * This alias and getLevelDegree both return the same stream as getCompassRotation.
     */
    public LiveData<Float> getAzimuthDegree() {
        return getCompassRotation();
    }

    public LiveData<Float> getLevelDegree() {
        return getCompassRotation();
    }

    /** The compass point nearest to the heading, in degrees: 0, 45, ... 315. */
    public LiveData<Integer> getAzimuthDirection() {
        if (headingPoint == null) {
            // Rounds to the nearest 45° step and wraps 8 back to 0. For example, 350 gives
            // round(7.78) = 8, so 0; 200 gives round(4.44) = 4, so 180; 22.5 gives round(0.5) = 1,
            // so 45, since Math.round rounds halves up.
            headingPoint = Transformations.map(getCompassRotation(), degrees -> Math.round(degrees / 45) % 8 * 45);
        }
        return headingPoint;
    }

    /**
     * Returns the same shared stream as getAzimuthDirection.
     */
    public LiveData<Integer> getLevelDirection() {
        return getAzimuthDirection();
    }

    /** How far the top of the device is tilted up (positive) or down, from the gravity readings. */
    public LiveData<String> getPitchDegree() {
        if (pitchText == null) {
            pitchText = Transformations.map(gravityLiveData, value -> {
                float[] gravity = (float[]) value;
                // Takes atan2 of the y and z gravity components. Lying flat with gravity (0, 0,
                // 9.81) gives 0°, and standing upright with (0, 9.81, 0) gives 90°. The angle is
                // rounded to whole degrees before the degree sign is appended.
                return Math.round(Math.toDegrees(Math.atan2(gravity[1], gravity[2]))) + "°";
            });
        }
        return pitchText;
    }

    /** The magnetic strength in μT, as the compass screen shows it. */
    public LiveData<String> getMagneticStrength() {
        if (strengthText == null) {
            // intValue truncates toward zero, so 48.9 becomes "48μT" and -3.7 becomes "-3μT". The
            // values come from the strength task.
            strengthText = Transformations.map(strengthLiveData, value -> ((Float) value).intValue() + "μT");
        }
        return strengthText;
    }
}
