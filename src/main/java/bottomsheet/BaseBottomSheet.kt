package bottomsheet

import android.os.Bundle
import android.view.View

/**
 * The settings screen's dialogs: base.BaseBottomSheet with setClickListeners, run once the views
 * are bound.
 */
open class BaseBottomSheet(layoutId: Int) : base.BaseBottomSheet(layoutId) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setClickListeners()
    }

    open fun setClickListeners() {
    }
}
