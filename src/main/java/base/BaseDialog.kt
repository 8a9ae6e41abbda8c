package base

/**
 * v5.BaseDialog under the names of the location permission dialog and its callers. initListener
 * runs with the dialog once it is shown and bound (after its caller, which sets it right after
 * showing it); the positive button runs confirmListener, or closes the dialog.
 */
open class BaseDialog(layoutId: Int) : v5.BaseDialog(layoutId) {
    @JvmField
    var initListener: ((BaseBottomSheet) -> Unit)? = null

    @JvmField
    var confirmListener: ((BaseBottomSheet) -> Unit)? = null

    val rootView get() = containerView

    val positiveButtonCard get() = positiveLayout

    val negativeButtonCard get() = negativeLayout

    val negativeButtonText get() = negativeTextView

    open fun initView() {
    }

    override fun applyTheme() {
        super.applyTheme()
        initView()
        containerView?.post { initListener?.invoke(this) }
    }

    override fun setClickListeners() {
        super.setClickListeners()
        positiveLayout?.setOnClickListener { confirmListener?.invoke(this) ?: dismiss() }
    }
}
