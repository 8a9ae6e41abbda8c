/*
 * Holds the eight views of the location dialog as final fields, set once by the constructor.
 */
package databinding;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.textview.MaterialTextView;

/** The views of layout dialog_location that LocationDialog fills in. */
public final class LocationDialogBinding {
    public final MaterialTextView accelerationTv;
    public final MaterialTextView elevationTv;
    public final AppCompatImageView latitudeLongitudeCopyIv;
    public final MaterialTextView latitudeTv;
    public final AppCompatImageView locationFullAddressCopyIv;
    public final MaterialTextView locationFullAddressTv;
    public final MaterialTextView longitudeTv;
    public final MaterialTextView pressureTv;

    /**
     * The parameters are in alphabetical order of the field names. Six are MaterialTextView and
     * two AppCompatImageView, so swapped arguments of one type still compile and bind the wrong
     * views. Nothing is looked up or checked here, and there is no root field, so the caller keeps
     * the inflated layout.
     */
    public LocationDialogBinding(MaterialTextView accelerationTv, MaterialTextView elevationTv,
            AppCompatImageView latitudeLongitudeCopyIv, MaterialTextView latitudeTv,
            AppCompatImageView locationFullAddressCopyIv, MaterialTextView locationFullAddressTv,
            MaterialTextView longitudeTv, MaterialTextView pressureTv) {
        this.accelerationTv = accelerationTv;
        this.elevationTv = elevationTv;
        this.latitudeLongitudeCopyIv = latitudeLongitudeCopyIv;
        this.latitudeTv = latitudeTv;
        this.locationFullAddressCopyIv = locationFullAddressCopyIv;
        this.locationFullAddressTv = locationFullAddressTv;
        this.longitudeTv = longitudeTv;
        this.pressureTv = pressureTv;
    }
}
