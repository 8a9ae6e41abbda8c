package app.ui.dialog

/**
 * The Qibla screen's sheet: the magnetic interference dialog under its names (dialogs.CompassDialog
 * is this class too). onCancel is its action, on the positive button.
 */
class SheetCallback : MagneticInterferenceDialog() {
    var onCancel
        get() = positiveAction
        set(action) {
            positiveAction = action
        }

    fun setMagneticField(value: Int) = setMagneticValue(value)

    /** The magnetic sensor's accuracy. */
    fun setTitle(text: String) = setAddressText(text)

    /** The accelerometer's accuracy. */
    fun setSubtitle(text: String) = setStatusText(text)
}
