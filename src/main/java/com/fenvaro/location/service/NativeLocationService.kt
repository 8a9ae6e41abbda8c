package com.fenvaro.location.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import utils.PermissionUtils

/**
 * The "Android" location provider: the platform's GPS and network providers. Each fix goes out as
 * a local "location" broadcast, each provider turned on or off as a "provider" broadcast, as
 * GoogleLocationService does for the fused provider.
 */
@SuppressLint("MissingPermission")
class NativeLocationService : Service(), LocationListener {
    private lateinit var locationManager: LocationManager

    override fun onCreate() {
        super.onCreate()
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
    }

    /** Each start asks again for updates from every provider that is on, while the permission is held. */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (PermissionUtils.hasLocationPermission(this)) {
            locationManager.removeUpdates(this)
            for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
                if (locationManager.allProviders.contains(provider)) {
                    locationManager.requestLocationUpdates(provider, 1000L, 0f, this, Looper.getMainLooper())
                }
            }
        }
        return START_REDELIVER_INTENT
    }

    override fun onLocationChanged(location: Location) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("location").putExtra("location", location))
    }

    override fun onProviderEnabled(provider: String) = sendProvider(provider)

    override fun onProviderDisabled(provider: String) = sendProvider(provider)

    private fun sendProvider(provider: String) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("provider").putExtra("location_provider", provider))
    }

    @Deprecated("Deprecated in Java")
    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
    }

    override fun onDestroy() {
        super.onDestroy()
        locationManager.removeUpdates(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
