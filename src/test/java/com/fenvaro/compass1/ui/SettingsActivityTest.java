/*
 * Drives the settings screen under Robolectric through its bound views and checks each change
 * twice: once in the default SharedPreferences, and once in what this screen, a dialog or a
 * follow-on screen shows. Every test builds a fresh activity through open(). setUp first clears
 * androidx's cached view-model factory through CompassActivityTest, so view models use this test's
 * Application. Dialogs are found in the support fragment manager under their class name as tag.
 * next() takes the next recorded start intent, so successive calls walk through the starts in the
 * order the clicks made them.
 */
package com.fenvaro.compass1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;

import com.fenvaro.compass1.ui.compass.CompassActivity;
import com.fenvaro.compass1.ui.compass.CompassActivityTest;
import com.fenvaro.compass1.ui.sensors.SensorsActivity;

import app.ui.dialog.LocationProviderDialog;
import databinding.ActivitySettingsBinding;
import dialogs.CoordinatesFormatDialog;
import net.fenvaro.android.xmlparser.PrivacyActivity;
import net.fenvaro.android.xmlparser.feedback.FeedbackActivity;
import net.fenvaro.android.xmlparser.gift.GiftWithGameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tools.compass.bubblelevel.R;

/** The other version's settings screen, started by name. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    final Application app = RuntimeEnvironment.getApplication();
    /**
     * This is the test application's default preference store; every key the tests assert is read
     * from here right after the click that should write it.
     */
    final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void setUp() throws Exception {
        CompassActivityTest.freshViewModels();
    }

    SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    String next(SettingsActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void turningTheMagneticFieldOffIsStoredAndHidesItOnTheCompassScreen() {
        SettingsActivity activity = open();
        ActivitySettingsBinding binding = activity.getBinding();
        assertTrue(binding.showMagneticCb.isChecked());
        // The click goes to the whole row layout; the two checks after it show that this both
        // unchecks the box and writes the preference.
        binding.showMagneticLayout.performClick();
        assertFalse(binding.showMagneticCb.isChecked());
        // The fallback passed to getBoolean is true, so reading false proves that a false value
        // was actually stored.
        assertFalse(preferences.getBoolean("show_magnetic_field", true));

        // The compass screen is built only after the write, so it sees the stored false when it
        // creates its views and hides both strength texts.
        CompassActivity compass = Robolectric.buildActivity(CompassActivity.class).setup().get();
        assertEquals(View.GONE, compass.getBinding().strengthTv.getVisibility());
        assertEquals(View.GONE, compass.getBinding().strengthValueTv.getVisibility());
    }

    @Test
    public void turningTheLocationOffDimsItsRowsAndStopsTheirClicks() {
        SettingsActivity activity = open();
        ActivitySettingsBinding binding = activity.getBinding();
        binding.mobileLocationServicesLayout.performClick();
        assertFalse(preferences.getBoolean("mobile_location_services", true));
        // A delta of 0 demands exactly 0.5, the dimmed alpha the row takes once location services
        // are turned off.
        assertEquals(0.5f, binding.coordinatesFormatLayout.getAlpha(), 0f);
        binding.coordinatesFormatLayout.performClick();
        // No CoordinatesFormatDialog under its class-name tag means the click on the dimmed row
        // opened nothing.
        assertEquals(null, activity.getSupportFragmentManager().findFragmentByTag(CoordinatesFormatDialog.class.getName()));
    }

    @Test
    public void degreesAndMinutesChosenInTheDialogAreStoredAndShown() {
        SettingsActivity activity = open();
        // With no coordinates_format stored, the row shows the degrees-minutes-seconds label.
        assertEquals(activity.getString(R.string.compass_coordinates_format_dms), activity.getBinding().coordinatesFormatValueTv.getText().toString());
        activity.getBinding().coordinatesFormatLayout.performClick();
        CoordinatesFormatDialog dialog = (CoordinatesFormatDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(CoordinatesFormatDialog.class.getName());
        dialog.requireView().findViewById(R.id.dm_rb).performClick();
        // Running the main looper lets the posted fragment work and the preference update finish
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The fallback is 2, so reading 1 proves the dialog stored degrees and minutes as 1; the
        // compass test relies on the same value.
        assertEquals(1, preferences.getInt("coordinates_format", 2));
        assertEquals(activity.getString(R.string.compass_coordinates_format_dm), activity.getBinding().coordinatesFormatValueTv.getText().toString());
        assertFalse(dialog.isAdded());
    }

    @Test
    public void theFusedProviderChosenInTheDialogIsStoredAndShown() {
        SettingsActivity activity = open();
        activity.getBinding().locationProviderLayout.performClick();
        LocationProviderDialog dialog = (LocationProviderDialog) activity.getSupportFragmentManager()
                .findFragmentByTag(LocationProviderDialog.class.getName());
        assertTrue(((android.widget.RadioButton) dialog.requireView().findViewById(R.id.android_location_provider_rb)).isChecked());
        dialog.requireView().findViewById(R.id.fused_location_provider_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Clicking the fused row layout, not its radio button, is enough to store the provider
        // name "Fused".
        assertEquals("Fused", preferences.getString("location_provider", null));
        assertEquals(activity.getString(R.string.compass_location_provider_fused), activity.getBinding().locationProviderValueTv.getText().toString());
    }

    @Test
    public void theRowsOpenTheSensorsPrivacyFeedbackAndMoreAppsScreens() {
        SettingsActivity activity = open();
        activity.getBinding().sensorsLayout.performClick();
        assertEquals(SensorsActivity.class.getName(), next(activity));
        activity.getBinding().privacyPolicyLayout.performClick();
        // Each getNextStartedActivity call consumes one recorded start, so this intent is the one
        // from the privacy click and not the sensors start read above.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyActivity.class.getName(), privacy.getComponent().getClassName());
        assertEquals("https://privacy.example/policy", privacy.getStringExtra("privacy_url"));
        activity.getBinding().feedbackLayout.performClick();
        Intent feedback = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The fallback is 0, so reading 2 shows the feedback screen received an explicit ui_mode
        // extra.
        assertEquals(2, feedback.getIntExtra("ui_mode", 0));
        activity.getBinding().moreAppLayout.performClick();
        assertEquals(GiftWithGameActivity.class.getName(), next(activity));
        activity.getBinding().rateLayout.performClick();
        // The rate row starts a market details intent for the app's package; the test reads its
        // data string rather than a component.
        assertEquals("market://details?id=tools.compass.bubblelevel", shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
