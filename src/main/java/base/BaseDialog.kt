package base

/**
 * dialogs.BaseDialog with the location permission dialog's hooks. initListener runs with the dialog
 * once it is shown and bound (after its caller, which sets it right after showing it); the positive
 * button runs confirmListener, or closes the dialog.
 */
open class BaseDialog(layoutId: Int) : dialogs.BaseDialog(layoutId) {
    @JvmField
    var initListener: ((BaseBottomSheet) -> Unit)? = null

    @JvmField
    var confirmListener: ((BaseBottomSheet) -> Unit)? = null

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
