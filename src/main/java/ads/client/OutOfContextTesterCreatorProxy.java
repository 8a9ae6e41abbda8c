/*
 * Binder proxy that asks a remote creator for an out-of-context tester. It parcels two wrapped
 * objects and a fixed integer, sends transaction 1, and turns the returned binder into a
 * same-process tester or a new proxy around it.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.internal.ads.ji;
import com.google.android.gms.internal.ads.o8_2;
import com.google.android.gms.internal.ads.q8;

public final class OutOfContextTesterCreatorProxy extends o8_2 {
    public OutOfContextTesterCreatorProxy(IBinder binder, String descriptor, int version) {
        super(binder, descriptor, version);
    }

    public final OutOfContextTester createOutOfContextTester(b8.b_2 contextWrapper, ji adapterCreator) {
        Parcel data = d0();
        q8.e(data, contextWrapper);
        q8.e(data, adapterCreator);
        data.writeInt(234310000);
        Parcel reply = J2(data, 1);
        IBinder readStrongBinder = reply.readStrongBinder();
        // Stays null when the reply carries no binder, so callers must handle a null tester.
        OutOfContextTester tester = null;
        if (readStrongBinder != null) {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.IOutOfContextTester");
            tester = queryLocalInterface instanceof OutOfContextTester ? (OutOfContextTester) queryLocalInterface : new OutOfContextTesterProxy(readStrongBinder);
        }
        // Recycled only after the binder has been read from the reply.
        reply.recycle();
        return tester;
    }
}
