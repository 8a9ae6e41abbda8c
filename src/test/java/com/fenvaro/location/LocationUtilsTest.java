/*
 * Drives LocationUtils under Robolectric through a recording LocationListener and checks the
 * ordered callbacks it produces. Each test builds an activity with the network provider enabled,
 * and optionally with both location permissions granted. It then advances the main looper, either
 * at once or by simulated time, so timers fire. Work done off the UI thread is awaited with
 * waitFor, which idles the main looper between real sleeps. The geocode test points the static
 * LocationSettingConfigure.geocodeBaseUrl at a local HttpServer, and tearDown clears that field
 * and stops the server so later tests start clean.
 */
package com.fenvaro.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sun.net.httpserver.HttpServer;

import geocode.GeocodeServer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import tools.compass.bubblelevel.R;

@RunWith(RobolectricTestRunner.class)
public class LocationUtilsTest {
    /**
     * Requested together; the permission test checks that the request carries exactly these two,
     * in this order.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Ordered record of listener callbacks; onHazyLocationName adds the place name itself rather
     * than a fixed tag, so the geocode test can compare names directly.
     */
    private final List<String> events = new ArrayList<>();
    private final List<String> logs = new ArrayList<>();
    /**
     * Last address handed to onLocatedSuccess, read after the success event appears.
     */
    private LocationAddress located;
    /**
     * Each callback only records and never calls back into LocationUtils, so the lists hold
     * exactly the order in which LocationUtils invoked them.
     */
    private final LocationListener listener = new LocationListener() {
        @Override
        public void onLocationLog(String log) {
            logs.add(log);
        }

        @Override
        public void onLocationStart() {
            events.add("start");
        }

        @Override
        public void onLocatedSuccess(LocationAddress locationAddress) {
            events.add("success");
            located = locationAddress;
        }

        @Override
        public void onHazyLocationName(String name) {
            events.add(name);
        }

        @Override
        public void onLocatedFailed() {
            events.add("failed");
        }

        @Override
        public void onTimeout() {
            events.add("timeout");
        }

        @Override
        public void onNoPermission() {
            events.add("noPermission");
        }
    };
    private HttpServer server;

    @After
    public void tearDown() {
        // The field is static, so without this reset the geocode test's local address would reach
        // later tests.
        LocationSettingConfigure.geocodeBaseUrl = null;
        if (server != null) {
            // A delay of 0 stops the server at once; server stays null in tests that never start
            // one.
            server.stop(0);
        }
    }

    /**
     * The grant is optional so the permission test can start without one; the network provider is
     * enabled either way.
     */
    private AppCompatActivity activity(boolean granted) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        if (granted) {
            shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        }
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        return activity;
    }

    /** Runs the main looper until the condition holds; background threads post to it. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of a 10 ms sleep, about five seconds of real time; each round idles
        // the main looper so results posted from background threads get delivered, and the final
        // assert fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    @Test
    public void locatesThroughTheLocationManagerAndDeliversTheFixWhenTheTimerEnds() throws Exception {
        AppCompatActivity activity = activity(true);
        LocationUtils utils = new LocationUtils(activity, listener);
        utils.startLocation();
        // idle runs only tasks already due, so the start callback arrives but no timer has fired
        // yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("start"), events);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(22.54);
        fix.setLongitude(114.06);
        // Snapshot taken so the wait below can detect the first log line written after the fix,
        // which marks the end of the off-thread geocoding.
        int logCount = logs.size();
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The native fix is geocoded off the UI thread; it has no address, so the fix waits for the timer.
        waitFor(() -> logs.size() > logCount);
        assertEquals(Arrays.asList("start"), events);

        // Advances 20.5 seconds of simulated looper time, past the run's timer, which then
        // delivers the held fix as success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals(Arrays.asList("start", "success"), events);
        assertEquals(22.54, located.getLocation().getLatitude(), 0);
        assertEquals(114.06, located.getLocation().getLongitude(), 0);

        // The next run starts without the first run's fix: with none of its own, it times out.
        utils.startLocation();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        // With no fix of its own, the second run ends with timeout followed by failed, in that
        // order.
        assertEquals(Arrays.asList("start", "success", "start", "timeout", "failed"), events);
    }

    @Test
    public void reportsTimeoutThenFailureWithoutAFix() {
        LocationUtils utils = new LocationUtils(activity(true), listener);
        utils.startLocation();
        // The same 20.5-second advance; with no simulated fix, nothing reaches success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20500));
        assertEquals(Arrays.asList("start", "timeout", "failed"), events);
    }

    @Test
    public void theLocatingDialogStaysOpenWhileTheRunGoesOn() {
        new LocationUtils(activity(true), listener).startLocationWithLocatingDialog(false);
        // Three simulated seconds pass with the dialog still showing and no result callback fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Arrays.asList("start"), events);
    }

    @Test
    public void asksForPermissionAndExplainsARefusal() {
        AppCompatActivity activity = activity(false);
        LocationUtils utils = new LocationUtils(activity, listener);
        // Without permission the listener hears noPermission at once, and a request goes out with
        // request code 1.
        utils.startLocationForceAskPermission();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("noPermission"), events);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));

        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        // Both results denied: LocationUtils shows its warning dialog, whose content text is the
        // permission string.
        utils.onRequestPermissionsResult(1, PERMISSIONS, denied);
        Dialog warning = ShadowDialog.getLatestDialog();
        assertTrue(warning.isShowing());
        assertEquals(activity.getString(R.string.co_open_location_permission),
                ((TextView) warning.findViewById(R.id.tv_content)).getText().toString());

        // Cancel records the refusal: even once granted, location is not started until a new grant.
        warning.findViewById(R.id.btn_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("noPermission", "failed"), events);
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        // The permissions are now granted by the system, but the recorded refusal still makes
        // startLocation report noPermission.
        utils.startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("noPermission", "failed", "noPermission"), events);

        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        // A granted result for request code 1 clears the refusal and starts the run.
        utils.onRequestPermissionsResult(1, PERMISSIONS, granted);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("noPermission", "failed", "noPermission", "start"), events);
    }

    @Test
    public void namesTheNearestCityOfEachPlace() throws Exception {
        // Port 0 lets the system pick a free port, and baseUrl reads the real one back.
        server = GeocodeServer.start(0);
        LocationSettingConfigure.geocodeBaseUrl = GeocodeServer.baseUrl(server);
        LocationUtils utils = new LocationUtils(activity(true), listener);
        utils.requestNetworkHazyAddress(48.80, 2.20);
        // Each request completes off the main thread; waiting for one event before issuing the
        // next keeps the two names in request order.
        waitFor(() -> events.size() == 1);
        utils.requestNetworkHazyAddress(35.60, 139.90);
        waitFor(() -> events.size() == 2);
        assertEquals(Arrays.asList("Paris", "Tokyo"), events);
    }
}
