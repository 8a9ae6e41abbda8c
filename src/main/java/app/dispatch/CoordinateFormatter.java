package app.dispatch;

import android.content.Context;

import java.util.Locale;

import preferences.AppServices;

/**
 * Latitude and longitude as text, in the format of the "coordinates_format" setting: 0 decimal
 * degrees (51.50740° N), 1 degrees and minutes (51°30.444′ N), anything else, the default 2,
 * degrees, minutes and seconds (51°30′26.6″ N).
 */
public final class CoordinateFormatter {

    public static String formatLatitude(Context context, double latitude) {
        return format(context, latitude) + (latitude < 0 ? " S" : " N");
    }

    public static String formatLongitude(Context context, double longitude) {
        return format(context, longitude) + (longitude < 0 ? " W" : " E");
    }

    static String format(Context context, double value) {
        int format = AppServices.getInstance(context).getPreferences().getInt("coordinates_format", 2);
        double degrees = Math.abs(value);
        if (format == 0) {
            return String.format(Locale.US, "%.5f°", degrees);
        }
        int whole = (int) degrees;
        double minutes = (degrees - whole) * 60;
        if (format == 1) {
            return String.format(Locale.US, "%d°%.3f′", whole, minutes);
        }
        return String.format(Locale.US, "%d°%d′%.1f″", whole, (int) minutes, (minutes - (int) minutes) * 60);
    }
}
