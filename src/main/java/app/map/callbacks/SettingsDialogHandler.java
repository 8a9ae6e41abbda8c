package app.map.callbacks;

import com.fenvaro.compass1.ui.SettingsActivity;

import bottomsheet.BaseBottomSheet;
import core.UnitValue;
import dialogs.CoordinatesFormatDialog;
import app.ui.dialog.LocationProviderDialog;
import functions.OneArgFunction;
import runtime.LambdaBase;
import runtime.ViewUtils;

/**
 * Variant 1 and the default branch attach a dismiss callback to a dialog. Variants 0 and 2 are
 * those callbacks, refreshing the coordinates-format or location-provider text on the settings
 * screen.
 */
public final class SettingsDialogHandler extends LambdaBase implements OneArgFunction {
    public final int variant;
    public final SettingsActivity this$0;

    @Override
    public final Object invoke(Object obj) {
        UnitValue unit = UnitValue.INSTANCE;
        SettingsActivity activity = this.this$0;
        BaseBottomSheet dialog;
        switch (this.variant) {

            case 0: {
                ViewUtils.checkNotNullParameter((BaseBottomSheet) obj, "it");
                int unused = SettingsActivity.STATIC_MARKER;
                activity.updateCoordinatesFormatText();
                return unit;
            }
            case 1:
                // obj must be a CoordinatesFormatDialog here, and a LocationProviderDialog in the
                // default branch. Any other type throws ClassCastException.
                dialog = (CoordinatesFormatDialog) obj;
                ViewUtils.checkNotNullParameter(dialog, "dialog");
                // Each dialog gets its own handler, replacing whatever onDismiss it held before.
                dialog.onDismiss = new SettingsDialogHandler(this.this$0, 0);
                return unit;
            case 2: {
                ViewUtils.checkNotNullParameter((BaseBottomSheet) obj, "it");
                int unused = SettingsActivity.STATIC_MARKER;
                activity.updateLocationProviderText();
                return unit;
            }

            default:
                BaseBottomSheet dialog2 = (LocationProviderDialog) obj;
                ViewUtils.checkNotNullParameter(dialog2, "dialog");
                dialog2.onDismiss = new SettingsDialogHandler(this.this$0, 2);
                return unit;
        }
    }

    public SettingsDialogHandler(SettingsActivity settingsActivity, int i) {
        super(1);
        variant = i;
        this.this$0 = settingsActivity;
    }


}
