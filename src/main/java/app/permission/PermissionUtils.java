package app.permission;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * Whether the promotion lists may be fetched: the app holds the internet permission.
 */
public final class PermissionUtils {

	public static boolean hasPermission(Application application) {
		return ContextCompat.checkSelfPermission(application, Manifest.permission.INTERNET)
				== PackageManager.PERMISSION_GRANTED;
	}
}
