/*
 * Builds the callbacks a LocationPermissionDialog runs with its bottom sheet as argument, bound to
 * MapActivity for string lookups and for starting settings screens. The text kinds fill the dialog
 * from string resources. The confirm kinds first ask the dialog to dismiss and then leave the app
 * for a system settings screen.
 */
package app.map.callbacks;

import android.content.Context;
import android.content.Intent;

import com.fenvaro.compass1.ui.MapActivity;

import bottomsheet.BaseBottomSheet;
import dialog.LocationPermissionDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import tools.compass.bubblelevel.R;
import utils.PermissionUtils;

/**
 * Callbacks for MapActivity's location permission sheet. Kinds 0 and 2 set the dialog text. Kind 1
 * and every other value call dismissInternal(false, false) on the dialog and then open a settings
 * screen.
 */
public final class LocationPermissionCallback extends Lambda implements Function1 {
    // Selects which of the callbacks in invoke() this instance runs
    public final int kind;
    public final MapActivity activity;
    public final LocationPermissionDialog dialog;

    /**
     * super(1) gives the Kotlin Lambda base its arity, matching Function1.
     */
    public LocationPermissionCallback(LocationPermissionDialog locationPermissionDialog, MapActivity mapActivity, int kind) {
        super(1);
        this.kind = kind;
        this.dialog = locationPermissionDialog;
        this.activity = mapActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        MapActivity mapActivity = this.activity;
        Unit unit = Unit.INSTANCE;
        LocationPermissionDialog locationPermissionDialog = this.dialog;
        switch (this.kind) {
            case 0:
                BaseBottomSheet baseBottomSheet4 = (BaseBottomSheet) obj;
                // The sheet passed in is only null-checked; the text goes to the dialog held in
                // the field, not to the argument.
                Intrinsics.checkNotNullParameter(baseBottomSheet4, "it");
                String string2 = mapActivity.getString(R.string.compass_need_location_permission);
                Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                locationPermissionDialog.setContentText(string2);
                // Unit is returned because Function1.invoke must return an Object while the Kotlin
                // side of the callback expects Unit.
                return unit;
            case 1:
                BaseBottomSheet baseBottomSheet2 = (BaseBottomSheet) obj;
                Intrinsics.checkNotNullParameter(baseBottomSheet2, "it");
                // Dismissal is requested before the settings screen is started, so the two steps
                // always happen in that order.
                locationPermissionDialog.dismissInternal(false, false);
                Context context = mapActivity;
                Intrinsics.checkNotNullParameter(context, "context");
                // The action is Settings.ACTION_LOCATION_SOURCE_SETTINGS, the system page for
                // switching location services on; the Intent carries no extras or flags.
                context.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
                return unit;
            case 2:
                BaseBottomSheet baseBottomSheet3 = (BaseBottomSheet) obj;
                Intrinsics.checkNotNullParameter(baseBottomSheet3, "it");
                String string = mapActivity.getString(R.string.compass_request_location_permission);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                locationPermissionDialog.setContentText(string);
                return unit;
            default:
                BaseBottomSheet baseBottomSheet = (BaseBottomSheet) obj;
                Intrinsics.checkNotNullParameter(baseBottomSheet, "it");
                locationPermissionDialog.dismissInternal(false, false);
                // Unlike kind 1, the settings screen is opened through PermissionUtils rather than
                // with an Intent built here.
                PermissionUtils.openAppSettings(mapActivity);
                return unit;
        }
    }
}
