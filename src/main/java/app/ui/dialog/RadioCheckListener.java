/*
 * Radio-group listener whose kind chooses the handler. For kind 0 it saves the chosen coordinate
 * format and then closes the owning dialog.
 */
package app.ui.dialog;

import android.widget.RadioGroup;

import base.BaseBottomSheet;
import dialogs.CoordinatesFormatDialog;
import location.LocationProviderManager;
import services.AppServices;
import tools.compass.bubblelevel.R;

/**
 * Kind 0, the coordinates format dialog's choice, expects a CoordinatesFormatDialog owner.
 */
public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    public final int kind;
    public final BaseBottomSheet owner;
    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (this.kind) {
            case 0:
                CoordinatesFormatDialog dialog = (CoordinatesFormatDialog) this.owner;
                LocationProviderManager manager = AppServices.manager;
                // dd_rb stores 0, dm_rb stores 1, and any other checked ID stores 2. The value is
                // written with apply before dialog.dismissInternal(false, false) is called.
                manager.getInstance(dialog.requireActivity().getApplication()).getPreferences().edit().putInt("coordinates_format", checkedId == R.id.dd_rb ? 0 : checkedId == R.id.dm_rb ? 1 : 2).apply();
                dialog.dismissInternal(false, false);
                return;
        }
    }

    public RadioCheckListener(BaseBottomSheet owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
