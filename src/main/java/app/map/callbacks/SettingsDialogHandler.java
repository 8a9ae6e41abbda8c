/*
 * Wires dialog dismissal to text refreshes on the settings screen. Variant 1 receives a
 * CoordinatesFormatDialog and installs a variant 0 handler as its onDismiss, which refreshes the
 * coordinates format text. Any variant other than 0, 1 and 2 receives a LocationProviderDialog and
 * installs a variant 2 handler, which refreshes the location provider text.
 */
package app.map.callbacks;

import com.fenvaro.compass1.ui.SettingsActivity;

import bottomsheet.BaseBottomSheet;
import kotlin.Unit;
import dialogs.CoordinatesFormatDialog;
import app.ui.dialog.LocationProviderDialog;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

public final class SettingsDialogHandler extends Lambda<Object> implements Function1<Object, Object> {
    public final int variant;
    public final SettingsActivity activity;

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        BaseBottomSheet dialog;
        switch (this.variant) {

            case 0: {
                Intrinsics.checkNotNullParameter((BaseBottomSheet) obj, "it");
                activity.updateCoordinatesFormatText();
                return unit;
            }
            case 1:
                // The cast throws ClassCastException if this setup handler is given the other
                // dialog type.
                dialog = (CoordinatesFormatDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                dialog.onDismiss = new SettingsDialogHandler(this.activity, 0);
                return unit;
            case 2: {
                Intrinsics.checkNotNullParameter((BaseBottomSheet) obj, "it");
                activity.updateLocationProviderText();
                return unit;
            }

            default:
                BaseBottomSheet dialog2 = (LocationProviderDialog) obj;
                Intrinsics.checkNotNullParameter(dialog2, "dialog");
                dialog2.onDismiss = new SettingsDialogHandler(this.activity, 2);
                return unit;
        }
    }

    public SettingsDialogHandler(SettingsActivity settingsActivity, int i) {
        // Arity 1 matches Function1; invoke receives the dialog or bottom sheet as its single
        // argument.
        super(1);
        variant = i;
        this.activity = settingsActivity;
    }


}
