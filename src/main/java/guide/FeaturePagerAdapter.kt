/*
 * Shows a fixed array of four drawables as pages, one ImageView per page, in array order.
 */
package guide

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import tools.compass.bubblelevel.R

/** The app guide's pages: one picture for each feature that the guide's texts describe. */
class FeaturePagerAdapter : RecyclerView.Adapter<FeaturePagerAdapter.PageHolder>() {
    /**
     * Both the page order and the page count come from this array, so adding a picture adds a page
     * with no other change.
     */
    private val pictures = intArrayOf(
        R.drawable.guide_feature_compass,
        R.drawable.guide_feature_location,
        R.drawable.guide_feature_level,
        R.drawable.guide_feature_qibla,
    )

    class PageHolder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val image = ImageView(parent.context)
        // Each page fills its parent in both directions. FIT_CENTER scales the whole picture to
        // fit, keeping its proportions, and centres it.
        image.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        return PageHolder(image)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // position runs from 0 to getItemCount() - 1, so it indexes the array directly. A reused
        // holder just gets its picture replaced.
        holder.image.setImageResource(pictures[position])
    }

    override fun getItemCount() = pictures.size
}
