package app.map.callbacks;

import android.content.pm.PackageManager;

import androidx.appcompat.app.AppCompatActivity;

import com.fenvaro.compass1.ui.compass.CompassActivity;
import com.fenvaro.compass1.ui.compass.QiblaCompassActivity;
import utils.DialogUtils;

import java.util.List;

import app.compass.qibla.CompassPermissionCallback;
import app.compass.qibla.QiblaPermissionCallback;
import dialog.LocationPermissionDialog;
import dialog.PermissionInfo;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import permission.PermissionRationale;
import tools.compass.bubblelevel.R;
import utils.PermissionUtils;

/**
 * Two-argument callback run when location permissions are denied. kind selects the host: 1 for
 * CompassActivity, any other value for QiblaCompassActivity. The host must be that type, or the
 * cast throws.
 */
public final class PermissionDeniedHandler extends Lambda implements Function2 {
    // Selects which activity's handler in invoke() this instance runs
    public final int kind;
    public final AppCompatActivity host;

    public PermissionDeniedHandler(AppCompatActivity host, int kind) {
        super(2);
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number. Its value is read but never used in any branch.
        int intValue = ((Number) obj).intValue();
        // Becomes 1 when the first denied permission has been granted after all
        int firstGranted = 0;
        List deniedPermissions = (List) obj2;
        Unit unit = Unit.INSTANCE;
        AppCompatActivity hostActivity = this.host;
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
                CompassActivity compassActivity = (CompassActivity) hostActivity;
                // The location text shows the prompt again; the coordinates are cleared.
                compassActivity.getBinding().currentLocationTv.setText(compassActivity.getString(R.string.compass_click_get_location));
                compassActivity.getBinding().latitudeTv.setText("-");
                compassActivity.getBinding().longitudeTv.setText("-");
                if (!deniedPermissions.isEmpty() && compassActivity.checkSelfPermission(((PermissionInfo) deniedPermissions.get(0)).name) == PackageManager.PERMISSION_GRANTED) {
                    firstGranted = 1;
                }
                // The dialog is built only when location permission is still missing, the first
                // denied entry is still not granted, and no rationale is due for coarse location.
                // The listeners come from CompassPermissionCallback kinds 0 and 1.
                if (!PermissionUtils.hasLocationPermission(compassActivity) && firstGranted == 0 && !PermissionRationale.shouldShow(compassActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    LocationPermissionDialog permissionDialog = new LocationPermissionDialog();
                    DialogUtils.showDialog(permissionDialog, compassActivity, null);
                    permissionDialog.initListener = new CompassPermissionCallback(permissionDialog, compassActivity, 0);
                    CompassPermissionCallback compassPermissionCallback = new CompassPermissionCallback(permissionDialog, compassActivity, 1);
                    permissionDialog.confirmListener = compassPermissionCallback;
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(deniedPermissions, "deniedPermissions");
                QiblaCompassActivity qiblaCompassActivity = (QiblaCompassActivity) hostActivity;
                qiblaCompassActivity.getBinding().currentLocationTv.setText(qiblaCompassActivity.getString(R.string.compass_click_get_qibla_angle));
                qiblaCompassActivity.getBinding().latitudeTv.setText("-");
                qiblaCompassActivity.getBinding().longitudeTv.setText("-");
                if (!deniedPermissions.isEmpty() && qiblaCompassActivity.checkSelfPermission(((PermissionInfo) deniedPermissions.get(0)).name) == PackageManager.PERMISSION_GRANTED) {
                    firstGranted = 1;
                }
                // The condition is the same as in the compass branch. The listeners come from
                // QiblaPermissionCallback kinds 0 and 1.
                if (!PermissionUtils.hasLocationPermission(qiblaCompassActivity) && firstGranted == 0 && !PermissionRationale.shouldShow(qiblaCompassActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    LocationPermissionDialog permissionDialog = new LocationPermissionDialog();
                    DialogUtils.showDialog(permissionDialog, qiblaCompassActivity, null);
                    permissionDialog.initListener = new QiblaPermissionCallback(permissionDialog, qiblaCompassActivity, 0);
                    QiblaPermissionCallback qiblaPermissionCallback = new QiblaPermissionCallback(permissionDialog, qiblaCompassActivity, 1);
                    permissionDialog.confirmListener = qiblaPermissionCallback;
                }
                return unit;
        }
    }
}
