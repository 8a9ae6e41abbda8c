package app.ui.dialog

import dialogs.BaseDialog

/** A dialog with a message and an action: its positive button runs onAction. */
open class InfoSheetDialog(layoutId: Int) : BaseDialog(layoutId) {
    var onAction
        get() = positiveAction
        set(action) {
            positiveAction = action
        }
}
