package dialogs

import android.view.View
import android.widget.RadioGroup
import bottomsheet.BaseBottomSheet
import app.ui.dialog.RadioCheckListener
import preferences.AppServices
import tools.compass.bubblelevel.R

/**
 * The choice of the "coordinates_format" setting: decimal degrees, degrees and minutes, or
 * degrees, minutes and seconds (the default). A choice is stored and closes the dialog.
 */
class CoordinatesFormatDialog : BaseBottomSheet(R.layout.dialog_coordinates_format) {

    override fun bindViews(containerView: View) {
        val group = containerView.findViewById<RadioGroup>(R.id.coordinates_format_rg)!!
        group.check(when (AppServices.getInstance(requireContext()).getPreferences().getInt("coordinates_format", 2)) {
            0 -> R.id.dd_rb
            1 -> R.id.dm_rb
            else -> R.id.dms_rb
        })
        group.setOnCheckedChangeListener(RadioCheckListener(this, 0))
    }
}
