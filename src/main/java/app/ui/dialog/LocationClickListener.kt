/*
 * Copies text from the location dialog to the clipboard and confirms the copy with a short toast.
 */
package app.ui.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.Toast
import tools.compass.bubblelevel.R

/** The location dialog's copy icons: index 0 copies the coordinates, 1 the address. */
class LocationClickListener(val dialog: LocationDialog, val index: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // A null binding ends the click with nothing copied and no toast.
        val binding = dialog.binding ?: return
        // Any index other than 0 copies the address; for index 0, latitude text "A" and longitude
        // text "B" become "A, B".
        val text = if (index == 0) "${binding.latitudeTv.text}, ${binding.longitudeTv.text}" else binding.locationFullAddressTv.text
        val clipboard = view.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        Toast.makeText(view.context, R.string.compass_copied, Toast.LENGTH_SHORT).show()
    }
}
