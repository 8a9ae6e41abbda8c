/*
 * Stand-in for Play's in-app update manager, which is not served here. Play update services are
 * not rebuilt: no update is available unless a test sets availability, and a started update flow
 * only records its request code.
 */
package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.IntentSender;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateManager {
    public static int availability = UpdateAvailability.UPDATE_NOT_AVAILABLE;
    /** The request code of the last update flow started, or -1. */
    public static int startedRequestCode = -1;

    public Task<AppUpdateInfo> getAppUpdateInfo() {
        return Tasks.forResult(new AppUpdateInfo(availability));
    }

    /** Returns whether a flow was started: only for an available update. */
    public boolean startUpdateFlowForResult(AppUpdateInfo info, int updateType, Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        if (!info.isUpdateTypeAllowed(updateType)) {
            return false;
        }
        startedRequestCode = requestCode;
        return true;
    }
}
