/*
 * Bottom-sheet dialog for map display settings. It binds the sheet's views, seeds them from saved
 * preferences, and attaches listeners that change the map and persist each choice. bindViews must
 * succeed before setListeners or updateControls can act, because both read binding and skip their
 * work while it is null. The label and buildings switches are enabled only while the wrapped map
 * reports type 1; any other type leaves them disabled and half transparent. googleMap is shared
 * with SwitchCheckListener, which applies switch changes to it.
 */
package app.ui.dialog;

import android.app.Application;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.HorizontalScrollView;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import base.BaseBottomSheet;
import binding.MapSettingsBinding;
import location.LocationProviderManager;
import services.AppServices;
import tools.compass.bubblelevel.R;
import views.ViewFinder;
import app.wrapper.TaggedWrapper;

public final class MapSettingsDialog extends BaseBottomSheet {
    /**
     * Holds the four views the dialog works with. It stays null until bindViews has found every
     * required view, and every reader checks it for null.
     */
    public MapSettingsBinding binding;
    /**
     * Live map wrapper. Its type drives updateControls, and SwitchCheckListener calls its setters.
     */
    public final TaggedWrapper googleMap;

    public MapSettingsDialog(TaggedWrapper googleMap) {
        // The layout resource is handed to the base sheet; bindViews expects every ID it looks up
        // to exist in this layout.
        super(R.layout.dialog_google_map_type_settings);
        this.googleMap = googleMap;
    }

