package promo.sdk.lib.core.sync;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/** Runs the daily promotion sync off the main thread, one sync at a time. */
public final class SyncManager {
    public final AppExecutors executors = new AppExecutors();

    public static final class AppExecutors {
        public final Executor executor = Executors.newSingleThreadExecutor();
    }
}
