/*
 * Turns local broadcasts from the location services into LiveData the UI can observe, and starts
 * or stops whichever location service the saved provider setting names. init registers one
 * receiver for the "location" and "provider" actions. Each fix is saved to the preferences as
 * latitude and longitude strings, posted to locationData, then reverse-geocoded on the IO
 * dispatcher, ending in either addressData or addressNotFoundData. Provider broadcasts post the
 * provider name in upper case. onCleared unregisters the same receiver, and start and stop both do
 * nothing while location is disabled in the settings.
 */
package com.fenvaro.compass1.viewmodel

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Geocoder
import android.location.Location
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvaro.location.service.GoogleLocationService
import com.fenvaro.location.service.NativeLocationService
import kotlinx.coroutines.launch
import preferences.AppServices
import kotlinx.coroutines.Dispatchers
import location.LocationResult
import java.util.Locale

/**
 * The application is kept as a property, so the receiver, onCleared and the service methods all
 * share one context that outlives any activity.
 */
class LocationViewModel(private val application: Application) : AndroidViewModel(application) {
    private val locationLiveData = MutableLiveData<Location>()
    private val latitudeLiveData = MutableLiveData<Any>()
    private val longitudeLiveData = MutableLiveData<Any>()
    private val statusLiveData = MutableLiveData<Any>()
    private val providerLiveData = MutableLiveData<String>()
    /**
     * One Geocoder serves the view model's whole life and is called from the IO coroutine for each
     * fix; addresses come in the device's default locale.
     */
    val geocoder = Geocoder(application, Locale.getDefault())
    private val addressResults = MutableLiveData<LocationResult>()
    private val addressLookupEnded = MutableLiveData<String>()

    /** Each location fix. */
    val locationData: LiveData<Location> get() = locationLiveData
    /** A fix with the address found for it. */
    val addressData: LiveData<LocationResult> get() = addressResults
    /** The address lookup of a fix found none. */
    val addressNotFoundData: LiveData<String> get() = addressLookupEnded
    /** A location provider was turned on or off. */
    val providerData: LiveData<String> get() = providerLiveData
    val statusData: LiveData<Any> get() = statusLiveData

    /** The receiver that init registers; onCleared unregisters it. */
    private val receiver: BroadcastReceiver

    /**
     * Registration happens at construction, so broadcasts arrive from the moment the view model
     * exists until onCleared.
     */
    init {
        val intentFilter = IntentFilter().apply {
            addAction("location")
            addAction("provider")
        }
        val broadcastReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                if (intent == null) return
                when (intent.action) {
                    "location" -> {
                        // From TIRAMISU on, the typed getParcelableExtra is used, and the untyped
                        // form before that; a missing or null extra ends handling with nothing
                        // saved or posted.
                        val location = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            intent.getParcelableExtra("location", Location::class.java)
                        } else {
                            intent.getParcelableExtra<Location>("location")
                        } ?: return

                        // Coordinates are stored as decimal strings, so a latitude of 48.5 becomes
                        // "48.5"; each put is applied through its own editor.
                        AppServices.getInstance(application).apply {
                            getPreferences().edit().putString("location_latitude", location.latitude.toString()).apply()
                            getPreferences().edit().putString("location_longitude", location.longitude.toString()).apply()
                        }

                        // The geocoder call can block on I/O, so it runs off the main thread, and
                        // results go out through postValue because setValue is only allowed on the
                        // main thread.
                        viewModelScope.launch(Dispatchers.IO) {
                            // This is posted before the lookup, so observers get the fix even when
                            // no address ever comes.
                            locationLiveData.postValue(location)
                            // Then the address of the fix, where the geocoder finds one.
                            val address = try {
                                // At most one result is requested and only the first is used; a
                                // null list, an empty list or any exception from the lookup all
                                // count as no address.
                                @Suppress("DEPRECATION")
                                geocoder.getFromLocation(location.latitude, location.longitude, 1)?.firstOrNull()
                            } catch (e: Exception) {
                                null
                            }
                            // With no address, the fix's toString() goes to addressNotFoundData in
                            // place of an address.
                            if (address != null) {
                                addressResults.postValue(LocationResult(location, address))
                            } else {
                                addressLookupEnded.postValue(location.toString())
                            }
                        }
                    }
                    "provider" -> {
                        // The name is upper-cased in the default locale, so "gps" becomes "GPS"; a
                        // missing extra posts null.
                        providerLiveData.postValue(
                            intent.getStringExtra("location_provider")?.uppercase(Locale.getDefault())
                        )
                    }
                }
            }
        }
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(application).registerReceiver(broadcastReceiver, intentFilter)
        receiver = broadcastReceiver
    }

    override fun onCleared() {
        // Must be the exact receiver registered in init, or it would go on receiving broadcasts
        // and holding this view model after it is cleared.
        LocalBroadcastManager.getInstance(application).unregisterReceiver(receiver)
    }

    /**
     * Both calls read the provider setting afresh, so the service started is the one the setting
     * names at this moment.
     */
    fun restartLocationService() {
        stopLocationService()
        startLocationService()
    }

    fun startLocationService() {
        // Nothing happens while location is disabled; only "Android" and "Fused" start a service,
        // and any other provider value starts none.
        if (AppServices.getInstance(application).isLocationEnabled()) {
            try {
                AppServices.getInstance(application).getLocationProvider().let {
                    if (it == "Android") {
                        application.startService(Intent(application, NativeLocationService::class.java))
                    } else if (it == "Fused") {
                        application.startService(Intent(application, GoogleLocationService::class.java))
                    }
                }
            } catch (e: Exception) {
                // Failures from reading the setting or starting the service are printed and
                // swallowed, so callers never see them.
                e.printStackTrace()
            }
        }
    }

    fun stopLocationService() {
        // Mirrors startLocationService: it stops only the service the current provider setting
        // names, and only while location is enabled.
        if (AppServices.getInstance(application).isLocationEnabled()) {
            try {
                AppServices.getInstance(application).getLocationProvider().let {
                    if (it == "Android") {
                        application.stopService(Intent(application, NativeLocationService::class.java))
                    } else if (it == "Fused") {
                        application.stopService(Intent(application, GoogleLocationService::class.java))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

}
