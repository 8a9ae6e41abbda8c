/*
 * Wraps a binder for the telemetry service, passing the binder, descriptor and version unchanged
 * to o8_2.
 */
package app.telemetry;

import android.os.IBinder;

import com.google.android.gms.internal.ads.o8_2;

public final class TelemetryServiceProxy extends o8_2 {
    public TelemetryServiceProxy(IBinder iBinder, String descriptor, int version) {
        super(iBinder, descriptor, version);
    }
}
