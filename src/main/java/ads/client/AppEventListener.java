/*
 * Binder interface that receives named app events, each carrying a string value.
 */
package ads.client;

import android.os.IInterface;

public interface AppEventListener extends IInterface {
    void onAppEvent(String name, String value);
}
