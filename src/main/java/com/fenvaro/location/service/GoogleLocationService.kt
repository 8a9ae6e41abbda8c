/*
 * Runs an unbound Android service that requests high-accuracy fused location updates every 100 ms
 * and re-sends system location-provider change broadcasts as in-process local broadcasts. onCreate
 * builds the provider client, the request and the callback listener, and registers the provider
 * receiver. onStartCommand requests updates again and starts the handler thread. onDestroy removes
 * the updates, unregisters the receiver and quits the thread.
 */
package com.fenvaro.location.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.LocationManager
import android.os.Build
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import callback.LocationCallbackListener
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import compat.ReceiverCompat
import utils.PermissionUtils

@SuppressLint("MissingPermission")
class GoogleLocationService : Service(){

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    lateinit var fusedLocationProviderClient: FusedLocationProviderClient
    lateinit var locationRequest: LocationRequest
    lateinit var locationCallback: LocationCallbackListener
    lateinit var handlerThread: HandlerThread
    /**
     * The filter starts with PROVIDERS_CHANGED_ACTION, and onCreate adds ACTION_PROVIDER_CHANGED,
     * so the receiver hears both actions.
     */
    private val providerChangeFilter = IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
    lateinit var providerReceiver: BroadcastReceiver

    /**
     * Set it to receive location change update frequency values in milliseconds
     */
    private val intervalMillis = 100L

    /**
     * Without location permission this does nothing. Otherwise updates are registered only after
     * the lastLocation task succeeds, so if that task fails, this call requests no updates.
     */
    fun requestLocationUpdates() {
        if (PermissionUtils.hasLocationPermission(applicationContext)) {
            // once the last known location is available, start receiving updates
            fusedLocationProviderClient.lastLocation.addOnSuccessListener {
                fusedLocationProviderClient.requestLocationUpdates(locationRequest,locationCallback,Looper.getMainLooper())
            }
        }
    }

    override fun onCreate() {
        super.onCreate()
        handlerThread = HandlerThread("location_thread")
        fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(applicationContext)
        locationRequest = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMillis)
            .setMinUpdateIntervalMillis(intervalMillis).build()
        requestLocationUpdates()
        locationCallback = LocationCallbackListener(this)

        providerChangeFilter.addAction(Intent.ACTION_PROVIDER_CHANGED)
        // Each received system action goes out as a local broadcast with action "provider" and the
        // original action string in the "location_provider" extra.
        providerReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                val broadcastIntent = Intent()
                broadcastIntent.action = "provider"
                broadcastIntent.putExtra("location_provider",intent?.action)
                LocalBroadcastManager.getInstance(baseContext).sendBroadcast(broadcastIntent)
            }
        }
        // On TIRAMISU and above, registration goes through ReceiverCompat, and every older level
        // calls registerReceiver directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.register(this, providerReceiver, providerChangeFilter)
            } else {
                registerReceiver(providerReceiver, providerChangeFilter)
            }
        } else {
            registerReceiver(providerReceiver, providerChangeFilter)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fusedLocationProviderClient.removeLocationUpdates(locationCallback)
        // Unregistering a receiver that is not registered throws IllegalArgumentException, and
        // catching it lets onDestroy still quit the thread.
        try {
            unregisterReceiver(providerReceiver)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        handlerThread.quitSafely()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        requestLocationUpdates()
        // A HandlerThread can be started only once, so later start commands skip start().
        if (!handlerThread.isAlive) {
            handlerThread.start()
        }
        // START_REDELIVER_INTENT asks the system to restart the service after a kill and redeliver
        // the last intent.
        return START_REDELIVER_INTENT
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }
}
