/*
 * Checks CoordinateFormatter's output styles under Robolectric by writing the coordinates_format
 * setting to the default preferences before each call. Negative latitudes read as S and negative
 * longitudes as W.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinateFormatterTest {
    final Application app = RuntimeEnvironment.getApplication();

    void format(int format) {
        // commit writes the setting synchronously, so the next format call reads it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putInt("coordinates_format", format).commit();
    }

    @Test
    public void degreesMinutesAndSecondsByDefaultWithTheHemisphere() {
        // -33.5625 gives 33 degrees, then 0.5625 × 60 = 33.75 minutes, and 0.75 × 60 = 45.0
        // seconds.
        assertEquals("33°33′45.0″ S", CoordinateFormatter.formatLatitude(app, -33.5625));
        assertEquals("18°22′30.0″ E", CoordinateFormatter.formatLongitude(app, 18.375));
        // Format 7 still gives degrees, minutes and seconds. A zero latitude is marked N.
        format(7);
        assertEquals("0°0′0.0″ N", CoordinateFormatter.formatLatitude(app, 0));
    }

    @Test
    public void decimalDegrees() {
        format(0);
        assertEquals("51.50740° N", CoordinateFormatter.formatLatitude(app, 51.5074));
        assertEquals("122.41940° W", CoordinateFormatter.formatLongitude(app, -122.4194));
    }

    @Test
    public void degreesAndDecimalMinutes() {
        format(1);
        // 0.5074 × 60 = 30.444 minutes.
        assertEquals("51°30.444′ N", CoordinateFormatter.formatLatitude(app, 51.5074));
        assertEquals("0°7.668′ W", CoordinateFormatter.formatLongitude(app, -0.1278));
    }
}
