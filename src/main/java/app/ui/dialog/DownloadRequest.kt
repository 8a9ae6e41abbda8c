package app.ui.dialog

import bottomsheet.BaseBottomSheet

/** The coordinates format dialog's base, under the name its radio listener (RadioCheckListener kind 0) uses. */
open class DownloadRequest(layoutId: Int) : BaseBottomSheet(layoutId)
