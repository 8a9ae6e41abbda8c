package adutils

import android.content.res.Resources

object AdLayoutUtils {

    /** A standard banner's height (50dp): the bottom spacer grows only for a taller ad. */
    @JvmStatic
    fun getDefaultHeight() = (50 * Resources.getSystem().displayMetrics.density).toInt()
}
