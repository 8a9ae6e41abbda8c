package app.store;

/**
 * Callers here may invoke neither method, as when consentInformation.canRequestAds() is false.
 */
public interface UpdateListener {
    void onError(String error);

    void onSuccess();
}
