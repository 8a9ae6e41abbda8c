/*
 * Reads network state from ConnectivityManager both on request through readState and whenever a
 * connectivity broadcast arrives, passing each fresh reading to setState. The intent filter
 * returned by createIntentFilter and the check in onReceive both use the same connectivity action.
 */
package connectivity

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager

import androidx.appcompat.app.p0_2

import logging.LogProvider

@Suppress("Deprecation")
class ConnectivityReceiverMonitor(
    context: Context,
    listener: p0_2,
) : BroadcastStateTracker(context, listener) {

    @JvmField
    val connectivityManager: ConnectivityManager =
        appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    override fun readState(): Any? = NetworkStates.currentState(connectivityManager)

    override fun createIntentFilter(): IntentFilter =
        IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)

    override fun onReceive(intent: Intent) {
        // The action check ignores any other intent that reaches onReceive, so only connectivity
        // changes update the state.
        if (intent.action == ConnectivityManager.CONNECTIVITY_ACTION) {
            LogProvider.get()
            NetworkStates.tag
            setState(NetworkStates.currentState(connectivityManager))
        }
    }
}
