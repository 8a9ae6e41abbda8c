/*
 * Packs the settings screen's deferred work into zero-argument Kotlin functions whose behaviour is
 * fixed by an integer at construction. The binding branch inflates activity_settings with no
 * parent, checks each required child in a fixed order, and either returns the filled
 * ActivitySettingsBinding or throws naming the first absent view. The ad branches read that
 * binding back from the activity, reveal the empty spacer, and attach a BottomAdHeightSync to the
 * ad container, so the spacer height is settled only after the next layout pass. The remaining
 * branch starts SensorsActivity from the activity.
 */
package app.map.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenvaro.compass1.ui.SettingsActivity;
import com.fenvaro.compass1.ui.sensors.SensorsActivity;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textview.MaterialTextView;

import kotlin.Unit;
import databinding.ActivitySettingsBinding;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import views.ViewFinder;

import tools.compass.bubblelevel.R;

/**
 * Runs one of four settings-screen actions chosen by variant. 0 builds the view binding for the
 * settings layout. 1 and 2 show the bottom ad spacer and schedule its height sync. Any other value
 * opens SensorsActivity. Only variant 0 returns something other than Unit.INSTANCE.
 */
public final class SettingsBindingLambda extends Lambda<Object> implements Function0<Object> {
    /**
     * Fixed for the lifetime of the instance, so repeated invoke calls on one object repeat the
     * same action; for example, each call on a variant 0 instance inflates a fresh view tree.
     */
    public final int variant;
    /**
     * Supplies the layout inflater, the existing binding and the Context for starting activities;
     * branches other than 0 call getBinding(), so the activity must already hold a binding when
     * they run.
     */
    public final SettingsActivity activity;

