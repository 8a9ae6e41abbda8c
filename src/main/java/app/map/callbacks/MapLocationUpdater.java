/*
 * Writes a location reading into MapActivity's state and views, or asks the activity for a new
 * reading. For a Location or a LocationResult, it stores currentLatLng and fills the paired
 * latitude and longitude views and both accuracy views. It also shows elevation in metres and
 * feet, speed in km/h, and a location line that depends on network state. Only the Location branch
 * recentres the map, and only the LocationResult branch can show an address.
 */
package app.map.callbacks;

import android.app.Application;
import android.location.Address;
import android.location.Location;
import android.widget.TextView;

import com.fenvaro.compass1.ui.MapActivity;
import com.google.android.gms.maps.model.LatLng;

import java.text.DecimalFormat;

import app.dispatch.CoordinateFormatter;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import location.LocationResult;
import numbers.NumberFormats;
import utils.NetworkUtils;
import tools.compass.bubblelevel.R;

/**
 * One-argument callback on MapActivity, where kind decides how obj is read. Kind 0 expects a
 * String and requests a new location. Kind 1 expects a Location. Any other kind expects a
 * LocationResult that carries a location and an address.
 */
public final class MapLocationUpdater extends Lambda implements Function1 {
    // Selects which of the callbacks in invoke() this instance runs
    public final int kind;
    public final MapActivity activity;

