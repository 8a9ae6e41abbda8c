/*
 * Stand-in for Play's in-app update info (see AppUpdateManager): the availability of an update.
 * No update type is allowed without an available update.
 */
package com.google.android.play.core.appupdate;

import com.google.android.play.core.install.model.UpdateAvailability;

public class AppUpdateInfo {
    private final int updateAvailability;

    public AppUpdateInfo(int updateAvailability) {
        this.updateAvailability = updateAvailability;
    }

    public int updateAvailability() {
        return updateAvailability;
    }

    public boolean isUpdateTypeAllowed(int updateType) {
        return updateAvailability == UpdateAvailability.UPDATE_AVAILABLE;
    }
}
