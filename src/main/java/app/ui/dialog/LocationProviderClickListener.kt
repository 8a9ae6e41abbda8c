package app.ui.dialog

import android.view.View
import preferences.AppServices

/** The location provider dialog's cards: index 0 stores "Android", 1 "Fused", then the dialog closes. */
class LocationProviderClickListener(val dialog: LocationProviderDialog, val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val provider = if (index == 0) "Android" else "Fused"
        AppServices.getInstance(view.context).getPreferences().edit().putString("location_provider", provider).apply()
        dialog.dismiss()
    }
}