    public MapLocationUpdater(MapActivity mapActivity, int kind) {
        super(1);
        this.kind = kind;
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        MapActivity mapActivity = this.activity;
        // i is a flag read only by the default branch. It starts at 1 and drops to 0 only when the
        // first address line is non-empty, the one case where the address is displayed.
        int i = 1;
        switch (this.kind) {
            case 0:
                String string = (String) obj;
                int i2 = MapActivity.DEFAULT_STATE;
                // The String's value is ignored; any value just triggers a new location request.
                mapActivity.requestLocationUpdate();
                return unit;
            case 1:
                Location location = (Location) obj;
                // Unlike the default branch, this one follows the stored position with
                // moveCameraToLocation.
                mapActivity.currentLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapActivity.moveCameraToLocation(mapActivity);
                TextView textView = mapActivity.getBinding().latitudeTv;
                Application application = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application, "getApplication(...)");
                // Each view of a pair gets identical text, formatted separately; getApplication()
                // is null-checked each time before it is handed to CoordinateFormatter.
                textView.setText(CoordinateFormatter.formatLatitude(application, location.getLatitude()));
                TextView textView2 = mapActivity.getBinding().latitude2Tv;
                Application application2 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application2, "getApplication(...)");
                textView2.setText(CoordinateFormatter.formatLatitude(application2, location.getLatitude()));
                TextView textView3 = mapActivity.getBinding().longitudeTv;
                Application application3 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application3, "getApplication(...)");
                textView3.setText(CoordinateFormatter.formatLongitude(application3, location.getLongitude()));
                TextView textView4 = mapActivity.getBinding().longitude2Tv;
                Application application4 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application4, "getApplication(...)");
                textView4.setText(CoordinateFormatter.formatLongitude(application4, location.getLongitude()));
                TextView textView5 = mapActivity.getBinding().locationAccuracyTv;
                // locationAccuracyTv shows "± " plus the value plus 'm', and accuracyTv below
                // shows the same value plus 'm' with no prefix; getAccuracy() is in metres.
                StringBuilder sb = new StringBuilder("± ");
                DecimalFormat decimalFormat = NumberFormats.decimalFormat;
                sb.append(NumberFormats.format(location.getAccuracy(), 2));
                sb.append('m');
                textView5.setText(sb.toString());
                mapActivity.getBinding().accuracyTv.setText(NumberFormats.format(location.getAccuracy(), 2) + 'm');
                // Metres to feet
                double altitudeFeet = location.getAltitude() * 3.28084d;
                String string2 = mapActivity.getString(R.string.compass_unit_meters, NumberFormats.decimalFormat.format(Double.valueOf(location.getAltitude())));
                String string3 = mapActivity.getString(R.string.compass_unit_feet, NumberFormats.decimalFormat.format(Double.valueOf(altitudeFeet)));
                // The text is the metres string, a space, and the feet string in parentheses.
                mapActivity.getBinding().elevationTv.setText(string2 + " (" + string3 + ')');
                // m/s to km/h
                mapActivity.getBinding().speedTv.setText(NumberFormats.format(((double) ((float) location.getSpeed())) * 3.6d, 2) + "km/h");
                // Kind 1 carries no address, so with a network the text is
                // compass_failed_get_location, and without one it is compass_no_network_state.
                mapActivity.getBinding().locationTv.setText(NetworkUtils.isNetworkAvailable(mapActivity) ? mapActivity.getString(R.string.compass_failed_get_location) : mapActivity.getString(R.string.compass_no_network_state));
                return unit;
            default:
                LocationResult locationResult = (LocationResult) obj;
                // The default branch stores the position but never moves the camera.
                mapActivity.currentLatLng = new LatLng(locationResult.location.getLatitude(), locationResult.location.getLongitude());
                Location location2 = locationResult.location;
                TextView textView6 = mapActivity.getBinding().latitudeTv;
                Application application5 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application5, "getApplication(...)");
                textView6.setText(CoordinateFormatter.formatLatitude(application5, location2.getLatitude()));
                TextView textView7 = mapActivity.getBinding().latitude2Tv;
                Application application6 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application6, "getApplication(...)");
                textView7.setText(CoordinateFormatter.formatLatitude(application6, location2.getLatitude()));
                TextView textView8 = mapActivity.getBinding().longitudeTv;
                Application application7 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application7, "getApplication(...)");
                textView8.setText(CoordinateFormatter.formatLongitude(application7, location2.getLongitude()));
                TextView textView9 = mapActivity.getBinding().longitude2Tv;
                Application application8 = mapActivity.getApplication();
                Intrinsics.checkNotNullExpressionValue(application8, "getApplication(...)");
                textView9.setText(CoordinateFormatter.formatLongitude(application8, location2.getLongitude()));
                TextView textView10 = mapActivity.getBinding().locationAccuracyTv;
                StringBuilder sb2 = new StringBuilder("± ");
                DecimalFormat decimalFormat2 = NumberFormats.decimalFormat;
                sb2.append(NumberFormats.format(location2.getAccuracy(), 2));
                sb2.append('m');
                textView10.setText(sb2.toString());
                mapActivity.getBinding().accuracyTv.setText(NumberFormats.format(location2.getAccuracy(), 2) + 'm');
                mapActivity.getBinding().elevationTv.setText(location2.getSpeed() + "m");
                // Metres to feet
                double altitudeFeet2 = location2.getAltitude() * 3.28084d;
                String string4 = mapActivity.getString(R.string.compass_unit_meters, NumberFormats.decimalFormat.format(Double.valueOf(location2.getAltitude())));
                String string5 = mapActivity.getString(R.string.compass_unit_feet, NumberFormats.decimalFormat.format(Double.valueOf(altitudeFeet2)));
                mapActivity.getBinding().elevationTv.setText(string4 + " (" + string5 + ')');
                // m/s to km/h
                mapActivity.getBinding().speedTv.setText(NumberFormats.format(((double) ((float) location2.getSpeed())) * 3.6d, 2) + "km/h");
                TextView textView11 = mapActivity.getBinding().locationTv;
                // There are three outcomes. No network gives compass_no_network_state; a network
                // with a null or empty first address line gives compass_failed_get_location;
                // otherwise that line is shown.
                if (NetworkUtils.isNetworkAvailable(mapActivity)) {
                    Address address = locationResult.address;
                    // getAddressLine returns null when the Address has no line at that index,
                    // which is why null is tested before length.
                    String addressLine = address.getAddressLine(0);
                    if (addressLine != null) {
                        // Example: a line of length 0 leaves i at 1 and falls through to the
                        // failure text; any longer line sets i to 0 and is displayed.
                        if (addressLine.length() != 0) {
                            i = 0;
                        }
                        if (i == 0) {
                            addressLine = address.getAddressLine(0);
                            textView11.setText(addressLine);
                            return unit;
                        }
                    }
                    addressLine = mapActivity.getString(R.string.compass_failed_get_location);
                    textView11.setText(addressLine);
                    return unit;
                }
                string = mapActivity.getString(R.string.compass_no_network_state);
                textView11.setText(string);
                return unit;
        }
    }
}
