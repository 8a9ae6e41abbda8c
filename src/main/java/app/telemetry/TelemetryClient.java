/*
 * A client class that shares one DispatchHolder named "ClientTelemetry.API", built from
 * ClientBuilder(2) and ClientKey(14). Its constructor forwards every argument unchanged to
 * ApiClient.
 */
package app.telemetry;

import android.content.Context;

import app.api.ApiClient;
import app.api.ApiOptions;
import app.api.ApiSettings;
import app.builder.ClientBuilder;
import app.dispatch.DispatchHolder;
import app.keys.ClientKey;

public final class TelemetryClient extends ApiClient {
    public static final DispatchHolder API;

    public TelemetryClient(Context context, DispatchHolder api, ApiOptions callbacks, ApiSettings listener) {
        super(context, api, callbacks, listener);
    }

    static {
        // This runs once when the class initializes, so every reader of API gets the same
        // instance.
        DispatchHolder dispatchHolder = new DispatchHolder(
                "ClientTelemetry.API",
                new ClientBuilder(2),
                new ClientKey(14)
        );
        API = dispatchHolder;
    }
}
