package com.fenvaro.location;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The background threads of the location helper: the Google request and the geocode lookups run
 * here, off the UI thread.
 */
public final class ThreadExecutorUtil {
    private static final ThreadExecutorUtil INSTANCE = new ThreadExecutorUtil();
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static ThreadExecutorUtil getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
