/*
 * Asks the fused client for one high-accuracy fix and passes the result to the listener's Location
 * callback. Each start cancels the previous request first, so only the latest request can report,
 * and the held token source links start and close.
 */
package com.fenvaro.location;

import android.app.Activity;
import android.location.Location;

import androidx.annotation.NonNull;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.Priority;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.lang.ref.WeakReference;

/**
 * One fused-location request through Google Play services. The fix comes back without an address;
 * a failed, refused or dropped request comes back as a null location. closeGoogleLocation cancels
 * the request, and a cancelled request reports nothing.
 */
public class GoogleLocationUtil {
    private final FusedLocationProviderClient mClient;
    private CancellationTokenSource mCancellation;

    public GoogleLocationUtil(FusedLocationProviderClient client) {
        mClient = client;
    }

    public void startGoogleLocation(WeakReference<Activity> activity, final OnLocationChangeListener listener) {
        // Cancelling first means an earlier request still in flight never reports after a new one
        // starts.
        closeGoogleLocation();
        // A missing or cleared activity reports null at once, and no request is made.
        if (activity == null || activity.get() == null) {
            listener.onGoogleLocationBack((Location) null);
            return;
        }
        final CancellationTokenSource cancellation = new CancellationTokenSource();
        mCancellation = cancellation;
        try {
            mClient.getCurrentLocation(Priority.PRIORITY_HIGH_ACCURACY, cancellation.getToken())
                    .addOnCompleteListener(new OnCompleteListener<Location>() {
                        @Override
                        public void onComplete(@NonNull Task<Location> task) {
                            // This checks the request's own token rather than the field, so a
                            // request cancelled by a later start stays silent even after
                            // mCancellation points to the newer source.
                            if (!cancellation.getToken().isCancellationRequested()) {
                                listener.onGoogleLocationBack(task.isSuccessful() ? task.getResult() : null);
                            }
                        }
                    });
        } catch (SecurityException e) {
            // Without location permission the call throws, and the listener gets null right away.
            listener.onGoogleLocationBack((Location) null);
        }
    }

    public void closeGoogleLocation() {
        if (mCancellation != null) {
            mCancellation.cancel();
            mCancellation = null;
        }
    }

    public interface OnLocationChangeListener {
        void onGoogleLocationBack(Location location);

        void onGoogleLocationBack(LocationAddress locationAddress);
    }
}
