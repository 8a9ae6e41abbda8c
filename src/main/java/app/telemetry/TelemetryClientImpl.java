/*
 * The client for the telemetry binder service, built on BaseServiceClient with the id 270. The
 * overrides supply the intent action that starts the service, the interface descriptor, a minimum
 * APK version, the required features and the demand for Google Play services. When the binder
 * arrives, createServiceInterface turns it into a TelemetryServiceProxy. The ClientOptions are
 * kept, and they are only touched when the service bundle is built.
 */
package app.telemetry;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import com.google.android.gms.common.Feature;

import app.api.ConnectionCallbacks;
import app.api.ConnectionFailedListener;
import app.binding.LocationDialogBinding;
import app.client.BaseServiceClient;
import app.client.ClientOptions;
import app.features.TelemetryFeatures;

public final class TelemetryClientImpl extends BaseServiceClient {
    public final ClientOptions options;

    public TelemetryClientImpl(Context context, Looper looper, LocationDialogBinding clientSettings, ClientOptions options, ConnectionCallbacks callbacks, ConnectionFailedListener listener) {
        super(context, looper, 270, clientSettings, callbacks, listener);
        this.options = options;
    }

    @Override
    public final int getMinApkVersion() {
        // This constant is the value reported as the minimum APK version.
        return 203400000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        // A missing binder yields no interface at all, rather than a proxy around null.
        if (iBinder == null) {
            return null;
        }

        // In the same process queryLocalInterface returns the local implementation. For a remote
        // binder it returns null, so the branch below wraps the binder in a new proxy.
        IInterface iInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.service.IClientTelemetryService");

        // The descriptor given to the proxy must match the one queried above and the one from
        // getServiceDescriptor, or the calls would not line up.
        return (iInterface instanceof TelemetryServiceProxy)
                ? (TelemetryServiceProxy) iInterface
                : new TelemetryServiceProxy(
                iBinder,
                "com.google.android.gms.common.internal.service.IClientTelemetryService", 2
        );
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.common.telemetry.service.START";
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.common.internal.service.IClientTelemetryService";
    }

    @Override
    public final Feature[] getRequiredFeatures() {
        return TelemetryFeatures.features;
    }

    @Override
    public final boolean requiresGooglePlayServices() {
        return true;
    }

    @Override
    public final Bundle createServiceBundle() {
        // getClass() throws NullPointerException when options is null, so a bundle is only built
        // for a client made with non-null options.
        this.options.getClass();
        return new Bundle();
    }
}
