/*
 * Produces a rewarded ad by overriding three hooks of `RemoteAdTask`. One logs the no-ads flow and
 * returns a fallback ad. One creates the ad through the shared client API. One loads a creator
 * from a dynamically loaded module and asks it for an ad binder. Context, ad unit id and request
 * are fixed at construction and passed unchanged to each route.
 */
package ads.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.ads.dm;
import com.google.android.gms.internal.ads.fm;
import com.google.android.gms.internal.ads.hi;
import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.jm;
import com.google.android.gms.internal.ads.lo;
import com.google.android.gms.internal.ads.zzcbq;

public final class RewardedAdCreationTask extends RemoteAdTask {

    public final Context context;
    public final String adUnitId;
    public final ji request;

    public RewardedAdCreationTask(Context context, String unitId, hi adRequest) {
        this.context = context;
        adUnitId = unitId;
        request = adRequest;
    }

    @Override
    public final Object createFallback() {
        ComponentHolder.reportNoAdsFallback(context, "rewarded");
        return new FallbackRewardedAd();
    }

    @Override
    public final Object createAd() {
        return RemoteAdTask.clientApi.createRewardedAd(new b8.b_2(context), adUnitId, request, 234310000);
    }

    @Override
    public final Object loadRewardedAd() {
        String unitId = adUnitId;
        ji adapterCreator = request;
        b8.b_2 contextWrapper = new b8.b_2(context);
        jm creator;
        try {
            // Any failure while locating or binding the creator is logged and returns null instead
            // of propagating.
            IBinder creatorBinder = com.google.android.gms.internal.ads.b0_2.H(context)
                    .b("com.google.android.gms.ads.rewarded.ChimeraRewardedAdCreatorImpl");
            if (creatorBinder == null) {
                creator = null;
            } else {
                IInterface queryLocalInterface = creatorBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator");
                // A same-process implementation is used directly; otherwise the binder is wrapped
                // in a new proxy.
                creator = queryLocalInterface instanceof jm ? (jm) queryLocalInterface
                        : new jm(creatorBinder, "com.google.android.gms.ads.internal.rewarded.client.IRewardedAdCreator", 0);
            }
        } catch (Exception e) {
            lo.g("#007 Could not call remote method.", new zzcbq(e));
            return null;
        }
        try {
            IBinder adBinder = creator.G3(contextWrapper, unitId, adapterCreator);
            // A null binder from the creator means no ad, so the caller gets null.
            if (adBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = adBinder.queryLocalInterface("com.google.android.gms.ads.internal.rewarded.client.IRewardedAd");
            return queryLocalInterface instanceof fm ? (fm) queryLocalInterface : new dm(adBinder);
        } catch (RemoteException e) {
            lo.g("#007 Could not call remote method.", e);
            return null;
        }
    }
}