    @Override
    public final int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public final void bindViews(View containerView) {
        // Views are looked up one at a time, and missingId is advanced just before each lookup, so
        // if the chain breaks it names the first absent view. For example, if the label switch is
        // missing, missingId is map_label_switch and the exception reads the prefix followed by
        // that ID's resource name.
        int missingId = R.id.map_buildings_switch;
        SwitchMaterial buildingsSwitch = (SwitchMaterial) ViewFinder.findChildViewById(containerView, R.id.map_buildings_switch);
        if (buildingsSwitch != null) {
            missingId = R.id.map_hybrid_rb;
            // The hybrid, normal, satellite and terrain buttons, the scroll container and the text
            // view are only checked for presence; the binding keeps none of them.
            if (((MaterialRadioButton) ViewFinder.findChildViewById(containerView, R.id.map_hybrid_rb)) != null) {
                missingId = R.id.map_label_switch;
                SwitchMaterial labelSwitch = (SwitchMaterial) ViewFinder.findChildViewById(containerView, R.id.map_label_switch);
                if (labelSwitch != null) {
                    missingId = R.id.map_mode_layout;
                    if (((HorizontalScrollView) ViewFinder.findChildViewById(containerView, R.id.map_mode_layout)) != null) {
                        missingId = R.id.map_mode_rg;
                        RadioGroup modeGroup = (RadioGroup) ViewFinder.findChildViewById(containerView, R.id.map_mode_rg);
                        if (modeGroup != null) {
                            missingId = R.id.map_normal_rb;
                            if (((MaterialRadioButton) ViewFinder.findChildViewById(containerView, R.id.map_normal_rb)) != null) {
                                missingId = R.id.map_satellite_rb;
                                if (((MaterialRadioButton) ViewFinder.findChildViewById(containerView, R.id.map_satellite_rb)) != null) {
                                    missingId = R.id.map_terrain_rb;
                                    if (((MaterialRadioButton) ViewFinder.findChildViewById(containerView, R.id.map_terrain_rb)) != null) {
                                        missingId = R.id.map_traffic_switch;
                                        SwitchMaterial trafficSwitch = (SwitchMaterial) ViewFinder.findChildViewById(containerView, R.id.map_traffic_switch);
                                        if (trafficSwitch != null) {
                                            missingId = R.id.materialTextView9;
                                            if (((MaterialTextView) ViewFinder.findChildViewById(containerView, R.id.materialTextView9)) != null) {
                                                // The root must be a ConstraintLayout, otherwise
                                                // this cast throws ClassCastException.
                                                ConstraintLayout layout = (ConstraintLayout) containerView;
                                                this.binding = new MapSettingsBinding(buildingsSwitch, labelSwitch, modeGroup, trafficSwitch);
                                                LocationProviderManager manager = AppServices.manager;
                                                Application application = requireActivity().getApplication();
                                                // The saved map type defaults to 1 when nothing was
                                                // stored. Value 1 checks the normal button, 2
                                                // satellite, 3 terrain and 4 hybrid; any other
                                                // stored value leaves no button checked by this
                                                // method.
                                                int mapType = manager.getInstance(application).getPreferences().getInt("google_map_type", 1);
                                                if (mapType != 1) {
                                                    if (mapType != 2) {
                                                        if (mapType != 3) {
                                                            if (mapType == 4) {
                                                                MapSettingsBinding typeBinding = this.binding;
                                                                RadioGroup typeGroup = typeBinding != null ? (RadioGroup) typeBinding.modeGroup : null;
                                                                if (typeGroup != null) {
                                                                    typeGroup.check(R.id.map_hybrid_rb);
                                                                }
                                                            }
                                                        } else {
                                                            MapSettingsBinding typeBinding = this.binding;
                                                            RadioGroup typeGroup = typeBinding != null ? (RadioGroup) typeBinding.modeGroup : null;
                                                            if (typeGroup != null) {
                                                                typeGroup.check(R.id.map_terrain_rb);
                                                            }
                                                        }
                                                    } else {
                                                        MapSettingsBinding typeBinding = this.binding;
                                                        RadioGroup typeGroup = typeBinding != null ? (RadioGroup) typeBinding.modeGroup : null;
                                                        if (typeGroup != null) {
                                                            typeGroup.check(R.id.map_satellite_rb);
                                                        }
                                                    }
                                                } else {
                                                    MapSettingsBinding typeBinding = this.binding;
                                                    RadioGroup typeGroup = typeBinding != null ? (RadioGroup) typeBinding.modeGroup : null;
                                                    if (typeGroup != null) {
                                                        typeGroup.check(R.id.map_normal_rb);
                                                    }
                                                }
                                                // The enabled state is taken from
                                                // googleMap.getMapType(), not from the stored
                                                // preference read above.
                                                updateControls();
                                                MapSettingsBinding labelBinding = this.binding;
                                                SwitchMaterial labelToggle = labelBinding != null ? (SwitchMaterial) labelBinding.labelSwitch : null;
                                                // If the listeners are already attached, a
                                                // setChecked call that changes the state invokes
                                                // SwitchCheckListener, which writes the same value
                                                // back to the map and to preferences.
                                                if (labelToggle != null) {
                                                    Application app = requireActivity().getApplication();
                                                    // Labels and buildings default to on when their keys
                                                    // are absent. These keys are the same ones
                                                    // SwitchCheckListener writes.
                                                    labelToggle.setChecked(manager.getInstance(app).getPreferences().getBoolean("google_map_is_label_enabled", true));
                                                }
                                                MapSettingsBinding buildingsBinding = this.binding;
                                                SwitchMaterial buildingsToggle = buildingsBinding != null ? (SwitchMaterial) buildingsBinding.buildingsSwitch : null;
                                                if (buildingsToggle != null) {
                                                    Application app = requireActivity().getApplication();
                                                    buildingsToggle.setChecked(manager.getInstance(app).getPreferences().getBoolean("google_map_is_buildings_enabled", true));
                                                }
                                                MapSettingsBinding trafficBinding = this.binding;
                                                SwitchMaterial trafficToggle = trafficBinding != null ? (SwitchMaterial) trafficBinding.trafficSwitch : null;
                                                if (trafficToggle != null) {
                                                    Application app = requireActivity().getApplication();
                                                    // Traffic starts off when no value has been saved.
                                                    trafficToggle.setChecked(manager.getInstance(app).getPreferences().getBoolean("google_map_is_traffic_enabled", false));
                                                    return;
                                                }
                                                // Every successful path returns here or above, so
                                                // the throw below runs only when a lookup came back
                                                // null.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ";
        // The message appends the full resource name (package, type and entry) of missingId.
        throw new NullPointerException(message.concat(containerView.getResources().getResourceName(missingId)));
    }

    @Override
    public final void setListeners() {
        // Each listener captures this dialog. A null binding skips all wiring, so calling this
        // before bindViews attaches nothing.
        MapSettingsBinding groupBinding = this.binding;
        if (groupBinding != null) {
            RadioGroup modeGroup = (RadioGroup) groupBinding.modeGroup;
            if (modeGroup != null) {
                modeGroup.setOnCheckedChangeListener(new RadioCheckListener(this, 1));
            }
        }
        MapSettingsBinding labelBinding = this.binding;
        SwitchMaterial labelToggle = labelBinding != null ? (SwitchMaterial) labelBinding.labelSwitch : null;
        if (labelToggle != null) {
            // SwitchCheckListener kinds map the label switch to 0, buildings to 1 and traffic to
            // 2, and each kind casts its owner back to MapSettingsDialog.
            labelToggle.setOnCheckedChangeListener(new SwitchCheckListener(this, 0));
        }
        MapSettingsBinding buildingsBinding = this.binding;
        SwitchMaterial buildingsToggle = buildingsBinding != null ? (SwitchMaterial) buildingsBinding.buildingsSwitch : null;
        if (buildingsToggle != null) {
            buildingsToggle.setOnCheckedChangeListener(new SwitchCheckListener(this, 1));
        }
        MapSettingsBinding trafficBinding = this.binding;
        SwitchMaterial trafficToggle = trafficBinding != null ? (SwitchMaterial) trafficBinding.trafficSwitch : null;
        if (trafficToggle != null) {
            trafficToggle.setOnCheckedChangeListener(new SwitchCheckListener(this, 2));
        }
    }

    @Override
    public final void applyWindowPadding() {
        // Base padding is applied first, and then the decor view's padding is replaced with 15 dp
        // at the bottom and 0 on the other three sides.
        super.applyWindowPadding();
        Window window = requireDialog().getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                // Unit 1 is dip: 15 dp is scaled by the system display density and then truncated
                // to an int. For example, density 2.75 gives 41.25, which becomes a 41 px bottom
                // padding.
                decorView.setPadding(0, 0, 0, (int) TypedValue.applyDimension(1, (float) 15, Resources.getSystem().getDisplayMetrics()));
            }
        }
    }

    // Label and building switches only apply to the normal map type
    public final void updateControls() {
        // Type 1 restores both switches to enabled and full opacity. Each view is fetched afresh
        // from binding and skipped when binding is null.
        int mapType = this.googleMap.getMapType();
        if (mapType == 1) {
            MapSettingsBinding labelBinding = this.binding;
            SwitchMaterial labelToggle = labelBinding != null ? (SwitchMaterial) labelBinding.labelSwitch : null;
            if (labelToggle != null) {
                labelToggle.setEnabled(true);
            }
            MapSettingsBinding labelFadeBinding = this.binding;
            SwitchMaterial labelFadeToggle = labelFadeBinding != null ? (SwitchMaterial) labelFadeBinding.labelSwitch : null;
            if (labelFadeToggle != null) {
                labelFadeToggle.setAlpha(1.0f);
            }
            MapSettingsBinding buildingsBinding = this.binding;
            SwitchMaterial buildingsToggle = buildingsBinding != null ? (SwitchMaterial) buildingsBinding.buildingsSwitch : null;
            if (buildingsToggle != null) {
                buildingsToggle.setEnabled(true);
            }
            MapSettingsBinding buildingsFadeBinding = this.binding;
            SwitchMaterial buildingsFadeToggle = buildingsFadeBinding != null ? (SwitchMaterial) buildingsFadeBinding.buildingsSwitch : null;
            if (buildingsFadeToggle != null) {
                buildingsFadeToggle.setAlpha(1.0f);
                return;
            }
            return;
        }
        // Disabling the switches and fading them to 0.5 alpha greys them out without changing
        // their checked state, so the stored preferences are kept for when the type goes back to
        // 1.
        MapSettingsBinding labelBinding = this.binding;
        SwitchMaterial labelToggle = labelBinding != null ? (SwitchMaterial) labelBinding.labelSwitch : null;
        if (labelToggle != null) {
            labelToggle.setEnabled(false);
        }
        MapSettingsBinding labelFadeBinding = this.binding;
        SwitchMaterial labelFadeToggle = labelFadeBinding != null ? (SwitchMaterial) labelFadeBinding.labelSwitch : null;
        if (labelFadeToggle != null) {
            labelFadeToggle.setAlpha(0.5f);
        }
        MapSettingsBinding buildingsBinding = this.binding;
        SwitchMaterial buildingsToggle = buildingsBinding != null ? (SwitchMaterial) buildingsBinding.buildingsSwitch : null;
        if (buildingsToggle != null) {
            buildingsToggle.setEnabled(false);
        }
        MapSettingsBinding buildingsFadeBinding = this.binding;
        SwitchMaterial buildingsFadeToggle = buildingsFadeBinding != null ? (SwitchMaterial) buildingsFadeBinding.buildingsSwitch : null;
        if (buildingsFadeToggle != null) {
            buildingsFadeToggle.setAlpha(0.5f);
        }
    }
}
