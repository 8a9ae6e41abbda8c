package com.fenvaro.location;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import tools.compass.bubblelevel.R;

/**
 * Settings of the location helper: the two tip texts of its warning dialogs (kept while the app
 * runs), the user's refusal of the location permission (kept in preferences), and the base address
 * of the reverse-geocode API that requestNetworkHazyAddress calls (from the string resource
 * geocode_base_url unless it was set before).
 */
public final class LocationSettingConfigure {
    private static final String KEY_REFUSED_LOCATION = "refused_location";
    private static SharedPreferences preferences;
    private static String locationServiceTips;
    private static String locationPerssionTips;
    public static String geocodeBaseUrl;

    public static void init(Application application) {
        preferences = application.getSharedPreferences("location_setting", Context.MODE_PRIVATE);
        if (geocodeBaseUrl == null) {
            geocodeBaseUrl = application.getString(R.string.geocode_base_url);
        }
    }

    public static String getLocationServiceTips() {
        return locationServiceTips;
    }

    public static void setLocationServiceTips(String tips) {
        locationServiceTips = tips;
    }

    public static String getLocationPerssionTips() {
        return locationPerssionTips;
    }

    public static void setLocationPerssionTips(String tips) {
        locationPerssionTips = tips;
    }

    public static boolean isRefusedLocation() {
        return preferences != null && preferences.getBoolean(KEY_REFUSED_LOCATION, false);
    }

    public static void setRefusedLocation(boolean refused) {
        if (preferences != null) {
            preferences.edit().putBoolean(KEY_REFUSED_LOCATION, refused).apply();
        }
    }
}
