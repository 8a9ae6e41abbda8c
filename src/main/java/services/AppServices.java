package services;

import location.LocationProviderManager;

/** The settings class (preferences.AppServices), reached through manager, under the coordinates dialog's name. */
public final class AppServices {
    public static final LocationProviderManager manager = new LocationProviderManager();
}
