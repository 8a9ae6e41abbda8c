/*
 * Tests the compass page by hosting it as the first page of a two-page pager in a plain
 * AppCompatActivity. Each test registers its sensor types first, then sends fake events through
 * the shadow SensorManager and reads the page's TextViews. The set of sensors decides what the
 * page shows, such as N/A or a dialog. Location results are handed straight to the fragment's
 * locationCallback. The nearest-city case starts the local geocode server on a free port and
 * points LocationSettingConfigure.geocodeBaseUrl at it; tearDown undoes both. Assertions read
 * package-visible fragment members and call static helpers directly.
 */
package tools.compass.bubblelevel.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenvaro.location.LocationAddress;
import com.fenvaro.location.LocationSettingConfigure;
import com.sun.net.httpserver.HttpServer;

import geocode.GeocodeServer;

import java.time.Duration;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class CompassFragmentTest {
    /**
     * Sensors added to this manager are the ones the page finds, and events sent through it reach
     * the page's listener.
     */
    private final SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
    private AppCompatActivity activity;
    private ViewPager pager;
    private CompassFragment fragment;
    private HttpServer server;

    @After
    public void tearDown() {
        // The field is static, so it is cleared here to keep one test's server address out of
        // later tests.
        LocationSettingConfigure.geocodeBaseUrl = null;
        // Only the address test starts a server; the others leave this null.
        if (server != null) {
            server.stop(0);
        }
    }

    /** Hosts the page as the main screen does: first of two pages of a pager, resuming only the shown one. */
    private void open(int... sensorTypes) {
        // Added before the page is created, because the missing-sensor tests assert right after
        // open.
        for (int type : sensorTypes) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = new CompassFragment();
        Fragment levelPage = new Fragment();
        pager = new ViewPager(activity);
        // FragmentPagerAdapter adds its pages to the container by id, so the pager needs one.
        pager.setId(View.generateViewId());
        pager.setAdapter(new FragmentPagerAdapter(activity.getSupportFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? fragment : levelPage;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        activity.setContentView(pager);
        // Runs pending fragment transactions so the page's rootView exists when the test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void openWithAllSensors() {
        open(Sensor.TYPE_ORIENTATION, Sensor.TYPE_PRESSURE, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
    }

    private void send(int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    /** A flat phone whose top points the given degrees east of magnetic north. */
    private void sendHeading(double degrees) {
        // Gravity along z keeps the phone flat. The horizontal field of strength 20 is turned by
        // the angle, x = -20 sin r and y = 20 cos r, with -40 pointing down. For 100.3° this gives
        // about x = -19.68 and y = -3.58.
        double r = Math.toRadians(degrees);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, (float) (-20 * Math.sin(r)), (float) (20 * Math.cos(r)), -40f);
        send(Sensor.TYPE_ORIENTATION, 0f, 0f, 0f);
        // Lets updates the page posts to the main looper run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private String text(int id) {
        return ((TextView) fragment.rootView.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheHeadingFromTheSensors() {
        openWithAllSensors();
        sendHeading(100.3);
        assertEquals(activity.getString(R.string.direction_east), text(R.id.tv_direction));
        // The heading is shown in whole degrees, so 100.3 reads 100.
        assertEquals("100°", text(R.id.tv_degree));
        // The dial is turned by the negative heading, within 0.1°.
        assertEquals(-100.3f, fragment.compassDial.getRotation(), 0.1f);

        // A closed page stops listening.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(shadowOf(sensors).hasListener(fragment.sensorListener));
    }

    @Test
    public void aSteadyHeadingIsReachedAndShownAsItsOwnDegree() {
        open(Sensor.TYPE_ORIENTATION);
        send(Sensor.TYPE_ORIENTATION, 0f, 0f, 0f);
        // After a start at 0, two hundred identical readings let the smoothed value reach 30 and
        // show as exactly 30°, not 29°.
        for (int i = 0; i < 200; i++) {
            send(Sensor.TYPE_ORIENTATION, 30f, 0f, 0f);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("30°", text(R.id.tv_degree));
    }

    @Test
    public void showsTheReadingsAndTheAltitudeFromPressureWhenTheFixHasNone() {
        openWithAllSensors();
        send(Sensor.TYPE_PRESSURE, 1000f);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, 30f, 0f, -40f);
        assertEquals("1000.0hPa", text(R.id.tv_pressure));
        // The acceleration of 9.81 is shown with one decimal.
        assertEquals("9.8m/s²", text(R.id.tv_accelerometer));
        // The magnitude of (30, 0, -40) is sqrt(900 + 1600) = 50.
        assertEquals("50.0μT", text(R.id.tv_magnetic));
        // The altitude stays empty while the location lookup has not failed.
        assertEquals("", text(R.id.tv_altitude));

        fragment.locationCallback.onLocatedFailed();
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh pressure reading is sent because the altitude appears on the next reading after
        // the failure.
        send(Sensor.TYPE_PRESSURE, 1000f);
        // Expected text is built with the fragment's own formatter; for 1000 hPa against standard
        // pressure it is about 110.9 m.
        String altitude = fragment.decimalFormat.format(SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, 1000f));
        assertEquals(altitude + "m", text(R.id.tv_altitude));
    }

    @Test
    public void showsNotAvailableForAMissingPressureSensor() {
        open(Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD);
        assertEquals("N/A", text(R.id.tv_pressure));
    }

    @Test
    public void withoutACompassSensorExplainsAndContinuesToLocation() {
        open(Sensor.TYPE_PRESSURE, Sensor.TYPE_ACCELEROMETER);
        // Without a magnetic-field or orientation sensor, the page shows a dialog and asks for no
        // permission until the dialog is confirmed.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.sensor_not_supported), shadowOf(dialog).getMessage().toString());
        assertEquals(null, shadowOf(activity).getLastRequestedPermission());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void showsTheAddressLineOrTheNearestCityWithTheCoordinates() throws Exception {
        openWithAllSensors();
        Location fix = new Location("network");
        Address address = new Address(Locale.US);
        address.setAddressLine(0, "1 Harbour Street");
        // -33.5625 is 33° plus 0.5625 × 60 = 33.75′, which is 33′ plus 0.75 × 60 = 45″; the sign
        // only picks the hemisphere.
        address.setLatitude(-33.5625);
        // 18.375 gives 0.375 × 60 = 22.5′, which is 22′30″.
        address.setLongitude(18.375);
        fragment.locationCallback.onLocatedSuccess(new LocationAddress(fix, address));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1 Harbour Street", text(R.id.tv_address));
        assertEquals(activity.getString(R.string.south), text(R.id.tv_latitude_hemisphere));
        assertEquals("33°33′45″", text(R.id.tv_latitude));
        assertEquals(activity.getString(R.string.east), text(R.id.tv_longitude_hemisphere));
        assertEquals("18°22′30″", text(R.id.tv_longitude));

        // A fix without an address asks the geocode API for the nearest city.
        server = GeocodeServer.start(0);
        LocationSettingConfigure.geocodeBaseUrl = GeocodeServer.baseUrl(server);
        fix.setLatitude(40.5);
        fix.setLongitude(-74.25);
        // With no address, the page asks the geocode server; 40.5, -74.25 is nearest New York in
        // its table.
        fragment.locationCallback.onLocatedSuccess(new LocationAddress(fix));
        // The city arrives asynchronously, so the loop polls for up to 500 × 10 ms, idling the
        // looper each time for the posted result.
        for (int i = 0; i < 500 && !text(R.id.tv_address).equals("New York"); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("New York", text(R.id.tv_address));
        assertEquals(activity.getString(R.string.north), text(R.id.tv_latitude_hemisphere));
        assertEquals(activity.getString(R.string.west), text(R.id.tv_longitude_hemisphere));
        // 74.25 gives 0.25 × 60 = 15′ and no seconds.
        assertEquals("74°15′0″", text(R.id.tv_longitude));
    }

    @Test
    public void formatsCoordinatesAndSplitsDirectionsAtTheSectorEdges() {
        // Negative values are shown without a sign, and zero as 0°0′0″.
        assertEquals("33°33′45″", CompassFragment.formatCoordinate(-33.5625));
        assertEquals("0°0′0″", CompassFragment.formatCoordinate(0));
        openWithAllSensors();
        // North covers 345 through 15 inclusive; half a degree past either edge goes to the
        // neighbouring direction.
        float[] degrees = {15f, 15.5f, 345f, 344.5f};
        int[] directions = {R.string.direction_north, R.string.direction_north_east, R.string.direction_north, R.string.direction_north_west};
        for (int i = 0; i < degrees.length; i++) {
            fragment.updateDirection(degrees[i]);
            assertEquals(activity.getString(directions[i]), text(R.id.tv_direction));
        }
        // 344.5 shows as 344, so the degree is not rounded half up.
        assertEquals("344°", text(R.id.tv_degree));
    }

    @Test
    public void theIconsAndThePanelReact() {
        openWithAllSensors();
        View panel = fragment.rootView.findViewById(R.id.compass_panel);
        fragment.rootView.findViewById(R.id.toggle_panel).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        fragment.rootView.findViewById(R.id.toggle_panel).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Compared by identity, since tapping the location icon must record a new permission
        // request.
        Object asked = shadowOf(activity).getLastRequestedPermission();
        fragment.rootView.findViewById(R.id.iv_location_compass).performClick();
        assertNotSame(asked, shadowOf(activity).getLastRequestedPermission());

        // The level icon turns to the level page; the paused compass page stops updating.
        sendHeading(100.3);
        fragment.rootView.findViewById(R.id.iv_compass_level).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, pager.getCurrentItem());
        // Once the pager moves to page 1 the compass page is paused, so this reading must leave
        // the text at 100°.
        sendHeading(200);
        assertEquals("100°", text(R.id.tv_degree));
    }
}
