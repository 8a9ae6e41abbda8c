package sensors

import android.view.View
import app.map.callbacks.MainLayoutListener
import com.fenvaro.compass1.ui.sensors.SensorsActivity

/** A banner has loaded on the sensors screen: the bottom spacer shows and takes its height once laid out. */
class BindingObserver(val activity: SensorsActivity) : () -> Unit {

    override fun invoke() {
        val binding = activity.binding
        binding.adBottomEmptyLayout.visibility = View.VISIBLE
        binding.adBottomLayout.viewTreeObserver.addOnGlobalLayoutListener(MainLayoutListener(binding.adBottomLayout, activity, 1))
    }
}
