/*
 * Walks the first-run guide under Robolectric. It checks the first page's text and indicator dot,
 * moves the pager to the second page and checks both again, then presses start and expects
 * MainActivity to be launched and the guide to be finishing.
 */
package com.fenvaro.compass1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;

import tools.compass.bubblelevel.MainActivity;
import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class AppGuideActivityTest {

    /**
     * Finds the selected dot by asking Robolectric which drawable resource each indicator child's
     * background was created from. It returns the first index that uses guide_dot_selected, or -1
     * when none does, so a missing or empty indicator fails the equality checks instead of
     * throwing.
     */
    static int selectedDot(AppGuideActivity guide) {
        for (int i = 0; i < guide.getBinding().rvPageIndicator.getChildCount(); i++) {
            View dot = guide.getBinding().rvPageIndicator.getChildAt(i);
            if (shadowOf(dot.getBackground()).getCreatedFromResId() == R.drawable.guide_dot_selected) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void swipingMovesTheIndicatorAndTheTextAndStartOpensTheMainScreen() {
        // Robolectric's sensor manager lists only the sensors added to it, so the accelerometer
        // and magnetic sensor are registered before the activity is built.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
        AppGuideActivity guide = Robolectric.buildActivity(AppGuideActivity.class).setup().get();
        guide.onWindowFocusChanged(true);
        assertEquals(guide.getString(R.string.fenvaro_compass_start_guide_content1), guide.getBinding().tvDesc.getText().toString());
        assertEquals(0, selectedDot(guide));

        // Jumping without smooth scrolling and then running the main-looper tasks due within five
        // seconds lets the page-change work update the dots and text before they are read.
        guide.getBinding().vpFeature.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, selectedDot(guide));
        assertEquals(guide.getString(R.string.fenvaro_compass_start_guide_content2), guide.getBinding().tvDesc.getText().toString());

        guide.getBinding().btnStart.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
