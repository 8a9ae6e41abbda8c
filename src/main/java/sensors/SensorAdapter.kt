/*
 * Shows one row for each sensor in items, which the caller fills. The holder caches the row's two
 * text views, binding fills them from the Sensor, and a tap opens the description dialog through
 * DialogUtils. The count follows items' size, and after changing items the caller must notify the
 * adapter before the rows redraw.
 */
package sensors

import android.hardware.Sensor
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.SensorDescriptionDialog
import utils.DialogUtils
import tools.compass.bubblelevel.R

/**
 * The sensors screen's list: a row for each sensor of items, with its name, vendor, range and
 * power. A row's click shows what the readings mean (SensorDescriptionDialog).
 */
class SensorAdapter : RecyclerView.Adapter<SensorAdapter.SensorHolder>() {
    val items = mutableListOf<Sensor>()

    class SensorHolder(view: View) : RecyclerView.ViewHolder(view) {
        // The !! fails when item_sensor lacks either id.
        val name: TextView = view.findViewById<TextView>(R.id.sensor_name_tv)!!
        val details: TextView = view.findViewById<TextView>(R.id.sensor_details_tv)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        SensorHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_sensor, parent, false))

    override fun onBindViewHolder(holder: SensorHolder, position: Int) {
        val sensor = items[position]
        holder.name.text = sensor.name
        holder.details.text = holder.itemView.context.getString(R.string.sensor_details, sensor.vendor, sensor.maximumRange, sensor.power)
        holder.itemView.setOnClickListener {
            // The dialog gets no callback and no sensor. The cast assumes the row sits in a
            // FragmentActivity.
            DialogUtils.showDialog(SensorDescriptionDialog(), it.context as FragmentActivity, null)
        }
    }

    override fun getItemCount() = items.size
}
