/*
 * Follows network state through a callback registered with ConnectivityManager instead of a
 * broadcast. startMonitoring registers networkCallback, stopMonitoring unregisters the same
 * instance, and readState reads the current state from connectivityManager on request. Both calls
 * catch IllegalArgumentException and SecurityException without rethrowing, so neither ever reports
 * a failed register or unregister to its caller.
 */
package connectivity

import android.content.Context
import android.net.ConnectivityManager

import androidx.appcompat.app.p0_2

import com.google.android.gms.internal.ads.i7_2

import logging.LogProvider

import network.NetworkCallbackRegistry
import network.NetworkCallbackRemover

class NetworkCallbackMonitor(
    context: Context,
    listener: p0_2,
) : StateTracker(context, listener) {

    @JvmField
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    /**
     * One instance is kept for the monitor's life so that stopMonitoring removes exactly the
     * object startMonitoring registered.
     */
    @JvmField
    val networkCallback = i7_2(this, 2)

    override fun readState(): Any? = NetworkStates.currentState(connectivityManager)

    override fun startMonitoring() {
        try {
            LogProvider.get()
            NetworkStates.tag
            NetworkCallbackRegistry.registerDefault(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            LogProvider.get()
            NetworkStates.tag
        } catch (e: SecurityException) {
            LogProvider.get()
            NetworkStates.tag
        }
    }

    override fun stopMonitoring() {
        try {
            LogProvider.get()
            NetworkStates.tag
            NetworkCallbackRemover.unregister(connectivityManager, networkCallback)
        } catch (e: IllegalArgumentException) {
            LogProvider.get()
            NetworkStates.tag
        } catch (e: SecurityException) {
            LogProvider.get()
            NetworkStates.tag
        }
    }
}
