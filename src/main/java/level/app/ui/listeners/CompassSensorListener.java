package level.app.ui.listeners;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import tools.compass.bubblelevel.fragments.CompassFragment;

/**
 * The compass page's one listener for its four sensors. The accelerometer and magnetic events keep
 * the gravity and geomagnetic vectors and show their strength; the pressure event shows the
 * pressure and, while the location fix gave no altitude, the altitude it implies. Each orientation
 * event takes the heading from the rotation matrix of the two vectors (from the event's own
 * azimuth until both have arrived) and smooths it into smoothedAzimuth; the first heading is taken
 * as it is.
 */
public final class CompassSensorListener implements SensorEventListener {
    /** Share of a new heading in the smoothed one. */
    private static final float SMOOTHING = 0.2f;
    public final CompassFragment fragment;
    public final float[] orientation = new float[3];

    public CompassSensorListener(CompassFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        CompassFragment f = fragment;
        float[] values = event.values;
        switch (event.sensor.getType()) {
            case Sensor.TYPE_ACCELEROMETER:
                f.gravityValues = values.clone();
                f.accelerometerText.setText(f.decimalFormat.format(length(values)) + "m/s²");
                break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                f.geomagneticValues = values.clone();
                f.magneticText.setText(f.decimalFormat.format(length(values)) + "μT");
                break;
            case Sensor.TYPE_PRESSURE:
                f.pressureText.setText(f.decimalFormat.format(values[0]) + "hPa");
                if (!f.hasAltitude) {
                    float altitude = SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, values[0]);
                    f.altitudeText.setText(f.decimalFormat.format(altitude) + "m");
                }
                break;
            case Sensor.TYPE_ORIENTATION:
                float azimuth = values[0];
                float pitch = values[1];
                if (f.gravityValues != null && f.geomagneticValues != null
                        && SensorManager.getRotationMatrix(f.rotationMatrix, null, f.gravityValues, f.geomagneticValues)) {
                    SensorManager.remapCoordinateSystem(f.rotationMatrix, SensorManager.AXIS_X, SensorManager.AXIS_Y, f.remappedMatrix);
                    SensorManager.getOrientation(f.remappedMatrix, orientation);
                    azimuth = (float) Math.toDegrees(orientation[0]);
                    pitch = (float) Math.toDegrees(orientation[1]);
                }
                azimuth = (azimuth + 360) % 360;
                if (!f.sensorReady) {
                    f.smoothedAzimuth = azimuth;
                } else {
                    // The shorter way round, so that 359 and 1 average near 0 and not near 180.
                    float change = ((azimuth - f.smoothedAzimuth + 540) % 360) - 180;
                    // The last hundredth of a degree is taken whole: the float steps alone stop
                    // just short of a steady heading.
                    f.smoothedAzimuth = Math.abs(change) < 0.01f ? azimuth
                            : (f.smoothedAzimuth + SMOOTHING * change + 360) % 360;
                }
                f.lastPitch = pitch;
                f.sensorReady = true;
                break;
            default:
                break;
        }
    }

    private static float length(float[] v) {
        return (float) Math.sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
