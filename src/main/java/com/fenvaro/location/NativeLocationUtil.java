/*
 * One instance runs one registration at a time. Both register and registerOnlyNetwork go through
 * start, which ends any earlier registration, stores the listener and arms the timeout. Two
 * provider listeners receive fixes on the main looper and hand each fix to ThreadExecutorUtil for
 * an address lookup; the result comes back through mHandler. mListener marks the live
 * registration: unregister clears it and every callback checks it first, so nothing reaches a
 * listener after its registration ends. mHasFix is set by the first fix and decides whether the
 * timeout reports failure.
 */
package com.fenvaro.location;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Location through the platform's LocationManager: GPS and network providers (or the network
 * provider alone), updates at most every interval ms, listening for timeout ms. Each fix is
 * geocoded on a background thread where the platform has a Geocoder, then handed on on the main
 * thread. When the time is up without a fix, the listener is told that location failed.
 */
public class NativeLocationUtil {
    /**
     * Both the timeout and each looked-up fix run on the main thread through this handler.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private LocationManager mLocationManager;
    private Geocoder mGeocoder;
    private OnLocationChangeListener mListener;
    /**
     * Only the next start resets this to false; unregister leaves it unchanged.
     */
    private boolean mHasFix;

    private final android.location.LocationListener mGpsListener = new ProviderListener(true);
    private final android.location.LocationListener mNetworkListener = new ProviderListener(false);

    /**
     * The listener and mHasFix are read before unregister clears the listener. The timeout ends
     * listening even after a fix. With timeout 10000 and interval 2000, updates come at most every
     * 2 s for 10 s. Listening then stops silently if a fix came, or ends in onNativeLocationFailed
     * if none did.
     */
    private final Runnable mTimeout = new Runnable() {
        @Override
        public void run() {
            OnLocationChangeListener listener = mListener;
            boolean hasFix = mHasFix;
            unregister();
            if (listener != null && !hasFix) {
                listener.onNativeLocationFailed();
            }
        }
    };

    public void register(WeakReference<Activity> activity, int timeout, int interval, OnLocationChangeListener listener) {
        start(activity, timeout, interval, listener, true);
    }

    public void registerOnlyNetwork(WeakReference<Activity> activity, int timeout, int interval, OnLocationChangeListener listener) {
        start(activity, timeout, interval, listener, false);
    }

    private void start(WeakReference<Activity> activityRef, int timeout, int interval, OnLocationChangeListener listener, boolean withGps) {
        // Any earlier registration is closed first, and its listener gets no failure callback for
        // being replaced.
        unregister();
        Activity activity = activityRef.get();
        // The activity is gone, so failure is reported at once, before anything is stored, and no
        // timeout is posted.
        if (activity == null) {
            listener.onNativeLocationFailed();
            return;
        }
        mLocationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        // Without a Geocoder, each fix is passed on with a null address.
        mGeocoder = Geocoder.isPresent() ? new Geocoder(activity) : null;
        mListener = listener;
        mHasFix = false;
        try {
            // A provider that is off is skipped, and registerOnlyNetwork always skips GPS. If
            // nothing is requested, the timeout still fires and reports failure.
            if (withGps && mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                // The interval is the minimum time between updates, and the minimum distance 0
                // means no movement is needed. Callbacks run on the main looper, the same thread
                // as mHandler, so mListener and mHasFix are only touched there.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, 0, mGpsListener, Looper.getMainLooper());
            }
            if (mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, 0, mNetworkListener, Looper.getMainLooper());
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // A SecurityException (no location permission) or an IllegalArgumentException (unknown
            // provider) first removes any request already made. Failure is then reported
            // synchronously.
            unregister();
            listener.onNativeLocationFailed();
            return;
        }
        // The timeout is armed only after both requests succeeded.
        mHandler.postDelayed(mTimeout, timeout);
    }

    public void unregister() {
        // Clearing mListener also makes any address lookup still running be discarded when its
        // result comes back.
        mHandler.removeCallbacks(mTimeout);
        mListener = null;
        // This is null until a start gets past the activity check.
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mGpsListener);
            mLocationManager.removeUpdates(mNetworkListener);
        }
    }

    private final class ProviderListener implements android.location.LocationListener {
        /**
         * This is passed on as isGPS, so the listener can tell which provider gave the fix.
         */
        private final boolean isGps;

        ProviderListener(boolean isGps) {
            this.isGps = isGps;
        }

        @Override
        public void onLocationChanged(final Location location) {
            // Both values are read on the main looper, so a later unregister does not change what
            // this lookup holds.
            final OnLocationChangeListener listener = mListener;
            final Geocoder geocoder = mGeocoder;
            if (listener == null) {
                return;
            }
            // This is set before the lookup finishes. A timeout that fires during the lookup
            // therefore reports no failure, and it still drops the late result through the check
            // below.
            mHasFix = true;
            ThreadExecutorUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    Address address = null;
                    if (geocoder != null) {
                        try {
                            // At most one result is asked for. A lookup error is logged and leaves
                            // the address null, so the fix is still delivered.
                            List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                            if (addresses != null && !addresses.isEmpty()) {
                                address = addresses.get(0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    final LocationAddress locationAddress = new LocationAddress(location, address);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dropped when this registration was closed while the address was looked up.
                            if (mListener == listener) {
                                listener.onNativeLocationChanged(locationAddress, isGps);
                            }
                        }
                    });
                }
            });
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            // This is forwarded only while the registration is live.
            if (mListener != null) {
                mListener.onNativeStatusChanged(provider, status, extras);
            }
        }

        /**
         * Turning a provider on or off is ignored here; it changes neither the requests nor the
         * timeout.
         */
        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    }

    /**
     * onNativeLocationChanged can come many times per registration, once per delivered fix from
     * either provider. onNativeLocationFailed comes at most once per start, and no callback
     * follows it.
     */
    public interface OnLocationChangeListener {
        void onNativeLocationChanged(LocationAddress locationAddress, boolean isGPS);

        void onNativeStatusChanged(String provider, int status, Bundle extras);

        void onNativeLocationFailed();
    }
}
