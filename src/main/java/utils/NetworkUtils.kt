package utils

import adutils.AdLayoutUtils

/** The sensors screen's name for the bottom spacer's threshold. */
object NetworkUtils {

    @JvmStatic
    fun getThresholdHeight() = AdLayoutUtils.getDefaultHeight()
}
