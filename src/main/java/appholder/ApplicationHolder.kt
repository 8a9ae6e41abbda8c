package appholder

import android.app.Application

/** The Application, kept by AppInitializer when the app starts. */
object ApplicationHolder {
    @JvmStatic
    lateinit var application: Application
}
