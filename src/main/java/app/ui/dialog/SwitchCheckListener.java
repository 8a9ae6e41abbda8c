/*
 * Switch listener whose kind picks the handler. Kinds 0 to 2 apply the map settings dialog's
 * label, buildings or traffic switch to its map and save the choice; any other kind forwards the
 * event to a Chip's own listener. owner is typed Object because it is either a MapSettingsDialog
 * or a Chip. Each branch casts it, so a mismatched owner and kind throws ClassCastException.
 */
package app.ui.dialog;

import android.app.Application;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.material.chip.Chip;

import location.LocationProviderManager;
import services.AppServices;
import app.wrapper.TaggedWrapper;

public final class SwitchCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final Object owner;
    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (this.kind) {
            case 0:
                MapSettingsDialog labelDialog = (MapSettingsDialog) this.owner;
                TaggedWrapper taggedWrapper = labelDialog.googleMap;
                // Labels on means no custom style (null). Labels off applies the style that
                // MapStyleOptions.g builds from the dialog's context.
                if (isChecked) {
                    taggedWrapper.setMapStyle(null);
                } else {
                    taggedWrapper.setMapStyle(MapStyleOptions.g(labelDialog.requireContext()));
                }
                // The map is updated before the value is saved. apply writes the preference
                // asynchronously under the key that MapSettingsDialog reads to seed the switch.
                LocationProviderManager labelManager = AppServices.manager;
                Application labelApplication = labelDialog.requireActivity().getApplication();
                SharedPreferences.Editor labelEditor = labelManager.getInstance(labelApplication).getPreferences().edit();
                if (labelEditor != null) {
                    SharedPreferences.Editor labelPut = labelEditor.putBoolean("google_map_is_label_enabled", isChecked);
                    if (labelPut != null) {
                        labelPut.apply();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                MapSettingsDialog buildingsDialog = (MapSettingsDialog) this.owner;
                // The new buildings state reaches the map first and is then saved under the key
                // that MapSettingsDialog reads back with a default of true.
                buildingsDialog.googleMap.setBuildingsEnabled(isChecked);
                LocationProviderManager buildingsManager = AppServices.manager;
                Application buildingsApplication = buildingsDialog.requireActivity().getApplication();
                buildingsManager.getInstance(buildingsApplication).getPreferences().edit().putBoolean("google_map_is_buildings_enabled", isChecked).apply();
                return;
            case 2:
                MapSettingsDialog trafficDialog = (MapSettingsDialog) this.owner;
                // Traffic is applied to the map first and then saved; the dialog treats a missing
                // value as off.
                trafficDialog.googleMap.setTrafficEnabled(isChecked);
                LocationProviderManager trafficManager = AppServices.manager;
                Application trafficApplication = trafficDialog.requireActivity().getApplication();
                SharedPreferences.Editor trafficEditor = trafficManager.getInstance(trafficApplication).getPreferences().edit();
                if (trafficEditor != null) {
                    SharedPreferences.Editor trafficPut = trafficEditor.putBoolean("google_map_is_traffic_enabled", isChecked);
                    if (trafficPut != null) {
                        trafficPut.apply();
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any kind other than 0, 1 or 2, such as 3, lands here. The event is passed to
                // chip.D with the original button and state, and it is dropped when chip.D is
                // null.
                Chip chip = (Chip) this.owner;
                CompoundButton.OnCheckedChangeListener listener = chip.D;
                if (listener != null) {
                    listener.onCheckedChanged(compoundButton, isChecked);
                    return;
                }
                return;
        }
    }

    public SwitchCheckListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
