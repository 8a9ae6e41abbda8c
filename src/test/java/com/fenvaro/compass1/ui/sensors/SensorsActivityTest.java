/*
 * Lists the device's sensors on the sensors screen under Robolectric and checks that clicking a
 * row opens the sensor description dialog. It registers two sensors with recognisable names,
 * compares the adapter with the sensor manager's full list, and reads the rows back in the order
 * they were added.
 */
package com.fenvaro.compass1.ui.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.widget.TextView;

import app.ui.dialog.SensorDescriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class SensorsActivityTest {

    @Test
    public void listsTheDeviceSensorsAndARowExplainsThem() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_PRESSURE}) {
            Sensor sensor = ShadowSensor.newInstance(type);
            // Each sensor is named after its type number, so each row can be matched to the sensor
            // it shows.
            shadowOf(sensor).setName("Sensor " + type);
            shadowOf(sensors).addSensor(sensor);
        }
        SensorsActivity activity = Robolectric.buildActivity(SensorsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The adapter count is compared with getSensorList(TYPE_ALL) rather than a fixed number,
        // so it holds however many sensors the manager reports.
        assertEquals(sensors.getSensorList(Sensor.TYPE_ALL).size(), activity.getBinding().list.getAdapter().getItemCount());
        assertEquals(2, activity.getBinding().list.getChildCount());
        // The second laid-out row shows the pressure sensor, which was added after the
        // accelerometer.
        TextView name = activity.getBinding().list.getChildAt(1).findViewById(R.id.sensor_name_tv);
        assertEquals("Sensor " + Sensor.TYPE_PRESSURE, name.getText().toString());

        activity.getBinding().list.getChildAt(0).performClick();
        // Idling lets the dialog's fragment transaction commit before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(SensorDescriptionDialog.class.getName()).isVisible());
    }
}
