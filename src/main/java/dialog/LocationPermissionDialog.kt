/*
 * Configures the location permission dialog built from dialog_permission_location. initView first
 * checks that the content text view and the location icon exist in containerView and keeps the
 * text view in binding. It then sets the accent colour and styles both buttons. setContentText
 * later writes through that binding.
 */
package dialog

import android.content.res.ColorStateList
import android.graphics.Color

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.google.android.material.textview.MaterialTextView

import app.adapter.CallbackAdapter

import base.BaseDialog

import androidx.core.content.ContextCompat

import tools.compass.bubblelevel.R

import views.ViewFinder

class LocationPermissionDialog : BaseDialog(R.layout.dialog_permission_location) {
    @JvmField
    var binding: CallbackAdapter? = null

    override fun initView() {
        super.initView()
        val root = containerView
        if (root != null) {
            // Both views are looked up before the check so that a single exception can name the
            // absent one; when both are missing, content_tv is named.
            val contentTvView = ViewFinder.findChildViewById(root, R.id.content_tv) as MaterialTextView?
            val iconLocationView = ViewFinder.findChildViewById(root, R.id.icon_location) as AppCompatImageView?
            if (contentTvView == null || iconLocationView == null) {
                val missingId = if (contentTvView == null) R.id.content_tv else R.id.icon_location
                // Fails at once with the resource name of the missing ID rather than leaving
                // binding unset and a broken layout on screen.
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
            }

            // The layout's root is expected to be a LinearLayoutCompat.
            root as LinearLayoutCompat
            // Only the text view is kept; the icon is checked for presence but never stored.
            binding = CallbackAdapter(contentTvView)
        }

        setAccentColor(ContextCompat.getColor(requireContext(), R.color.main))

        // The positive and negative buttons get different ripple colours and the negative text is
        // plain grey; each ?. skips a button that is null.
        val positiveRipple = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.dialog_operate_menu_positive_button_bg)
        )
        positiveLayout?.rippleColor = positiveRipple
        negativeTextView?.setTextColor(Color.GRAY)
        val negativeRipple = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.dialog_operate_menu_button_bg)
        )
        negativeLayout?.rippleColor = negativeRipple
    }

    /**
     * Does nothing until initView has set binding, or when containerView was null.
     */
    fun setContentText(str: String?) {
        (binding?.target as MaterialTextView?)?.text = str
    }
}
