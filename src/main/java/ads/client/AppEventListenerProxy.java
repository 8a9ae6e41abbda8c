/*
 * Client-side binder proxy for a remote app-event listener. Each event call writes the name and
 * then the value into a parcel and sends it as transaction code 1.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.o8_2;

public final class AppEventListenerProxy extends o8_2 implements AppEventListener {
    public AppEventListenerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.internal.client.IAppEventListener", 0);
    }

    @Override
    public final void onAppEvent(String name, String info) {
        Parcel data = d0();
        data.writeString(name);
        data.writeString(info);
        N2(data, 1);
    }
}
