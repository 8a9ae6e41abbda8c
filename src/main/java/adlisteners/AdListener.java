/*
 * Adds one failure callback, taking a message, to the empty AppOpenListener.
 */
package adlisteners;

import ads.AppOpenListener;

public interface AdListener extends AppOpenListener {
    void onFailure(String message);
}
