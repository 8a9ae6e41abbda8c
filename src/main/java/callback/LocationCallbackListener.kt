package callback

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.fenvaro.location.service.GoogleLocationService
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

/** GoogleLocationService's updates: the last location of each result goes out as a local "location" broadcast. */
class LocationCallbackListener(val service: GoogleLocationService) : LocationCallback() {

    override fun onLocationResult(result: LocationResult) {
        val location = result.lastLocation ?: return
        val intent = Intent("location")
        intent.putExtra("location", location)
        LocalBroadcastManager.getInstance(service.baseContext).sendBroadcast(intent)
    }
}
