package app.ui.dialog;

import android.widget.RadioGroup;

import base.BaseBottomSheet;
import location.LocationProviderManager;
import services.AppServices;
import tools.compass.bubblelevel.R;

/**
 * Kind 0 expects a DownloadRequest owner. Any other kind expects a MapSettingsDialog.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseBottomSheet owner;
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                DownloadRequest dialog = (DownloadRequest) this.owner;
                LocationProviderManager manager = AppServices.manager;
                // This stores 0 for dd_rb, 1 for dm_rb and 2 for any other id, then closes the
                // dialog.
                manager.getInstance(dialog.requireActivity().getApplication()).getPreferences().edit().putInt("coordinates_format", checkedId == R.id.dd_rb ? 0 : checkedId == R.id.dm_rb ? 1 : 2).apply();
                dialog.dismissInternal(false, false);
                return;
            default:
                MapSettingsDialog mapDialog = (MapSettingsDialog) this.owner;
                // Types 1 to 4 are normal, satellite, terrain and hybrid, and an unknown id falls
                // back to 1.
                int mapType = checkedId == R.id.map_normal_rb ? 1 : checkedId == R.id.map_satellite_rb ? 2 : checkedId == R.id.map_terrain_rb ? 3 : checkedId == R.id.map_hybrid_rb ? 4 : 1;
                mapDialog.googleMap.setMapType(mapType);
                mapDialog.updateControls();
                LocationProviderManager mapManager = AppServices.manager;
                AppServices services = mapManager.getInstance(mapDialog.requireActivity().getApplication());
                // The saved value is the type the map reports back, not the computed one.
                int savedType = mapDialog.googleMap.getMapType();
                services.getPreferences().edit().putInt("google_map_type", savedType).apply();
                return;
        }
    }

    public RadioCheckListener(BaseBottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
