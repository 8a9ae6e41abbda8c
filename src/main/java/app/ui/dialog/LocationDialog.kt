/*
 * Shows a dialog of location readings: latitude, longitude, full address, elevation and pressure,
 * with copy icons for the coordinates and the address. bindViews checks that every expected view
 * is present, including the button row inside the included layout, and keeps eight of them in
 * binding. The setters and setClickListeners all read binding through safe calls, so they do
 * nothing until bindViews has succeeded. applyTheme adds a title color and a positive-button
 * ripple on top of the base dialog's theming.
 */
package app.ui.dialog

import android.content.res.ColorStateList
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import androidx.core.content.ContextCompat
import databinding.LocationDialogBinding
import views.ViewFinder
import app.dispatch.CoordinateFormatter
import tools.compass.bubblelevel.R
import dialogs.BaseDialog

class LocationDialog :
    BaseDialog(layoutId = R.layout.dialog_location) {

    /**
     * Holds the eight kept views and stays null until every lookup in bindViews has succeeded.
     */
    var binding: LocationDialogBinding? = null

    /**
     * Walks the layout in a fixed order and updates id before each lookup. A null result jumps out
     * of the views block to the final throw, which names the last id tried. Views that are looked
     * up but not kept serve only as presence checks.
     */
    override fun bindViews(containerView: View) {
        // Each lookup records its id so that a missing view can be reported by name
        var id = R.id.acceleration_tv
        run views@{
            val accelerationTv =
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            id = R.id.appCompatImageView
            ViewFinder.findChildViewById(containerView, id) as AppCompatImageView? ?: return@views
            id = R.id.elevation_tv
            val elevationTv =
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
            id = R.id.include
            val include = ViewFinder.findChildViewById(containerView, id) ?: return@views
            // The included button row has its own id tracker, so a missing button is reported by
            // its own id and resolved against the include's resources.
            var includeId = R.id.dialog_negative_layout
            // A failure here leaves dialogButtons and falls to the throw just after it. Lookups on
            // containerView inside this block still exit through views, so their failures reach
            // the outer throw instead.
            run dialogButtons@{
                ViewFinder.findChildViewById(include, includeId) as MaterialCardView? ?: return@dialogButtons
                includeId = R.id.dialog_negative_tv
                ViewFinder.findChildViewById(include, includeId) as MaterialTextView? ?: return@dialogButtons
                includeId = R.id.dialog_neutral_layout
                ViewFinder.findChildViewById(include, includeId) as MaterialCardView? ?: return@dialogButtons
                includeId = R.id.dialog_neutral_tv
                ViewFinder.findChildViewById(include, includeId) as MaterialTextView? ?: return@dialogButtons
                includeId = R.id.dialog_positive_layout
                ViewFinder.findChildViewById(include, includeId) as MaterialCardView? ?: return@dialogButtons
                includeId = R.id.dialog_positive_tv
                ViewFinder.findChildViewById(include, includeId) as MaterialTextView? ?: return@dialogButtons
                // Requires the include's root to be a ConstraintLayout; any other type throws
                // ClassCastException rather than the missing-view error.
                include as ConstraintLayout

                id = R.id.latitude_longitude_copy_iv
                val latitudeLongitudeCopyIv =
                    ViewFinder.findChildViewById(containerView, id) as AppCompatImageView? ?: return@views
                id = R.id.latitude_tv
                val latitudeTv =
                    ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.location_full_address_copy_iv
                val locationFullAddressCopyIv =
                    ViewFinder.findChildViewById(containerView, id) as AppCompatImageView? ?: return@views
                id = R.id.location_full_address_tv
                val locationFullAddressTv =
                    ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.longitude_tv
                val longitudeTv =
                    ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView2
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView3
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView4
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView5
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView6
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.materialTextView7
                ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                id = R.id.pressure_tv
                val pressureTv =
                    ViewFinder.findChildViewById(containerView, id) as MaterialTextView? ?: return@views
                // The dialog's root must likewise be a ConstraintLayout, or a ClassCastException
                // is thrown here.
                containerView as ConstraintLayout
                // Reached only once every lookup above has returned a view, and the return below
                // then skips both throws.
                binding = LocationDialogBinding(
                    accelerationTv, elevationTv, latitudeLongitudeCopyIv, latitudeTv,
                    locationFullAddressCopyIv, locationFullAddressTv, longitudeTv, pressureTv
                )
                return
            }
            // For example, if dialog_neutral_tv is absent, includeId still holds that id and the
            // message names it.
            throw NullPointerException(
                "Missing required view with ID: " + include.resources.getResourceName(includeId)
            )
        }
        throw NullPointerException(
            "Missing required view with ID: " + containerView.resources.getResourceName(id)
        )
    }

    /**
     * Runs the base listeners first, then hooks up each copy icon. The second argument, 0 for the
     * coordinates icon and 1 for the address icon, is what tells the two listeners apart.
     */
    override fun setClickListeners() {
        super.setClickListeners()
        (binding?.latitudeLongitudeCopyIv as? AppCompatImageView)
            ?.setOnClickListener(LocationClickListener(this, 0))
        (binding?.locationFullAddressCopyIv as? AppCompatImageView)
            ?.setOnClickListener(LocationClickListener(this, 1))

    }

    /**
     * Base theming and prepareView run before the recoloring, so the title and ripple colors set
     * here are applied after whatever the base sets.
     */
    override fun applyTheme() {
        super.applyTheme()
        prepareView()

        val color =
            ContextCompat.getColor(requireContext(), R.color.main)
        setTitleColor(color)

        // ColorStateList.valueOf gives a single color shared by every state.
        val positiveButtonBG = ColorStateList.valueOf(
            ContextCompat.getColor(requireContext(), R.color.dialog_operate_menu_positive_button_bg)
        )
        // Skipped when the base dialog has no positive button layout.
        positiveLayout?.rippleColor = positiveButtonBG


    }

    /**
     * An empty string shows as a dash, while any other text, including whitespace only, is shown
     * as given.
     */
    fun setAddress(address: String) {
        val tv = (binding?.locationFullAddressTv as? MaterialTextView)
        if (address.isEmpty()) tv?.text = "-" else tv?.text = address
    }

    fun setLongitude(longitude: Double) {
        val tv = (binding?.longitudeTv as? MaterialTextView)
        // Exactly 0.0 shows as a dash. Any other value goes through CoordinateFormatter with the
        // application as context, so 0.0 gives "-" while -0.5 is formatted.
        if (longitude == 0.0) tv?.text = "-"
        else tv?.text = CoordinateFormatter.formatLongitude(requireActivity().application, longitude)
    }

    fun setLatitude(latitude: Double) {
        val tv = (binding?.latitudeTv as? MaterialTextView)
        // Same rule as setLongitude: exactly 0.0 renders as a dash.
        if (latitude == 0.0) tv?.text = "-"
        else tv?.text = CoordinateFormatter.formatLatitude(requireActivity().application, latitude)
    }

    /**
     * Shown exactly as passed, and unlike the coordinate setters an empty value gets no dash.
     */
    fun setElevation(elevation: String) {
        (binding?.elevationTv as? MaterialTextView)?.text = elevation
    }

    /**
     * Also passed through unchanged, so the caller supplies any unit or formatting.
     */
    fun setPressure(pressure: String) {
        (binding?.pressureTv as? MaterialTextView)?.text = pressure
    }
}
