package views

import android.view.View
import android.view.ViewGroup

/** View lookups of the hand-written bindings. */
object ViewFinder {

    /** The view with this id below root (not root itself), or null. */
    @JvmStatic
    fun findChildViewById(root: View, id: Int): View? {
        if (root !is ViewGroup) return null
        for (i in 0 until root.childCount) {
            root.getChildAt(i).findViewById<View>(id)?.let { return it }
        }
        return null
    }
}
