package res

import android.content.Context

/** ResourceColors for the compass screens' dialogs; f0.ColorHelper and colors.ColorResolver are this object. */
object ColorResolver {

    @JvmStatic
    fun getColor(context: Context, id: Int) = ResourceColors.getColor(context, id)
}
