package com.fenvaro.location;

/**
 * What LocationUtils tells the page about a location run. The log, timeout and no-permission
 * callbacks have empty bodies, so a page overrides only what it shows.
 */
public abstract class LocationListener {

    public void onLocationLog(String log) {
    }

    public abstract void onLocationStart();

    public abstract void onLocatedSuccess(LocationAddress locationAddress);

    public abstract void onHazyLocationName(String name);

    public abstract void onLocatedFailed();

    public void onTimeout() {
    }

    public void onNoPermission() {
    }
}
