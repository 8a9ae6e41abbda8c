package openad;

import adevents.AdEventListener;

/** Told when an app-open ad can't be loaded. */
public interface AppOpenAdCallback extends AdEventListener {
    void onLoadFailed(String message);
}
