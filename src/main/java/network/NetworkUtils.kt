/*
 * Reports connectivity through the system ConnectivityManager. A missing service or no active
 * network both give false, because the null-safe chain is compared with true.
 */
package network

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {

    /** True while the device has a connected network. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        @Suppress("DEPRECATION")
        return connectivity?.activeNetworkInfo?.isConnected == true
    }
}
