/*
 * Bottom sheet for choosing between an Android and a Fused location provider. bindViews confirms
 * that every row view exists and keeps the two cards and two radio buttons in binding. It then
 * checks the radio button that matches the provider stored in AppServices. setClickListeners reads
 * binding and attaches a LocationProviderClickListener to each card, telling the two apart by
 * index.
 */
package app.ui.dialog

import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.google.android.material.card.MaterialCardView
import com.google.android.material.radiobutton.MaterialRadioButton
import com.google.android.material.textview.MaterialTextView
import views.ViewFinder
import preferences.AppServices
import app.dispatch.LocationProviderBinding
import tools.compass.bubblelevel.R
import bottomsheet.BaseBottomSheet

class LocationProviderDialog :
    BaseBottomSheet(R.layout.dialog_location_provider_selection) {

    /**
     * Null until bindViews finishes, and setClickListeners does nothing before that.
     */
    private var binding: LocationProviderBinding? = null

    /**
     * id tracks the current lookup, and any null result leaves the views block for the throw that
     * names that id.
     */
    override fun bindViews(containerView: View) {
        // Each lookup records its id so that a missing view can be reported by name
        var id = R.id.android_location_provider_content_tv
        run views@{
            ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            id = R.id.android_location_provider_layout
            val androidLocationProviderLayout =
                ViewFinder.findChildViewById(containerView, id) as MaterialCardView? ?: return@views
            id = R.id.android_location_provider_rb
            val androidLocationProviderRb =
                ViewFinder.findChildViewById(containerView, id) as MaterialRadioButton? ?: return@views
            id = R.id.android_location_provider_title_tv
            ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            id = R.id.fused_location_provider_content_tv
            ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            id = R.id.fused_location_provider_layout
            val fusedLocationProviderLayout =
                ViewFinder.findChildViewById(containerView, id) as MaterialCardView? ?: return@views
            id = R.id.fused_location_provider_rb
            val fusedLocationProviderRb =
                ViewFinder.findChildViewById(containerView, id) as MaterialRadioButton? ?: return@views
            id = R.id.fused_location_provider_title_tv
            ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            // The root must be a LinearLayoutCompat, or a ClassCastException is thrown.
            containerView as LinearLayoutCompat
            binding = LocationProviderBinding(
                androidLocationProviderLayout, androidLocationProviderRb,
                fusedLocationProviderLayout, fusedLocationProviderRb
            )
            // Only the exact strings "Android" and "Fused" preselect a button. Any other stored
            // value leaves both unchecked.
            val provider = AppServices.getInstance(requireActivity().application)
            when (provider.getLocationProvider()) {
                "Android" -> binding?.androidLocationProviderRb?.let { (it as MaterialRadioButton).isChecked = true }
                "Fused" -> binding?.fusedLocationProviderRb?.let { (it as MaterialRadioButton).isChecked = true }
            }
            return
        }
        throw NullPointerException(
            "Missing required view with ID: " + containerView.resources.getResourceName(id)
        )
    }

    /**
     * Index 0 goes with the Android card and index 1 with the Fused card, and each listener also
     * receives this sheet.
     */
    override fun setClickListeners() {
        (binding?.androidLocationProviderLayout as? MaterialCardView)
            ?.setOnClickListener(LocationProviderClickListener(this, 0))
        (binding?.fusedLocationProviderLayout as? MaterialCardView)
            ?.setOnClickListener(LocationProviderClickListener(this, 1))

    }

}
