/*
 * Dialog with no logic beyond theming: after the base theming and prepareView, it colors the title
 * with the main color and gives the positive button's ripple a single color.
 */
package app.ui.dialog

import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import tools.compass.bubblelevel.R
import dialogs.BaseDialog

class SensorDescriptionDialog :
    BaseDialog(layoutId = R.layout.dialog_sensor_description) {
    override fun applyTheme() {
        super.applyTheme()
        prepareView()

        val color =
            ContextCompat.getColor(requireContext(), R.color.main)
        setTitleColor(color)

        val positiveButtonBG = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.dialog_operate_menu_positive_button_bg)
        )
        positiveLayout?.rippleColor = positiveButtonBG
    }
}
