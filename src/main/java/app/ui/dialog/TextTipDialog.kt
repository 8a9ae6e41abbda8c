/*
 * Tip dialog whose views are bound inside applyTheme rather than in a separate binding step.
 * setText therefore has no effect until applyTheme has run with a non-null containerView.
 */
package app.ui.dialog

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.isVisible
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder
import tf.TextTipBinding
import tools.compass.bubblelevel.R
import dialogs.BaseDialog

class TextTipDialog :
    BaseDialog(layoutId = R.layout.dialog_text_tip) {

    private var binding: TextTipBinding? = null

    override fun applyTheme() {
        super.applyTheme()
        // With no container yet, binding stays null and nothing is thrown.
        val view: View? = containerView
        if (view != null) {
            // Each lookup records its id so that a missing view can be reported by name
            var id = R.id.content_tv
            run views@{
                val contentTv =
                    ViewFinder.findChildViewById(view, id) as MaterialTextView? ?: return@views
                id = R.id.title_tv
                val titleTv =
                    ViewFinder.findChildViewById(view, id) as MaterialTextView? ?: return@views
                // The root must be a LinearLayoutCompat; any other type throws ClassCastException.
                view as LinearLayoutCompat
                binding = TextTipBinding(contentTv, 17, titleTv)
                return
            }
            throw NullPointerException(
                "Missing required view with ID: " + view.resources.getResourceName(id)
            )
        }
    }

    /**
     * Null or empty text hides the title view. Anything else sets the text and makes the view
     * visible again, so a title hidden by an earlier empty call reappears.
     */
    fun setText(text: String?) {
        with((binding?.titleTv as? MaterialTextView)) {
            if (text.isNullOrEmpty()) {
                this?.isVisible = false
            } else {
                this?.text = text
                this?.isVisible = true
            }
        }
    }


}
