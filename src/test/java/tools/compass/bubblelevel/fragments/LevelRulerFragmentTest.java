/*
 * Tests the level page inside Host, an activity that mirrors the main screen's pager.
 * showLevelPage registers an orientation sensor, builds Host, switches to page 1 and keeps handles
 * to the page and its LevelRulerView. tilt sends orientation events with pitch in values[1] and
 * roll in values[2], after checking that the page listens. The tests compare marker positions
 * against those measured before any event, then check clamping at the ruler ends, the smoothed
 * texts and the icons' navigation.
 */
package tools.compass.bubblelevel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import tools.compass.bubblelevel.LevelRulerView;

@RunWith(RobolectricTestRunner.class)
public class LevelRulerFragmentTest {

    /** Hosts the level page as MainActivity does: second page of a ViewPager, the compass first. */
    public static class Host extends AppCompatActivity {
        public ViewPager viewPager;
        /**
         * Created with Host, so the test reads the same instance the adapter returns for page 1.
         */
        public final LevelRulerFragment level = new LevelRulerFragment();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            viewPager = new ViewPager(this);
            viewPager.setId(View.generateViewId());
            setContentView(viewPager);
            // A plain fragment with a framework layout stands at page 0, so that page registers no
            // sensors.
            Fragment compass = new Fragment(android.R.layout.simple_list_item_1);
            // A limit of 3 covers both pages, so neither is destroyed when the other is shown.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
                    FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
                @Override
                public int getCount() {
                    return 2;
                }

                @Override
                public Fragment getItem(int position) {
                    return position == 0 ? compass : level;
                }
            });
        }
    }

    private ActivityController<Host> controller;
    private Host host;
    private LevelRulerFragment page;
    private LevelRulerView ruler;
    private Sensor orientation;

    @Before
    public void showLevelPage() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        // Added before the activity is built, so the page finds the sensor when it starts
        // listening.
        orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(sensors).addSensor(orientation);
        controller = Robolectric.buildActivity(Host.class).setup();
        host = controller.get();
        // Switches without animation; idle then runs the transaction that resumes the level page.
        host.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        page = host.level;
        ruler = page.rulerView;
    }

    private void tilt(float pitch, float roll) {
        ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
        // Fails early if the page is not registered, so a reading is never silently lost.
        assertTrue(sensors.hasListener(page.sensorListener, orientation));
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(orientation).setValues(new float[] {0f, pitch, roll}).build());
    }

    @Test
    public void flatPhoneLeavesMarkersAtMeasuredCentres() {
        // Marker positions before any reading are the baseline that a flat reading must keep.
        float top = ruler.getTopLevelX(), left = ruler.getLeftLevelY();
        float centerX = ruler.getCenterLevelX(), centerY = ruler.getCenterLevelY();
        // The top marker starts right of the ruler's left end, leaving room to clamp toward it.
        assertTrue(top > ruler.rulerX);

        tilt(0f, 0f);

        assertEquals(top, ruler.getTopLevelX(), 0f);
        assertEquals(left, ruler.getLeftLevelY(), 0f);
        assertEquals(centerX, ruler.getCenterLevelX(), 0f);
        assertEquals(centerY, ruler.getCenterLevelY(), 0f);
        assertEquals("Roll 0.0°", page.rollText.getText().toString());
        assertEquals("Pitch 0.0°", page.pitchText.getText().toString());

        // A closed screen stops listening.
        controller.destroy();
        assertFalse(shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE)).hasListener(page.sensorListener));
    }

    @Test
    public void tiltMovesMarkersToTheRaisedSideAndStopsAtTheRulerEnds() {
        float top = ruler.getTopLevelX(), left = ruler.getLeftLevelY();
        float centerX = ruler.getCenterLevelX(), centerY = ruler.getCenterLevelY();

        // Pitch -30 with roll 60 must move the top marker right and the left marker up.
        tilt(-30f, 60f); // top edge and right edge raised
        assertTrue(ruler.getTopLevelX() > top);
        assertTrue(ruler.getLeftLevelY() < left);
        // The centre marker moves by the same amounts as the edge markers, within 0.001.
        assertEquals(ruler.getTopLevelX() - top, ruler.getCenterLevelX() - centerX, 0.001f);
        assertEquals(ruler.getLeftLevelY() - left, ruler.getCenterLevelY() - centerY, 0.001f);

        // With no earlier data the next reading replaces the smoothed values instead of being
        // blended.
        page.hasSensorData = false; // a fresh start, so the next reading is taken whole
        // Both angles lie beyond the range, so each marker clamps: the top one at rulerX, the left
        // one at the bottom end, where its bitmap's bottom meets the ruler's.
        tilt(170f, -90f - page.rangeDegrees);
        assertEquals(ruler.rulerX, ruler.getTopLevelX(), 0f);
        assertEquals(ruler.leftY + ruler.leftBitmap.getHeight() - ruler.leftLevelBitmap.getHeight(),
                ruler.getLeftLevelY(), 0f);
    }

    @Test
    public void textsShowTheSmoothedAngles() {
        // The first reading is taken whole, so roll reads -20.0.
        tilt(10f, -20f);
        assertEquals("Roll -20.0°", page.rollText.getText().toString());

        // The second reading moves a quarter of the way: roll -20 + 0.25 × 40 = -10 and pitch 10 +
        // 0.25 × 20 = 15.
        tilt(30f, 20f);
        assertEquals(-10f, page.smoothedRoll, 0.001f);
        assertEquals("Roll -10.0°", page.rollText.getText().toString());
        assertEquals("Pitch 15.0°", page.pitchText.getText().toString());
    }

    @Test
    public void rulerIconsLeadToTheCompassPage() {
        // Both ruler icons return to page 0; the pager is set back to page 1 between the two
        // checks.
        page.leftIcon.performClick();
        assertEquals(0, host.viewPager.getCurrentItem());

        host.viewPager.setCurrentItem(1, false);
        page.rightIcon.performClick();
        assertEquals(0, host.viewPager.getCurrentItem());
    }
}
