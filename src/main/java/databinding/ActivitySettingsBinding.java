/*
 * Keeps the settings screen's views as final fields and looks nothing up itself. The constructor
 * only stores what it is given. inflate gets a finished binding from SettingsBindingLambda, which
 * does the inflating and the lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.map.callbacks.SettingsBindingLambda;

import com.fenvaro.compass1.ui.SettingsActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

/** The view binding of layout activity_settings. */
public final class ActivitySettingsBinding {
    public final LinearLayoutCompat root;
    /**
     * Like every field here these are final, so a binding holds the same views for its whole life.
     */
    public final FrameLayout adBottomEmptyLayout;
    public final FrameLayout adBottomLayout;
    public final MaterialCardView backLayout;
    public final MaterialCardView checkUpdateLayout;
    public final MaterialCardView coordinatesFormatLayout;
    /**
     * Each value text view follows its same-named card in the parameter list, card first.
     */
    public final MaterialTextView coordinatesFormatValueTv;
    public final MaterialCardView feedbackLayout;
    /**
     * Each check box comes directly before the card with the same name prefix in the parameter
     * list.
     */
    public final MaterialCheckBox keepScreenOnCb;
    public final MaterialCardView keepScreenOnLayout;
    public final MaterialCardView locationProviderLayout;
    public final MaterialTextView locationProviderValueTv;
    public final MaterialCheckBox mobileLocationServicesCb;
    public final MaterialCardView mobileLocationServicesLayout;
    public final MaterialCardView moreAppLayout;
    public final MaterialCardView privacyPolicyLayout;
    public final MaterialCardView rateLayout;
    public final MaterialCardView sensorsLayout;
    public final MaterialCardView shareAppLayout;
    public final MaterialCheckBox showElevationCb;
    public final MaterialCardView showElevationLayout;
    public final MaterialCheckBox showLatitudeLongitudeCb;
    public final MaterialCardView showLatitudeLongitudeLayout;
    public final MaterialCheckBox showMagneticCb;
    public final MaterialCardView showMagneticLayout;

    /**
     * After root, the parameters follow the field names in alphabetical order. Fifteen are
     * MaterialCardView, five MaterialCheckBox and two MaterialTextView, so two swapped arguments
     * of one type still compile and bind the wrong views.
     */
    public ActivitySettingsBinding(
            LinearLayoutCompat root, FrameLayout adBottomEmptyLayout, FrameLayout adBottomLayout,
            MaterialCardView backLayout, MaterialCardView checkUpdateLayout,
            MaterialCardView coordinatesFormatLayout, MaterialTextView coordinatesFormatValueTv,
            MaterialCardView feedbackLayout, MaterialCheckBox keepScreenOnCb,
            MaterialCardView keepScreenOnLayout, MaterialCardView locationProviderLayout,
            MaterialTextView locationProviderValueTv, MaterialCheckBox mobileLocationServicesCb,
            MaterialCardView mobileLocationServicesLayout, MaterialCardView moreAppLayout,
            MaterialCardView privacyPolicyLayout, MaterialCardView rateLayout, MaterialCardView sensorsLayout,
            MaterialCardView shareAppLayout, MaterialCheckBox showElevationCb,
            MaterialCardView showElevationLayout, MaterialCheckBox showLatitudeLongitudeCb,
            MaterialCardView showLatitudeLongitudeLayout, MaterialCheckBox showMagneticCb,
            MaterialCardView showMagneticLayout) {
        // There is no null check: a missing view is stored as null and fails only when that field
        // is used.
        this.root = root;
        this.adBottomEmptyLayout = adBottomEmptyLayout;
        this.adBottomLayout = adBottomLayout;
        this.backLayout = backLayout;
        this.checkUpdateLayout = checkUpdateLayout;
        this.coordinatesFormatLayout = coordinatesFormatLayout;
        this.coordinatesFormatValueTv = coordinatesFormatValueTv;
        this.feedbackLayout = feedbackLayout;
        this.keepScreenOnCb = keepScreenOnCb;
        this.keepScreenOnLayout = keepScreenOnLayout;
        this.locationProviderLayout = locationProviderLayout;
        this.locationProviderValueTv = locationProviderValueTv;
        this.mobileLocationServicesCb = mobileLocationServicesCb;
        this.mobileLocationServicesLayout = mobileLocationServicesLayout;
        this.moreAppLayout = moreAppLayout;
        this.privacyPolicyLayout = privacyPolicyLayout;
        this.rateLayout = rateLayout;
        this.sensorsLayout = sensorsLayout;
        this.shareAppLayout = shareAppLayout;
        this.showElevationCb = showElevationCb;
        this.showElevationLayout = showElevationLayout;
        this.showLatitudeLongitudeCb = showLatitudeLongitudeCb;
        this.showLatitudeLongitudeLayout = showLatitudeLongitudeLayout;
        this.showMagneticCb = showMagneticCb;
        this.showMagneticLayout = showMagneticLayout;
    }

    /** Inflates and binds the layout for the settings screen whose inflater this is (SettingsBindingLambda variant 0). */
    public static ActivitySettingsBinding inflate(LayoutInflater inflater) {
        // This works only when the inflater's context is a SettingsActivity, since it is cast to
        // one. Any other context, a themed wrapper included, fails with ClassCastException. The
        // inflater is used only for that context. The lambda's result must be an
        // ActivitySettingsBinding, or the outer cast fails.
        return (ActivitySettingsBinding) new SettingsBindingLambda((SettingsActivity) inflater.getContext(), 0).invoke();
    }
}
