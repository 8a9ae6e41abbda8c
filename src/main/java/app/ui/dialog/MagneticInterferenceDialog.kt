/*
 * Dialog about magnetic interference whose setters write the field strength and the two sensors'
 * accuracy into its text views. Each setter looks up its view in containerView on every call, so
 * it does nothing while containerView is null or the view is absent.
 */
package app.ui.dialog

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.content.ContextCompat
import tools.compass.bubblelevel.R
import dialogs.BaseDialog

open class MagneticInterferenceDialog :
    BaseDialog(layoutId = R.layout.dialog_magnetic_field_description) {

    /** The field strength in μT, as the compass screen reads it. */
    fun setMagneticValue(value: Int) {
        // For example, 48 becomes "48 μT".
        containerView?.findViewById<TextView>(R.id.magnetic_value_tv)?.text = "$value μT"
    }

    /** The accelerometer's accuracy. */
    fun setAccelerometerAccuracy(text: String) {
        containerView?.findViewById<TextView>(R.id.accelerometer_accuracy_tv)?.text = text
    }

    /** The magnetic sensor's accuracy. */
    fun setCompassAccuracy(text: String) {
        containerView?.findViewById<TextView>(R.id.compass_accuracy_tv)?.text = text
    }


    /**
     * Base theming and prepareView come first. Then the title takes the main color and the
     * positive button gets a single-color ripple.
     */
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
