/*
 * Holds four views from the provider dialog's layout: a card and a radio button for each of the
 * two location providers. The fields are final, so a binding keeps the same views for its whole
 * life, and the constructor stores its arguments in the order given.
 */
package app.dispatch;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.radiobutton.MaterialRadioButton;

/** The views of layout dialog_location_provider_selection that LocationProviderDialog uses. */
public final class LocationProviderBinding {
    public final MaterialCardView androidLocationProviderLayout;
    public final MaterialRadioButton androidLocationProviderRb;
    public final MaterialCardView fusedLocationProviderLayout;
    public final MaterialRadioButton fusedLocationProviderRb;

    public LocationProviderBinding(MaterialCardView androidLocationProviderLayout, MaterialRadioButton androidLocationProviderRb,
            MaterialCardView fusedLocationProviderLayout, MaterialRadioButton fusedLocationProviderRb) {
        this.androidLocationProviderLayout = androidLocationProviderLayout;
        this.androidLocationProviderRb = androidLocationProviderRb;
        this.fusedLocationProviderLayout = fusedLocationProviderLayout;
        this.fusedLocationProviderRb = fusedLocationProviderRb;
    }
}
