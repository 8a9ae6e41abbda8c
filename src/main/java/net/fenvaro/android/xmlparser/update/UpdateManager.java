package net.fenvaro.android.xmlparser.update;

import android.app.Activity;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;

import app.store.UpdateTask;

/**
 * Checks Play for a newer version and, when one is available, starts Play's immediate update
 * flow over the given activity.
 */
public class UpdateManager {
    public static final int REQUEST_CODE = 4370;
    private static final String TAG = "UpdateManager";

    public void checkForUpdate(Activity activity) {
        AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(activity);
        Task<AppUpdateInfo> task = appUpdateManager.getAppUpdateInfo();
        // UpdateTask stores its first argument as flag (this) and its second as owner (the task).
        task.addOnCompleteListener(new UpdateTask(this, task, activity, appUpdateManager, 2));
    }

    /** The same check under the name the settings screen uses. */
    public void checkInAppUpdate(Activity activity) {
        checkForUpdate(activity);
    }

    public static void handleUpdateInfo(UpdateManager manager, Task<AppUpdateInfo> task, Activity activity,
            AppUpdateManager appUpdateManager, Task<AppUpdateInfo> result) {
        if (!result.isSuccessful()) {
            return;
        }
        AppUpdateInfo info = result.getResult();
        if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
            try {
                appUpdateManager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE);
            } catch (IntentSender.SendIntentException e) {
                Log.w(TAG, "update flow not started", e);
            }
        }
    }

    /** A cancelled or failed update leaves the app running as it is. */
    public void onActivityResult(Activity activity, int requestCode, int resultCode) {
        if (requestCode == REQUEST_CODE && resultCode != Activity.RESULT_OK) {
            Log.i(TAG, "update not installed: " + resultCode);
        }
    }
}
