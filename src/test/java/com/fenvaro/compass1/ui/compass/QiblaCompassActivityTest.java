/*
 * Exercises the Qibla screen under Robolectric. fix() delivers locations as a local broadcast,
 * heading() feeds steady sensor readings for a flat phone, and the tests read the bearing, mode
 * and heading colour the screen ends up with. setUp matches the compass test: a fresh view-model
 * factory, four registered sensors and GPS enabled, all before open() builds the activity and
 * idles for 100 ms. The permission tests call PermissionFragment.onRequestPermissionsResult
 * directly with request code 1001 to deliver the system's answer, once after the host activity has
 * been recreated.
 */
package com.fenvaro.compass1.ui.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tools.compass.bubblelevel.MainActivityTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.graphics.Color;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dialog.LocationPermissionDialog;
import dialog.PermissionFragment;
import dialog.PermissionRequest;
import kotlin.Unit;
import permission.PermissionHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import tools.compass.bubblelevel.R;

/** The other version's Qibla screen, started by name. */
@RunWith(RobolectricTestRunner.class)
public class QiblaCompassActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);

    @Before
    public void setUp() throws Exception {
        CompassActivityTest.freshViewModels();
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE, Sensor.TYPE_GRAVITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    QiblaCompassActivity open() {
        QiblaCompassActivity activity = Robolectric.buildActivity(QiblaCompassActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** A fix, as the location service broadcasts it. */
    void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // The action and the extra key are both "location"; the screen only reacts while its
        // receiver for that action is registered.
        LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent("location").putExtra("location", location));
    }

    /** A flat phone held still with its top the given degrees east of magnetic north (the readings are smoothed). */
    void heading(double degrees) {
        double r = Math.toRadians(degrees);
        // 200 samples let the smoothed heading settle. The field keeps 20 µT horizontal, rotated
        // by the angle, plus -40 µT down. For 200°: x = -20 × sin(200°) ≈ 6.84 and y = 20 ×
        // cos(200°) ≈ -18.79.
        for (int i = 0; i < 200; i++) {
            send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
            send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40f);
        }
    }

    void send(int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    @Test
    public void theQiblaBearingFollowsTheFixAndTheHeadingIsMarkedWhenItReachesIt() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        QiblaCompassActivity activity = open();
        assertFalse(activity.getBinding().compassView.getQiblaMode());
        fix(51.5074, -0.1278);
        // The fix arrives asynchronously, so the test waits until the screen's latitude equals the
        // broadcast value before reading the dial.
        waitFor(() -> activity.getLatitude() == 51.5074);
        // The first fix gives a Qibla angle of 118 and turns Qibla mode on; before any fix the
        // mode was off.
        assertEquals(118, activity.getBinding().compassView.getQiblaAngle());
        assertTrue(activity.getBinding().compassView.getQiblaMode());
        fix(-6.2088, 106.8456);
        waitFor(() -> activity.getLatitude() == -6.2088);
        assertEquals(295, activity.getBinding().compassView.getQiblaAngle());

        TextView heading = activity.getBinding().directionTv;
        // A heading of 200 is far from the 295 bearing, so the heading text stays white.
        heading(200);
        assertEquals("200° SW", heading.getText().toString());
        assertEquals(Color.WHITE, heading.getCurrentTextColor());
        // A heading of 292, 3° from the 295 bearing, turns the text to the main colour; 310, 15°
        // away, turns it white again, so the marking window lies between those two gaps.
        heading(292);
        assertEquals(ContextCompat.getColor(activity, R.color.main), heading.getCurrentTextColor());
        heading(310);
        assertEquals(Color.WHITE, heading.getCurrentTextColor());
    }

    @Test
    public void aClosedScreenTakesNoMoreFixes() {
        // The activity is built and destroyed before any fix is sent, so a fix sent afterwards
        // finds no live screen.
        Robolectric.buildActivity(QiblaCompassActivity.class).setup().destroy();
        fix(51.5074, -0.1278);
        shadowOf(Looper.getMainLooper()).idle();
        // A null stored latitude shows that the late broadcast stored nothing.
        assertNull(PreferenceManager.getDefaultSharedPreferences(app).getString("location_latitude", null));
    }

    @Test
    public void aPermissionResultAfterARotationStillReachesItsRequest() {
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        List<Integer> granted = new ArrayList<>();
        PermissionRequest request = new PermissionRequest();
        request.setOnGranted(code -> { granted.add(code); return Unit.INSTANCE; });
        PermissionHelper.request(host.get(), request, Manifest.permission.ACCESS_FINE_LOCATION);
        // Recreating the host replaces the activity; the fragment found under its class-name tag
        // in the new manager must still deliver to the request created beforehand.
        host.recreate();
        PermissionFragment fragment = (PermissionFragment) host.get().getSupportFragmentManager().findFragmentByTag(PermissionFragment.class.getName());
        // The callback receives the request code, so the list holding exactly 1001 proves that the
        // original request handled the result once.
        fragment.onRequestPermissionsResult(1001, new String[] {Manifest.permission.ACCESS_FINE_LOCATION}, new int[] {PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(1001), granted);
    }

    @Test
    public void withoutPermissionItAsksAndADenialLeavesTheCoordinatesEmptyAndPointsToTheSettings() {
        QiblaCompassActivity activity = open();
        // Without a grant, opening the screen requests fine location first.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        PermissionFragment fragment = (PermissionFragment) activity.getSupportFragmentManager().findFragmentByTag(PermissionFragment.class.getName());
        // Denying both permissions leaves the coordinates as "-" and shows a prompt that asks for
        // the permission.
        fragment.onRequestPermissionsResult(1001, new String[] {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.compass_click_get_qibla_angle), activity.getBinding().currentLocationTv.getText().toString());
        assertEquals("-", activity.getBinding().latitudeTv.getText().toString());
        assertEquals("-", activity.getBinding().longitudeTv.getText().toString());
        LocationPermissionDialog prompt = (LocationPermissionDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LocationPermissionDialog.class.getName());
        assertEquals(activity.getString(R.string.compass_request_location_permission),
                ((TextView) prompt.getContainerView().findViewById(R.id.content_tv)).getText().toString());
        // The prompt's positive action opens this app's details page in system settings.
        prompt.positiveLayout.performClick();
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }
}