    @Override
    public final Object invoke() {
        // Shared return value of every branch except the binding one, which satisfies Function0's
        // Object result.
        Unit unit = Unit.INSTANCE;
        switch (this.variant) {
            case 0: {
                // With a null parent and attachToRoot false, the layout's own root view comes back
                // unattached, and its XML layout attributes are not turned into layout params.
                View root = activity.getLayoutInflater().inflate(R.layout.activity_settings, null, false);
                // Holds the id of the view currently being looked up; after a break it names the
                // first view that was not found, and it is read only on that path.
                int missingId;
                // Each lookup records its id first, so a missing view can be named in the exception.
                lookup:
                {
                    missingId = R.id.ad_bottom_empty_layout;
                    FrameLayout adBottomEmptyLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.ad_bottom_empty_layout);
                    if (adBottomEmptyLayout == null) break lookup;
                    missingId = R.id.ad_bottom_layout;
                    FrameLayout adBottomLayout = (FrameLayout) ViewFinder.findChildViewById(root, R.id.ad_bottom_layout);
                    if (adBottomLayout == null) break lookup;
                    missingId = R.id.back_layout;
                    MaterialCardView backLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.back_layout);
                    if (backLayout == null) break lookup;
                    missingId = R.id.check_update_layout;
                    MaterialCardView checkUpdateLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.check_update_layout);
                    if (checkUpdateLayout == null) break lookup;
                    missingId = R.id.coordinates_format_layout;
                    MaterialCardView coordinatesFormatLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.coordinates_format_layout);
                    if (coordinatesFormatLayout == null) break lookup;
                    missingId = R.id.coordinates_format_tv;
                    // Check-only lookup: this text view must exist, but it is not passed to the
                    // binding, so its absence still aborts building the binding.
                    if ((MaterialTextView) ViewFinder.findChildViewById(root, R.id.coordinates_format_tv) == null) break lookup;
                    missingId = R.id.coordinates_format_value_tv;
                    MaterialTextView coordinatesFormatValueTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.coordinates_format_value_tv);
                    if (coordinatesFormatValueTv == null) break lookup;
                    missingId = R.id.feedback_layout;
                    MaterialCardView feedbackLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.feedback_layout);
                    if (feedbackLayout == null) break lookup;
                    missingId = R.id.keep_screen_on_cb;
                    MaterialCheckBox keepScreenOnCb = (MaterialCheckBox) ViewFinder.findChildViewById(root, R.id.keep_screen_on_cb);
                    if (keepScreenOnCb == null) break lookup;
                    missingId = R.id.keep_screen_on_layout;
                    MaterialCardView keepScreenOnLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.keep_screen_on_layout);
                    if (keepScreenOnLayout == null) break lookup;
                    missingId = R.id.location_provider_layout;
                    MaterialCardView locationProviderLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.location_provider_layout);
                    if (locationProviderLayout == null) break lookup;
                    missingId = R.id.location_provider_tv;
                    // Another check-only lookup, like coordinates_format_tv.
                    if ((MaterialTextView) ViewFinder.findChildViewById(root, R.id.location_provider_tv) == null) break lookup;
                    missingId = R.id.location_provider_value_tv;
                    MaterialTextView locationProviderValueTv = (MaterialTextView) ViewFinder.findChildViewById(root, R.id.location_provider_value_tv);
                    if (locationProviderValueTv == null) break lookup;
                    // The root itself must be a LinearLayoutCompat; otherwise this cast throws
                    // ClassCastException rather than the missing-view NullPointerException, and
                    // the remaining lookups never run.
                    LinearLayoutCompat rootLayout = (LinearLayoutCompat) root;
                    missingId = R.id.mobile_location_services_cb;
                    MaterialCheckBox mobileLocationServicesCb = (MaterialCheckBox) ViewFinder.findChildViewById(root, R.id.mobile_location_services_cb);
                    if (mobileLocationServicesCb == null) break lookup;
                    missingId = R.id.mobile_location_services_layout;
                    MaterialCardView mobileLocationServicesLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.mobile_location_services_layout);
                    if (mobileLocationServicesLayout == null) break lookup;
                    missingId = R.id.more_app_layout;
                    MaterialCardView moreAppLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.more_app_layout);
                    if (moreAppLayout == null) break lookup;
                    missingId = R.id.privacy_policy_layout;
                    MaterialCardView privacyPolicyLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.privacy_policy_layout);
                    if (privacyPolicyLayout == null) break lookup;
                    missingId = R.id.rate_layout;
                    MaterialCardView rateLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.rate_layout);
                    if (rateLayout == null) break lookup;
                    missingId = R.id.sensors_layout;
                    MaterialCardView sensorsLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.sensors_layout);
                    if (sensorsLayout == null) break lookup;
                    missingId = R.id.share_app_layout;
                    MaterialCardView shareAppLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.share_app_layout);
                    if (shareAppLayout == null) break lookup;
                    missingId = R.id.show_elevation_cb;
                    MaterialCheckBox showElevationCb = (MaterialCheckBox) ViewFinder.findChildViewById(root, R.id.show_elevation_cb);
                    if (showElevationCb == null) break lookup;
                    missingId = R.id.show_elevation_layout;
                    MaterialCardView showElevationLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.show_elevation_layout);
                    if (showElevationLayout == null) break lookup;
                    missingId = R.id.show_elevation_tv;
                    if ((MaterialTextView) ViewFinder.findChildViewById(root, R.id.show_elevation_tv) == null) break lookup;
                    missingId = R.id.show_latitude_longitude_cb;
                    MaterialCheckBox showLatitudeLongitudeCb = (MaterialCheckBox) ViewFinder.findChildViewById(root, R.id.show_latitude_longitude_cb);
                    if (showLatitudeLongitudeCb == null) break lookup;
                    missingId = R.id.show_latitude_longitude_inner_layout;
                    // A LinearLayoutCompat with this id must exist, but like the check-only text
                    // views it is not kept.
                    if ((LinearLayoutCompat) ViewFinder.findChildViewById(root, R.id.show_latitude_longitude_inner_layout) == null) break lookup;
                    missingId = R.id.show_latitude_longitude_layout;
                    MaterialCardView showLatitudeLongitudeLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.show_latitude_longitude_layout);
                    if (showLatitudeLongitudeLayout == null) break lookup;
                    missingId = R.id.show_latitude_longitude_tv;
                    if ((MaterialTextView) ViewFinder.findChildViewById(root, R.id.show_latitude_longitude_tv) == null) break lookup;
                    missingId = R.id.show_magnetic_cb;
                    MaterialCheckBox showMagneticCb = (MaterialCheckBox) ViewFinder.findChildViewById(root, R.id.show_magnetic_cb);
                    if (showMagneticCb == null) break lookup;
                    missingId = R.id.show_magnetic_layout;
                    MaterialCardView showMagneticLayout = (MaterialCardView) ViewFinder.findChildViewById(root, R.id.show_magnetic_layout);
                    if (showMagneticLayout == null) break lookup;
                    missingId = R.id.toolbar_layout;
                    // Last lookup, also check-only; passing it means every required id was found.
                    if ((ConstraintLayout) ViewFinder.findChildViewById(root, R.id.toolbar_layout) == null) break lookup;
                    // Arguments are positional, so their order must follow the
                    // ActivitySettingsBinding constructor: the root view comes first, and the six
                    // looked-up views that have no local variable are left out.
                    return new ActivitySettingsBinding(rootLayout, adBottomEmptyLayout, adBottomLayout,
                            backLayout, checkUpdateLayout, coordinatesFormatLayout, coordinatesFormatValueTv,
                            feedbackLayout, keepScreenOnCb, keepScreenOnLayout, locationProviderLayout,
                            locationProviderValueTv, mobileLocationServicesCb, mobileLocationServicesLayout,
                            moreAppLayout, privacyPolicyLayout, rateLayout, sensorsLayout, shareAppLayout,
                            showElevationCb, showElevationLayout, showLatitudeLongitudeCb,
                            showLatitudeLongitudeLayout, showMagneticCb, showMagneticLayout);
                }
                // Reached only through a break. Example: if rate_layout is absent, every lookup up
                // to privacy_policy_layout succeeds, missingId is R.id.rate_layout, and the
                // message ends with that id's full resource name in package:id/rate_layout form.
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1: {
                // Fetches the binding from the activity rather than inflating a new one, so the
                // activity's existing views are changed.
                FrameLayout adBottomLayout = activity.getBinding().adBottomLayout;
                View adBottomEmptyLayout = activity.getBinding().adBottomEmptyLayout;
                // Throws a NullPointerException naming adBottomEmptyLayout if that binding field
                // is null, before any view is changed.
                Intrinsics.checkNotNullExpressionValue(adBottomEmptyLayout, "adBottomEmptyLayout");
                // The spacer is shown before the listener is added, so the height copied at the
                // next layout lands on a visible view.
                adBottomEmptyLayout.setVisibility(View.VISIBLE);
                // The listener removes itself on its first layout callback, so each invoke leaves
                // exactly one pending height copy.
                adBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomAdHeightSync(adBottomLayout, activity, 0));
                return unit;
            }
            case 2: {
                FrameLayout adBottomLayout = activity.getBinding().adBottomLayout;
                View adBottomEmptyLayout = activity.getBinding().adBottomEmptyLayout;
                Intrinsics.checkNotNullExpressionValue(adBottomEmptyLayout, "adBottomEmptyLayout");
                adBottomEmptyLayout.setVisibility(View.VISIBLE);
                // Same steps as variant 1; only the number handed to BottomAdHeightSync differs,
                // and that class runs the same code for both.
                adBottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new BottomAdHeightSync(adBottomLayout, activity, 1));
                return unit;
            }
            default:
                // Explicit Intent naming the target class, started with the settings activity as
                // its Context.
                activity.startActivity(new Intent(activity, SensorsActivity.class));
                return unit;
        }
    }

    public SettingsBindingLambda(SettingsActivity settingsActivity, int i) {
        // Arity 0 matches Function0; invoke takes no arguments.
        super(0);
        variant = i;
        this.activity = settingsActivity;
    }

}
