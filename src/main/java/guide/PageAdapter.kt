/*
 * selectedPage is the only state: notifyPageChange stores the new page and rebinds the old and new
 * dots, and onBindViewHolder draws each of the four dots from it.
 */
package guide

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import tools.compass.bubblelevel.R

/** The app guide's page indicator: a dot for each page, the current one marked. */
class PageAdapter(var selectedPage: Int) : RecyclerView.Adapter<PageAdapter.DotHolder>() {

    class DotHolder(val dot: View) : RecyclerView.ViewHolder(dot)

    fun notifyPageChange(position: Int) {
        val previous = selectedPage
        selectedPage = position
        /**
         * The old dot is rebound too, so that it loses its selected look.
         */
        notifyItemChanged(previous)
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DotHolder {
        val size = parent.resources.getDimensionPixelSize(R.dimen.guide_dot_size)
        val dot = View(parent.context)
        // Half-size side margins leave one dot's width between dots; for example, 8 px dots sit 8
        // px apart.
        dot.layoutParams = ViewGroup.MarginLayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) }
        return DotHolder(dot)
    }

    override fun onBindViewHolder(holder: DotHolder, position: Int) {
        holder.dot.setBackgroundResource(if (position == selectedPage) R.drawable.guide_dot_selected else R.drawable.guide_dot)
    }

    override fun getItemCount() = 4
}
