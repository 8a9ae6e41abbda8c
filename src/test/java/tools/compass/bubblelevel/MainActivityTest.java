/*
 * Runs MainActivity under Robolectric against a local PromoFileServer and shadowed orientation,
 * accelerometer and magnetic-field sensors. setUp clears the static state in PromoConfig and
 * PromotionSdk, so each test starts with no lists loaded and no dialog shown, and it registers the
 * three sensor types. Readings are injected through send. Background loading is awaited with
 * waitFor or, in the sync test, with a task queued on the sync executor. The tests follow the
 * pages and tabs, the start-up promotion dialog, the leaving tip, the exit dialog on back and the
 * daily gift sync with its badge.
 */
package tools.compass.bubblelevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import net.fenvaro.android.xmlparser.gift.GiftListActivity;
import net.fenvaro.android.xmlparser.widget.dialog.ExitBottomDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import promo.config.PromoConfig;
import promo.sdk.lib.core.PromotionSdk;
import stubs.promo.PromoFileServer;

/** The main screen as the launcher opens it, with the promotion server stand-in behind it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * send finds its sensor through this manager, so each type must first be added in setUp.
     */
    final SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    PromoFileServer server;

    @Before
    public void setUp() throws Exception {
        server = PromoFileServer.start(0);
        PromoConfig.sharedPreferences = null;
        PromoConfig.gifts = null;
        PromoConfig.baseUrl = server.baseUrl();
        // These static lists live on across tests; clearing them keeps openWithAppList's wait
        // meaningful, since it polls startUpAppList until it is non-null.
        PromotionSdk.startUpAppList = PromotionSdk.exitAppList = PromotionSdk.promotionAppList = null;
        PromotionSdk.isLeaving = PromotionSdk.startDialogShown = false;
        // startCount is reset so the start-up dialog appears on the same start in every test, the
        // second one, as the dialog test shows.
        PromotionSdk.startCount = 0;
        for (int type : new int[] {Sensor.TYPE_ORIENTATION, Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
            shadowOf(sensors).addSensor(ShadowSensor.newInstance(type));
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds, idling the main looper each
     * round so posted results arrive.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The main screen once its app list has loaded from the server. */
    static ActivityController<MainActivity> openWithAppList() throws InterruptedException {
        // setup begins loading the app list, and the wait returns once startUpAppList is set.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> PromotionSdk.startUpAppList != null);
        return controller;
    }

    void send(int type, float... values) {
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(type)).setValues(values).build());
        // 200 ms of looper time lets posted UI updates run before the test reads the views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void showsTheCompassPageAndSwappingToTheLevelPageSwapsTheTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.compassFragment.isResumed());
        // A flat phone heading east: the compass page turns to it.
        send(Sensor.TYPE_ACCELEROMETER, 0f, 0f, 9.81f);
        send(Sensor.TYPE_MAGNETIC_FIELD, -20f, 0f, -40f);
        send(Sensor.TYPE_ORIENTATION, 90f, 0f, 0f);
        assertEquals("90°", ((TextView) activity.findViewById(R.id.tv_degree)).getText().toString());

        // Passing false switches pages without scrolling; the tab backgrounds then swap between
        // the selected and unselected drawables.
        activity.viewPager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.drawable.tab_unselected, shadowOf(activity.compassTab.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.tab_selected, shadowOf(activity.levelTab.getBackground()).getCreatedFromResId());
        // The level page's bubble follows a tilt.
        float flatX = activity.levelRulerFragment.rulerView.getTopLevelX();
        // A roll of 20 in the third orientation value moves the top marker by more than half a
        // pixel.
        send(Sensor.TYPE_ORIENTATION, 0f, 0f, 20f);
        assertNotEquals(flatX, activity.levelRulerFragment.rulerView.getTopLevelX(), 0.5f);

        // Turned, the screen pauses the pages that Android restored and shows.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity turned = controller.get();
        assertTrue(turned.compassFragment.isAdded() && turned.levelRulerFragment.isAdded());
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(turned.levelRulerFragment.sensorListener));
    }

    @Test
    public void startUpDialogShowsTheAppOnTheSecondStartClosesAndLeadsToItsStorePage() throws Exception {
        ActivityController<MainActivity> controller = openWithAppList();
        assertEquals(null, ShadowDialog.getLatestDialog());
        // A full pause-to-resume cycle is the second start, when the dialog appears; the first
        // start shows none.
        controller.pause().stop().restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Flashlight", ((TextView) dialog.findViewById(net.fenvaro.promotionsdk.R.id.tv_title)).getText().toString());
        // The banner is stored in iconDir under the package name plus icon_bannerPath by the time
        // the dialog shows.
        assertTrue(new File(PromotionSdk.iconDir, "com.example.flashlight.icon_bannerPath").exists());
        // Drains the intents already started, so the null checks below see only what the dialog
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // What the pages started on their own (the location permission request).
        }
        // Close dismisses without starting anything; install, below, dismisses and starts a market
        // intent for the app.
        dialog.findViewById(net.fenvaro.promotionsdk.R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        dialog.show();
        dialog.findViewById(net.fenvaro.promotionsdk.R.id.btn_install).performClick();
        assertFalse(dialog.isShowing());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertTrue(store.getData().toString().startsWith("market://details?id=com.example.flashlight"));
    }

    @Test
    public void anAppWithNoBannerGetsTheCardDialogWithItsIcon() throws Exception {
        // Builds a one-app list that has an icon but no banner, served from its own directory by a
        // new server, to reach the card layout.
        File root = new File(app.getCacheDir(), "one-app");
        new File(root, "V3").mkdirs();
        Files.copy(new File("stubs/data/promo/icon/starpuzzle.png").toPath(), new File(root, "star.png").toPath());
        Files.write(new File(root, "V3/ToolAppList.xml").toPath(), ("<apps><app id=\"t\" packageName=\"com.example.starpuzzle\""
                + " title=\"Star Puzzle\" description=\"Slide the stars\" iconUrl=\"star.png\" /></apps>").getBytes());
        // The default server is stopped and replaced, and the field now holds the new one, so
        // tearDown stops the right instance.
        server.stop();
        server = new PromoFileServer(root, 0);
        PromoConfig.baseUrl = server.baseUrl();
        ActivityController<MainActivity> controller = openWithAppList();
        controller.pause().stop().restart().start().resume();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The card layout has no cover view; its icon loads asynchronously, so the test waits for
        // a bitmap drawable.
        assertEquals(null, dialog.findViewById(net.fenvaro.promotionsdk.R.id.iv_cover));
        assertEquals("Slide the stars", ((TextView) dialog.findViewById(net.fenvaro.promotionsdk.R.id.tv_description)).getText().toString());
        ImageView icon = dialog.findViewById(net.fenvaro.promotionsdk.R.id.iv_icon);
        waitFor(() -> icon.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void leavingShowsTheTipAndFinishes() {
        // With isLeaving set before creation, MainActivity shows a tip popup, then closes it and
        // finishes once 1.5 seconds of looper time pass.
        PromotionSdk.isLeaving = true;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        PopupWindow tip = shadowOf(app).getLatestPopupWindow();
        assertTrue(tip.isShowing());
        assertTrue(((TextView) tip.getContentView()).getText().toString().startsWith("You're leaving "));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(tip.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheExitDialogUnlessLandscapeOrEveryAppIsInstalled() throws Exception {
        MainActivity activity = openWithAppList().get();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // With apps left to promote, back shows the exit dialog fragment and keeps the activity
        // open.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag(ExitBottomDialog.TAG).isVisible());
        assertFalse(activity.isFinishing());

        // Installing both listed packages leaves nothing to promote, so back finishes at once.
        for (String packageName : new String[] {"com.example.flashlight", "com.example.soundmeter"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        activity = openWithAppList().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // Back in landscape also finishes the activity.
        RuntimeEnvironment.setQualifiers("+land");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theDailySyncLoadsTheGiftsThatTheBadgeCountsAndOpens() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A successful sync stores a future tomorrow_time, so polling on it shows that the gift
        // list has arrived.
        waitFor(() -> PreferenceManager.getDefaultSharedPreferences(app).getLong("tomorrow_time", 0) > System.currentTimeMillis());
        // runVisibleFragments refreshes the shown pages, so the badge counts the synced list of 3
        // gifts.
        activity.runVisibleFragments();
        assertEquals("3", activity.compassFragment.giftBadgeView.countView.getText().toString());
        activity.compassFragment.giftBadgeView.performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GiftListActivity.class.getName(), intent.getComponent().getClassName());

        // A due sync that can't reach the server leaves the time due; the badge keeps the cached list.
        server.stop();
        // A tomorrow_time of 0 makes the sync due again, and the cached statics are cleared so the
        // new activity must start its own sync.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("tomorrow_time", 0).commit();
        PromoConfig.sharedPreferences = null;
        PromoConfig.gifts = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        CountDownLatch synced = new CountDownLatch(1);
        // The latch task is queued behind the sync on the same executor, so its count-down signals
        // that the sync has run; the wait gives up after 30 seconds.
        PromotionSdk.syncManager.executors.executor.execute(synced::countDown);
        assertTrue(synced.await(30, TimeUnit.SECONDS));
        // The failed sync left tomorrow_time at 0, so it is still due.
        assertEquals(0, PreferenceManager.getDefaultSharedPreferences(app).getLong("tomorrow_time", -1));
        activity.runVisibleFragments();
        // The badge still shows 3, taken from the list the first sync cached.
        assertEquals("3", activity.compassFragment.giftBadgeView.countView.getText().toString());
    }
}
