package app.map.callbacks;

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

    public PermissionDeniedHandler(AppCompatActivity appCompatActivity, int i) {
        super(2);
        this.kind = i;
        this.host = appCompatActivity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Number. Its value is read but never used in any branch.
        int intValue = ((Number) obj).intValue();
        // Becomes 1 when the first denied permission has been granted after all
        int i = 0;
        List list2 = (List) obj2;
        Unit unit = Unit.INSTANCE;
        AppCompatActivity hostActivity = this.host;
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(list2, "deniedPermissions");
                int i3 = CompassActivity.DEFAULT_STATE;
                CompassActivity compassActivity = (CompassActivity) hostActivity;
                // The location text shows the prompt again; the coordinates are cleared.
                compassActivity.getBinding().locationTv.setText(compassActivity.getString(R.string.compass_click_get_location));
                compassActivity.getBinding().latitudeTv.setText("-");
                compassActivity.getBinding().longitudeTv.setText("-");
                if (!list2.isEmpty() && compassActivity.checkSelfPermission(((PermissionInfo) list2.get(0)).name) == 0) {
                    i = 1;
                }
                // The dialog is built only when location permission is still missing, the first
                // denied entry is still not granted, and no rationale is due for coarse location.
                // The listeners come from CompassPermissionCallback kinds 0 and 1.
                if (!PermissionUtils.hasLocationPermission(compassActivity) && i == 0 && !PermissionRationale.shouldShow(compassActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    LocationPermissionDialog locationPermissionDialog2 = new LocationPermissionDialog();
                    DialogUtils.showDialog(locationPermissionDialog2, compassActivity, null);
                    locationPermissionDialog2.initListener = new CompassPermissionCallback(locationPermissionDialog2, compassActivity, 0);
                    CompassPermissionCallback compassPermissionCallback = new CompassPermissionCallback(locationPermissionDialog2, compassActivity, 1);
                    locationPermissionDialog2.confirmListener = compassPermissionCallback;
                }
                return unit;
            default:
                Intrinsics.checkNotNullParameter(list2, "deniedPermissions");
                int i4 = QiblaCompassActivity.DEFAULT_STATE;
                QiblaCompassActivity qiblaCompassActivity = (QiblaCompassActivity) hostActivity;
                qiblaCompassActivity.getBinding().locationTv.setText(qiblaCompassActivity.getString(R.string.compass_click_get_qibla_angle));
                qiblaCompassActivity.getBinding().latitudeTv.setText("-");
                qiblaCompassActivity.getBinding().longitudeTv.setText("-");
                if (!list2.isEmpty() && qiblaCompassActivity.checkSelfPermission(((PermissionInfo) list2.get(0)).name) == 0) {
                    i = 1;
                }
                // The condition is the same as in the compass branch. The listeners come from
                // QiblaPermissionCallback kinds 0 and 1.
                if (!PermissionUtils.hasLocationPermission(qiblaCompassActivity) && i == 0 && !PermissionRationale.shouldShow(qiblaCompassActivity, "android.permission.ACCESS_COARSE_LOCATION")) {
                    LocationPermissionDialog locationPermissionDialog3 = new LocationPermissionDialog();
                    DialogUtils.showDialog(locationPermissionDialog3, qiblaCompassActivity, null);
                    locationPermissionDialog3.initListener = new QiblaPermissionCallback(locationPermissionDialog3, qiblaCompassActivity, 0);
                    QiblaPermissionCallback qiblaPermissionCallback = new QiblaPermissionCallback(locationPermissionDialog3, qiblaCompassActivity, 1);
                    locationPermissionDialog3.confirmListener = qiblaPermissionCallback;
                }
                return unit;
        }
    }
}
