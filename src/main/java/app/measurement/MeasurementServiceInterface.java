/*
 * A Binder-style service interface: extending IInterface lets an implementation be handed back
 * from a binder. It declares calls for logging events, reading the app instance id, resetting
 * analytics data, setting and reading user properties and conditional user properties, sending a
 * bundle and reporting app info. Most calls take a zzq describing the calling app, while the
 * filtered lookups take plain strings.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

public interface MeasurementServiceInterface extends IInterface {
    void logEvent(zzaw event, zzq info);

    byte[] processEventForBytes(zzaw event, String packageName);

    void logEventAt(long count, String action, String uri, String packageName);

    String getAppInstanceId(zzq info);

    void resetAnalyticsData(zzq info);

    void setUserProperty(zzli value, zzq info);

    List getUserProperties(String uri, String packageAction, boolean hiddenOnly, zzq info);

    /**
     * This overload names its target with strings instead of a zzq and returns an untyped List,
     * like the other list getters.
     */
    List getUserPropertiesFiltered(String action, String packageName, String category, boolean hiddenOnly);

    void sendBundle(Bundle bundle, zzq info);

    void setConditionalUserProperty(zzac info, zzq source);

    List getConditionalUserProperties(String uri, String packageAction, zzq info);

    void handleAppInfo(zzq info);

    void updateAppInfo(zzq info);

    void registerAppInfo(zzq info);

    List getConditionalUserPropertiesFiltered(String action, String key, String category);
}
