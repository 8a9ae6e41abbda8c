package base

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment

/**
 * The root of the compass screens' dialogs (their dialog and bottom sheet bases are one
 * hierarchy, as their callers' casts show): a dialog fragment showing layoutId. bindViews gets the
 * inflated layout; onDismiss runs with the dialog when it closes.
 */
open class BaseBottomSheet(private val layoutId: Int) : AppCompatDialogFragment() {
    @JvmField
    var onDismiss: ((BaseBottomSheet) -> Any?)? = null

    open fun bindViews(containerView: View) {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss?.invoke(this)
    }

    /** Closes the dialog, as DialogFragment's own dismissInternal, for the settings screen's callers. */
    fun dismissInternal(allowStateLoss: Boolean, fromOnDismiss: Boolean) {
        if (allowStateLoss) dismissAllowingStateLoss() else dismiss()
    }
}
