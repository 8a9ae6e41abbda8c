package provider

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import events.StartEvent

/**
 * The app state the compass screens watch: statusLiveData gets a StartEvent each time a screen
 * that watches it comes into view.
 */
class AppProvider private constructor(val application: Application) {
    val statusLiveData: LiveData<StartEvent> = object : MutableLiveData<StartEvent>() {
        override fun onActive() {
            value = StartEvent()
        }
    }

    companion object {
        private var instance: AppProvider? = null

        /** The instance of this application (one a process, a new one a test). */
        @JvmStatic
        fun obtain(application: Application) = instance?.takeIf { it.application === application }
            ?: AppProvider(application).also { instance = it }
    }
}
