package util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

object ShareHelper {

    /** Opens the app's page in the Play Store app, or in the browser where that app is missing. */
    @JvmStatic
    fun rateApp(activity: Activity) {
        val store = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)).setPackage("com.android.vending")
        try {
            activity.startActivity(store)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName)))
        }
    }
}
