/*
 * Exercises the compass screen under Robolectric by feeding it built sensor events and location
 * fixes, then reading the bound views and dialogs it shows. Before each test, setUp resets
 * androidx's shared view-model factory, registers four sensors and enables GPS. open() then builds
 * the activity from an intent carrying the Qibla flag and idles the main looper briefly. send()
 * pushes one event to every listener, and location results that arrive later are awaited with
 * waitFor. freshViewModels is public and static so the settings and Qibla tests can reset the
 * factory the same way.
 */
package com.fenvaro.compass1.ui.compass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tools.compass.bubblelevel.MainActivityTest.waitFor;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.fenvaro.location.service.GoogleLocationService;
import com.fenvaro.location.service.NativeLocationService;
import com.google.android.gms.location.LocationResult;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import app.ui.dialog.LocationDialog;
import app.ui.dialog.MagneticInterferenceDialog;
import databinding.CompassBinding;
import dialog.LocationPermissionDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import tools.compass.bubblelevel.R;

/** The other version's compass screen, started by name as Android starts it. */
@RunWith(RobolectricTestRunner.class)
public class CompassActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    final LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

    /**
     * androidx keeps the first Application it sees for the view models it makes (one a process on
     * a device); each Robolectric test has its own.
     */
    public static void freshViewModels() throws ReflectiveOperationException {
        // The private static field is reached by reflection; if androidx renames it,
        // getDeclaredField throws and every test that calls this fails in setup.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // The receiver is null because the field is static; clearing it makes the next factory
        // request build a new factory with the current Application.
        factory.set(null, null);
    }

    @Before
    public void setUp() throws Exception {
        freshViewModels();
        // Registration must come before open(), and send() depends on it too: it looks sensors up
        // with getDefaultSensor, which would find nothing for an unregistered type.
        for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD, Sensor.TYPE_PRESSURE, Sensor.TYPE_GRAVITY}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
        // GPS starts enabled for every test; the GPS-off test turns it off again before opening
        // the screen.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
    }

    static CompassActivity open(boolean qibla) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompassActivity.class).putExtra("intent_show_qibla", qibla);
        CompassActivity activity = Robolectric.buildActivity(CompassActivity.class, intent).setup().get();
        // Running the tasks due in the first 100 ms lets work posted during setup finish before a
        // test reads or sends anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    void send(int type, float... values) {
        // The event names the default sensor of that type, so it reaches the listeners registered
        // for that sensor.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
    }

    Fragment shown(CompassActivity activity, Class<?> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void aFlatPhoneHeadingEastTurnsTheDialAndShowsTheHeading() {
        CompassActivity activity = open(false);
        CompassBinding binding = activity.getBinding();
        // Gravity straight along z means the phone lies flat. A horizontal field of -20 on x puts
        // magnetic north to the phone's left, so its top faces east: the heading reads 90 and the
        // dial turns the other way, to -90. The pairs are sent five times, presumably because the
        // readings are smoothed, as the Qibla test notes.
        for (int i = 0; i < 5; i++) {
            send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
            send(Sensor.TYPE_MAGNETIC_FIELD, -20f, 0f, -40f);
        }
        assertEquals("90° E", text(binding.directionTv));
        // A tolerance of 0.5 degrees allows for smoothing that has not fully settled after five
        // samples.
        assertEquals(-90f, binding.compassView.getRotation(), 0.5f);
        assertEquals(false, binding.compassView.getQiblaMode());
    }

    @Test
    public void aMagneticFieldAbove90MicroteslaOpensTheInterferenceDialogOnce() {
        CompassActivity activity = open(false);
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        // The field magnitude is sqrt(0² + 100² + 0²) = 100 µT, large enough to open the
        // interference dialog; 400 ms of idling lets its show transaction run.
        send(Sensor.TYPE_MAGNETIC_FIELD, 0f, 100f, 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        MagneticInterferenceDialog dialog = (MagneticInterferenceDialog) shown(activity, MagneticInterferenceDialog.class);
        assertTrue(dialog.isVisible());
        // The dialog prints the value with a space before the unit, while the main screen's
        // strength text has none.
        assertEquals("100 μT", text(dialog.getContainerView().findViewById(R.id.magnetic_value_tv)));
        assertEquals("100μT", text(activity.getBinding().strengthValueTv));

        // After dismissal, the activity drops its reference and the fragment leaves the manager;
        // both are checked after idling.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(null, activity.getMagneticDialog());
        assertEquals(null, shown(activity, MagneticInterferenceDialog.class));
    }

    @Test
    public void withPermissionAFixShowsTheCoordinatesInTheChosenFormatAndTheDialogShowsThem() throws Exception {
        // commit() writes synchronously, so the degrees-and-minutes format is stored before open()
        // reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("coordinates_format", 1).commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CompassActivity activity = open(false);
        CompassBinding binding = activity.getBinding();
        assertEquals(activity.getString(R.string.compass_get_location_loading2_tips), text(binding.currentLocationTv));
        // With permission granted and no provider stored, the screen starts the native location
        // service; Robolectric only records this start.
        assertEquals(NativeLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

        Address address = new Address(Locale.UK);
        address.setAddressLine(0, "1 Whitehall, London SW1A 2ET");
        address.setThoroughfare("Whitehall");
        address.setLocality("London");
        address.setAdminArea("England");
        address.setLatitude(51.5074);
        address.setLongitude(-0.1278);
        shadowOf(activity.getLocationViewModel().getGeocoder()).setFromLocation(Collections.singletonList(address));
        // The service is built and started by hand because Robolectric does not run started
        // services; only then is there a listener for the simulated fix.
        Robolectric.buildService(NativeLocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(51.5074);
        fix.setLongitude(-0.1278);
        shadowOf(locations).simulateLocation(fix);
        // waitFor polls until the geocoded thoroughfare, locality and admin area appear joined
        // with commas, because the address lookup finishes after the fix arrives.
        waitFor(() -> text(binding.currentLocationTv).equals("Whitehall, London, England"));
        // Worked example: 51.5074 becomes 51° plus 0.5074 × 60 = 30.444′, north. The longitude
        // -0.1278 becomes 0° plus 0.1278 × 60 = 7.668′, west because it is negative.
        assertEquals("51°30.444′ N", text(binding.latitudeTv));
        assertEquals("0°7.668′ W", text(binding.longitudeTv));
        assertEquals(View.GONE, binding.locationLoadingPb.getVisibility());

        binding.locationLayout.performClick();
        LocationDialog dialog = activity.getLocationDialog();
        assertEquals("51°30.444′ N", text(dialog.getBinding().latitudeTv));
        assertEquals("0°7.668′ W", text(dialog.getBinding().longitudeTv));
        assertEquals("1 Whitehall, London SW1A 2ET", text(dialog.getBinding().locationFullAddressTv));
        // A pressure event sent while the location dialog is open updates its pressure and
        // elevation texts once the main looper runs.
        send(Sensor.TYPE_PRESSURE, 1000f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals("1000.0hPa", text(dialog.getBinding().pressureTv));
        assertEquals("111.0 m (364.3 ft)", text(dialog.getBinding().elevationTv));
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, activity.getLocationDialog());
    }

    @Test
    public void withTheFusedProviderTheLastLocationOfEachResultIsShown() throws Exception {
        // Storing "Fused" makes the screen start the Google location service instead of the native
        // one.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("location_provider", "Fused").commit();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        CompassActivity activity = open(false);
        assertEquals(GoogleLocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        GoogleLocationService service = Robolectric.buildService(GoogleLocationService.class).create().get();
        Location first = new Location("fused");
        Location last = new Location("fused");
        last.setLatitude(-33.5625);
        last.setLongitude(18.375);
        // The callback is called directly with two locations; only the second, last one should
        // reach the screen.
        service.locationCallback.onLocationResult(LocationResult.create(Arrays.asList(first, last)));
        // No format is stored, so degrees, minutes and seconds are used. For -33.5625: 0.5625 × 60
        // = 33.75′, which gives 33′ and 0.75 × 60 = 45.0″, south. For 18.375: 0.375 × 60 = 22.5′,
        // which gives 22′ and 30.0″, east.
        waitFor(() -> text(activity.getBinding().latitudeTv).equals("33°33′45.0″ S"));
        assertEquals("18°22′30.0″ E", text(activity.getBinding().longitudeTv));
    }

    @Test
    public void withTheGpsOffTheLocationTextAsksForAClickAndAPromptLeadsToTheSettings() {
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        CompassActivity activity = open(false);
        assertEquals(activity.getString(R.string.compass_click_get_location), text(activity.getBinding().currentLocationTv));
        assertEquals("-", text(activity.getBinding().latitudeTv));
        LocationPermissionDialog prompt = activity.getGpsDialog();
        assertEquals(activity.getString(R.string.compass_need_location_permission),
                text(prompt.getContainerView().findViewById(R.id.content_tv)));

        // The positive action opens the system's location source settings and clears the
        // activity's reference to the prompt.
        prompt.positiveLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
        assertEquals(null, activity.getGpsDialog());
    }

    @Test
    public void startedForTheQiblaTheDialIsInQiblaMode() {
        // The extra set by open(true) alone switches the dial into Qibla mode.
        assertTrue(open(true).getBinding().compassView.getQiblaMode());
    }
}
