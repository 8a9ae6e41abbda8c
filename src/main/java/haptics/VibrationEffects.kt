package haptics

import android.os.Build
import android.os.VibrationEffect
import androidx.annotation.RequiresApi

/** The short pulse the compass gives when the heading reaches the Qibla direction. */
object VibrationEffects {

    @RequiresApi(Build.VERSION_CODES.O)
    @JvmStatic
    fun create(): VibrationEffect = VibrationEffect.createOneShot(180L, VibrationEffect.DEFAULT_AMPLITUDE)
}
