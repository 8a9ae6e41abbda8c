package location

import android.location.Address
import android.location.Location

/** A location fix with the address found for it. */
class LocationResult(@JvmField val location: Location, @JvmField val address: Address)
