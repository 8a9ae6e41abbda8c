package dialogs

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import base.BaseBottomSheet
import com.google.android.material.card.MaterialCardView
import tools.compass.bubblelevel.R

/**
 * A compass screen dialog with a title (title_tv) and the buttons of the included dialog_buttons
 * layout where its layout has them. The positive button runs positiveAction, or closes the dialog;
 * the negative one closes it. Subclasses fill in their views in bindViews and applyTheme.
 */
open class BaseDialog(layoutId: Int) : BaseBottomSheet(layoutId) {
    var containerView: View? = null

    @JvmField
    var positiveLayout: MaterialCardView? = null

    @JvmField
    var negativeLayout: MaterialCardView? = null

    @JvmField
    var positiveTextView: TextView? = null

    @JvmField
    var negativeTextView: TextView? = null

    @JvmField
    var positiveAction: ((BaseBottomSheet) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        containerView = view
        positiveLayout = view.findViewById(R.id.dialog_positive_layout)
        negativeLayout = view.findViewById(R.id.dialog_negative_layout)
        positiveTextView = view.findViewById(R.id.dialog_positive_tv)
        negativeTextView = view.findViewById(R.id.dialog_negative_tv)
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
        applyTheme()
    }

    open fun setClickListeners() {
        positiveLayout?.setOnClickListener { positiveAction?.invoke(this) ?: dismiss() }
        negativeLayout?.setOnClickListener { dismiss() }
    }

    open fun applyTheme() {
    }

    /** Shows only the buttons that have a text. */
    fun prepareView() {
        val view = containerView ?: return
        for ((button, text) in listOf(R.id.dialog_negative_layout to R.id.dialog_negative_tv,
                R.id.dialog_neutral_layout to R.id.dialog_neutral_tv, R.id.dialog_positive_layout to R.id.dialog_positive_tv)) {
            view.findViewById<View>(button)?.isVisible = !view.findViewById<TextView>(text)?.text.isNullOrEmpty()
        }
    }

    fun setTitleColor(color: Int) {
        containerView?.findViewById<TextView>(R.id.title_tv)?.setTextColor(color)
    }

    /** The title and the positive button's text take the accent color. */
    fun setAccentColor(color: Int) {
        setTitleColor(color)
        positiveTextView?.setTextColor(color)
    }
}
